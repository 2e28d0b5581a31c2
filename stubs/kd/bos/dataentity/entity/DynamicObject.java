/* Stand-in for the host platform's DynamicObject: a map of field values bound to its entity type.
 * Getters coerce types and give 0 / ZERO / false for unset numbers and flags; fastjson writes it as its map. */
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONAware;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.EntryProp;
import kd.bos.orm.impl.Store;

public class DynamicObject implements JSONAware {

    private final transient DynamicObjectType type;
    private final Map<String, Object> data = new LinkedHashMap<>();
    /** Entry collections first reached by getDynamicObjectCollection; they join the fields once they hold rows,
     *  so an object loaded without its entry does not empty the stored entry when it is saved back. */
    private final transient Map<String, DynamicObjectCollection> lazy = new HashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    /** The live field map (stand-in helper for the store and the project's utils). */
    public Map<String, Object> getDataMap() {
        lazy.forEach((key, rows) -> {
            if (!rows.isEmpty()) {
                data.putIfAbsent(key, rows);
            }
        });
        lazy.keySet().removeAll(data.keySet());
        return data;
    }

    /**
     * The key is always read from the field "id" here, whereas the host takes it from the
     * primary-key property of the entity type.
     */
    public Object getPkValue() {
        return data.get("id");
    }

    /**
     * A name that is not a field gives null here, and a dotted name walks through a reference; the
     * host checks the name against the entity type's properties and throws when it is not one of
     * them.
     */
    public Object get(String key) {
        if (!data.containsKey(key) && key.contains(".")) {
            int dot = key.indexOf('.');
            DynamicObject ref = getDynamicObject(key.substring(0, dot));
            return ref == null ? null : ref.get(key.substring(dot + 1));
        }
        return data.containsKey(key) ? data.get(key) : lazy.get(key);
    }

    public void set(String key, Object value) {
        lazy.remove(key);
        data.put(key, value);
    }

    public String getString(String key) {
        return toStr(get(key));
    }

    public long getLong(String key) {
        return toDecimal(get(key)).longValue();
    }

    public int getInt(String key) {
        return toDecimal(get(key)).intValue();
    }

    public BigDecimal getBigDecimal(String key) {
        return toDecimal(get(key));
    }

    public boolean getBoolean(String key) {
        Object v = get(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() != 0;
        }
        return v != null && ("1".equals(v.toString().trim()) || "true".equalsIgnoreCase(v.toString().trim()));
    }

    public Date getDate(String key) {
        return toDate(get(key));
    }

    public DynamicObject getDynamicObject(String key) {
        Object v = data.get(key);
        if (v == null || v instanceof DynamicObject) {
            return (DynamicObject) v;
        }
        if (toStr(v).trim().isEmpty() || toDecimal(v).signum() == 0) {
            return null;
        }
        return Store.refObject(type, key, v);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String key) {
        Object v = data.get(key);
        if (v instanceof DynamicObjectCollection) {
            return (DynamicObjectCollection) v;
        }
        if (v == null && lazy.containsKey(key)) {
            return lazy.get(key);
        }
        IDataEntityProperty prop = type == null ? null : type.getProperty(key);
        DynamicObjectCollection rows = new DynamicObjectCollection(prop instanceof EntryProp
                ? ((EntryProp) prop).getDynamicCollectionItemPropertyType() : new DynamicObjectType(key));
        if (v instanceof Collection) {
            for (Object row : (Collection<?>) v) {
                rows.add((DynamicObject) row);
            }
            data.put(key, rows);
        } else {
            lazy.put(key, rows);
        }
        return rows;
    }

    @Override
    public String toJSONString() {
        return JSON.toJSONString(getDataMap());
    }

    @Override
    public String toString() {
        return (type == null ? "" : type.getName()) + toJSONString();
    }

    public static String toStr(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof BigDecimal) {
            return ((BigDecimal) v).toPlainString();
        }
        if (v instanceof DynamicObject) {
            return toStr(((DynamicObject) v).getPkValue());
        }
        return v.toString();
    }

    public static BigDecimal toDecimal(Object v) {
        if (v instanceof DynamicObject) {
            v = ((DynamicObject) v).getPkValue();
        }
        if (v == null) {
            return BigDecimal.ZERO;
        }
        if (v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        if (v instanceof Date) {
            return BigDecimal.valueOf(((Date) v).getTime());
        }
        String s = v.toString().trim();
        if (s.isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            if ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s)) {
                return Boolean.parseBoolean(s) ? BigDecimal.ONE : BigDecimal.ZERO;
            }
            throw e;
        }
    }

    public static Date toDate(Object v) {
        if (v == null || v instanceof Date) {
            return (Date) v;
        }
        if (v instanceof Number) {
            return new Date(((Number) v).longValue());
        }
        String s = v.toString().trim();
        if (s.isEmpty()) {
            return null;
        }
        String pattern = s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern).parse(s);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + s, e);
        }
    }
}
