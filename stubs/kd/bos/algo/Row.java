/* Stand-in for the host platform's data-set row: named column values. */
package kd.bos.algo;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class Row {

    private final Map<String, Object> values;

    public Row(Map<String, Object> values) {
        this.values = new LinkedHashMap<>(values);
    }

    public Object get(String column) {
        if (values.containsKey(column)) {
            return values.get(column);
        }
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getKey().equalsIgnoreCase(column)) {
                return e.getValue();
            }
        }
        return null;
    }

    public String getString(String column) {
        return DynamicObject.toStr(get(column));
    }

    /** All columns in select order (stand-in helper for ORMUtil). */
    public Map<String, Object> values() {
        return values;
    }
}
