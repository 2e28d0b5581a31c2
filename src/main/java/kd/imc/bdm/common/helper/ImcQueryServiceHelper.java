/*
 * Runs ORM queries in batches or pages so that large id lists and result sets come back as one
 * DynamicObjectCollection. The id-list methods hand the list to CollectionBatchProcessor and add
 * each batch's rows to a shared collection. queryList instead pages through a single filter with
 * growing offsets until a page comes back short or empty. The distinct variants read through
 * orm.queryDataSet with WithDistinctable and convert the DataSet, which try-with-resources closes.
 */
package kd.imc.bdm.common.helper;

import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.ORM;
import kd.bos.orm.impl.ORMUtil;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.query.WithDistinctable;
import kd.bos.servicehelper.QueryServiceHelper;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 查询帮助类，分批次执行
 *
 */
public class ImcQueryServiceHelper extends QueryServiceHelper {

    public static <T> DynamicObjectCollection queryDistinctCollection(String entityName, String selectFields, String idKey, List<T> idList) {

        ORM orm = ORM.create();
        DynamicObjectCollection list = new DynamicObjectCollection();
        CollectionBatchProcessor.processInBatches(idList, ids -> {
            // Each batch opens its own DataSet with an empty order-by and -1 for the row count,
            // and the DataSet is closed before the next batch. Distinct applies only within each
            // batch's query.
            try (DataSet dataSet = orm.queryDataSet("ImcQueryServiceHelper." + entityName + ".distinct",
                    entityName,
                    selectFields,
                    new QFilter(idKey, "in", ids).toArray(),
                    "", -1, WithDistinctable.get())) {
                list.addAll(ORMUtil.toDynamicObjectCollection(dataSet, entityName));
            }
        });
        return list;
    }

    public static DynamicObjectCollection queryDistinctCollection(String entityName, String selectFields,
                                                                  QFilter qFilter) {

        ORM orm = ORM.create();

        try (DataSet dataSet = orm.queryDataSet("ImcQueryServiceHelper." + entityName + ".distinct",
                entityName,
                selectFields,
                qFilter.toArray(),
                "", -1, WithDistinctable.get())) {
            // The caller's single QFilter is the only condition, and the distinct DataSet is
            // converted before try-with-resources closes it.
            return ORMUtil.toDynamicObjectCollection(dataSet, entityName);
        }
    }


    /**
     *  根据id批量查询
     *
     * @param entityName 表名
     * @param selectFields 查询字段
     * @param idList id集合
     * @param <T> 泛型
     * @return 查询的结果集DynamicObjectCollection
     */
    public static <T> DynamicObjectCollection queryListByIds(String entityName, String selectFields, List<T> idList) {
        return queryListByIds(entityName,selectFields,"id",idList);
    }
    public static <T> DynamicObjectCollection queryListByIds(String entityName, String selectFields, String idKey, List<T> idList) {

        DynamicObjectCollection list = new DynamicObjectCollection();
        // Each batch runs QueryServiceHelper.query with an "in" filter on idKey, and its rows are
        // added in batch order.
        CollectionBatchProcessor.processInBatches(idList, ids -> list.addAll(QueryServiceHelper.query(entityName, selectFields, new QFilter(idKey, "in", ids).toArray())));
        return list;
    }

    public static DynamicObjectCollection queryList(String entityName, String selectFields, QFilter[] filters){
        // Defaults to ordering by id in pages of the maximum size, 10000.
        return queryList(entityName,selectFields,filters,"id",10000);
    }

    /**
     * 分页查询集合，每页最多10000条
     */
    public static DynamicObjectCollection queryList(String entityName, String selectFields, QFilter[] filters, String orderBy, int pageSize) {
        ORM orm = ORM.create();

        int page = 0;
        // Out-of-range page sizes fall back to 10000; for example, 0 and 20000 both become 10000.
        if (pageSize < 1 || pageSize > 10000) {
            pageSize = 10000;

        }
        // Offset paging needs a fixed order so that pages neither overlap nor skip rows, which is
        // why a blank order falls back to id.
        if (StringUtils.isBlank(orderBy)) {
            orderBy = "id";

        }
        DynamicObjectCollection dynamicObjectCollection;
        DynamicObjectCollection result = new DynamicObjectCollection();
        while (true) {
            // The offset of page n is n * pageSize; with pages of 10000, page 2 starts at row
            // 20000.
            int from = page * pageSize;
            try (final DataSet ds = orm.queryDataSet("ImcQueryServiceHelper.queryList", entityName, selectFields, filters, orderBy,
                    from, pageSize)) {
                dynamicObjectCollection = ORMUtil.toDynamicObjectCollection(ds, entityName);
                if (CollectionUtils.isEmpty(dynamicObjectCollection)) {
                    break;
                }
                result.addAll(dynamicObjectCollection);
                // A page shorter than pageSize is the last one, which saves a final empty query.
                // For example, 25000 rows give pages of 10000, 10000 and 5000, and the loop stops
                // after the third.
                if (dynamicObjectCollection.size() < pageSize) {
                    break;
                } else {
                    page += 1;
                }
            }
        }
        return result;
    }
}
