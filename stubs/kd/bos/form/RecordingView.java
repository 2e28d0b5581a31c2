/* Stand-in for the host's web-client view: records what it was asked to show, open, enable or set. */
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.ComboProp;
import kd.bos.form.control.Control;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.field.TextEdit;

public class RecordingView implements IFormView {

    /** One confirm box as it was asked for. */
    public static class Confirm {
        public final String msg;
        public final String detail;
        public final MessageBoxOptions options;
        public final ConfirmTypes type;
        public final ConfirmCallBackListener listener;
        public final Map<Integer, String> btnNames;
        public final String customValue;

        Confirm(String msg, String detail, MessageBoxOptions options, ConfirmTypes type,
                ConfirmCallBackListener listener, Map<Integer, String> btnNames, String customValue) {
            this.msg = msg;
            this.detail = detail;
            this.options = options;
            this.type = type;
            this.listener = listener;
            this.btnNames = btnNames;
            this.customValue = customValue;
        }

        /** The event the client sends back when the user presses the given button. */
        public kd.bos.form.events.MessageBoxClosedEvent answer(MessageBoxResult result) {
            return new kd.bos.form.events.MessageBoxClosedEvent(listener.getPlugin(), listener.getCallBackId(), result);
        }
    }

    /** One notification or message: kind is "message", "success", "error" or "tip". */
    public static class Notice {
        public final String kind;
        public final String text;
        public final int millis;

        Notice(String kind, String text, int millis) {
            this.kind = kind;
            this.text = text;
            this.millis = millis;
        }
    }

    public final List<Confirm> confirms = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<FormShowParameter> shownForms = new ArrayList<>();
    public final Map<OperationResult, String> operationResults = new LinkedHashMap<>();
    public final Map<String, Boolean> enabled = new HashMap<>();
    private final Map<String, Object> controls = new HashMap<>();
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, String> pageCache = new HashMap<>();
    /**
     * Field values live in a plain map: any key is stored as given and setValue raises no
     * propertyChanged event, whereas the platform's data model notifies the form's plug-ins
     * through propertyChanged when a field value is set.
     */
    private final IDataModel model = new IDataModel() {
        @Override
        public Object getValue(String key) {
            return values.get(key);
        }

        @Override
        public void setValue(String key, Object value) {
            values.put(key, value);
        }
    };
    private final IPageCache cache = new IPageCache() {
        @Override
        public String get(String key) {
            return pageCache.get(key);
        }

        @Override
        public void put(String key, String value) {
            pageCache.put(key, value);
        }
    };
    private final FormShowParameter formShowParameter;
    private final String pageId;

    public RecordingView(FormShowParameter formShowParameter) {
        this.formShowParameter = formShowParameter;
        this.pageId = formShowParameter.getPageId() != null ? formShowParameter.getPageId()
                : java.util.UUID.randomUUID().toString().replace("-", "");
    }

    public RecordingView() {
        this(new FormShowParameter());
    }

    /** A view of the given form: its fields (from the form's metadata) are controls of the page. */
    public RecordingView(String formId) {
        this(new FormShowParameter());
        formShowParameter.setFormId(formId);
    }

    /** Places a control on the page under its key. */
    public <T extends Control> T addControl(String key, T control) {
        control.setKey(key);
        controls.put(key, control);
        return control;
    }

    @Override
    public void showConfirm(String msg, String detail, MessageBoxOptions options, ConfirmTypes type,
            ConfirmCallBackListener listener, Map<Integer, String> btnNames) {
        confirms.add(new Confirm(msg, detail, options, type, listener, btnNames, null));
    }

    @Override
    public void showConfirm(String msg, String detail, MessageBoxOptions options, ConfirmTypes type,
            ConfirmCallBackListener listener, Map<Integer, String> btnNames, String customValue) {
        confirms.add(new Confirm(msg, detail, options, type, listener, btnNames, customValue));
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        shownForms.add(parameter);
    }

    @Override
    public void showMessage(String msg) {
        notices.add(new Notice("message", msg, 0));
    }

    @Override
    public void showSuccessNotification(String msg, int millis) {
        notices.add(new Notice("success", msg, millis));
    }

    @Override
    public void showErrorNotification(String msg) {
        notices.add(new Notice("error", msg, 0));
    }

    @Override
    public void showTipNotification(String msg) {
        notices.add(new Notice("tip", msg, 0));
    }

    @Override
    public void showTipNotification(String msg, int millis) {
        notices.add(new Notice("tip", msg, millis));
    }

    @Override
    public void showOperationResult(OperationResult result, String title) {
        operationResults.put(result, title);
    }

    @Override
    public void setEnable(Boolean enable, String... keys) {
        for (String key : keys) {
            enabled.put(key, enable);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) {
        Object control = controls.get(key);
        MainEntityType type = formShowParameter.getFormId() == null ? null
                : EntityMetadataCache.getDataEntityType(formShowParameter.getFormId());
        IDataEntityProperty property = type == null ? null : type.getProperty(key);
        if (control == null && property != null) {
            // Every field that is not a combo is built as a TextEdit, whereas the platform gives
            // each field type its own editor class, such as a base-data or date editor.
            FieldEdit field = property instanceof ComboProp ? new ComboEdit() : new TextEdit();
            field.setProperty(property);
            control = addControl(key, field);
        }
        return (T) control;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public IPageCache getPageCache() {
        return cache;
    }
}
