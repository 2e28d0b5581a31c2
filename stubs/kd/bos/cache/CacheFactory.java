/* Stand-in for the host platform's cache factory: one in-memory distributed cache per region, local caches by region and type. */
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.cache.redis.RedisSessionlessCache;

public class CacheFactory {

    private static final CacheFactory COMMON = new CacheFactory();

    private final Map<String, DistributeSessionlessCache> distributed = new ConcurrentHashMap<>();
    private final Map<String, LocalMemoryCache> local = new ConcurrentHashMap<>();

    public static CacheFactory getCommonCacheFactory() {
        return COMMON;
    }

    public DistributeSessionlessCache getDistributeSessionlessCache(String region) {
        return distributed.computeIfAbsent(region, r -> new RedisSessionlessCache());
    }

    public LocalMemoryCache $getOrCreateLocalMemoryCache(String region, String type, CacheConfigInfo config) {
        return local.computeIfAbsent(region + '/' + type, k -> new LocalMemoryCache(config));
    }
}
