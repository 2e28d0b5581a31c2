/*
 * Tests `batchLock` and `batchUnlock` with real `DLock` instances and worker threads. The test
 * holds one key or batch and checks which keys a concurrent batch has taken. This shows that a
 * batch takes its keys one at a time in sorted order, waits on a held key, and releases everything
 * together.
 */
package kd.imc.bdm.common.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import kd.bos.dlock.DLock;

class ImcDLockHelperTest {

    /** Whether another holder has the lock (a free lock is taken and given back at once). */
    private static boolean busy(String key) {
        DLock probe = DLock.create(key);
        boolean free = probe.tryLock();
        probe.unlock();
        return !free;
    }

    /**
     * Polls up to 200 times at 10 ms, about two seconds, and returns even if the key never became
     * busy; the assertions that follow catch that case.
     */
    private static void waitUntilBusy(String key) throws InterruptedException {
        for (int i = 0; i < 200 && !busy(key); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    void batchLockTakesKeysInOrderAndBatchUnlockReleasesAll() throws Exception {
        // An empty key list returns an empty list of locks.
        assertTrue(ImcDLockHelper.batchLock("p_", Collections.emptyList()).isEmpty());
        DLock held = DLock.create("p_2");
        held.lock();
        CompletableFuture<List<DLock>> batch = CompletableFuture.supplyAsync(
                () -> ImcDLockHelper.batchLock("p_", Arrays.<Object>asList(3, 1, 3, 2)));
        waitUntilBusy("p_1");
        // sorted order: p_1 is taken, the batch waits on p_2 and has not reached p_3
        Thread.sleep(50);
        assertTrue(busy("p_1"));
        assertFalse(busy("p_3"));
        assertFalse(batch.isDone());
        held.unlock();
        List<DLock> locks = batch.get(5, TimeUnit.SECONDS);
        assertEquals(3, locks.size());
        assertTrue(busy("p_1") && busy("p_2") && busy("p_3"));
        ImcDLockHelper.batchUnlock(locks);
        assertFalse(busy("p_1") || busy("p_2") || busy("p_3"));
    }

    @Test
    void batchesSharingAKeyRunOneAfterTheOther() throws Exception {
        List<DLock> first = ImcDLockHelper.batchLock("q_", Arrays.<Object>asList("a", "b"));
        CompletableFuture<List<DLock>> second = CompletableFuture.supplyAsync(
                () -> ImcDLockHelper.batchLock("q_", Arrays.<Object>asList("c", "b")));
        Thread.sleep(100);
        assertFalse(second.isDone());
        ImcDLockHelper.batchUnlock(first);
        List<DLock> locks = second.get(5, TimeUnit.SECONDS);
        assertFalse(busy("q_a"));
        assertTrue(busy("q_b") && busy("q_c"));
        ImcDLockHelper.batchUnlock(locks);
        // A null list must be accepted without an exception.
        ImcDLockHelper.batchUnlock(null);
    }
}
