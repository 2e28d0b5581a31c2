/* Stand-in internal: the one in-memory store behind the host's data services (rows per entity, Long ids,
 * copies in and out, filters, select lists, order-by and paging evaluated on the rows). */
package kd.bos.orm.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.orm.query.QFilter;

public final class Store {

    /**
     * Rows live only in these static maps, so they last as long as the JVM and are dropped by
     * reset(), while the host's data services keep rows in a database.
     */
    private static Map<String, Map<Long, DynamicObject>> tables = new HashMap<>();
    /** type name -> field -> referenced entity, learned from saved DynamicObject values. */
    private static Map<String, Map<String, String>> refs = new HashMap<>();
    /** Ids start above the int range, as the host's do (code reading ids back from JSON relies on it). */
    private static final AtomicLong IDS = new AtomicLong(1_000_000_000_000L);

    private Store() {
    }

    public static synchronized void reset() {
        tables = new HashMap<>();
        refs = new HashMap<>();
    }

    /** A deep copy of the whole store, handed back to restore (transactions). */
    public static synchronized Object snapshot() {
        Map<String, Map<Long, DynamicObject>> copy = new HashMap<>();
        tables.forEach((entity, rows) -> {
            Map<Long, DynamicObject> t = new LinkedHashMap<>();
            rows.forEach((id, row) -> t.put(id, copy(row)));
            copy.put(entity, t);
        });
        Map<String, Map<String, String>> refCopy = new HashMap<>();
        refs.forEach((k, v) -> refCopy.put(k, new HashMap<>(v)));
        return new Object[]{copy, refCopy};
    }

    @SuppressWarnings("unchecked")
    public static synchronized void restore(Object snapshot) {
        tables = (Map<String, Map<Long, DynamicObject>>) ((Object[]) snapshot)[0];
        refs = (Map<String, Map<String, String>>) ((Object[]) snapshot)[1];
    }

    public static DynamicObjectType typeOf(String entity) {
        MainEntityType type = EntityMetadataCache.getDataEntityType(entity);
        return type != null ? type : new MainEntityType(entity);
    }

    // ------------------------------------------------------------------ writing

    public static synchronized Object[] save(DynamicObject[] objects) {
        for (DynamicObject obj : objects) {
            String entity = obj.getDataEntityType().getName();
            Long id = assignIds(obj);
            Map<Long, DynamicObject> table = tables.computeIfAbsent(entity, k -> new LinkedHashMap<>());
            DynamicObject stored = table.get(id);
            DynamicObject incoming = normalize(obj);
            if (stored == null) {
                table.put(id, incoming);
            } else {
                merge(stored, incoming);
            }
        }
        return objects;
    }

    private static Long assignIds(DynamicObject obj) {
        Object pk = obj.getPkValue();
        long id = pk == null || DynamicObject.toStr(pk).trim().isEmpty() ? 0L : DynamicObject.toDecimal(pk).longValue();
        if (id == 0L) {
            id = IDS.incrementAndGet();
        } else {
            IDS.accumulateAndGet(id, Math::max);
        }
        obj.set("id", id);
        for (Object value : obj.getDataMap().values()) {
            if (value instanceof DynamicObjectCollection) {
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    assignIds(row);
                }
            }
        }
        return id;
    }

    /** A stored copy: base-data objects that have an id become that id, entries are copied row by row. */
    private static DynamicObject normalize(DynamicObject obj) {
        DynamicObject copy = new DynamicObject(obj.getDataEntityType());
        obj.getDataMap().forEach((key, value) -> {
            if (value instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = new DynamicObjectCollection(((DynamicObjectCollection) value).getDynamicObjectType());
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    rows.add(normalize(row));
                }
                copy.set(key, rows);
            } else if (value instanceof DynamicObject && ((DynamicObject) value).getPkValue() != null) {
                DynamicObject ref = (DynamicObject) value;
                refs.computeIfAbsent(obj.getDataEntityType().getName(), k -> new HashMap<>())
                        .put(key, ref.getDataEntityType().getName());
                copy.set(key, ref.getPkValue());
            } else {
                IDataEntityProperty prop = obj.getDataEntityType().getProperty(key);
                copy.set(key, prop instanceof FieldProp && value != null && !(value instanceof DynamicObject)
                        ? coerce(((FieldProp) prop).getType(), value) : copyValue(value));
            }
        });
        return copy;
    }

    /** A value as the field's metadata type stores it. */
    private static Object coerce(String type, Object value) {
        switch (type) {
            case "decimal":
                return DynamicObject.toDecimal(value);
            case "integer":
                return DynamicObject.toDecimal(value).intValue();
            case "long":
                return DynamicObject.toDecimal(value).longValue();
            case "boolean":
                String flag = String.valueOf(plain(value)).trim();
                return "1".equals(flag) || "true".equalsIgnoreCase(flag);
            case "date":
                return copyValue(DynamicObject.toDate(value));
            case "text":
            case "combo":
                return DynamicObject.toStr(value);
            default:
                return copyValue(value);
        }
    }

    private static void merge(DynamicObject stored, DynamicObject incoming) {
        incoming.getDataMap().forEach((key, value) -> {
            Object old = stored.get(key);
            if (value instanceof DynamicObjectCollection && old instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = new DynamicObjectCollection(((DynamicObjectCollection) value).getDynamicObjectType());
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    DynamicObject oldRow = findRow((DynamicObjectCollection) old, row.getPkValue());
                    if (oldRow != null) {
                        merge(oldRow, row);
                        rows.add(oldRow);
                    } else {
                        rows.add(row);
                    }
                }
                stored.set(key, rows);
            } else {
                stored.set(key, value);
            }
        });
    }

    private static DynamicObject findRow(DynamicObjectCollection rows, Object id) {
        for (DynamicObject row : rows) {
            if (eq(row.getPkValue(), id)) {
                return row;
            }
        }
        return null;
    }

    public static synchronized int delete(String entity, QFilter[] filters) {
        Map<Long, DynamicObject> table = tables.getOrDefault(entity, Collections.emptyMap());
        int count = 0;
        for (Iterator<DynamicObject> it = table.values().iterator(); it.hasNext(); ) {
            if (test(it.next(), filters)) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ reading

    private static List<DynamicObject> find(String entity, QFilter[] filters, String orderBy) {
        List<DynamicObject> rows = new ArrayList<>();
        for (DynamicObject row : tables.getOrDefault(entity, Collections.emptyMap()).values()) {
            if (test(row, filters)) {
                rows.add(row);
            }
        }
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            String[] parts = orderBy.split(",");
            Map<DynamicObject, Object[]> keys = new java.util.IdentityHashMap<>();
            for (DynamicObject row : rows) {
                Object[] k = new Object[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    k[i] = first(values(row, parts[i].trim().split(" ")[0]));
                }
                keys.put(row, k);
            }
            boolean[] desc = new boolean[parts.length];
            for (int i = 0; i < parts.length; i++) {
                desc[i] = parts[i].trim().toLowerCase().endsWith(" desc");
            }
            rows.sort((x, y) -> {
                for (int i = 0; i < parts.length; i++) {
                    int c = compareNullsFirst(keys.get(x)[i], keys.get(y)[i]);
                    if (c != 0) {
                        return desc[i] ? -c : c;
                    }
                }
                return 0;
            });
        }
        return rows;
    }

    private static boolean test(DynamicObject row, QFilter[] filters) {
        if (filters != null) {
            for (QFilter filter : filters) {
                if (filter != null && !filter.test(path -> values(row, path))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Loaded objects: pk, selected header fields, base data as objects, entries for "entry.field" tokens. */
    public static synchronized DynamicObject[] load(String entity, String selectFields, QFilter[] filters, String orderBy, int top) {
        List<DynamicObject> result = new ArrayList<>();
        for (DynamicObject row : limit(find(entity, filters, orderBy), 0, top)) {
            result.add(project(entity, row, selectFields));
        }
        return result.toArray(new DynamicObject[0]);
    }

    private static DynamicObject project(String entity, DynamicObject row, String selectFields) {
        List<String> tokens = tokens(selectFields);
        if (tokens.isEmpty()) {
            return full(row, typeOf(entity));
        }
        DynamicObject obj = new DynamicObject(typeOf(entity));
        obj.set("id", row.getPkValue());
        for (String token : tokens) {
            String source = source(token);
            int dot = source.indexOf('.');
            String head = dot < 0 ? source : source.substring(0, dot);
            Object value = row.get(head);
            if (dot > 0 && isEntry(obj.getDataEntityType(), head, value)) {
                DynamicObjectCollection target = obj.getDynamicObjectCollection(head);
                obj.set(head, target);
                List<DynamicObject> storedRows = value == null ? Collections.emptyList() : (DynamicObjectCollection) value;
                for (int i = 0; i < storedRows.size(); i++) {
                    if (target.size() <= i) {
                        target.addNew().set("id", storedRows.get(i).getPkValue());
                    }
                    String field = source.substring(dot + 1);
                    target.get(i).set(field, loadValue(target.get(i).getDataEntityType(), field, storedRows.get(i).get(field)));
                }
            } else if (!"id".equals(head)) {
                obj.set(head, loadValue(obj.getDataEntityType(), head, value));
            }
        }
        return obj;
    }

    private static DynamicObject full(DynamicObject row, DynamicObjectType type) {
        DynamicObject obj = new DynamicObject(type);
        row.getDataMap().forEach((key, value) -> obj.set(key, loadValue(type, key, value)));
        return obj;
    }

    private static Object loadValue(DynamicObjectType type, String field, Object value) {
        if (value instanceof DynamicObjectCollection) {
            DynamicObjectCollection stored = (DynamicObjectCollection) value;
            IDataEntityProperty prop = type.getProperty(field);
            DynamicObjectType itemType = prop instanceof EntryProp
                    ? ((EntryProp) prop).getDynamicCollectionItemPropertyType() : stored.getDynamicObjectType();
            DynamicObjectCollection rows = new DynamicObjectCollection(itemType);
            for (DynamicObject row : stored) {
                rows.add(full(row, itemType));
            }
            return rows;
        }
        String ref = refEntity(type, field);
        if (ref != null && value != null && !(value instanceof DynamicObject)) {
            return DynamicObject.toStr(value).trim().isEmpty() || DynamicObject.toDecimal(value).signum() == 0
                    ? null : refObject(ref, value);
        }
        return value instanceof DynamicObject ? copy((DynamicObject) value) : copyValue(value);
    }

    /** The base-data object a stored id stands for (just the id when the row is not in the store). */
    public static synchronized DynamicObject refObject(DynamicObjectType ownerType, String field, Object id) {
        String ref = refEntity(ownerType, field);
        return refObject(ref == null ? field : ref, id);
    }

    private static DynamicObject refObject(String refEntity, Object id) {
        DynamicObject stored = tables.getOrDefault(refEntity, Collections.emptyMap()).get(DynamicObject.toDecimal(id).longValue());
        if (stored != null) {
            return full(stored, typeOf(refEntity));
        }
        DynamicObject obj = new DynamicObject(typeOf(refEntity));
        obj.set("id", DynamicObject.toDecimal(id).longValue());
        return obj;
    }

    private static String refEntity(DynamicObjectType type, String field) {
        if (type == null) {
            return null;
        }
        IDataEntityProperty prop = type.getProperty(field);
        if (prop instanceof FieldProp && ((FieldProp) prop).getRefEntity() != null) {
            return ((FieldProp) prop).getRefEntity();
        }
        return refs.getOrDefault(type.getName(), Collections.emptyMap()).get(field);
    }

    private static boolean isEntry(DynamicObjectType type, String field, Object value) {
        return value instanceof Collection || type.getProperty(field) instanceof EntryProp;
    }

    /** Flat rows keyed by the select tokens ("a as b" gives key b); an "entry.field" token gives one row per entry row. */
    public static synchronized List<DynamicObject> query(String entity, String selectFields, QFilter[] filters,
                                                         String orderBy, boolean distinct, int from, int length) {
        List<String> tokens = tokens(selectFields);
        List<String> sources = new ArrayList<>();
        List<String> aliases = new ArrayList<>();
        for (String token : tokens) {
            sources.add(source(token));
            aliases.add(alias(token));
        }
        DynamicObjectType entityType = typeOf(entity);
        List<DynamicObject> result = new ArrayList<>();
        Set<Map<String, Object>> seen = new LinkedHashSet<>();
        boolean oneToOne = !distinct;
        for (String source : sources) {
            IDataEntityProperty head = source.indexOf('.') < 0 ? null : entityType.getProperty(source.substring(0, source.indexOf('.')));
            oneToOne &= source.indexOf('.') < 0 || head instanceof FieldProp && !(head instanceof EntryProp);
        }
        List<DynamicObject> found = find(entity, filters, orderBy);
        // without distinct rows or entry tokens, one row gives one result: page before projecting
        if (oneToOne) {
            found = limit(found, from, length);
        }
        for (DynamicObject row : found) {
            String entry = null;
            for (String source : sources) {
                int dot = source.indexOf('.');
                if (dot > 0 && isEntry(entityType, source.substring(0, dot), row.get(source.substring(0, dot)))) {
                    entry = source.substring(0, dot);
                    break;
                }
            }
            List<DynamicObject> entryRows = new ArrayList<>();
            if (entry != null && row.get(entry) instanceof Collection) {
                entryRows.addAll((DynamicObjectCollection) row.get(entry));
            }
            if (entryRows.isEmpty()) {
                entryRows.add(null);
            }
            List<String> rowTokens = tokens.isEmpty() ? new ArrayList<>(row.getDataMap().keySet()) : tokens;
            for (DynamicObject entryRow : entryRows) {
                DynamicObject flat = new DynamicObject(new DynamicObjectType(entity));
                for (int i = 0; i < rowTokens.size(); i++) {
                    String source = tokens.isEmpty() ? rowTokens.get(i) : sources.get(i);
                    Object value;
                    if (entry != null && source.startsWith(entry + ".")) {
                        value = entryRow == null ? null : first(values(entryRow, source.substring(entry.length() + 1)));
                    } else if (row.get(source) instanceof Collection) {
                        continue;
                    } else {
                        value = first(values(row, source));
                    }
                    flat.set(tokens.isEmpty() ? source : aliases.get(i), copyValue(value));
                }
                if (!distinct || seen.add(flat.getDataMap())) {
                    result.add(flat);
                }
            }
        }
        return oneToOne ? result : limit(result, from, length);
    }

    private static <T> List<T> limit(List<T> rows, int from, int length) {
        int start = Math.min(Math.max(from, 0), rows.size());
        int end = length <= 0 ? rows.size() : (int) Math.min((long) start + length, rows.size());
        return new ArrayList<>(rows.subList(start, end));
    }

    private static List<String> tokens(String selectFields) {
        List<String> tokens = new ArrayList<>();
        if (selectFields != null) {
            for (String token : selectFields.split(",")) {
                if (!token.trim().isEmpty()) {
                    tokens.add(token.trim());
                }
            }
        }
        return tokens;
    }

    private static final Pattern AS = Pattern.compile("\\s+(?i:as)\\s+");

    private static String source(String token) {
        return AS.split(token)[0].trim();
    }

    private static String alias(String token) {
        String[] parts = AS.split(token);
        return parts[parts.length - 1].trim();
    }

    /** The values a property path reaches from a stored row: "field", "ref.field" (base data), "entry.field". */
    public static List<Object> values(DynamicObject row, String path) {
        int dot = path.indexOf('.');
        String head = dot < 0 ? path : path.substring(0, dot);
        Object value = row.get(head);
        List<Object> result = new ArrayList<>();
        if (dot < 0) {
            result.add(value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
            return result;
        }
        String rest = path.substring(dot + 1);
        if (value instanceof Collection) {
            for (Object entryRow : (Collection<?>) value) {
                result.addAll(values((DynamicObject) entryRow, rest));
            }
        } else if (value instanceof DynamicObject) {
            result.addAll(values((DynamicObject) value, rest));
        } else if (row.getDataEntityType().getProperty(head) instanceof EntryProp) {
            return result;
        } else if ("id".equals(rest) || value == null) {
            result.add(value);
        } else {
            String ref = refEntity(row.getDataEntityType(), head);
            DynamicObject target = ref == null ? null
                    : tables.getOrDefault(ref, Collections.emptyMap()).get(DynamicObject.toDecimal(value).longValue());
            if (target == null) {
                result.add(null);
            } else {
                result.addAll(values(target, rest));
            }
        }
        return result;
    }

    private static Object first(List<Object> values) {
        return values.isEmpty() ? null : values.get(0);
    }

    // ------------------------------------------------------------------ comparing

    /** Evaluates one condition: = != <> < <= > >= in, not in, like. As in SQL, "= null" matches no row. */
    public static boolean matches(Object actual, String cp, Object expected) {
        switch (cp.trim().toLowerCase()) {
            case "=":
                return expected != null && eq(actual, expected);
            case "!=":
            case "<>":
                return !eq(actual, expected);
            case "in":
                return toList(expected).stream().anyMatch(e -> eq(actual, e));
            case "not in":
                return toList(expected).stream().noneMatch(e -> eq(actual, e));
            case ">":
                return actual != null && compare(actual, expected) > 0;
            case ">=":
                return actual != null && compare(actual, expected) >= 0;
            case "<":
                return actual != null && compare(actual, expected) < 0;
            case "<=":
                return actual != null && compare(actual, expected) <= 0;
            case "like":
                return actual != null && like(actual, expected);
            default:
                throw new IllegalArgumentException("unknown compare operator: " + cp);
        }
    }

    private static boolean like(Object actual, Object pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : String.valueOf(pattern).toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(DynamicObject.toStr(actual)).matches();
    }

    private static List<Object> toList(Object value) {
        List<Object> list = new ArrayList<>();
        if (value instanceof Collection) {
            list.addAll((Collection<?>) value);
        } else if (value instanceof Object[]) {
            Collections.addAll(list, (Object[]) value);
        } else if (value != null && value.getClass().isArray()) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
                list.add(java.lang.reflect.Array.get(value, i));
            }
        } else {
            list.add(value);
        }
        return list;
    }

    /** The lookup keys of an "in" list: numbers in their plain canonical form, other values as text. */
    public static Set<String> keys(Object values) {
        Set<String> keys = new java.util.HashSet<>();
        for (Object value : toList(values)) {
            keys.add(key(value));
        }
        return keys;
    }

    public static String key(Object value) {
        Object v = plain(value);
        return v instanceof Number ? new BigDecimal(v.toString()).stripTrailingZeros().toPlainString() : String.valueOf(v);
    }

    private static Object plain(Object v) {
        if (v instanceof DynamicObject) {
            return ((DynamicObject) v).getPkValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? "1" : "0";
        }
        if (v instanceof Character) {
            return v.toString();
        }
        return v;
    }

    private static boolean blank(Object v) {
        v = plain(v);
        return v == null || v.toString().trim().isEmpty();
    }

    private static BigDecimal number(Object v) {
        if (v instanceof Number) {
            return new BigDecimal(v.toString());
        }
        if (v instanceof String) {
            try {
                return new BigDecimal(((String) v).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** Equality as the database sees it: numbers by value ("123" = 123L), flags as "1"/"0", unset = blank or zero. */
    public static boolean eq(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            Object other = a == null ? b : a;
            return other == null || blank(other) || (other instanceof Number && number(other).signum() == 0);
        }
        return compare(a, b) == 0;
    }

    public static int compare(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a instanceof Date || b instanceof Date) {
            try {
                return Long.compare(DynamicObject.toDate(a).getTime(), DynamicObject.toDate(b).getTime());
            } catch (RuntimeException notADate) {
                return String.valueOf(a).compareTo(String.valueOf(b));
            }
        }
        if (a instanceof Number || b instanceof Number) {
            BigDecimal x = number(a);
            BigDecimal y = number(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static int compareNullsFirst(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return compare(a, b);
    }

    // ------------------------------------------------------------------ copies

    public static DynamicObject copy(DynamicObject obj) {
        DynamicObject copy = new DynamicObject(obj.getDataEntityType());
        obj.getDataMap().forEach((key, value) -> {
            if (value instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = new DynamicObjectCollection(((DynamicObjectCollection) value).getDynamicObjectType());
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    rows.add(copy(row));
                }
                copy.set(key, rows);
            } else if (value instanceof DynamicObject) {
                copy.set(key, copy((DynamicObject) value));
            } else {
                copy.set(key, copyValue(value));
            }
        });
        return copy;
    }

    private static Object copyValue(Object value) {
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }
}
