/* Stand-in for the host platform's redis-backed distributed cache: strings, counters and sets in memory, expiry in seconds. */
package kd.bos.cache.redis;

import java.util.LinkedHashSet;
import java.util.Set;

import kd.bos.cache.DistributeSessionlessCache;

public class RedisSessionlessCache extends AbstractRedisCache implements DistributeSessionlessCache {

    @Override
    public void put(String key, String value, int timeoutSeconds) {
        store.put(key, value, timeoutSeconds);
    }

    @Override
    public void put(String key, String value) {
        store.put(key, value, 0);
    }

    @Override
    public Object get(String key) {
        return store.get(key);
    }

    @Override
    public long inc(String key) {
        return inc(key, 0);
    }

    @Override
    public long inc(String key, int timeoutSeconds) {
        synchronized (store) {
            Object old = store.get(key);
            long value = old == null ? 1 : Long.parseLong((String) old) + 1;
            store.put(key, String.valueOf(value), timeoutSeconds > 0 ? timeoutSeconds : -1);
            return value;
        }
    }

    @Override
    public void remove(String key) {
        store.remove(key);
    }

    @Override
    public int addToSet(String key, String[] values) {
        synchronized (store) {
            @SuppressWarnings("unchecked")
            Set<String> set = (Set<String>) store.get(key);
            if (set == null) {
                set = new LinkedHashSet<>();
                store.put(key, set, 0);
            }
            int added = 0;
            for (String value : values) {
                if (set.add(value)) {
                    added++;
                }
            }
            return added;
        }
    }

    @Override
    public String[] getSetValues(String key) {
        synchronized (store) {
            Set<?> set = (Set<?>) store.get(key);
            // The array keeps the order in which values were first added, unlike a Redis set,
            // whose members come back in no fixed order.
            return set == null ? new String[0] : set.toArray(new String[0]);
        }
    }

    @Override
    public void removeSetValues(String key, String[] values) {
        synchronized (store) {
            Set<?> set = (Set<?>) store.get(key);
            if (set != null) {
                for (String value : values) {
                    set.remove(value);
                }
                if (set.isEmpty()) {
                    store.remove(key);
                }
            }
        }
    }
}
