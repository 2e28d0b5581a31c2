/* Stand-in for the host platform's cluster redis client; here the same in-memory list commands. */
package kd.bos.redis.wrapper;

import kd.bos.cache.ExpiringMap;

public class ClusterJedisClient extends CommonJedisClient {

    public ClusterJedisClient(ExpiringMap store) {
        super(store);
    }
}
