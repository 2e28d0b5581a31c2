/* Stand-in for the tax component (税控组件) service: POST /c/{tenantId}{devNo}, answers each device's quota from the devices registered with it. */
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaxComponentServer extends JsonServer {

    private final String tenantId;
    private final Map<String, JSONObject> quotas = new ConcurrentHashMap<>();
    private final Map<String, Long> delays = new ConcurrentHashMap<>();

    public TaxComponentServer(String tenantId) throws IOException {
        this.tenantId = tenantId;
    }

    /** The component address as configured: http://127.0.0.1:port/c/ */
    public String componentUrl() {
        return url() + "/c/";
    }

    /** A connected device with its quotas: zyfpkpxe, ptfpkpxe, djdpfpkpxe, djdpzyfpkpxe. */
    public void addDevice(String devNo, Map<String, Object> quota) {
        quotas.put(devNo, new JSONObject(quota));
    }

    /** The device's client takes this long to answer. */
    public void setDelay(String devNo, long millis) {
        delays.put(devNo, millis);
    }

    @Override
    protected String answer(String path, String body) throws Exception {
        String prefix = "/c/" + tenantId;
        if (!path.startsWith(prefix)) {
            return error("租户不存在");
        }
        String devNo = path.substring(prefix.length());
        Long delay = delays.get(devNo);
        if (delay != null) {
            Thread.sleep(delay);
        }
        JSONObject request;
        try {
            request = JSONObject.parseObject(body);
        } catch (Exception e) {
            return error("bad request");
        }
        if (request == null || request.getString("traceId") == null) {
            return error("no traceId");
        }
        if (!(request.get("readTime") instanceof Number)) {
            return error("no readTime");
        }
        JSONObject reply = new JSONObject();
        if ("7".equals(request.getString("czlx"))) {
            JSONObject quota = quotas.get(devNo);
            if (quota == null) {
                return error("设备" + devNo + "未连接");
            }
            reply.put("sjd", quota);
        } else {
            reply.put("sjd", request);
            reply.put("zjls", request.size());
            JSONArray lists = new JSONArray();
            lists.add(request);
            reply.put("lists", lists);
        }
        reply.put("errcode", "0");
        reply.put("description", "成功");
        return reply.toJSONString();
    }

    private static String error(String message) {
        JSONObject reply = new JSONObject();
        reply.put("errcode", "1");
        reply.put("description", "<returnmsg>" + message + "</returnmsg>");
        return reply.toJSONString();
    }
}
