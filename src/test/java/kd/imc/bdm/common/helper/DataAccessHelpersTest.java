/*
 * Exercises the Imc data helpers against the StandInHost store. It covers batched loading,
 * querying, saving and deleting of sim_vatinvoice rows, and the 999-item batching behind them. It
 * also covers base-data control filters, issue-invoice setting defaults, per-app system parameters
 * and tax class code lookups. Most tests seed rows through invoices or StandInHost.record, then
 * read them back through the plain BusinessDataServiceHelper and QueryServiceHelper, so each
 * assertion checks what a helper really stored or selected. Row counts such as 1200, 2001 and 2500
 * are chosen to cross the 999 boundary.
 */
package kd.imc.bdm.common.helper;

import static kd.imc.bdm.common.testing.StandInHost.record;
import static kd.imc.bdm.common.testing.StandInHost.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.bdm.common.helper.cache.TaxClassCodeCheckHelper;
import kd.imc.bdm.common.testing.StandInHost;

@ExtendWith(StandInHost.class)
class DataAccessHelpersTest {

    /**
     * Creates count invoices numbered as eight-digit zero-padded strings, so i = 7 gives
     * "00000007". Buyers alternate between 甲公司 for even i and 乙公司 for odd i, and each amount
     * equals i. All are saved in one batchSave, and the ids are returned in creation order.
     */
    private static List<Long> invoices(int count) {
        List<DynamicObject> objs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            DynamicObject obj = BusinessDataServiceHelper.newDynamicObject("sim_vatinvoice");
            obj.set("invoiceno", String.format("%08d", i));
            obj.set("buyername", i % 2 == 0 ? "甲公司" : "乙公司");
            obj.set("totalamount", new BigDecimal(i));
            objs.add(obj);
        }
        Object[] saved = ImcSaveServiceHelper.batchSave(objs);
        // batchSave hands back the saved DynamicObjects as an Object array, so each element is
        // cast before its primary key is read.
        return Arrays.stream(saved).map(o -> (Long) ((DynamicObject) o).getPkValue()).collect(Collectors.toList());
    }

    @Test
    void batchLoadReadsEveryDistinctIdOnceAcrossBatches() {
        List<Long> ids = invoices(5);
        List<Long> asked = new ArrayList<>(ids);
        // The first id is asked for twice, giving six requested ids of which five are distinct.
        asked.add(ids.get(0));
        // Batch size 2 splits the five distinct ids into loads of 2, 2 and 1; the duplicate is
        // read once, and loaded[3] is still the fourth invoice, so order follows the ids.
        DynamicObject[] loaded = ImcBusinessDataServiceHelper.batchLoad("sim_vatinvoice", "invoiceno,totalamount", 2, "id", asked);
        assertEquals(5, loaded.length);
        assertEquals("00000003", loaded[3].getString("invoiceno"));
        assertEquals(new BigDecimal(3), loaded[3].getBigDecimal("totalamount"));
        // buyername was not in the selected fields, so it is not loaded.
        assertNull(loaded[3].get("buyername"));
        // An empty id list gives an empty array without any query; this overload takes no batch
        // size.
        assertEquals(0, ImcBusinessDataServiceHelper.batchLoad("sim_vatinvoice", "id", "id", Collections.emptyList()).length);
    }

    @Test
    void singleSizeComesFromTheSetting() {
        // Without a batch_query/single_size setting the size is 100.
        assertEquals(100, ImcBusinessDataServiceHelper.getSingleSize());
        setting("batch_query", "single_size", "250");
        assertEquals(250, ImcBusinessDataServiceHelper.getSingleSize());
    }

    @Test
    void unparsableSingleSizeFallsBack() {
        // A value that does not parse as a number falls back to 100 instead of throwing.
        setting("batch_query", "single_size", "many");
        assertEquals(100, ImcBusinessDataServiceHelper.getSingleSize());
    }

    @Test
    void queriesByIdsDistinctAndPaged() {
        // 1200 ids exceed one 999-id batch, so the query runs as 999 plus 201 ids, and the results
        // are joined in id order.
        List<Long> ids = invoices(1200);
        DynamicObjectCollection byIds = ImcQueryServiceHelper.queryListByIds("sim_vatinvoice", "id,invoiceno", ids);
        assertEquals(1200, byIds.size());
        assertEquals("00001199", byIds.get(1199).getString("invoiceno"));

        // The first ten ids fit in one batch, so distinct gives one row per buyer, in the order
        // 甲公司 then 乙公司.
        DynamicObjectCollection names = ImcQueryServiceHelper.queryDistinctCollection("sim_vatinvoice", "buyername",
                "id", ids.subList(0, 10));
        assertEquals(Arrays.asList("甲公司", "乙公司"), names.stream().map(o -> o.getString("buyername")).collect(Collectors.toList()));
        // With a QFilter instead of an id list the query runs once, so distinct covers all 1200
        // rows and yields 2.
        assertEquals(2, ImcQueryServiceHelper.queryDistinctCollection("sim_vatinvoice", "buyername",
                new QFilter("id", "in", ids)).size());
        // distinct applies per 999-batch: both names appear in each of the two batches
        assertEquals(4, ImcQueryServiceHelper.queryDistinctCollection("sim_vatinvoice", "buyername", "id", ids).size());

        // A page size of 7 is far below the 600 odd-numbered matches, so the helper keeps reading
        // pages until all are read. Sorting invoiceno descending puts 00001199 first and 00000001
        // last.
        DynamicObjectCollection paged = ImcQueryServiceHelper.queryList("sim_vatinvoice", "id,invoiceno",
                new QFilter("buyername", "=", "乙公司").toArray(), "invoiceno desc", 7);
        assertEquals(600, paged.size());
        assertEquals("00001199", paged.get(0).getString("invoiceno"));
        assertEquals("00000001", paged.get(599).getString("invoiceno"));
        // A null filter selects every row.
        assertEquals(1200, ImcQueryServiceHelper.queryList("sim_vatinvoice", "id", null).size());
    }

    @Test
    void batchSaveAndUpdateWriteBackOnlyTheLoadedFields() {
        List<Long> ids = invoices(1200);
        assertEquals(1200, ids.stream().distinct().count());
        // Only invoiceno is selected, and the null filter loads all 1200 invoices.
        DynamicObject[] loaded = BusinessDataServiceHelper.load("sim_vatinvoice", "invoiceno", null);
        for (DynamicObject obj : loaded) {
            obj.set("invoiceno", "N" + obj.getString("invoiceno"));
        }
        // Only the loaded field is written back, so buyername, which was not loaded, keeps its
        // stored value.
        ImcSaveServiceHelper.batchUpdate(loaded);
        // Index 7 is odd, so its buyer was 乙公司.
        DynamicObject stored = BusinessDataServiceHelper.loadSingle(ids.get(7), "sim_vatinvoice");
        assertEquals("N00000007", stored.getString("invoiceno"));
        assertEquals("乙公司", stored.getString("buyername"));

        stored.set("buyername", "丙公司");
        // Saving an object that already has a key updates the stored row and returns it with the
        // same primary key, instead of inserting a new one.
        Object saved = ImcSaveServiceHelper.save(stored);
        assertEquals(ids.get(7), ((DynamicObject) saved).getPkValue());
        assertTrue(QueryServiceHelper.exists("sim_vatinvoice", new QFilter("buyername", "=", "丙公司").toArray()));
    }

    @Test
    void savingAHeaderLoadedWithoutItsEntryKeepsTheEntryRows() {
        DynamicObject invoice = BusinessDataServiceHelper.newDynamicObject("sim_vatinvoice");
        // The invoice is saved with two entry rows in its items collection.
        invoice.getDynamicObjectCollection("items").addNew().set("goodsname", "大米");
        invoice.getDynamicObjectCollection("items").addNew().set("goodsname", "小麦");
        ImcSaveServiceHelper.save(invoice);

        // Loading only invoiceno leaves the items collection empty on the loaded header.
        DynamicObject header = BusinessDataServiceHelper.load("sim_vatinvoice", "invoiceno", null)[0];
        assertTrue(header.getDynamicObjectCollection("items").isEmpty());
        header.set("invoiceno", "00000001");
        // The update must not read the empty items collection as "delete all rows"; both stored
        // goods rows survive.
        ImcSaveServiceHelper.update(Collections.singletonList(header));
        // Querying header and entry fields together gives one row per entry row, so the second row
        // still carries the header's new invoiceno.
        DynamicObjectCollection rows = QueryServiceHelper.query("sim_vatinvoice", "invoiceno,items.goodsname", null);
        assertEquals(Arrays.asList("大米", "小麦"), rows.stream().map(o -> o.getString("items.goodsname")).collect(Collectors.toList()));
        assertEquals("00000001", rows.get(1).getString("invoiceno"));
    }

    @Test
    void batchDeleteRemovesOnlyTheGivenValues() {
        // Deleting 2000 ids crosses the 999 boundary twice, giving batches of 999, 999 and 2; the
        // 2001st invoice must survive.
        List<Long> ids = invoices(2001);
        ImcDeleteServiceHelper.batchDelete("sim_vatinvoice", "id", ids.subList(0, 2000));
        // An empty value array deletes nothing.
        ImcDeleteServiceHelper.batchDelete("sim_vatinvoice", "id", new Object[0]);
        DynamicObjectCollection left = QueryServiceHelper.query("sim_vatinvoice", "id", null);
        assertEquals(1, left.size());
        assertEquals((long) ids.get(2000), left.get(0).getLong("id"));
        // Deleting by a field other than id works the same way; 00002000 is the number of the last
        // remaining invoice.
        ImcDeleteServiceHelper.batchDelete("sim_vatinvoice", "invoiceno", new Object[]{"00002000"});
        assertFalse(QueryServiceHelper.exists("sim_vatinvoice", null));
    }

    @Test
    void processInBatches() {
        List<Integer> sizes = new ArrayList<>();
        List<Integer> items = Collections.nCopies(2500, 1);
        // 2500 items split into 999, 999 and the remainder 502, which is 2500 minus 1998.
        CollectionBatchProcessor.processInBatches(items, batch -> sizes.add(batch.size()));
        assertEquals(Arrays.asList(999, 999, 502), sizes);
        // Empty input never calls the consumer, so sizes keeps its three entries.
        CollectionBatchProcessor.processInBatches(Collections.<Integer>emptyList(), batch -> sizes.add(-1));
        assertEquals(3, sizes.size());
        // A null consumer throws NullPointerException even when there are items, and the array
        // overload rejects a batch size of 0 with IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> CollectionBatchProcessor.processInBatches(items, null));
        assertThrows(IllegalArgumentException.class,
                () -> CollectionBatchProcessor.processInBatches(new Integer[]{1}, 0, batch -> { }));
    }

    @Test
    void baseDataFilterKeepsEnabledRowsTheOrgMayUse() {
        // The control row lets org 100 use bdm_goods_info data created by org 1.
        record("bos_basedata_ctrl", "entity", "bdm_goods_info", "useorg", 100L, "createorg", 1L);
        record("bdm_goods_info", "number", "own", "createorg", 100L, "enable", "1");
        record("bdm_goods_info", "number", "shared", "createorg", 1L, "enable", "1");
        record("bdm_goods_info", "number", "disabled", "createorg", 100L, "enable", "0");
        record("bdm_goods_info", "number", "foreign", "createorg", 2L, "enable", "1");
        DynamicObject org = record("bos_org", "number", "org100", "id", 100L);

        // The filter keeps enabled rows created by org 100 itself or by an org the control row
        // grants it, here org 1. The disabled row and the row from org 2 are dropped, and the
        // result keeps insertion order.
        QFilter filter = ImcBaseDataHelper.getGoodsInfoFilter(org);
        List<String> numbers = Arrays.stream(BusinessDataServiceHelper.load("bdm_goods_info", "number", filter.toArray()))
                .map(o -> o.getString("number")).collect(Collectors.toList());
        assertEquals(Arrays.asList("own", "shared"), numbers);

        // No control row exists for the invoice title entity, so the filter cannot be built and
        // this message is thrown.
        KDBizException e = assertThrows(KDBizException.class, () -> ImcBaseDataHelper.getInvTitleFilter(100L));
        assertEquals("请先配置“开票抬头基础数据管控策略”。", e.getMessage());
    }

    @Test
    void redConfirmFilterHasNoEnableCondition() {
        record("bos_basedata_ctrl", "entity", "sim_red_confirm_bill", "useorg", 100L, "createorg", 100L);
        record("sim_red_confirm_bill", "billno", "R1", "createorg", 100L, "enable", "0");
        // The only row has enable "0" and is still found, because this filter has no enable
        // condition.
        QFilter filter = ImcBaseDataHelper.getRedConfirmFilter("100");
        assertEquals(1, QueryServiceHelper.query("sim_red_confirm_bill", "billno", filter.toArray()).size());
    }

    @Test
    void issueSettingOfAnOrgWithoutSettingsIsTheUnsavedDefault() {
        // Org 200 has no stored setting, so the result is a new, unsaved object with a null key,
        // the org and default values. Nothing is written to the store.
        DynamicObject setting = IssueInvSettingHelper.getIssueInvSetting(200L);
        assertNull(setting.getPkValue());
        assertEquals(200L, setting.getLong("org"));
        assertEquals("0", setting.getString("errcontinue"));
        assertEquals("billno", setting.getString("issueinvoiceorder"));
        assertEquals("1", setting.getString("remarktolong"));
        assertEquals("2", setting.getString("pricetolong"));
        assertFalse(QueryServiceHelper.exists("bdm_issue_inv_setting", null));
    }

    @Test
    void storedIssueSettingIsBackFilledInMemoryOnly() {
        record("bos_org", "id", 100L, "number", "org100", "name", "总部");
        // The stored row sets errcontinue and pricetolong, leaves issueinvoiceorder blank and
        // leaves the other fields unset.
        record("bdm_issue_inv_setting", "org", 100L, "errcontinue", "1", "issueinvoiceorder", " ", "pricetolong", "1");
        // The org is resolved to its bos_org object. The blank issueinvoiceorder becomes billno,
        // fieldtolong and specificationtolong are filled with "1" and "2", and the stored
        // pricetolong is kept. remarktolong stays null. These fills apply only to the returned
        // object, because the stored row still holds " ".
        DynamicObject setting = IssueInvSettingHelper.getIssueInvSetting(100L);
        assertEquals("总部", setting.getDynamicObject("org").getString("name"));
        assertEquals("1", setting.getString("errcontinue"));
        assertEquals("billno", setting.getString("issueinvoiceorder"));
        assertEquals("1", setting.getString("fieldtolong"));
        assertEquals("2", setting.getString("specificationtolong"));
        assertEquals("1", setting.getString("pricetolong"));
        assertNull(setting.get("remarktolong"));
        assertEquals(" ", QueryServiceHelper.queryOne("bdm_issue_inv_setting", "issueinvoiceorder", null)
                .getString("issueinvoiceorder"));
    }

    @Test
    void parametersAreReadPerAppAndOrg() {
        // Each parameter is keyed by app id, org and name; the three app ids used here are read by
        // the sim, bdm and invsm getters, as the assertions below show.
        record("bos_app_param", "appid", "0QHC5B1PZ/Z3", "org", 100L, "param", "billpush_check_perm", "value", Boolean.TRUE);
        record("bos_app_param", "appid", "0QHC5B1PZ/Z3", "org", 100L, "param", "async_bill_count", "value", 50);
        record("bos_app_param", "appid", "0QHC5B1PZ/Z3", "org", 100L, "param", "negativebilldiff", "value", new BigDecimal("0.06"));
        record("bos_app_param", "appid", "0QHC=8NRINCF", "org", 100L, "param", "showsalerbank", "value", "1");
        record("bos_app_param", "appid", "0V=XTCQHTQ2E", "org", 100L, "param", "alle_callback_type", "value", Boolean.TRUE);

        assertTrue(SystemParameterHelper.getSimParameterBoolean(100L, "billpush_check_perm"));
        // The string getter returns the Boolean as "true".
        assertEquals("true", SystemParameterHelper.getSimParameter(100L, "billpush_check_perm"));
        assertEquals(Integer.valueOf(50), SystemParameterHelper.getSimParameterInteger(100L, "async_bill_count"));
        assertEquals(new BigDecimal("0.06"), SystemParameterHelper.getSimParameterBigDecimal(100L, "negativebilldiff"));
        // A Boolean value asked for as a BigDecimal gives null rather than an error.
        assertNull(SystemParameterHelper.getSimParameterBigDecimal(100L, "billpush_check_perm"));
        // The ByInt getter reads the stored "1" as true.
        assertTrue(SystemParameterHelper.getBdmParameterBooleanByInt(100L, "showsalerbank"));
        assertEquals("1", SystemParameterHelper.getBdmParameter(100L, "showsalerbank"));
        assertTrue(SystemParameterHelper.getInvsmParameterBoolean(100L, "alle_callback_type"));
        assertEquals(Boolean.TRUE, SystemParameterHelper.getInvsmParameterValue(100L, "alle_callback_type"));

        // Org 200 has no row, and the bdm getters do not see a parameter stored under the sim app
        // id, so both give false.
        assertFalse(SystemParameterHelper.getSimParameterBoolean(200L, "billpush_check_perm"));
        assertFalse(SystemParameterHelper.getBdmParameterBoolean(100L, "billpush_check_perm"));
        // A missing bdm parameter reads as "" from the string getter and null from the object
        // getter.
        assertEquals("", SystemParameterHelper.getBdmParameter(100L, "showbuyerbank"));
        assertNull(SystemParameterHelper.getBdmParameterObject(100L, "showbuyerbank"));
        // The string "1" read by the plain Boolean getter throws ClassCastException; only the
        // ByInt getter accepts it.
        assertThrows(ClassCastException.class, () -> SystemParameterHelper.getBdmParameterBoolean(100L, "showsalerbank"));
    }

    @Test
    void taxClassCodes() {
        record("er_taxclasscode", "mergecode", "1010101000000000000", "sumitem", "0", "name", "谷物");
        // sumitem "1" marks a summary code; the two rice rows share one mergecode.
        DynamicObject sum = record("er_taxclasscode", "mergecode", "1010000000000000000", "sumitem", "1", "name", "农产品");
        DynamicObject rice = record("er_taxclasscode", "mergecode", "1010101020000000000", "sumitem", "0", "name", "稻谷");
        record("er_taxclasscode", "mergecode", "1010101020000000000", "sumitem", "0", "name", "稻谷2");

        // Lookup by merge code returns only non-summary rows, so the summary code gives null.
        assertEquals("谷物", TaxClassCodeCheckHelper.geTaxCode("1010101000000000000").getString("name"));
        assertNull(TaxClassCodeCheckHelper.geTaxCode("1010000000000000000"));
        assertEquals("稻谷", TaxClassCodeCheckHelper.geTaxCodeById((Long) rice.getPkValue()).getString("name"));
        // Lookup by id skips summary rows the same way.
        assertNull(TaxClassCodeCheckHelper.geTaxCodeById((Long) sum.getPkValue()));

        Map<String, Long> ids = TaxClassCodeCheckHelper.getTaxClassCodeMap();
        // Four rows collapse to three distinct codes. The maps include the summary row, and for
        // the shared code the later row, 稻谷2, wins.
        assertEquals(3, ids.size());
        assertEquals((Long) sum.getPkValue(), ids.get("1010000000000000000"));
        assertEquals("稻谷2", TaxClassCodeCheckHelper.getTaxClassCodeObjMap().get("1010101020000000000").getString("name"));

        // Codes are padded on the right with zeros to 19 digits, so "1010101" gains twelve zeros.
        // A 20-digit code is returned unchanged, and a blank code gives "".
        assertEquals("1010101000000000000", TaxClassCodeCheckHelper.fillInTaxCode("1010101"));
        assertEquals("10101010000000000001", TaxClassCodeCheckHelper.fillInTaxCode("10101010000000000001"));
        assertEquals("", TaxClassCodeCheckHelper.fillInTaxCode(" "));
    }
}
