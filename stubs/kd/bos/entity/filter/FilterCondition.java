/* Stand-in for the host's filter condition edited in a filter grid (a JSON bean). */
package kd.bos.entity.filter;

import java.util.ArrayList;
import java.util.List;

public class FilterCondition {

    private List<SimpleFilterRow> filterRow = new ArrayList<>();

    public List<SimpleFilterRow> getFilterRow() {
        return filterRow;
    }

    public void setFilterRow(List<SimpleFilterRow> filterRow) {
        this.filterRow = filterRow;
    }
}
