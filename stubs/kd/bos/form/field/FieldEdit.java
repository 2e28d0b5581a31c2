/* Stand-in for the host's field control: bound to an entity property, enabled per entry row. */
package kd.bos.form.field;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.form.control.Control;

public class FieldEdit extends Control {

    private IDataEntityProperty property;
    private final Map<Integer, Boolean> rowEnabled = new HashMap<>();

    public IDataEntityProperty getProperty() {
        return property;
    }

    public void setProperty(IDataEntityProperty property) {
        this.property = property;
    }

    public void setEnable(String key, boolean enable, int... rows) {
        for (int row : rows) {
            rowEnabled.put(row, enable);
        }
    }

    public Boolean getRowEnable(int row) {
        return rowEnabled.get(row);
    }
}
