package kd.imc.bdm.common.util;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 租户参数配置：按分组(group)和键(key)保存的文本值，存于实体 imc_config（字段 group、key、value）。
 */
public class ImcConfigUtil {

    private static final String CONFIG_ENTITY = "imc_config";

    /**
     * 取某分组下某键的值，未配置时返回 null
     */
    public static String getValue(String group, String key) {
        return getValue(group).get(key);
    }

    /**
     * 取某分组的全部配置，未配置时返回空 Map（不为 null）
     */
    public static Map<String, String> getValue(String group) {
        Map<String, String> values = new HashMap<>();
        for (DynamicObject row : QueryServiceHelper.query(CONFIG_ENTITY, "key,value",
                new QFilter("group", "=", group).toArray())) {
            values.put(row.getString("key"), row.getString("value"));
        }
        return values;
    }
}
