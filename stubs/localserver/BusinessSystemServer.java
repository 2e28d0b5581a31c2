/* Stand-in for a business system / ERP that receives invoice callbacks and answers scan-code requests, on 127.0.0.1. */
package localserver;

import java.io.IOException;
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

/**
 * Receives {interfaceCode, data, ...}. With an encrypt key, data is AES/GCM text (Base64 of 12-byte IV,
 * ciphertext and tag) and is decrypted first. Invoice callbacks (an interfaceCode containing "INVOICE.")
 * are kept in {@link #received()} and answered code "0" when their data is a JSON object, else code "1".
 * GET.ORDER answers the held order of data.orderNo; ORDER.STATUS stores data.status on the held order
 * (code "404" for an order it does not hold). Any other interfaceCode gets an empty body.
 */
public class BusinessSystemServer extends JsonServer {

    private final String encryptKey;

    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    public BusinessSystemServer(String encryptKey) throws IOException {
        this.encryptKey = encryptKey;
    }

    @Override
    public String url() {
        return super.url() + "/callback";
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

    @Override
    protected String answer(String path, String body) throws Exception {
        JSONObject request = JSON.parseObject(body);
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
        ByteBuffer buffer = ByteBuffer.wrap(Base64.getDecoder().decode(data));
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
}
