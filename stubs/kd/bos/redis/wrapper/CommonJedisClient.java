/* Stand-in for the host platform's single-node redis client: list commands on the in-memory key space of its cache. */
package kd.bos.redis.wrapper;

import java.util.LinkedList;

import kd.bos.cache.ExpiringMap;

public class CommonJedisClient implements AutoCloseable {

    private final ExpiringMap store;

    public CommonJedisClient(ExpiringMap store) {
        this.store = store;
    }

    public Long lpush(String key, String... values) {
        synchronized (store) {
            @SuppressWarnings("unchecked")
            LinkedList<String> list = (LinkedList<String>) store.get(key);
            // With no values this stub still stores an empty list and returns 0, whereas Redis
            // rejects an LPUSH that has no elements.
            if (list == null) {
                list = new LinkedList<>();
                store.put(key, list, 0);
            }
            for (String value : values) {
                list.addFirst(value);
            }
            return (long) list.size();
        }
    }

    public String rpop(String key) {
        synchronized (store) {
            LinkedList<?> list = (LinkedList<?>) store.get(key);
            if (list == null) {
                return null;
            }
            String value = (String) list.pollLast();
            if (list.isEmpty()) {
                store.remove(key);
            }
            return value;
        }
    }

    /** Hands the connection back; the data stays in the key space. */
    @Override
    public void close() {
    }
}
