/*
 * Static helpers for form plugins: they open confirm boxes, modal dialogs, new tabs, bill pages
 * and list pages, and fill or lock combo fields, labels and other fields. They also keep a filter
 * grid in step with a serialized "filter_tag" field, and turn batch-operation counts and messages
 * into notifications or an operation-result dialog. No state is kept between calls. Each open
 * method builds a show parameter, applies only the options the caller gave (non-null, or not
 * blank), adds a CloseCallBack when a callback key is present, and ends with showForm on the
 * plugin's view. beforeSaveFilterTag writes "filter_tag" during save, and setFilterGrid later
 * reads it back into the "filtercontrol" grid.
 */
package kd.imc.bdm.common.util;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.exception.KDBizException;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.ShowFormHelper;
import kd.bos.form.ShowType;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.control.Label;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.field.TextEdit;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.LinkQueryPkIdCollection;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.helper.SchemeHelper;
import kd.sdk.annotation.SdkDeprecated;

public class ViewUtil {

	/**
	 * Uses the localized cancel and confirm labels and an empty detail text; the user's choice
	 * comes back to the plugin through the ConfirmCallBackListener registered under callBackKey.
	 */
	public static void openNormalConfirm(AbstractFormPlugin plugin, String showContent, String callBackKey) {
		ViewUtil.openConfirm(callBackKey, showContent, plugin, ResManager.loadKDString("取消", "ViewUtil_0", "imc-bdm-common"), ResManager.loadKDString("确认", "ViewUtil_1", "imc-bdm-common"),
			"");
	}
	
	/**
	 * Same as openNormalConfirm, except that showMsg is shown as the detail text under
	 * showContent.
	 */
	public static void openMsgConfirm(AbstractFormPlugin plugin, String showContent, String showMsg, String callBackKey) {
		ViewUtil.openConfirm(callBackKey, showContent, plugin, ResManager.loadKDString("取消", "ViewUtil_0", "imc-bdm-common"), ResManager.loadKDString("确认", "ViewUtil_1", "imc-bdm-common"),
			showMsg);
	}
	
	public static void openConfirm(String callBackKey, String showContent, AbstractFormPlugin that,
			String cancekName, String okName) {
		openConfirm(callBackKey, showContent, that, cancekName, okName, "");
	}
	
	public static void openConfirm(String callBackKey, String showContent, AbstractFormPlugin that,
			String cancelName, String okName, String showMsg) {
		openConfirm(callBackKey, showContent, that, cancelName, okName, showMsg, "");
	}
	
	/**
	 * All confirm overloads end here; the shorter ones pass empty strings for showMsg and
	 * customValue. customValue goes to showConfirm unchanged, and the plugin's confirm handler
	 * matches the answer by callBackKey.
	 */
	public static void openConfirm(String callBackKey, String showContent, AbstractFormPlugin that,
			String cancelName, String okName, String showMsg, String customValue) {

		ConfirmCallBackListener confirmCallBacks = new ConfirmCallBackListener(callBackKey, that);

		Map<Integer, String> btnNameMaps = new HashMap<>();
		// The button captions are keyed by MessageBoxResult values, so the Cancel button shows
		// cancelName and the OK button (answered as Yes) shows okName.
		btnNameMaps.put(MessageBoxResult.Cancel.getValue(), cancelName);
		btnNameMaps.put(MessageBoxResult.Yes.getValue(), okName);
		that.getView().showConfirm(showContent, showMsg, MessageBoxOptions.OKCancel, ConfirmTypes.Default,
				confirmCallBacks, btnNameMaps, customValue);
	}
	
	/**
	 * Shows a single-button box: only the Yes value gets a caption, and no detail text is passed.
	 */
	public static void openConfirmOK(String callBackKey, String showContent, AbstractFormPlugin that,
			String okName) {
		ConfirmCallBackListener confirmCallBacks = new ConfirmCallBackListener(callBackKey, that);

		Map<Integer, String> btnNameMaps = new HashMap<>();
		btnNameMaps.put(MessageBoxResult.Yes.getValue(), okName);
		that.getView().showConfirm(showContent, "", MessageBoxOptions.OK, ConfirmTypes.Default,
				confirmCallBacks, btnNameMaps);
	}
	
	public static void openDialog(AbstractFormPlugin plugin, Map<String, Object> customParams, String formId, String callBackKey) {
		// A null title makes the full overload skip setCaption, so the form keeps its own caption.
		openDialog(plugin, null, customParams, formId, callBackKey);
	}

	public static void openDialog(AbstractFormPlugin plugin, String titleName, Map<String, Object> customParams, String formId, String callBackKey) {
		openDialog(plugin, titleName, customParams, formId, callBackKey, true);
	}

    /**
     * Opens formId as a modal dialog. Without a non-blank callBackKey, no CloseCallBack is
     * attached and closing the dialog does not notify the plugin.
     */
    public static void openDialog(AbstractFormPlugin plugin, String titleName, Map<String, Object> customParams, String formId, String callBackKey, boolean isShowTitle) {
        FormShowParameter formShowParameter = new FormShowParameter();
        formShowParameter.setFormId(formId);
        // This checks for an empty title, not a blank one, so a title made only of spaces is still
        // applied.
        if (!StringUtils.isEmpty(titleName)) {
            formShowParameter.setCaption(titleName);
        }
        formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
        if (customParams != null) {
            formShowParameter.setCustomParams(customParams);
        }
        if (StringUtils.isNotBlank(callBackKey)) {
            CloseCallBack closeCallBack = new CloseCallBack(plugin, callBackKey);
            formShowParameter.setCloseCallBack(closeCallBack);
        }
        // Sets the title bar visibility even when no caption was given; the shorter overloads pass
        // true.
        formShowParameter.setShowTitle(isShowTitle);
        plugin.getView().showForm(formShowParameter);
    }


    public static void openMainNewTabPage(AbstractFormPlugin plugin, String pageId, Map<String, Object> customParams, String formId, String callBackKey) {
        openMainNewTabPage(plugin, pageId, customParams, formId, callBackKey, null, null);
    }

    public static void openMainNewTabPage(AbstractFormPlugin plugin, String pageId, Map<String, Object> customParams, String formId, String callBackKey, String caption) {
        openMainNewTabPage(plugin, pageId, customParams, formId, callBackKey, caption, null);
    }

    /**
     * Opens formId in a new main tab. Each option is applied only when given, and a non-blank
     * pageId sets the new page's id.
     */
    public static void openMainNewTabPage(AbstractFormPlugin plugin, String pageId, Map<String, Object> customParams, String formId, String callBackKey, String caption, OperationStatus operationStatus) {
        FormShowParameter formShowParameter = new FormShowParameter();
        formShowParameter.setFormId(formId);
        if (StringUtils.isNotBlank(pageId)) {
            formShowParameter.setPageId(pageId);
        }
        formShowParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        if (customParams != null) {
            formShowParameter.setCustomParams(customParams);
        }
        if (operationStatus != null) {
            formShowParameter.setStatus(operationStatus);
        }
        if (StringUtils.isNotBlank(caption)) {
            formShowParameter.setCaption(caption);
        }
        if (StringUtils.isNotBlank(callBackKey)) {
            CloseCallBack closeCallBack = new CloseCallBack(plugin, callBackKey);
            formShowParameter.setCloseCallBack(closeCallBack);
        }
        plugin.getView().showForm(formShowParameter);
    }

	/**
	 * 打开原生单据页面
	 *
	 * @param plugin 插件
	 * @param pageId 页面id
	 * @param customParams 自定义参数
	 * @param formId 表单id
	 * @param callBackKey 回调key
	 * @param caption 标题
	 * @param operationStatus 操作状态
	 */
    public static void openBillFormPage(AbstractFormPlugin plugin, String pageId, Map<String, Object> customParams, String formId, String callBackKey, String caption, OperationStatus operationStatus) {
        // Follows the same steps as openMainNewTabPage but with a BillShowParameter, so the form
        // opens as a bill page in a new main tab.
        BillShowParameter formShowParameter = new BillShowParameter();
        formShowParameter.setFormId(formId);
        if (StringUtils.isNotBlank(pageId)) {
            formShowParameter.setPageId(pageId);
        }
        formShowParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        if (customParams != null) {
            formShowParameter.setCustomParams(customParams);
        }
        if (operationStatus != null) {
            formShowParameter.setStatus(operationStatus);
        }
        if (StringUtils.isNotBlank(caption)) {
            formShowParameter.setCaption(caption);
        }
        if (StringUtils.isNotBlank(callBackKey)) {
            CloseCallBack closeCallBack = new CloseCallBack(plugin, callBackKey);
            formShowParameter.setCloseCallBack(closeCallBack);
        }
        plugin.getView().showForm(formShowParameter);
    }
	// 打开单据的列表页面
    public static void openTrackListPage(AbstractFormPlugin plugin, String formId, Collection<Object> pkValus){
    	openTrackListPage(plugin, formId, pkValus, null);
	}
    /**
     * Opens the list of formId restricted to the given primary keys, which are passed as
     * link-query ids. A null pkValus fails in the loop. No close callback is attached.
     */
    public static void openTrackListPage(AbstractFormPlugin plugin, String formId, Collection<Object> pkValus, String capiton){
		ListShowParameter parameter = ShowFormHelper.createShowListForm(formId, true, 2, false);
		LinkQueryPkIdCollection link = new LinkQueryPkIdCollection();
		for (Object pk : pkValus) {
			link.addLinkQueryPkId(pk);
		}
		if (StringUtils.isNotBlank(capiton)) {
			parameter.setCaption(capiton);
		}
		parameter.setLinkQueryPkIdCollection(link);
		plugin.getView().showForm(parameter);
	}
    /**
     * Same as the four-argument overload, but customParams are applied only when the map is
     * non-null and non-empty.
     */
    public static void openTrackListPage(AbstractFormPlugin plugin, String formId, Collection<Object> pkValus, String capiton, Map<String, Object> customParams){
		ListShowParameter parameter = ShowFormHelper.createShowListForm(formId, true, 2, false);
		LinkQueryPkIdCollection link = new LinkQueryPkIdCollection();
		for (Object pk : pkValus) {
			link.addLinkQueryPkId(pk);
		}
		if (StringUtils.isNotBlank(capiton)) {
			parameter.setCaption(capiton);
		}
		if(null!=customParams && !customParams.isEmpty()){
			parameter.setCustomParams(customParams);
		}
		parameter.setLinkQueryPkIdCollection(link);
		plugin.getView().showForm(parameter);
	}

    public static void openListPage(AbstractFormPlugin plugin, QFilter qFilter, String formId, String callBackKey) {
        openListPage(plugin, qFilter, formId, callBackKey, true);
    }
    public static void openListPage(AbstractFormPlugin plugin, QFilter qFilter, String formId, String callBackKey, String caption) {
    	openListPage(plugin, qFilter, formId, callBackKey, true, false, null, null, caption);
	}
    public static void openListPage(AbstractFormPlugin plugin, QFilter qFilter, String formId, String callBackKey, boolean lookUp) {
    	openListPage(plugin, qFilter, formId, callBackKey, lookUp, false, null, null, null);
	}
    public static void openListPage(AbstractFormPlugin plugin, QFilter qFilter, String formId, String callBackKey, boolean lookUp, boolean isMultiSelect, Object[] pkIds) {
    	openListPage(plugin, qFilter, formId, callBackKey, lookUp, isMultiSelect, pkIds, null, null);
	}
    /**
     * All openListPage overloads end here. isMultiSelect is passed to createShowListForm and
     * lookUp is set directly. For example, openListPage(plugin, f, id, key) gives lookUp true,
     * single selection, no preselected rows and f as the only added filter.
     */
    public static void openListPage(AbstractFormPlugin plugin, QFilter qFilter, String formId, String callBackKey, boolean lookUp, boolean isMultiSelect, Object[] pkIds, Map<String, Object> customParams, String caption) {
        ListShowParameter parameter = ShowFormHelper.createShowListForm(formId, isMultiSelect);
        parameter.setLookUp(lookUp);

		// An empty pkIds array is treated like null, so no rows are preselected.
		if (pkIds != null && pkIds.length > 0) {
			parameter.setSelectedRows(pkIds);
		}
        if (qFilter != null) {
        	// qFilter is appended to the list's own filter list, so it applies together with any
        	// filters the list already carries.
        	List<QFilter> filters = parameter.getListFilterParameter().getQFilters();
        	filters.add(qFilter);
        }
        if (customParams != null) {
        	parameter.setCustomParams(customParams);
		}
        if (StringUtils.isNotBlank(caption)) {
        	// When a caption is given, the title bar is hidden and the caption is still stored on
        	// the parameter.
        	parameter.setShowTitle(false);
        	parameter.setCaption(caption);
		}
		if (StringUtils.isNotBlank(callBackKey)) {
			
			parameter.setCloseCallBack(new CloseCallBack(plugin, callBackKey));
		}
		plugin.getView().showForm(parameter);
	}

    public static void openListPageByMainPage(AbstractFormPlugin plugin, QFilter qFilter, String formId, String callBackKey, ShowType showType) {
    	openListPageByMainPage(plugin, qFilter, null, formId, callBackKey, showType);
	}
    public static void openListPageByMainPage(AbstractFormPlugin plugin, QFilter qFilter, Map<String, Object> customParams, String formId, String callBackKey, ShowType showType) {
        // Builds the list with the same createShowListForm arguments as openTrackListPage, then
        // applies the optional filter, parameters, open style and callback.
        ListShowParameter parameter = ShowFormHelper.createShowListForm(formId, true, 2, false);
        if (qFilter != null) {
			List<QFilter> filters = parameter.getListFilterParameter().getQFilters();
			filters.add(qFilter);
		}
		if (customParams != null) {
        	parameter.setCustomParams(customParams);
		}
        if (StringUtils.isNotBlank(showType)) {
        	parameter.getOpenStyle().setShowType(showType);
		}
		if (StringUtils.isNotBlank(callBackKey)) {
			parameter.setCloseCallBack(new CloseCallBack(plugin, callBackKey));
		}
		plugin.getView().showForm(parameter);
	}

	//==========html操作==========

	@SdkDeprecated
    public static void bindDataToHtml(AbstractFormPlugin plugin,Map<String,Object> data,String key){
		// Uses the current view's page id.
		bindDataToHtml(plugin, data, key, plugin.getView().getPageId());
	}
	/**
	 * Writes "time" (current epoch milliseconds) and "pageId" into the caller's map before sending
	 * it, so the caller's map is changed. Two pushes of the same data still differ in "time". If
	 * no control exists under key, the map is changed but nothing is sent.
	 */
	public static void bindDataToHtml(AbstractFormPlugin plugin, Map<String,Object> data, String key, String pageId) {
		data.put("time", System.currentTimeMillis());
		data.put("pageId", pageId);
		CustomControl control = plugin.getControl(key);
		if (control != null) {
			control.setData(data);
		}
	}

	/**
	 * Each map key becomes an item caption and each value becomes its stored value, in the map's
	 * iteration order. For example, {"Yes": "1"} gives one item captioned Yes with value 1. The
	 * control is enabled before its items are replaced.
	 */
	public static void setDropDownViewData(AbstractFormPlugin formPlugin, String controlId,Map<String,String> itemMap){
		ComboEdit comboEdit = formPlugin.getControl(controlId);
		List<ComboItem> items = Lists.newArrayListWithCapacity(itemMap.size());
		for(Map.Entry<String,String> entry :itemMap.entrySet()){
			String key = entry.getKey();
			String value = entry.getValue();
			ComboItem comboItem = new ComboItem(new LocaleString(key),value);
			items.add(comboItem);
		}
		formPlugin.getView().setEnable(Boolean.TRUE,controlId);
		comboEdit.setComboItems(items);
	}

	/**
	 * Enables or disables the field key on entry row index. Only TextEdit and ComboEdit controls
	 * are handled; any other control type is ignored.
	 */
	public static void setEntryRowEnable(IFormView view,String key,boolean b,int index) {
		Object control = view.getControl(key);
		if (control instanceof TextEdit) {
			TextEdit textEdit = (TextEdit) control;
			textEdit.setEnable(key, b, index);
		}else if(control instanceof ComboEdit){
			ComboEdit comboEdit = (ComboEdit) control;
			comboEdit.setEnable(key, b, index);
		}

	}

	public static void setLabelViewData(IFormView view,String key,String content){
		Label label = view.getControl(key);
		label.setText(content);
	}

	/**
	 * A fresh, unsaved object of formId is created only to read the entity's top-level properties.
	 * Each property name is then passed to view.setEnable with the enable flag, so true enables
	 * and false disables every such field.
	 */
	public static void setAllViewDisable(IFormView view,boolean enable,String formId){
		DynamicObject invoiceDynamicObject = BusinessDataServiceHelper.newDynamicObject(formId);
		IDataEntityType entityType = invoiceDynamicObject.getDataEntityType();
		DataEntityPropertyCollection collect = entityType.getProperties();
		for (IDataEntityProperty property : collect) {
			String field = property.getName();
			view.setEnable(enable,field);
		}
	}

	public static void showComboEditAll(IFormView view, String comboEditName, boolean setDefault, String defaultValue) {
		showComboEditByKey(view, comboEditName, null, setDefault, defaultValue);
	}

	/**
	 * Rebuilds the combo's items from the combo property's metadata. A null or empty visibleKey
	 * keeps every item; otherwise only items whose value is in visibleKey are kept. For example,
	 * with items A, B, C and visibleKey {B, X}, only B remains. A blank control name throws
	 * KDBizException before the control is looked up.
	 */
	public static void showComboEditByKey(IFormView view, String comboEditName, Set<String> visibleKey, boolean setDefault, String defaultValue) {
		if (StringUtils.isBlank(comboEditName)) {
			throw new KDBizException(ResManager.loadKDString("控件名称不能为空", "ViewUtil_2", "imc-bdm-common"));
		}

		ComboEdit comboEdit = view.getControl(comboEditName);
		ComboProp property = (ComboProp) comboEdit.getProperty();
		List<ComboItem> items = Lists.newArrayList();
		List<ValueMapItem> comboItems = property.getComboItems();
		for (ValueMapItem comboItem : comboItems) {
			String value = comboItem.getValue();
			if (!CollectionUtils.isEmpty(visibleKey) && visibleKey.contains(value)) {
				addItem(items, comboItem);
			} else if (CollectionUtils.isEmpty(visibleKey)) {
				addItem(items, comboItem);
			}
		}
		comboEdit.setComboItems(items);
		// The default is written through the model only when setDefault is true, whether or not
		// defaultValue is still among the visible items.
		if (setDefault) {
			view.getModel().setValue(comboEditName, defaultValue);
		}

	}

	/**
	 * Copies the metadata item's name and value into a new ComboItem and marks it visible.
	 */
	private static void addItem(List<ComboItem> items, ValueMapItem comboItem) {
		ComboItem item = new ComboItem();
		item.setCaption(comboItem.getName());
		item.setValue(comboItem.getValue());
		item.setItemVisible(true);
		items.add(item);
	}

	// 数据方案专门设置一个方法
	public static void setFilterGrid(IFormView view) {
		// "filter_tag" holds a FilterCondition serialized as JSON. A blank value leaves the
		// "filtercontrol" grid as it is.
		String filter = (String) view.getModel().getValue("filter_tag");
		FilterCondition filterCondition = null;
		if (StringUtils.isNotBlank(filter)) {
			filterCondition = SerializationUtils
					.fromJsonString(filter, FilterCondition.class);
		}
		if (filterCondition != null) {
			FilterGrid filterGrid = view.getControl("filtercontrol");
			filterGrid.SetValue(filterCondition);
		}
	}

	public static void beforeSaveFilterTag(IFormView view, BeforeDoOperationEventArgs args) {
		// Acts only for the "save" operation (case-insensitive), so the grid's current filter is
		// serialized into "filter_tag" before the save runs and setFilterGrid can restore it
		// later. The event source is cast to FormOperate.
		if (StringUtils.equalsIgnoreCase("save", ((FormOperate) args.getSource()).getOperateKey())) {
			FilterGrid filterGrid = view.getControl("filtercontrol");
			String filterStr = SchemeHelper.getFilterStr(filterGrid);
			view.getModel().setValue("filter_tag", filterStr);
		}
	}

	public static void putFieldKeys(List<String> list, String extFilterField, String formId) {
		if (StringUtils.isNotBlank(extFilterField)) {
			// Splits on commas without trimming, so "a, b" yields "a" and " b", and " b" matches
			// no property.
			List<String> fileds = Arrays.asList(extFilterField.split(","));
			MainEntityType entityType = EntityMetadataCache.getDataEntityType(formId);
			// Output follows the entity's property order, not the input order, and each property
			// is added at most once even if its name repeats in the input.
			List<IDataEntityProperty> properties = entityType.getProperties().stream().
					filter(entityProperty -> fileds.contains(entityProperty.getName())).collect(Collectors.toList());
			for (IDataEntityProperty property : properties) {
				// Properties without a display name and entry (sub-table) properties are skipped;
				// the rest are appended to the caller's list.
				if (null == property.getDisplayName() || property instanceof EntryProp) {
					continue;
				}
				list.add(property.getName());
			}
		}
	}


	public static void showMessageSelectConfirm(AbstractFormPlugin plugin, String title, String message, int successNum, int failNum) {
		// With a blank message, only the title is shown, as a success notification with duration
		// 3000.
		if (StringUtils.isNotBlank(message)) {
			showMessage(plugin, title, message, successNum, failNum);
		} else {
			plugin.getView().showSuccessNotification(title, 3000);
		}
	}

	public static void showMessage(AbstractFormPlugin plugin, String title, String message, int successNum, int failNum) {
		showMessage(plugin.getView(), title, message, successNum, failNum, false, "");
	}

	/**
	 * successMsg takes priority over the counts and message: allShowMessage picks a message box
	 * over a timed notification, and the method returns at once.
	 */
	public static void showMessage(IFormView view, String title, String message, int successNum, int failNum, boolean allShowMessage, String successMsg) {
		if (StringUtils.isNotBlank(successMsg)) {
			if (allShowMessage) {
				view.showMessage(successMsg);
			} else {
				view.showSuccessNotification(successMsg, 3000);
			}
			return;
		}
		if (StringUtils.isEmpty(message)) {
			if (allShowMessage) {
				// The localized pattern takes the title and the success count; for example, title
				// "Submit" and successNum 5 give "Submit成功5条数据".
				view.showMessage(String.format(ResManager.loadKDString("%1$s成功%2$s条数据", "ViewUtil_3", "imc-bdm-common"), title, successNum));
			} else {
				view.showSuccessNotification(String.format(ResManager.loadKDString("%1$s成功%2$s条数据", "ViewUtil_3", "imc-bdm-common"), title, successNum), 3000);
			}
		} else {
			// 弹出提示
			String[] messages = message.split(System.lineSeparator());
			// A single-line message with no successes and allShowMessage false is shown as a tip
			// notification, for example successNum 0 and message "Amount missing".
			if (successNum == 0 && messages.length == 1 && !allShowMessage) {
				view.showTipNotification(message);
			} else {
				// Otherwise the current view's open style is set to Modal, and each message line
				// becomes a Warning entry titled with title in a failed OperationResult.
				view.getFormShowParameter().getOpenStyle().setShowType(ShowType.Modal);
				OperationResult operationResult = new OperationResult();
				operationResult.setSuccess(false);
				operationResult.setMessage("");
				for (String msg : messages) {
					OperateErrorInfo errorInfo = new OperateErrorInfo();
					errorInfo.setLevel(ErrorLevel.Warning);
					errorInfo.setMessage(msg);
					errorInfo.setTitle(title);
					operationResult.addErrorInfo(errorInfo);
				}
				operationResult.setShowMessage(false);
				// The bill count is failures plus successes; for example, 3 failed and 2 succeeded
				// give 5.
				operationResult.setBillCount(failNum + successNum);
				// Fills the success ids with the integers 0 to successNum−1, so the result reports
				// successNum successes; successNum 2 gives [0, 1]. A negative successNum makes the
				// ArrayList constructor throw.
				List<Object> successPkIds = new ArrayList<>(successNum);
				for (int i = 0; i < successNum; i++) {
					successPkIds.add(i);
				}
				operationResult.setSuccessPkIds(successPkIds);
				view.showOperationResult(operationResult, title);
			}
		}
	}
}
