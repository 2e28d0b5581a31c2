// Stand-in for an ERP microservice reached through DispatchServiceHelper.invokeService (scan-code methods).
package kd.stub.erp;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Answers {interfaceCode, data} (plain data): GET.ORDER gives an order of the requested orderNo;
 * ORDER.STATUS acknowledges; data that is not a JSON object or another method gives code "400".
 */
public class ErpOrderService {

    public Object handle(Map<String, Object> request) {
        Map<String, Object> result = new HashMap<>();
        Object data = JSON.parse(String.valueOf(request.get("data")));
        String interfaceCode = String.valueOf(request.get("interfaceCode"));
        if (!(data instanceof JSONObject) || !("GET.ORDER".equals(interfaceCode) || "ORDER.STATUS".equals(interfaceCode))) {
            result.put("code", "400");
            result.put("message", "bad request");
            return result;
        }
        result.put("code", "0");
        result.put("message", "ok");
        if ("GET.ORDER".equals(interfaceCode)) {
            JSONObject order = new JSONObject();
            order.put("orderNo", ((JSONObject) data).getString("orderNo"));
            order.put("source", "erp-mservice");
            result.put("data", order);
        }
        return result;
    }
}
