/* Stand-in for the host platform's distributed (redis) cache interface. */
package kd.bos.cache;

public interface DistributeSessionlessCache {

    void put(String key, String value, int timeoutSeconds);

    void put(String key, String value);

    Object get(String key);

    long inc(String key);

    long inc(String key, int timeoutSeconds);

    void remove(String key);

    int addToSet(String key, String[] values);

    String[] getSetValues(String key);

    void removeSetValues(String key, String[] values);
}
