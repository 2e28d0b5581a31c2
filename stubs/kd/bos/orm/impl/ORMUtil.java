/* Stand-in for the host platform's ORM utilities: data-set rows into dynamic objects. */
package kd.bos.orm.impl;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class ORMUtil {

    public static DynamicObjectCollection toDynamicObjectCollection(DataSet dataSet, String entity) {
        DynamicObjectType type = new DynamicObjectType(entity);
        DynamicObjectCollection rows = new DynamicObjectCollection(type);
        for (Row row : dataSet) {
            DynamicObject obj = new DynamicObject(type);
            obj.getDataMap().putAll(row.values());
            rows.add(obj);
        }
        return rows;
    }
}
