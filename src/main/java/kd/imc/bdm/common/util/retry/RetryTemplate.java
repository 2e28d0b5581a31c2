/*
 * Subclasses put the work in doBiz; callers chain setRetryTime and setSleepTime, then call
 * execute, which returns the first successful result.
 */
package kd.imc.bdm.common.util.retry;

/**
 * 重试模板：doBiz 失败时间隔 sleepTime 毫秒重试，最多执行 retryTime 次，仍失败则抛出最后一次的异常
 */
public abstract class RetryTemplate {

    private int retryTime = 1;

    private long sleepTime;

    protected abstract Object doBiz() throws Exception;

    public RetryTemplate setRetryTime(int retryTime) {
        this.retryTime = retryTime;
        return this;
    }

    public RetryTemplate setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
        return this;
    }

    public Object execute() throws Exception {
        Exception last = null;
        // There is always at least one attempt; with retryTime 3 and sleepTime 100, three failures
        // mean two 100 ms pauses, then the last exception is thrown.
        for (int i = 0; i < Math.max(retryTime, 1); i++) {
            if (i > 0 && sleepTime > 0) {
                Thread.sleep(sleepTime);
            }
            try {
                return doBiz();
            } catch (Exception e) {
                last = e;
            }
        }
        // Never null here, since the loop only runs out after an exception has been caught on
        // every attempt.
        throw last;
    }
}
