package kd.imc.bdm.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.DeleteServiceHelper;

/**
 *  批量删除数据工具类
 *
 */
public class ImcDeleteServiceHelper extends DeleteServiceHelper {


    /**
     *  批量删除单据
     *
     * @param entityName 表名
     * @param filterKey 删除条件字段
     * @param filterVarList 删除条件值
     * @param <T> 传入的数据类型
     */
    public static <T> void batchDelete(String entityName, String filterKey, List<T> filterVarList) {

        if (filterVarList == null || filterVarList.isEmpty()) {
            return;
        }

        // Each batch of at most 999 values issues its own delete call with an IN filter on
        // filterKey.
        CollectionBatchProcessor.processInBatches(filterVarList, 999, list -> DeleteServiceHelper.delete(entityName, new QFilter(filterKey, "in", list).toArray()));
    }

    /**
     *  批量删除单据
     *
     * @param entityName 表名
     * @param filterKey 删除条件字段
     * @param filterVarList 删除条件值
     */
    public static void batchDelete(String entityName, String filterKey, Object[] filterVarList) {

        if (filterVarList == null || filterVarList.length == 0) {
            return;
        }
        // The array is copied into a list and handed to the List overload, which does the
        // batching.
        batchDelete(entityName,filterKey,new ArrayList(Arrays.asList(filterVarList)));
    }

}
