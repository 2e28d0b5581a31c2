/* The library's example (not library code): sets the stand-in host up, enters a few records and one setting as a
 * user would, then calls some data-access jobs of the library and prints what they return. */
package example;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.bdm.common.helper.ImcBusinessDataServiceHelper;
import kd.imc.bdm.common.helper.ImcDeleteServiceHelper;
import kd.imc.bdm.common.helper.ImcQueryServiceHelper;
import kd.imc.bdm.common.helper.ImcSaveServiceHelper;
import kd.imc.bdm.common.helper.IssueInvSettingHelper;
import kd.imc.bdm.common.helper.SystemParameterHelper;
import kd.imc.bdm.common.helper.cache.TaxClassCodeCheckHelper;

public class Example {

    private static DynamicObject record(String entity, Object... fieldValues) {
        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < fieldValues.length; i += 2) {
            obj.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{obj});
        return obj;
    }

    public static void main(String[] args) {
        RequestContext context = new RequestContext();
        context.setTenantId("demo");
        context.setAccountId("1001");
        context.setUserId("10");
        context.setOrgId(100L);
        RequestContext.set(context);

        // one setting, some records
        record("imc_config", "group", "batch_query", "key", "single_size", "value", "200");
        record("bos_org", "id", 100L, "number", "HQ", "name", "总部");
        record("bdm_issue_inv_setting", "org", 100L, "errcontinue", "1", "issueinvoiceorder", "buyername");
        record("bos_app_param", "appid", "0QHC5B1PZ/Z3", "org", 100L, "param", "billpush_check_perm", "value", Boolean.TRUE);
        record("er_taxclasscode", "mergecode", "1010101000000000000", "sumitem", "0", "name", "谷物", "taxrate", "0.09");
        List<DynamicObject> invoices = new ArrayList<>();
        for (int i = 1; i <= 1200; i++) {
            DynamicObject invoice = BusinessDataServiceHelper.newDynamicObject("sim_vatinvoice");
            invoice.set("invoiceno", String.format("%08d", i));
            invoice.set("buyername", i % 3 == 0 ? "乙公司" : "甲公司");
            invoice.set("totalamount", new BigDecimal(i).setScale(2));
            invoices.add(invoice);
        }

        System.out.println("single query size (setting batch_query/single_size): " + ImcBusinessDataServiceHelper.getSingleSize());
        Object[] saved = ImcSaveServiceHelper.batchSave(invoices);
        System.out.println("invoices saved in batches of 500: " + saved.length);

        List<Object> ids = Arrays.stream(saved).map(o -> ((DynamicObject) o).getPkValue()).collect(Collectors.toList());
        DynamicObject[] loaded = ImcBusinessDataServiceHelper.batchLoad("sim_vatinvoice", "invoiceno,totalamount", "id", ids);
        BigDecimal total = Arrays.stream(loaded).map(o -> o.getBigDecimal("totalamount")).reduce(BigDecimal.ZERO, BigDecimal::add);
        System.out.println("loaded in batches of 999: " + loaded.length + " invoices, total amount " + total);
        System.out.println("distinct buyers: " + ImcQueryServiceHelper.queryDistinctCollection("sim_vatinvoice", "buyername",
                "id", ids.subList(0, 10)).stream().map(o -> o.getString("buyername")).collect(Collectors.toList()));

        DynamicObject setting = IssueInvSettingHelper.getIssueInvSetting(100L);
        System.out.println("issue setting of org " + setting.getDynamicObject("org").getString("name") + ": order by "
                + setting.getString("issueinvoiceorder") + ", continue after error " + setting.getString("errcontinue")
                + ", field too long " + setting.getString("fieldtolong"));
        DynamicObject byDefault = IssueInvSettingHelper.getIssueInvSetting(200L);
        System.out.println("issue setting of org 200 (none stored, default): order by " + byDefault.getString("issueinvoiceorder")
                + ", continue after error " + byDefault.getString("errcontinue"));

        System.out.println("sim parameter billpush_check_perm: " + SystemParameterHelper.getSimParameterBoolean(100L, "billpush_check_perm"));
        DynamicObject taxCode = TaxClassCodeCheckHelper.geTaxCode(TaxClassCodeCheckHelper.fillInTaxCode("1010101"));
        System.out.println("tax class code 1010101: " + taxCode.getString("name") + ", rate " + taxCode.getString("taxrate"));

        ImcDeleteServiceHelper.batchDelete("sim_vatinvoice", "id", ids.subList(0, 1000));
        System.out.println("invoices left after deleting 1000: " + QueryServiceHelper.query("sim_vatinvoice", "id", null).size());
    }
}
