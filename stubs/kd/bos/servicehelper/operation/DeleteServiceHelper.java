/* Stand-in for the host platform's delete service: removes the matching rows from the store. */
package kd.bos.servicehelper.operation;

import kd.bos.orm.impl.Store;
import kd.bos.orm.query.QFilter;

public class DeleteServiceHelper {

    public static int delete(String entity, QFilter[] filters) {
        return Store.delete(entity, filters);
    }
}
