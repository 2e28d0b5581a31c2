/* Stand-in for the host's filter-grid control: holds the filter condition the user edits. */
package kd.bos.form.control;

import kd.bos.entity.filter.FilterCondition;

public class FilterGrid extends Control {

    private FilterCondition filterCondition;

    public void SetValue(FilterCondition filterCondition) {
        this.filterCondition = filterCondition;
    }

    public FilterCondition getFilterCondition() {
        return filterCondition;
    }
}
