// Stand-in for the mobile cloud (imac) web service that receives scan-code invoices, on 127.0.0.1.
package kd.stub.imac;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.IOUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * POST /kapi/app/imasm/imacWebService?access_token=T with {identifytype, msgType, reqData}. A request
 * with the server's token and an invoice (reqData.id) is kept and answered errorCode "0000"; any other
 * is answered an error code.
 */
public class McloudServer {

    private final HttpServer server;

    private final String accessToken;

    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    public McloudServer(String accessToken) throws IOException {
        this.accessToken = accessToken;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/kapi/app/imasm/imacWebService", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<JSONObject> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        String query = exchange.getRequestURI().getQuery();
        JSONObject request = JSON.parseObject(IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8));
        if (!("access_token=" + accessToken).equals(query)) {
            reply.put("errorCode", "1003");
            reply.put("errorMsg", "invalid access_token");
        } else if (request == null || !"imcInvoiceCallIn".equals(request.getString("msgType"))
                || request.getJSONObject("reqData") == null || request.getJSONObject("reqData").get("id") == null) {
            reply.put("errorCode", "1001");
            reply.put("errorMsg", "no invoice");
        } else {
            received.add(request);
            reply.put("errorCode", "0000");
            reply.put("errorMsg", "ok");
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
