/*
 * Records one API call in the "bdm_api_log_new" log entity. The constructor notes the start time
 * and fills the request columns. A later saveLog call adds the elapsed time and the response, then
 * inserts the row on a thread pool. The constructor must run before saveLog, and neither method
 * throws: failures are only logged.
 */
package kd.imc.bdm.common.service;

import java.util.Collections;
import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.logorm.LogORM;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.helper.ThreadPoolsHelper;
import kd.imc.bdm.common.util.ImcConfigUtil;

public class ApiLogService {
    private static final Log LOGGER = LogFactory.getLog(ApiLogService.class);
    /**
     * Stays null when logging is switched off, because the constructor returns before creating it.
     */
    private DynamicObject apiLog;
    private long startTime;
    /**
     * Only an explicit "0" in the bdm_api_log/save config turns this off. A missing or any other
     * value keeps logging on.
     */
    private boolean saveLog = true;

    public ApiLogService(String request, String requestUrl, String requestStr) {
        try {
            // 1：保存,0:不保存
            if ("0".equals(ImcConfigUtil.getValue("bdm_api_log", "save"))) {
                saveLog = false;
                return;
            }
            // Taken before the entity is built, so "taketime" also counts the time spent filling
            // the request columns.
            startTime = System.currentTimeMillis();
            apiLog = BusinessDataServiceHelper.newDynamicObject("bdm_api_log_new");
            RequestContext context = RequestContext.get();
            apiLog.set("username", context.getUserName());
            apiLog.set("opdate", new Date());
            apiLog.set("opname", request);
            apiLog.set("request", request);
            apiLog.set("request_tag", requestStr);
            // At this point the "response" column holds the request's trace id. The real response
            // body goes into "response_tag" when saveLog runs.
            apiLog.set("response", context.getTraceId());
            // Strips the token from the stored URL, wherever it stands and whatever it holds, e.g.
            // "x?access_token=ab12&encry_type=GCM" becomes "x?encry_type=GCM".
            apiLog.set("opdesc", requestUrl.replaceAll("access_token=[^&]*&?", ""));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    public void saveLog(String response) {
        try {
            if (!saveLog)
                return;
            // Captured on the calling thread because the pool thread has no request context. The
            // copyAndSet call inside the task installs it there before the insert.
            final RequestContext context = RequestContext.get();
            ThreadPoolsHelper.addApiLogExecutorService.execute(() -> {
                RequestContext.copyAndSet(context);
                // Measured when the task runs, so the figure includes any time the task waited in
                // the pool queue.
                apiLog.set("taketime", System.currentTimeMillis() - startTime);
                apiLog.set("response_tag", response);
                LogORM.create().insert(Collections.singletonList(apiLog));
            });
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

}
