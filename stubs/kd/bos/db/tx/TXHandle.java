/* Stand-in for the host platform's transaction handle: closing it undoes the store changes when marked for rollback. */
package kd.bos.db.tx;

import kd.bos.orm.impl.Store;

public class TXHandle implements AutoCloseable {

    private final Object snapshot = Store.snapshot();
    private boolean rollback;

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        if (rollback) {
            Store.restore(snapshot);
        }
    }
}
