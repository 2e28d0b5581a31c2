/* Stand-in for the host platform's local cache settings. */
package kd.bos.cache;

public class CacheConfigInfo {

    private int maxItemSize;
    private int timeout;
    private boolean timeToLive;

    public int getMaxItemSize() {
        return maxItemSize;
    }

    public void setMaxItemSize(int maxItemSize) {
        this.maxItemSize = maxItemSize;
    }

    /** Seconds an entry is kept. */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** true: the timeout runs from the write; false: from the last read or write. */
    public boolean isTimeToLive() {
        return timeToLive;
    }

    public void setTimeToLive(boolean timeToLive) {
        this.timeToLive = timeToLive;
    }
}
