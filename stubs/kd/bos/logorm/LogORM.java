/* Stand-in for the host platform's log store: log records are saved into the in-memory store. */
package kd.bos.logorm;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.impl.Store;

public class LogORM {

    public static LogORM create() {
        return new LogORM();
    }

    public Object[] insert(List<DynamicObject> logs) {
        return Store.save(logs.toArray(new DynamicObject[0]));
    }
}
