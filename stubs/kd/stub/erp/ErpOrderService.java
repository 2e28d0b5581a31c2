// Stand-in for an ERP microservice reached through DispatchServiceHelper.invokeService (scan-code methods).
package kd.stub.erp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Answers {interfaceCode, data} (plain data) from the orders it holds ({@link #putOrder}; held for every
 * instance, as the dispatcher creates one per call): GET.ORDER gives the held order of data.orderNo;
 * ORDER.STATUS stores data.status on it; an order it does not hold gives code "404"; data that is not a
 * JSON object or another method gives code "400".
 */
public class ErpOrderService {

    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();

    public static void putOrder(String orderNo, JSONObject order) {
        ORDERS.put(orderNo, order);
    }

    public Object handle(Map<String, Object> request) {
        Map<String, Object> result = new HashMap<>();
        Object data = JSON.parse(String.valueOf(request.get("data")));
        String interfaceCode = String.valueOf(request.get("interfaceCode"));
        if (!(data instanceof JSONObject) || !("GET.ORDER".equals(interfaceCode) || "ORDER.STATUS".equals(interfaceCode))) {
            result.put("code", "400");
            result.put("message", "bad request");
            return result;
        }
        JSONObject order = ORDERS.get(((JSONObject) data).getString("orderNo"));
        if (order == null) {
            result.put("code", "404");
            result.put("message", "order not found");
            return result;
        }
        result.put("code", "0");
        result.put("message", "ok");
        if ("GET.ORDER".equals(interfaceCode)) {
            result.put("data", order);
        } else {
            order.put("status", ((JSONObject) data).getString("status"));
        }
        return result;
    }
}
