/* Stand-in for the host platform's query service: flat read-only rows from the store. */
package kd.bos.servicehelper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.impl.Store;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entity, String selectFields, QFilter[] filters) {
        return query(entity, selectFields, filters, null, -1);
    }

    public static DynamicObjectCollection query(String entity, String selectFields, QFilter[] filters, String orderBy, int top) {
        List<DynamicObject> rows = Store.query(entity, selectFields, filters, orderBy, false, 0, top);
        DynamicObjectCollection result = new DynamicObjectCollection(rows.isEmpty()
                ? Store.typeOf(entity) : rows.get(0).getDataEntityType());
        result.addAll(rows);
        return result;
    }

    public static DynamicObject queryOne(String entity, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = query(entity, selectFields, filters, null, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static boolean exists(String entity, QFilter[] filters) {
        return queryOne(entity, "id", filters) != null;
    }
}
