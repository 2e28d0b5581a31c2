/* Stand-in for the host platform's save service: insert-or-update into the store (ids assigned to new rows). */
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.impl.Store;

public class SaveServiceHelper {

    /** Returns the saved objects, now carrying their ids. */
    public static Object[] save(DynamicObject[] objects) {
        return Store.save(objects);
    }

    /** Writes back the fields the objects hold; other stored fields stay. */
    public static void update(DynamicObject[] objects) {
        Store.save(objects);
    }

    public static void update(DynamicObject object) {
        Store.save(new DynamicObject[]{object});
    }
}
