/* Stand-in for the host platform's redis connection holder: the key space is in memory, handed out through a client wrapper. */
package kd.bos.cache.redis;

import kd.bos.cache.ExpiringMap;
import kd.bos.redis.wrapper.CommonJedisClient;

public abstract class AbstractRedisCache {

    protected final ExpiringMap store = new ExpiringMap(0, 0);

    protected JedisClientWrapper getJedis() {
        return new JedisClientWrapper(new CommonJedisClient(store));
    }
}
