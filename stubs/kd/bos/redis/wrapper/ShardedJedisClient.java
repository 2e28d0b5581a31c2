/* Stand-in for the host platform's sharded redis client; here the same in-memory list commands. */
package kd.bos.redis.wrapper;

import kd.bos.cache.ExpiringMap;

public class ShardedJedisClient extends CommonJedisClient {

    public ShardedJedisClient(ExpiringMap store) {
        super(store);
    }
}
