/*
 * Serializes a filter control's current condition to a JSON string through SerializationUtils.
 */
package kd.imc.bdm.common.helper;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.control.FilterGrid;

/**
 * 数据方案
 */
public class SchemeHelper {

    /**
     * 过滤控件当前条件的 JSON，ViewUtil.setFilterGrid 据此还原
     */
    public static String getFilterStr(FilterGrid filterGrid) {
        return SerializationUtils.toJsonString(filterGrid.getFilterCondition());
    }
}
