/* Stand-in for the host platform's thread life-cycle manager: tasks run with the request context of the thread that submitted them. */
package kd.bos.thread;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import kd.bos.context.RequestContext;

public class ThreadLifeCycleManager {

    public static ExecutorService wrapExecutorService(ExecutorService executor) {
        return new AbstractExecutorService() {
            @Override
            public void execute(Runnable task) {
                RequestContext context = RequestContext.get();
                executor.execute(() -> {
                    RequestContext previous = RequestContext.get();
                    RequestContext.copyAndSet(context);
                    try {
                        task.run();
                    } finally {
                        RequestContext.set(previous);
                    }
                });
            }

            @Override
            public void shutdown() {
                executor.shutdown();
            }

            @Override
            public List<Runnable> shutdownNow() {
                return executor.shutdownNow();
            }

            @Override
            public boolean isShutdown() {
                return executor.isShutdown();
            }

            @Override
            public boolean isTerminated() {
                return executor.isTerminated();
            }

            @Override
            public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
                return executor.awaitTermination(timeout, unit);
            }
        };
    }
}
