/* Stand-in for the host platform's thread pools: cached java.util.concurrent executors with named threads. */
package kd.bos.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.thread.ThreadLifeCycleManager;

public class ThreadPools {

    private static final ThreadPool ONCE = newCachedThreadPool("execute_once");

    public static ThreadPool newCachedThreadPool(String name) {
        return newCachedThreadPool(name, 0, Integer.MAX_VALUE);
    }

    public static ThreadPool newCachedThreadPool(String name, int coreSize, int maxSize) {
        AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(coreSize, maxSize, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<>(), r -> {
                    Thread thread = new Thread(r, name + '-' + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }, new ThreadPoolExecutor.CallerRunsPolicy());
        return new ThreadPool(ThreadLifeCycleManager.wrapExecutorService(executor));
    }

    public static void executeOnce(String name, Runnable task) {
        ONCE.execute(task);
    }

    public static void executeOnceIncludeRequestContext(String name, Runnable task) {
        // the pool hands every task the submitter's request context
        ONCE.execute(task);
    }
}
