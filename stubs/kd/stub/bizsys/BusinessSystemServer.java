// Stand-in for a business system / ERP that receives invoice callbacks and answers scan-code requests, on 127.0.0.1.
package kd.stub.bizsys;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Receives {interfaceCode, data, ...}. With an encrypt key, data is AES/GCM text (Base64 of 12-byte IV,
 * ciphertext and tag) and is decrypted first. Invoice callbacks (an interfaceCode containing
 * "INVOICE.") are kept in {@link #received()} and answered code "0" when their data is a
 * JSON object, else code "1". GET.ORDER answers the held order for data.orderNo; ORDER.STATUS stores
 * data.status on the held order. An unknown interfaceCode gets an empty body.
 */
public class BusinessSystemServer {

    private final HttpServer server;

    private final String encryptKey;

    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    public BusinessSystemServer(String encryptKey) throws IOException {
        this.encryptKey = encryptKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/callback";
    }

    public List<JSONObject> received() {
        return received;
    }

    public void putOrder(String orderNo, JSONObject order) {
        orders.put(orderNo, order);
    }

    public JSONObject order(String orderNo) {
        return orders.get(orderNo);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            JSONObject request = JSON.parseObject(read(exchange.getRequestBody()));
            reply = answer(request);
        } catch (Exception e) {
            reply = result("1", "bad request: " + e.getMessage(), null);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(JSONObject request) throws Exception {
        String interfaceCode = request.getString("interfaceCode");
        String data = decrypt(request.getString("data"));
        if ("GET.ORDER".equals(interfaceCode)) {
            JSONObject order = orders.get(JSON.parseObject(data).getString("orderNo"));
            return order == null ? result("404", "order not found", null) : result("0", "ok", order);
        }
        if ("ORDER.STATUS".equals(interfaceCode)) {
            JSONObject status = JSON.parseObject(data);
            JSONObject order = orders.get(status.getString("orderNo"));
            if (order == null) {
                return result("404", "order not found", null);
            }
            order.put("status", status.getString("status"));
            return result("0", "ok", null);
        }
        if (interfaceCode == null || !interfaceCode.contains("INVOICE.")) {
            return "";
        }
        JSONObject callback = new JSONObject();
        callback.put("interfaceCode", interfaceCode);
        callback.put("bizControl", request.get("bizControl"));
        callback.put("errorMsg", request.get("errorMsg"));
        Object parsed = JSON.parse(data);
        callback.put("data", parsed);
        received.add(callback);
        return parsed instanceof JSONObject ? result("0", "ok", null) : result("1", "data is not an invoice", null);
    }

    private String decrypt(String data) throws Exception {
        if (encryptKey == null || data == null) {
            return data;
        }
        byte[] all = Base64.getDecoder().decode(data);
        ByteBuffer buffer = ByteBuffer.wrap(all);
        byte[] iv = new byte[12];
        buffer.get(iv);
        byte[] cipherText = new byte[buffer.remaining()];
        buffer.get(cipherText);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(encryptKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(128, iv));
        return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
    }

    private static String result(String code, String message, Object data) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result.toJSONString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
