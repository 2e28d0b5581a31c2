/* Stand-in for the tax-control cloud (ISMC) service: {service, method, params} in, {errcode, description, data} out; answers query_limit from the devices registered with it. */
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceLimitServer extends JsonServer {

    private final Map<String, Map<String, String>> limits = new ConcurrentHashMap<>();

    public DeviceLimitServer() throws IOException {
    }

    /** A device (jqbh) with its limit per invoice type (004, 007, 026, 028, 025, 005). */
    public void addDevice(String jqbh, Map<String, String> limitByInvoiceType) {
        limits.put(jqbh, limitByInvoiceType);
    }

    @Override
    protected String answer(String path, String body) {
        JSONObject request = JSONObject.parseObject(body);
        JSONObject reply = new JSONObject();
        if (!"LyServerOpenInvoice".equals(request.getString("service")) || !"query_limit".equals(request.getString("method"))) {
            reply.put("errcode", "1001");
            reply.put("description", "不支持的服务:" + request.getString("service") + "." + request.getString("method"));
            return reply.toJSONString();
        }
        String jqbh = request.getJSONObject("params").getString("jqbh");
        Map<String, String> deviceLimits = limits.get(jqbh);
        if (deviceLimits == null) {
            reply.put("errcode", "1002");
            reply.put("description", "设备" + jqbh + "不存在");
            return reply.toJSONString();
        }
        JSONArray data = new JSONArray();
        deviceLimits.forEach((invoiceType, limit) -> {
            JSONObject item = new JSONObject();
            item.put("limit", limit);
            item.put("invoiceType", invoiceType);
            data.add(item);
        });
        reply.put("errcode", "0000");
        reply.put("description", "成功");
        reply.put("data", data);
        return reply.toJSONString();
    }
}
