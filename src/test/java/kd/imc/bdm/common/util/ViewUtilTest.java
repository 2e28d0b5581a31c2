/*
 * Tests ViewUtil's form helpers against a RecordingView, which keeps confirms, shown forms,
 * notices, operation results and enable flags in lists and maps that the tests read back by index.
 * Each test gets a fresh view for the bdm_download_center form and an empty plugin bound to it.
 * Helpers that take the plugin therefore act on the same recording as helpers that take the view.
 * Controls a test does not add, such as handlestate and filename, are fetched from the view by
 * key.
 */
package kd.imc.bdm.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.filter.SimpleFilterRow;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.exception.KDBizException;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.RecordingView;
import kd.bos.form.ShowType;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.control.Label;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.field.TextEdit;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;

/** Form helpers on the recording view stand-in. */
class ViewUtilTest {

    private RecordingView view;
    private AbstractFormPlugin plugin;

    @BeforeEach
    void setUp() {
        view = new RecordingView("bdm_download_center");
        // AbstractFormPlugin is abstract, so an empty anonymous subclass serves as the plugin, and
        // setView binds it to the recording view.
        plugin = new AbstractFormPlugin() {
        };
        plugin.setView(view);
    }

    /**
     * A one-entry LinkedHashMap, used as custom parameters or as bound data.
     */
    private static Map<String, Object> params(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Reduces combo items to their localized captions so that whole lists can be compared in
     * order.
     */
    static List<String> captions(List<ComboItem> items) {
        return items.stream().map(i -> i.getCaption().getLocaleValue()).collect(Collectors.toList());
    }

    @Test
    void confirmRoutesChoiceBackToPlugin() {
        // The short form fills in the defaults checked below: an empty detail, OK and Cancel
        // buttons whose fixed captions are keyed by their MessageBoxResult values, and an empty
        // custom value.
        ViewUtil.openNormalConfirm(plugin, "确定删除?", "del");
        RecordingView.Confirm confirm = view.confirms.get(0);
        assertEquals("确定删除?", confirm.msg);
        assertEquals("", confirm.detail);
        assertEquals(MessageBoxOptions.OKCancel, confirm.options);
        assertEquals("取消", confirm.btnNames.get(MessageBoxResult.Cancel.getValue()));
        assertEquals("确认", confirm.btnNames.get(MessageBoxResult.Yes.getValue()));
        assertEquals("", confirm.customValue);
        // Answering the confirm yields an event carrying the callback id del, and the listener
        // points back at the plugin, so the choice reaches that plugin's callback.
        assertEquals("del", confirm.answer(MessageBoxResult.Yes).getCallBackId());
        assertSame(plugin, confirm.listener.getPlugin());

        // Of the full form, only the detail and the custom value are checked here.
        ViewUtil.openConfirm("cb", "继续?", plugin, "否", "是", "详情", "v1");
        assertEquals("详情", view.confirms.get(1).detail);
        assertEquals("v1", view.confirms.get(1).customValue);

        // The OK-only form has a single button, its caption keyed by the Yes value.
        ViewUtil.openConfirmOK("ok", "已完成", plugin, "知道了");
        RecordingView.Confirm ok = view.confirms.get(2);
        assertEquals(MessageBoxOptions.OK, ok.options);
        assertEquals(Collections.singletonMap(MessageBoxResult.Yes.getValue(), "知道了"), ok.btnNames);
    }

    @Test
    void openDialogAndTabs() {
        // Opens bdm_x modally, with the map as custom params, the title shown and a close callback
        // tied to the plugin and action id cb.
        ViewUtil.openDialog(plugin, "选择", params("id", 1), "bdm_x", "cb");
        FormShowParameter dialog = view.shownForms.get(0);
        assertEquals("bdm_x", dialog.getFormId());
        assertEquals("选择", dialog.getCaption());
        assertEquals(ShowType.Modal, dialog.getOpenStyle().getShowType());
        assertEquals(1, dialog.getCustomParams().get("id"));
        assertTrue(dialog.isShowTitle());
        assertEquals("cb", dialog.getCloseCallBack().getActionId());
        assertSame(plugin, dialog.getCloseCallBack().getPlugin());

        // no title and a blank key: no caption, no close callback
        ViewUtil.openDialog(plugin, null, "bdm_x", " ");
        assertNull(view.shownForms.get(1).getCaption());
        assertNull(view.shownForms.get(1).getCloseCallBack());

        // The page id, status and caption are passed through to a main-window tab.
        ViewUtil.openMainNewTabPage(plugin, "P1", null, "bdm_y", "tab", "标题", OperationStatus.VIEW);
        FormShowParameter tab = view.shownForms.get(2);
        assertEquals(ShowType.MainNewTabPage, tab.getOpenStyle().getShowType());
        assertEquals("P1", tab.getPageId());
        assertEquals(OperationStatus.VIEW, tab.getStatus());
        assertEquals("标题", tab.getCaption());

        // With every optional argument null, a bill form still opens as a BillShowParameter in the
        // given status.
        ViewUtil.openBillFormPage(plugin, null, null, "sim_vatinvoice", null, null, OperationStatus.ADDNEW);
        assertTrue(view.shownForms.get(3) instanceof BillShowParameter);
        assertEquals(OperationStatus.ADDNEW, view.shownForms.get(3).getStatus());
    }

    @Test
    void openListPages() {
        // The ids go into the list's link query collection in their order, and multi-select is on.
        ViewUtil.openTrackListPage(plugin, "sim_vatinvoice", Arrays.asList(11L, 12L), "关联发票");
        ListShowParameter track = (ListShowParameter) view.shownForms.get(0);
        assertEquals("sim_vatinvoice", track.getFormId());
        assertEquals(Arrays.asList(11L, 12L), track.getLinkQueryPkIdCollection().getPkIds());
        assertEquals("关联发票", track.getCaption());
        assertTrue(track.isMultiSelect());

        QFilter filter = new QFilter("orgid", "=", 100L);
        // With both flags true the list opens as a multi-select lookup, the given rows are
        // preselected, and the filter is the only list filter.
        ViewUtil.openListPage(plugin, filter, "sim_vatinvoice", "pick", true, true, new Object[]{1L, 2L});
        ListShowParameter lookup = (ListShowParameter) view.shownForms.get(1);
        assertTrue(lookup.isLookUp());
        assertTrue(lookup.isMultiSelect());
        assertArrayEquals(new Object[]{1L, 2L}, lookup.getSelectedRows());
        assertEquals(Collections.singletonList(filter), lookup.getListFilterParameter().getQFilters());
        assertEquals("pick", lookup.getCloseCallBack().getActionId());

        // the caption overload: lookup, single select, title bar hidden
        ViewUtil.openListPage(plugin, null, "sim_vatinvoice", "pick", "选择发票");
        ListShowParameter single = (ListShowParameter) view.shownForms.get(2);
        assertTrue(single.isLookUp());
        assertFalse(single.isMultiSelect());
        assertFalse(single.isShowTitle());
        assertEquals("选择发票", single.getCaption());
        assertNull(single.getSelectedRows());

        // A null callback key leaves the list without a close callback, opened in the given show
        // type.
        ViewUtil.openListPageByMainPage(plugin, filter, "sim_vatinvoice", null, ShowType.MainNewTabPage);
        ListShowParameter main = (ListShowParameter) view.shownForms.get(3);
        assertEquals(ShowType.MainNewTabPage, main.getOpenStyle().getShowType());
        assertNull(main.getCloseCallBack());
    }

    @Test
    void bindDataToHtml() {
        CustomControl html = view.addControl("html1", new CustomControl());
        // Besides the given entry, the bound data carries the view's page id and a Long under
        // time.
        ViewUtil.bindDataToHtml(plugin, params("a", 1), "html1");
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) html.getData();
        assertEquals(1, data.get("a"));
        assertEquals(view.getPageId(), data.get("pageId"));
        assertTrue(data.get("time") instanceof Long);
    }

    @Test
    void comboItemsRestrictedWithDefault() {
        // Only the items whose values are in the set are kept; true with value 1 also sets the
        // field to 1.
        ViewUtil.showComboEditByKey(view, "handlestate", new HashSet<>(Arrays.asList("1", "2")), true, "1");
        ComboEdit combo = view.getControl("handlestate");
        assertEquals(Arrays.asList("处理中", "已完成"), captions(combo.getComboItems()));
        assertEquals("1", view.getModel().getValue("handlestate"));

        // showComboEditAll brings back all three items, and a key of spaces throws KDBizException.
        ViewUtil.showComboEditAll(view, "handlestate", false, null);
        assertEquals(3, combo.getComboItems().size());
        assertThrows(KDBizException.class, () -> ViewUtil.showComboEditByKey(view, " ", null, false, null));

        Map<String, String> items = new LinkedHashMap<>();
        items.put("全部", "");
        items.put("失败", "3");
        // The map's keys become captions and its values become item values, in insertion order,
        // replacing the items; the field is also left enabled.
        ViewUtil.setDropDownViewData(plugin, "handlestate", items);
        assertEquals(Arrays.asList("全部", "失败"), captions(combo.getComboItems()));
        assertEquals(Boolean.TRUE, view.enabled.get("handlestate"));
    }

    @Test
    void enableFieldsAndLabel() {
        // Enabling goes to the entry field's control for that single row index.
        ViewUtil.setEntryRowEnable(view, "filename", false, 2);
        ViewUtil.setEntryRowEnable(view, "handlestate", true, 0);
        assertEquals(Boolean.FALSE, view.<TextEdit>getControl("filename").getRowEnable(2));
        assertEquals(Boolean.TRUE, view.<ComboEdit>getControl("handlestate").getRowEnable(0));

        Label label = view.addControl("tips", new Label());
        ViewUtil.setLabelViewData(view, "tips", "共3条");
        assertEquals("共3条", label.getText());

        // With false every recorded key is disabled; the test expects 11 keys and no true value.
        ViewUtil.setAllViewDisable(view, false, "bdm_download_center");
        assertEquals(11, view.enabled.size());
        assertFalse(view.enabled.containsValue(true));
    }

    @Test
    void filterSchemeSavedAndRestored() {
        FilterGrid grid = view.addControl("filtercontrol", new FilterGrid());
        FilterCondition condition = new FilterCondition();
        SimpleFilterRow row = new SimpleFilterRow();
        row.setFieldName("invoiceno");
        row.setCompareType("67");
        row.setValue("243201");
        condition.getFilterRow().add(row);
        grid.SetValue(condition);

        // A close operation leaves filter_tag empty; a SAVE operation stores the grid's condition
        // as a string that contains the row value.
        ViewUtil.beforeSaveFilterTag(view, new BeforeDoOperationEventArgs(new FormOperate("close")));
        assertNull(view.getModel().getValue("filter_tag"));
        ViewUtil.beforeSaveFilterTag(view, new BeforeDoOperationEventArgs(new FormOperate("SAVE")));
        assertTrue(((String) view.getModel().getValue("filter_tag")).contains("243201"));

        // After the grid is cleared, setFilterGrid reads filter_tag back and rebuilds the same row
        // in the grid.
        grid.SetValue(null);
        ViewUtil.setFilterGrid(view);
        assertEquals("invoiceno", grid.getFilterCondition().getFilterRow().get(0).getFieldName());
        assertEquals("243201", grid.getFilterCondition().getFilterRow().get(0).getValue());
    }

    @Test
    void putFieldKeysKeepsCaptionedHeaderFields() {
        List<String> keys = new ArrayList<>(Collections.singletonList("id"));
        // Of the comma-separated keys only buyername is added, and only once although it appears
        // twice; items and invoiceno are not added, and the existing id stays first.
        ViewUtil.putFieldKeys(keys, "items, invoiceno,buyername,buyername", "sim_vatinvoice");
        assertEquals(Arrays.asList("id", "buyername"), keys);
    }

    @Test
    void batchMessages() {
        // With no errors the notice is a success one, its text built from the operation name and
        // the count 3.
        ViewUtil.showMessage(plugin, "开票", "", 3, 0);
        assertEquals("success", view.notices.get(0).kind);
        assertEquals("开票成功3条数据", view.notices.get(0).text);

        // With no successes and one error, the error text is shown as a tip.
        ViewUtil.showMessage(plugin, "开票", "e1", 0, 1);
        assertEquals("tip", view.notices.get(1).kind);
        assertEquals("e1", view.notices.get(1).text);

        // In the view overloads, true gives a plain message, and a given final text replaces the
        // built one.
        ViewUtil.showMessage(view, "开票", "", 2, 0, true, null);
        assertEquals("message", view.notices.get(2).kind);
        ViewUtil.showMessage(view, "开票", "e1", 0, 1, false, "全部完成");
        assertEquals("全部完成", view.notices.get(3).text);
        ViewUtil.showMessageSelectConfirm(plugin, "已提交", null, 1, 0);
        assertEquals("已提交", view.notices.get(4).text);

        // Mixed results record one operation result: bill count 5 from 3 successes plus 2
        // failures, success ids 0 to 2, and one warning per line of the error text.
        ViewUtil.showMessage(plugin, "开票", "e1" + System.lineSeparator() + "e2", 3, 2);
        OperationResult result = view.operationResults.keySet().iterator().next();
        assertEquals("开票", view.operationResults.get(result));
        assertEquals(5, result.getBillCount());
        assertEquals(Arrays.asList(0, 1, 2), result.getSuccessPkIds());
        assertFalse(result.isSuccess());
        assertEquals(2, result.getAllErrorInfo().size());
        OperateErrorInfo first = result.getAllErrorInfo().get(0);
        assertEquals(ErrorLevel.Warning, first.getLevel());
        assertEquals("e1", first.getMessage());
        // That result is shown in a modal form.
        assertEquals(ShowType.Modal, view.getFormShowParameter().getOpenStyle().getShowType());
    }
}
