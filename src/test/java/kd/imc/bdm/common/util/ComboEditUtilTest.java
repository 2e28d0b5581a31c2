/*
 * Checks ComboEditUtil on the handlestate combo of a RecordingView for bdm_download_center, whose
 * metadata items are 1, 2 and 3. The tests fill the combo with and without those defaults, restore
 * it through a form plugin, and read captions and value lists from metadata.
 */
package kd.imc.bdm.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.form.RecordingView;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.plugin.AbstractFormPlugin;

/** Combo items from metadata. */
class ComboEditUtilTest {

    private final RecordingView view = new RecordingView("bdm_download_center");
    /**
     * Each test gets its own view and combo, so items changed by one test do not reach the other.
     */
    private final ComboEdit combo = view.getControl("handlestate");

    private static String values(ComboEdit combo) {
        return combo.getComboItems().stream().map(ComboItem::getValue).collect(Collectors.joining(","));
    }

    @Test
    void fillWithDefaultsAndExtras() {
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("其他", "9");
        extra.put("重复", "1");
        // With defaults on, the metadata items come first and the extras follow. The extra with
        // value 1 is dropped because it repeats a default.
        ComboEditUtil.fillComboEdit(combo, extra, true);
        assertEquals("1,2,3,9", values(combo));
        assertEquals("处理中", combo.getComboItems().get(0).getCaption().getLocaleValue());

        // With defaults off the combo holds only the extras, in map insertion order.
        ComboEditUtil.fillComboEdit(combo, extra, false);
        assertEquals("9,1", values(combo));
        // nothing to add and no defaults: the items stay as they were
        ComboEditUtil.fillComboEdit(combo, Collections.emptyMap(), false);
        assertEquals("9,1", values(combo));

        AbstractFormPlugin plugin = new AbstractFormPlugin() {
        };
        plugin.setView(view);
        // setComboEditDefault reaches the combo through the plugin's view and puts back the
        // metadata items.
        ComboEditUtil.setComboEditDefault(plugin, "handlestate");
        assertEquals("1,2,3", values(combo));
    }

    @Test
    void readNamesAndValues() {
        assertEquals("已完成", ComboEditUtil.getComboNameByValue(combo, "2"));
        assertEquals("", ComboEditUtil.getComboNameByValue(combo, "7"));
        assertEquals(Arrays.asList("1", "2", "3"), ComboEditUtil.getComboValues("bdm_download_center", "handlestate"));
        // An entry field is named as entry.field, and its values keep metadata order (2, 1, 0)
        // rather than being sorted.
        assertEquals(Arrays.asList("2", "1", "0"), ComboEditUtil.getComboValues("sim_vatinvoice", "items.rowtype"));
    }
}
