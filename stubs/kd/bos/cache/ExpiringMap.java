/* Stand-in for the storage behind the host's caches: an in-memory key space whose entries expire after a number of seconds. */
package kd.bos.cache;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExpiringMap {

    private final Map<String, Long> deadlines = new HashMap<>();
    private final Map<String, Object> values;
    private final int idleSeconds;

    /** maxItems 0 keeps every key; idleSeconds &gt; 0 lets a key expire that long after its last read or write. */
    public ExpiringMap(int maxItems, int idleSeconds) {
        this.idleSeconds = idleSeconds;
        this.values = new LinkedHashMap<String, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                boolean full = maxItems > 0 && size() > maxItems;
                if (full) {
                    deadlines.remove(eldest.getKey());
                }
                return full;
            }
        };
    }

    public synchronized Object get(String key) {
        Long deadline = deadlines.get(key);
        if (deadline != null && deadline <= System.currentTimeMillis()) {
            remove(key);
            return null;
        }
        Object value = values.get(key);
        if (value != null && idleSeconds > 0) {
            expire(key, idleSeconds);
        }
        return value;
    }

    /** ttlSeconds 0 keeps the key until it is removed, below 0 keeps its current expiry. */
    public synchronized void put(String key, Object value, int ttlSeconds) {
        values.put(key, value);
        if (ttlSeconds == 0) {
            deadlines.remove(key);
        } else if (ttlSeconds > 0) {
            expire(key, ttlSeconds);
        }
    }

    public synchronized void expire(String key, int ttlSeconds) {
        deadlines.put(key, System.currentTimeMillis() + ttlSeconds * 1000L);
    }

    public synchronized Object remove(String key) {
        deadlines.remove(key);
        return values.remove(key);
    }
}
