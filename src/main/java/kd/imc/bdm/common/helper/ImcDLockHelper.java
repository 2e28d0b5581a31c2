/*
 * Takes and releases groups of distributed locks, one per distinct key, each named by the prefix
 * plus the key. batchLock acquires them in sorted key order and returns them in that order.
 * batchUnlock releases them in reverse, logging any unlock failure and going on, so the remaining
 * locks are still released.
 */
package kd.imc.bdm.common.helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.commons.collections.CollectionUtils;

/**
 * 分布式锁助手
 *
 */
public class ImcDLockHelper {

    private static final Log LOG = LogFactory.getLog(ImcDLockHelper.class);

    public static List<DLock> batchLock(String lockPrefix, Collection<Object> keys) {
        if (CollectionUtils.isEmpty(keys)) {
            return Collections.emptyList();
        }

        // Sorting gives every caller the same acquisition order, so two batches that share keys
        // cannot each hold a lock the other is waiting for. The keys must be mutually Comparable,
        // or sorted() throws ClassCastException.
        List<Object> sortedKeys = keys.stream().distinct().sorted().collect(Collectors.toList());
        List<DLock> locks = new ArrayList<>(sortedKeys.size());

        for (Object key : sortedKeys) {
            DLock lock = DLock.create(lockPrefix + key, lockPrefix);
            lock.lock();
            locks.add(lock);
        }
        return locks;
    }

    public static void batchUnlock(List<DLock> locks) {
        if (locks == null) {
            return;
        }

        for (int i = locks.size() - 1; i >= 0; i--) {
            try {
                locks.get(i).unlock();
            } catch (Exception e) {
                LOG.error("批量释放锁异常", e);
            }
        }
    }
}
