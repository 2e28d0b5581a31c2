package kd.imc.bdm.common.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.impl.Store;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** The invoice field catalogue for file-naming rules (N10). */
class FieldSelectHelperTest {

    static void config(String group, String key, String value) {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject("imc_config");
        row.set("group", group);
        row.set("key", key);
        row.set("value", value);
        SaveServiceHelper.save(new DynamicObject[]{row});
    }

    @AfterEach
    void tearDown() {
        Store.reset();
    }

    @Test
    void catalogueFromMetadataAndConfig() {
        Map<String, String> fields = FieldSelectHelper.getInvoiceFieldMap();
        assertEquals(Arrays.asList("billno", "invoicetype", "invoicecode", "invoiceno", "issuetime", "buyername",
                "salername", "totalamount"), new ArrayList<>(fields.keySet()));
        assertEquals("发票号码", fields.get("invoiceno"));
        assertEquals("价税合计", fields.get("totalamount"));

        // extra fields from the config, ";"-separated, empty pieces and unknown keys dropped
        config("sim_vatinvoice", "sim_vatinvoice_fields", "orderno;;nosuchfield");
        fields = FieldSelectHelper.getInvoiceFieldMap();
        assertEquals("流水号", fields.get("orderno"));
        assertEquals(9, fields.size());
    }

    @Test
    void fileNameShownBySelectedFields() {
        assertEquals("发票号码/价税合计", FieldSelectHelper.getShowFileNameBySelected("invoiceno,totalamount", "/"));
        assertEquals("发票号码" + System.lineSeparator() + "开票日期",
                FieldSelectHelper.getShowFileNameBySelected("invoiceno,issuetime", "换行"));
    }
}
