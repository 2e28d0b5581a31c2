/* Stand-in for the mobile cloud (imac) web service that receives scan-code invoices, on 127.0.0.1. */
package localserver;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * POST /kapi/app/imasm/imacWebService?access_token=T with {identifytype, msgType, reqData}. A request
 * with the server's token and an invoice (reqData.id) is kept and answered errorCode "0000"; a wrong
 * token is answered "1003", a request without an invoice "1001".
 */
public class McloudServer extends JsonServer {

    private final String accessToken;

    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    public McloudServer(String accessToken) throws IOException {
        this.accessToken = accessToken;
    }

    public List<JSONObject> received() {
        return received;
    }

    @Override
    protected String answer(URI uri, String body) {
        JSONObject reply = new JSONObject();
        JSONObject request = JSON.parseObject(body);
        if (!("access_token=" + accessToken).equals(uri.getQuery())) {
            reply.put("errorCode", "1003");
            reply.put("errorMsg", "invalid access_token");
        } else if (!"/kapi/app/imasm/imacWebService".equals(uri.getPath()) || request == null
                || !"imcInvoiceCallIn".equals(request.getString("msgType"))
                || request.getJSONObject("reqData") == null || request.getJSONObject("reqData").get("id") == null) {
            reply.put("errorCode", "1001");
            reply.put("errorMsg", "no invoice");
        } else {
            received.add(request);
            reply.put("errorCode", "0000");
            reply.put("errorMsg", "ok");
        }
        return reply.toJSONString();
    }

    @Override
    protected String answer(String path, String body) {
        return answer(URI.create(path), body);
    }
}
