/* Stand-in for the host platform's app parameter service.
 * Parameters are rows of entity "bos_app_param" (fields appid, org, param, value; value keeps its type,
 * e.g. Boolean, Integer, BigDecimal or String). A missing parameter gives null. */
package kd.bos.servicehelper.parameter;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.param.AppParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class SystemParamServiceHelper {

    public static Object loadAppParameterFromCache(AppParam appParam, String param) {
        DynamicObject row = QueryServiceHelper.queryOne("bos_app_param", "value",
                new QFilter("appid", "=", appParam.getAppId()).and("org", "=", appParam.getOrgId())
                        .and("param", "=", param).toArray());
        return row == null ? null : row.get("value");
    }
}
