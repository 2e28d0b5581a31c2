/*
 * Hands out shared executors as static fields built when the class is first loaded. Most fields
 * are cached pools from the platform's ThreadPools factory. The ExecutorService fields go through
 * createExecutorService, which builds a ThreadPoolExecutor, wraps it with ThreadLifeCycleManager
 * and records it in esPoolMap under its name. The three red-confirm pools take their size from
 * configuration through getRedConfirmThreadCount.
 */
package kd.imc.bdm.common.helper;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.thread.ThreadLifeCycleManager;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.imc.bdm.common.util.ImcConfigUtil;

public class ThreadPoolsHelper {
    private static final Log LOGGER = LogFactory.getLog(ThreadPoolsHelper.class);

    /**
     * Static fields initialize in textual order, so this map and LOGGER must stay above every
     * field that calls createExecutorService; declared below them, the map would still be null
     * while the class loads.
     */
    private static final Map<String, ExecutorService> esPoolMap = new ConcurrentHashMap<>();

    /**
     * Default sizing is 3 core threads, at most 100 threads and a queue bounded at 100, so a pool
     * grows past 3 threads only once 100 tasks are waiting.
     */
    private static ExecutorService createExecutorService(String poolName) {
        return createExecutorService(3, 100, new LinkedBlockingQueue<>(100),
            poolName);
    }

    private static ExecutorService createExecutorService(int corePoolSize, int maxPoolSize,
                                                         BlockingQueue<Runnable> queue,
                                                         String poolName) {
        // ConcurrentHashMap rejects null keys, so a null name is turned into an explicit error
        // here.
        if (poolName == null) {
            throw new RuntimeException("poolName_1 can`t be null");
        }
        // Lock-free fast path: an already registered name returns the earlier executor, and this
        // call's size and queue arguments are ignored.
        ExecutorService executorService = esPoolMap.get(poolName);
        if (executorService != null) {
            return executorService;
        } else {
            // Re-reading under the lock keeps two threads racing on one new name from both
            // building a pool.
            synchronized (esPoolMap) {
                executorService = esPoolMap.get(poolName);
                if (executorService == null) {
                    executorService = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60L,
                        TimeUnit.SECONDS, queue, new ThreadFactory() {
                        // Per-pool counter, so threads get names such as
                        // "imc_match_bill_thread-1", then "-2", in creation order.
                        private final AtomicInteger atomicInteger = new AtomicInteger(0);

                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, poolName + "-" + atomicInteger
                                .incrementAndGet());
                        }
                    }, (r, executor) -> {
                        // Reached only when every allowed thread is busy and the queue is full:
                        // the task runs on the submitting thread instead of being dropped. For
                        // example, with 100 threads busy and 100 tasks queued, the 201st
                        // submission runs in the caller. After shutdown the task is discarded
                        // without a log entry.
                        if (!executor.isShutdown()) {
                            LOGGER.info("线程池耗尽,本任务由调用方执行!");
                            r.run();
                        }
                    });
                    // The wrapper, not the raw ThreadPoolExecutor, is what gets stored and
                    // returned.
                    executorService = ThreadLifeCycleManager.wrapExecutorService(executorService);
                    esPoolMap.put(poolName, executorService);
                    return executorService;
                }
            }
            throw new RuntimeException(
                "Thread pool of " + poolName + " has been created ,please choose another pool " +
                    "name.");
        }
    }


    // 发票开具全流程异步抽出返回线程池
    public static ThreadPool issueEndAsyncThreadPool = ThreadPools.newCachedThreadPool(
        "imc_issue_end_thread");
    public static ThreadPool issueEndWriteBackThreadPool = ThreadPools.newCachedThreadPool(
        "imc_issue_write_back_thread");

    public static ThreadPool batchApplyCaThreadPool = ThreadPools.newCachedThreadPool(
        "imc_batch_apply_ca_thread");

    public static ThreadPool taxPlatformLoginCaThreadPool = ThreadPools.newCachedThreadPool(
        "taxPlatformLogin_thread");
    //	 开具失败原因回显线程池
    public static ThreadPool issueFailThreadPool = ThreadPools.newCachedThreadPool(
        "imc_issue_fail_thread");

    // 开具结果异步存储线程池
    public static ThreadPool invokeRimSaveInvoiceThreadPool = ThreadPools.newCachedThreadPool(
        "imc_invoke_rim_save_invoice_thread");
    // 日志埋点线程池
    public static ThreadPool addLqptLogThreadPool = ThreadPools.newCachedThreadPool(
        "imc_add_lqpt_log_thread");

    // 日志埋点线程池
    public static final ExecutorService addLqptLogExecutorService = createExecutorService(
        "imc_add_lqpt_log_thread");

    //添加api日志线程池
    public static ThreadPool addApiLogThreadPool = ThreadPools.newCachedThreadPool(
        "imc_add_api_log_thread");

    public static final ExecutorService addApiLogExecutorService = createExecutorService(
        "imc_add_api_log_thread");

    // 校验接收文件线程池
    public static ThreadPool checkAllEInvoiceFileThreadPool = ThreadPools.newCachedThreadPool(
        "imc_check_alle_invoice_file_thread");

    // 领绘异步发票开具 查询结果接口线程池
    public static ThreadPool queryLqAsyncIssueResultThreadPool = ThreadPools.newCachedThreadPool(
        "imc_query_lq_aysnc_issue_result_thread", 3, 100);

    public static ThreadPool queryRpaAsyncIssueResultThreadPool = ThreadPools.newCachedThreadPool(
        "imc_query_rpa_aysnc_issue_result_thread", 3, 100);

    // 匹配单据线程池
    public static final ExecutorService matchBillExecutorService = createExecutorService(
        "imc_match_bill_thread");

    //发票明细统计线程池
    public static final ExecutorService issueStatisticThreadPool = createExecutorService(
        "imc_issue_statistic_thread");


    /**
     * 红字确认单同步定时任务 - 下载线程池（从配置读取线程数，默认5）
     */
    public static final ExecutorService redConfirmDownloadThreadPool =
            createExecutorService(getRedConfirmThreadCount(), getRedConfirmThreadCount(),
                    new LinkedBlockingQueue<>(), "imc_red_confirm_download_thread");

    /**
     * 红字确认单同步定时任务 - 开票线程池（从配置读取线程数，默认5）
     */
    public static final ExecutorService redConfirmIssueThreadPool =
            createExecutorService(getRedConfirmThreadCount(), getRedConfirmThreadCount(),
                    new LinkedBlockingQueue<>(), "imc_red_confirm_issue_thread");

    /**
     * 红字确认单同步定时任务 - 更新/回调线程池（从配置读取线程数，默认5）
     */
    public static final ExecutorService redConfirmUpdateThreadPool =
            createExecutorService(getRedConfirmThreadCount(), getRedConfirmThreadCount(),
                    new LinkedBlockingQueue<>(), "imc_red_confirm_update_thread");

    /**
     * A blank value, a non-number, zero, a negative count or any exception from the lookup all
     * yield 5. For example, " 8 " trims to 8, while "0" and "abc" give 5. Each red-confirm pool
     * uses the result for both core and maximum size, and its queue is unbounded, so that pool
     * never grows past this count.
     */
    private static int getRedConfirmThreadCount() {
        try {
            String val = ImcConfigUtil.getValue("red_confirm_task", "thread_count");
            if (StringUtils.isNotBlank(val)) {
                int count = Integer.parseInt(val.trim());
                if (count > 0) {
                    return count;
                }
            }
        } catch (Exception e) {
            // fallback
        }
        return 5;
    }
}
