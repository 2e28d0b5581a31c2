/* Stand-in for the host platform's distributed lock: named in-process locks, held by the DLock object that took them. */
package kd.bos.dlock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class DLock implements AutoCloseable {

    private static final Map<String, Semaphore> LOCKS = new ConcurrentHashMap<>();

    private final Semaphore semaphore;
    private boolean held;

    private DLock(String key) {
        this.semaphore = LOCKS.computeIfAbsent(key, k -> new Semaphore(1));
    }

    public static DLock create(String key) {
        return new DLock(key);
    }

    public static DLock create(String key, String description) {
        return new DLock(key);
    }

    public void lock() {
        semaphore.acquireUninterruptibly();
        held = true;
    }

    public boolean tryLock() {
        held = semaphore.tryAcquire();
        return held;
    }

    /** Waits up to waitTime milliseconds for the lock. */
    public boolean tryLock(long waitTime) {
        try {
            held = semaphore.tryAcquire(waitTime, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            held = false;
        }
        return held;
    }

    public void unlock() {
        if (held) {
            held = false;
            semaphore.release();
        }
    }

    @Override
    public void close() {
        unlock();
    }
}
