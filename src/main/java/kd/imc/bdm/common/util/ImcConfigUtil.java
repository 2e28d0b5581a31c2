/*
 * Reads tenant settings by group, checking the cache before the imc_config records. Every other
 * lookup here goes through getValue(group), so the single-key, enum and comma-list helpers all
 * share its caching.
 */
package kd.imc.bdm.common.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.bdm.common.enums.CacheKeyEnum;

import org.apache.commons.lang3.StringUtils;

/**
 * 租户参数配置：按分组(group)和键(key)保存的文本值，存于实体 imc_config（字段 group、key、value）。
 * 每个分组以 JSON 对象缓存在 CacheHelper 中，缓存键为分组名。
 */
public class ImcConfigUtil {

    private static final String CONFIG_ENTITY = "imc_config";

    /**
     * Lifetime of a cached group in seconds; 86400 is one day.
     */
    private static final int CACHE_SECONDS = 86400;

    /**
     * 取某分组下某键的值，未配置时返回 null
     */
    public static String getValue(String group, String key) {
        return getValue(group).get(key);
    }

    /**
     * 取某分组的全部配置，未配置时返回空 Map（不为 null）。A cached group is used as it is; a group read from
     * the records is cached when it holds any value.
     */
    public static Map<String, String> getValue(String group) {
        // A new map is built on every call, so callers may change the result without touching the
        // cache.
        Map<String, String> values = new HashMap<>();
        String cached = CacheHelper.get(group);
        if (StringUtils.isNotBlank(cached)) {
            // Values are turned back into text, and a JSON null stays null.
            JSON.parseObject(cached).forEach((key, value) -> values.put(key, value == null ? null : value.toString()));
            return values;
        }
        // Only key and value are read; when two rows share a key, the later one wins.
        for (DynamicObject row : QueryServiceHelper.query(CONFIG_ENTITY, "key,value",
                new QFilter("group", "=", group).toArray())) {
            values.put(row.getString("key"), row.getString("value"));
        }
        // An empty group is not cached, so each call for an unconfigured group queries the records
        // again.
        if (!values.isEmpty()) {
            CacheHelper.put(group, SerializationUtils.toJsonString(values), CACHE_SECONDS);
        }
        return values;
    }

    /**
     * 取分组配置中的值：优先取 shortKey，为空时取旧的完整键 fullKey
     */
    public static String getValue(Map<String, String> groupMap, String shortKey, String fullKey) {
        String value = groupMap.get(shortKey);
        // A blank short-key value such as "" or " " falls through to fullKey.
        return StringUtils.isNotBlank(value) ? value : groupMap.get(fullKey);
    }

    /**
     * 取以逗号分隔的配置值集合，未配置时返回空集合
     */
    public static Set<String> getConfigStringArray(String group, String key) {
        String value = getValue(group, key);
        if (StringUtils.isBlank(value)) {
            return new LinkedHashSet<>();
        }
        // Example: " a, b,,a" gives [a, b]: pieces are trimmed, empty ones are dropped, duplicates
        // are removed and first-seen order is kept.
        return Arrays.stream(value.split(",")).map(String::trim).filter(StringUtils::isNotEmpty)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * 取枚举所指配置项的值
     */
    public static String getValue(CacheKeyEnum cacheKey) {
        return getValue(cacheKey.getGroup(), cacheKey.getKey());
    }
}
