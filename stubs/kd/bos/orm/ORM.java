/* Stand-in for the host platform's ORM query entry: select lists, filters, distinct and paging on the store. */
package kd.bos.orm;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.impl.Store;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.query.WithDistinctable;

public class ORM {

    public static ORM create() {
        return new ORM();
    }

    public DataSet queryDataSet(String algoKey, String entity, String selectFields, QFilter[] filters,
                                String orderBy, int top, WithDistinctable distinct) {
        return toDataSet(Store.query(entity, selectFields, filters, orderBy, distinct != null, 0, top));
    }

    public DataSet queryDataSet(String algoKey, String entity, String selectFields, QFilter[] filters,
                                String orderBy, int from, int length) {
        return toDataSet(Store.query(entity, selectFields, filters, orderBy, false, from, length));
    }

    private static DataSet toDataSet(List<DynamicObject> rows) {
        List<Row> result = new ArrayList<>();
        for (DynamicObject row : rows) {
            result.add(new Row(row.getDataMap()));
        }
        return new DataSet(result);
    }
}
