package kd.imc.bdm.common.util;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * DynamicObject 工具类
 */
public class DynamicObjectUtil {

    /**
     * A DynamicObject gives its id, a number its long value, a numeric string its parsed value; anything
     * else (null, blank, text) gives 0.
     */
    public static long getDynamicObjectLongValue(Object value) {
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).getPkValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }
}
