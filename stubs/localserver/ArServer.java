/* Stand-in for the receivables app's HTTP side (app token, access token, invoice push), on 127.0.0.1. */
package localserver;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.fi.ar.mservice.AbandonInvoiceService;
import kd.fi.ar.mservice.IssueInvoiceService;

/**
 * POST /apptoken {appId, appSecuret, ...}: the server's app id and secret give {state "success", data{appToken}},
 * others {state "error"}. POST /accesstoken {user, apptoken, ...}: an app token it issued and its user give
 * {state "success", data{accessToken}}. POST /issue or /abandon?access_token=T {datas: [...]}: with a token it
 * issued, the invoices go to the receivables services (kept in the store); otherwise {success false}.
 */
public class ArServer extends JsonServer {

    private final String appId;

    private final String appSecret;

    private final String user;

    private final Set<String> appTokens = new CopyOnWriteArraySet<>();

    private final Set<String> accessTokens = new CopyOnWriteArraySet<>();

    private final List<String> requests = new CopyOnWriteArrayList<>();

    public ArServer(String appId, String appSecret, String user) throws IOException {
        this.appId = appId;
        this.appSecret = appSecret;
        this.user = user;
    }

    /** The paths requested, in order. */
    public List<String> requests() {
        return requests;
    }

    @Override
    protected String answer(URI uri, String body) {
        String path = uri.getPath();
        requests.add(path);
        JSONObject request = JSON.parseObject(body);
        if ("/apptoken".equals(path)) {
            boolean ok = appId.equals(request.getString("appId")) && appSecret.equals(request.getString("appSecuret"));
            return token(ok, "appToken", appTokens);
        }
        if ("/accesstoken".equals(path)) {
            boolean ok = appTokens.contains(request.getString("apptoken")) && user.equals(request.getString("user"));
            return token(ok, "accessToken", accessTokens);
        }
        String query = uri.getQuery();
        if (query == null || !query.startsWith("access_token=") || !accessTokens.contains(query.substring("access_token=".length()))) {
            return "{\"success\":false,\"message\":\"invalid access_token\"}";
        }
        String datas = request.getJSONArray("datas").toJSONString();
        if ("/issue".equals(path)) {
            return new IssueInvoiceService().issueInvoice(datas);
        }
        return "/abandon".equals(path) ? new AbandonInvoiceService().abandonInvoice(datas) : "{\"success\":false,\"message\":\"not found\"}";
    }

    private static String token(boolean ok, String key, Set<String> issued) {
        JSONObject reply = new JSONObject();
        reply.put("state", ok ? "success" : "error");
        if (ok) {
            String token = UUID.randomUUID().toString();
            issued.add(token);
            JSONObject data = new JSONObject();
            data.put(key, token);
            reply.put("data", data);
        }
        return reply.toJSONString();
    }

    @Override
    protected String answer(String path, String body) {
        return answer(URI.create(path), body);
    }
}
