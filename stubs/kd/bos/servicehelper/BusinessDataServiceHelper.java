/* Stand-in for the host platform's business-data service: loads full or partial objects from the store. */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.impl.Store;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject[] load(String entity, String selectFields, QFilter[] filters) {
        return Store.load(entity, selectFields, filters, null, -1);
    }

    public static DynamicObject[] load(String entity, String selectFields, QFilter[] filters, String orderBy, int top) {
        return Store.load(entity, selectFields, filters, orderBy, top);
    }

    public static DynamicObject loadSingle(String entity, String selectFields, QFilter[] filters) {
        DynamicObject[] objects = Store.load(entity, selectFields, filters, null, 1);
        return objects.length == 0 ? null : objects[0];
    }

    public static DynamicObject loadSingle(String entity, QFilter[] filters) {
        return loadSingle(entity, "", filters);
    }

    public static DynamicObject loadSingle(Object pk, String entity) {
        return loadSingle(entity, "", new QFilter("id", "=", pk).toArray());
    }

    public static DynamicObject loadSingleFromCache(String entity, String selectFields, QFilter[] filters) {
        return loadSingle(entity, selectFields, filters);
    }

    public static DynamicObject newDynamicObject(String entity) {
        return new DynamicObject(Store.typeOf(entity));
    }
}
