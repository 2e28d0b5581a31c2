/* Stand-in for the host's factory of list-page show parameters. */
package kd.bos.form;

import kd.bos.list.ListShowParameter;

public class ShowFormHelper {

    public static ListShowParameter createShowListForm(String formId, boolean isMultiSelect) {
        return createShowListForm(formId, isMultiSelect, 0, false);
    }

    /**
     * Ignores showApproved; the platform uses it to list only approved data.
     */
    public static ListShowParameter createShowListForm(String formId, boolean isMultiSelect, int f7Style, boolean showApproved) {
        ListShowParameter parameter = new ListShowParameter();
        parameter.setFormId(formId);
        parameter.setMultiSelect(isMultiSelect);
        parameter.setF7Style(f7Style);
        return parameter;
    }
}
