/*
 * Wraps two caches, a local in-process memory cache and the distributed sessionless cache named
 * "imc", and scopes most keys with a tenant and account prefix taken from the current
 * RequestContext. With loadLocal set, get(key, true) reads the local cache first, falls back to
 * the distributed cache and copies non-blank hits into the local one. Set operations pass straight
 * through to the distributed cache. lpush and rpop reach the Redis client behind the distributed
 * cache by reflection: a whitelist wrapper is first resolved to its per-key cache, then its
 * getJedis method and private jedis field are read, and the unwrapped object is dispatched on its
 * client type.
 */
package kd.imc.bdm.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kd.bos.cache.CacheConfigInfo;
import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.cache.LocalMemoryCache;
import kd.bos.cache.redis.JedisClientWrapper;
import kd.bos.context.RequestContext;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.ReflectionUtils;
import kd.bos.redis.RedisTracker;
import kd.bos.redis.wrapper.ClusterJedisClient;
import kd.bos.redis.wrapper.CommonJedisClient;
import kd.bos.redis.wrapper.ShardedJedisClient;
import kd.sdk.annotation.SdkDeprecated;

import org.apache.commons.lang3.StringUtils;

public class CacheHelper {

	private static final Log LOG = LogFactory.getLog(CacheHelper.class);

	/**
	 * Assigned by the public local-cache accessors; once it is non-null, getLocalMemoryCache
	 * returns it without asking the factory again.
	 */
	private static LocalMemoryCache localcache = null;
	// 用占位符表示空值
	public static final String EMPTY_STR = "●◆■";

	private static LocalMemoryCache getLocalMemoryCache() {
		if (localcache != null) {
			return localcache;
		}
		CacheConfigInfo localConfig = new CacheConfigInfo();
		// 限制本地缓存大小
		localConfig.setMaxItemSize(5000);
		
		// The timeout value is 180, and time-to-live mode is switched on for the entries of this
		// region.
		localConfig.setTimeout(60 * 3);
		localConfig.setTimeToLive(true);
		// The cache is looked up or created under the region "imc_region" and the name "bdm".
		return CacheFactory.getCommonCacheFactory().$getOrCreateLocalMemoryCache("imc_region", "bdm", localConfig);
	}

	/**
	 * 获取本地缓存
	 */
	public static <T> T getLocalCache(String key) {
		// Storing the result here lets get(key, true) skip the factory call on later reads.
		localcache = getLocalMemoryCache();
		return (T) localcache.get(getCachePrefix() + key);
	}

	public static void putLocalCache(String key, Object val) {
		localcache = getLocalMemoryCache();
		localcache.put(getCachePrefix() + key, val);
	}

	public static void removeLocalCache(String key) {
		localcache = getLocalMemoryCache();
		localcache.remove(getCachePrefix() + key);
	}

	private static DistributeSessionlessCache cache = CacheFactory.getCommonCacheFactory()
			.getDistributeSessionlessCache("imc");

	/**
	 * Every prefixed method needs a RequestContext; for tenant "t1" and account "a1", key "k"
	 * becomes "t1_a1_k".
	 */
	public static String getCachePrefix() {
		return RequestContext.get().getTenantId() + '_' + RequestContext.get().getAccountId() + '_';
	}

	@SdkDeprecated
	public static void put(String key, String content, int timeOut) {
		cache.put(getCachePrefix() + key, content, timeOut);
	}

	@SdkDeprecated
	public static void put(String key, String content) {
		cache.put(getCachePrefix() + key, content);
	}

	/**
	 * 原子操作，不需要加租户前缀
	 */
	public static long inc(String key, int timeout) {
		// The raw key is shared by every tenant and account, so any isolation must be built into
		// the key by the caller.
		return cache.inc(key, timeout);
	}

	@SdkDeprecated
	public static String get(String key) {
		return get(key, false);
	}

	/**
	 * With loadLocal false this is a plain prefixed distributed read; otherwise the prefixed key
	 * is used for both the local and the distributed lookup.
	 */
	public static String get(String key, boolean loadLocal) {
		if (!loadLocal) {
			return (String) cache.get(getCachePrefix() + key);
		}
		if (localcache == null)
			localcache = getLocalMemoryCache();
		key = getCachePrefix() + key;
		String val = (String) localcache.get(key);
		// Nothing in this class stores EMPTY_STR; it only reaches the local cache through
		// putLocalCache, and it is read back as "{}".
		if (EMPTY_STR.equals(val))
			return "{}";
		if (StringUtils.isNotBlank(val))
			return val;
		val = (String) cache.get(key);
		// Blank or null distributed values are returned without being cached locally, so a later
		// call asks the distributed cache again.
		if (StringUtils.isBlank(val))
			return val;
		localcache.put(key, val);
		return val;
	}

	@SdkDeprecated
	public static void remove(String key) {
		cache.remove(getCachePrefix() + key);
	}

	public static int addToSet(String key, String[] arr) {
		return cache.addToSet(getCachePrefix() + key, arr);
	}

	public static String[] getSetValues(String key) {
		return cache.getSetValues(getCachePrefix() + key);
	}

	public static void removeAllSetValues(String key) {
		key = getCachePrefix() + key;
		// Members are read first because removal needs the explicit values; a null or empty set
		// returns without a remove call.
		String[] setValues = cache.getSetValues(key);
		if (setValues == null || setValues.length == 0) {
			return;
		}
		cache.removeSetValues(key, setValues);
	}

	/**
	 * Returns null after logging if any reflective step throws.
	 */
	private static AutoCloseable getJedisClient(String cacheKey) {
		String className = null;
		try {
			Class<?> classType = cache.getClass();
			className = classType.getName();
			// The wrapper picks one backing cache per key through its chooseCache method, called
			// here with the caller's unprefixed key.
			if (isXCacheWhiteListCacheWrapper(className)) {
				Method chooseCache = classType.getDeclaredMethod("chooseCache", String.class);

				ReflectionUtils.makeAccessible(chooseCache);
				DistributeSessionlessCache distributeSessionlessCache = (DistributeSessionlessCache) chooseCache
						.invoke(cache, cacheKey);
				return getJedisClient(distributeSessionlessCache);
			}
			return getJedisClient(cache);
		} catch (Exception e) {
			LOG.info("客户端获取失败{},{}", className, e);
		}
		return null;
	}

	private static boolean isXCacheWhiteListCacheWrapper(String className) {
		return "kd.bos.cache.XCacheWhiteListCacheWrapper".equals(className);
	}

	private static AutoCloseable getJedisClient(DistributeSessionlessCache distributeSessionlessCache) {
		String className = null;
		try {
			Class<?> classType = distributeSessionlessCache.getClass();
			className = classType.getName();
			Class<?> superclassType = classType.getSuperclass();

			// getJedis is looked up only on the direct superclass of the runtime class; if it is
			// declared higher up, the lookup throws and null is returned.
			Method method = superclassType.getDeclaredMethod("getJedis");
			ReflectionUtils.makeAccessible(method);
			Object client = method.invoke(distributeSessionlessCache);

			if (!(client instanceof JedisClientWrapper)) {
				return null;
			}
			JedisClientWrapper jedisClientWrapper = (JedisClientWrapper) client;
			Class<?> jedisClientWrapperClass = JedisClientWrapper.class;
			Field field = jedisClientWrapperClass.getDeclaredField("jedis");
			ReflectionUtils.makeAccessible(field);
			Object jedis = field.get(jedisClientWrapper);
			// Only the three client types below are returned; any other object is logged and gives
			// null.
			Object originalObject = RedisTracker.getOriginalObject(jedis);
			if (originalObject instanceof CommonJedisClient) {
				return (CommonJedisClient) originalObject;
			} else if (originalObject instanceof ShardedJedisClient) {
				return (ShardedJedisClient) originalObject;
			} else if (originalObject instanceof ClusterJedisClient) {
				return (ClusterJedisClient) originalObject;
			}
			LOG.info("客户端类型错误{}", originalObject);
			return null;
		} catch (Exception e) {
			LOG.info("客户端获取失败{},{}", className, e);
			return null;
		}
	}

	public static Long lpush(String cachekey, final String... string) {

		// The client is chosen with the unprefixed key, while the command uses the prefixed one;
		// try-with-resources closes the client once the call returns.
		try (AutoCloseable jedisClient = getJedisClient(cachekey)) {
			if (null != jedisClient) {
				cachekey = getCachePrefix() + cachekey;
				if (jedisClient instanceof CommonJedisClient) {
					return ((CommonJedisClient) jedisClient).lpush(cachekey, string);
				} else if (jedisClient instanceof ShardedJedisClient) {
					return ((ShardedJedisClient) jedisClient).lpush(cachekey, string);

				} else if (jedisClient instanceof ClusterJedisClient) {
					return ((ClusterJedisClient) jedisClient).lpush(cachekey, string);
				}
				LOG.info("客户端获取失败{}", jedisClient.getClass().getName());
			} else {
				LOG.info("客户端获取为空");
			}
		} catch (Exception e) {
			LOG.info("客户端获取失败" + e);
		}
		// -1 means no client was found, the client type was not recognised, or the call threw.
		return -1L;
	}

	public static String rpop(String cachekey) {

		try (AutoCloseable jedisClient = getJedisClient(cachekey)) {
			if (null != jedisClient) {
				cachekey = getCachePrefix() + cachekey;
				if (jedisClient instanceof CommonJedisClient) {
					return ((CommonJedisClient) jedisClient).rpop(cachekey);
				} else if (jedisClient instanceof ShardedJedisClient) {
					return ((ShardedJedisClient) jedisClient).rpop(cachekey);
				} else if (jedisClient instanceof ClusterJedisClient) {
					return ((ClusterJedisClient) jedisClient).rpop(cachekey);
				}
			}
		} catch (Exception e) {
			LOG.info("客户端获取失败" + e);
		}
		// null is returned both on failure and when rpop itself gives null, so callers cannot tell
		// the two apart.
		return null;
	}

}
