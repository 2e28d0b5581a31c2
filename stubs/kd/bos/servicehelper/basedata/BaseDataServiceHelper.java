/* Stand-in for the host platform's base-data control strategy service.
 * A strategy is stored as rows of entity "bos_basedata_ctrl" (fields entity, useorg, createorg): org useorg may
 * use the rows of base-data entity "entity" created by org createorg. Without any row for the entity there is
 * no strategy (null); otherwise the filter keeps base data whose "createorg" is the org itself or one it may use. */
package kd.bos.servicehelper.basedata;

import java.util.LinkedHashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class BaseDataServiceHelper {

    public static QFilter getBaseDataFilter(String entity, Long orgId) {
        if (!QueryServiceHelper.exists("bos_basedata_ctrl", new QFilter("entity", "=", entity).toArray())) {
            return null;
        }
        Set<Long> orgs = new LinkedHashSet<>();
        orgs.add(orgId);
        for (DynamicObject row : QueryServiceHelper.query("bos_basedata_ctrl", "createorg",
                new QFilter("entity", "=", entity).and("useorg", "=", orgId).toArray())) {
            orgs.add(row.getLong("createorg"));
        }
        return new QFilter("createorg", "in", orgs);
    }
}
