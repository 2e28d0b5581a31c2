/* Stand-in for the host platform's wrapper around a redis client (the client sits in the field "jedis"). */
package kd.bos.cache.redis;

public class JedisClientWrapper {

    private final AutoCloseable jedis;

    public JedisClientWrapper(AutoCloseable jedis) {
        this.jedis = jedis;
    }
}
