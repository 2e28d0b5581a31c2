/*
 * Tests the invoice field catalogue offered to file-naming rules. By default it holds eight
 * invoice keys in a fixed order with their Chinese labels. Extra keys can come from a setting, and
 * a comma-separated selection is rendered as its labels joined by a separator.
 */
package kd.imc.bdm.common.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.imc.bdm.common.testing.StandInHost;

/** The invoice field catalogue for file-naming rules. */
@ExtendWith(StandInHost.class)
class FieldSelectHelperTest {

    @Test
    void catalogueFromMetadataAndConfig() {
        Map<String, String> fields = FieldSelectHelper.getInvoiceFieldMap();
        assertEquals(Arrays.asList("billno", "invoicetype", "invoicecode", "invoiceno", "issuetime", "buyername",
                "salername", "totalamount"), new ArrayList<>(fields.keySet()));
        assertEquals("发票号码", fields.get("invoiceno"));
        assertEquals("价税合计", fields.get("totalamount"));

        // extra fields from the config, ";"-separated, empty pieces and unknown keys dropped
        StandInHost.setting("sim_vatinvoice", "sim_vatinvoice_fields", "orderno;;nosuchfield");
        fields = FieldSelectHelper.getInvoiceFieldMap();
        assertEquals("流水号", fields.get("orderno"));
        assertEquals(9, fields.size());
    }

    @Test
    void fileNameShownBySelectedFields() {
        assertEquals("发票号码/价税合计", FieldSelectHelper.getShowFileNameBySelected("invoiceno,totalamount", "/"));
        // The separator "换行" is turned into the platform line separator rather than being inserted
        // literally.
        assertEquals("发票号码" + System.lineSeparator() + "开票日期",
                FieldSelectHelper.getShowFileNameBySelected("invoiceno,issuetime", "换行"));
    }
}
