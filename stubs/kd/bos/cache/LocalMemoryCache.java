/* Stand-in for the host platform's in-process cache: bounded, entries expire after the configured seconds. */
package kd.bos.cache;

public class LocalMemoryCache {

    private final ExpiringMap map;
    private final int ttlSeconds;

    public LocalMemoryCache(CacheConfigInfo config) {
        this.ttlSeconds = config.isTimeToLive() ? config.getTimeout() : 0;
        this.map = new ExpiringMap(config.getMaxItemSize(), config.isTimeToLive() ? 0 : config.getTimeout());
    }

    public Object get(String key) {
        return map.get(key);
    }

    public void put(String key, Object value) {
        map.put(key, value, ttlSeconds);
    }

    public void remove(String key) {
        map.remove(key);
    }
}
