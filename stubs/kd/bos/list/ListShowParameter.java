/* Stand-in for the host's description of a list page to open. */
package kd.bos.list;

import kd.bos.form.FormShowParameter;

public class ListShowParameter extends FormShowParameter {

    private boolean multiSelect;
    private int f7Style;
    private boolean lookUp;
    private Object[] selectedRows;
    private LinkQueryPkIdCollection linkQueryPkIdCollection;
    private final ListFilterParameter listFilterParameter = new ListFilterParameter();

    public ListFilterParameter getListFilterParameter() {
        return listFilterParameter;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public int getF7Style() {
        return f7Style;
    }

    public void setF7Style(int f7Style) {
        this.f7Style = f7Style;
    }

    public boolean isLookUp() {
        return lookUp;
    }

    public void setLookUp(boolean lookUp) {
        this.lookUp = lookUp;
    }

    public Object[] getSelectedRows() {
        return selectedRows;
    }

    public void setSelectedRows(Object[] selectedRows) {
        this.selectedRows = selectedRows;
    }

    public LinkQueryPkIdCollection getLinkQueryPkIdCollection() {
        return linkQueryPkIdCollection;
    }

    public void setLinkQueryPkIdCollection(LinkQueryPkIdCollection linkQueryPkIdCollection) {
        this.linkQueryPkIdCollection = linkQueryPkIdCollection;
    }
}
