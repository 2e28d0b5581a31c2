/* Stand-in for the mail API (token and sendMail endpoints), on local TLS behind a CONNECT proxy. */
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the token host and the mail host on one local HTTPS server whose self-signed certificate names both hosts.
 * The code reaches it through its per-domain proxy setting: both host names mapped to {@link #getProxyAddress()}, a
 * CONNECT proxy that relays to the HTTPS server; the JVM trusts the certificate after {@link #trustInThisJvm()}.
 */
public class MailApiServer implements AutoCloseable {

    public static final String TOKEN_HOST = "login.partner.microsoftonline.cn";
    public static final String MAIL_HOST = "microsoftgraph.chinacloudapi.cn";
    private static final String SCOPE = "https://" + MAIL_HOST + "/.default";
    private static final String PASSWORD = "changeit";
    private static final String ADDRESS = "[^@\\s,;]+@[^@\\s,;]+\\.[^@\\s,;]+";

    private final HttpsServer https;
    private final ServerSocket proxy;
    private final File trustStore;
    private final Map<String, String[]> apps = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<JSONObject> outbox = new CopyOnWriteArrayList<>();

    public MailApiServer() throws Exception {
        File dir = Files.createTempDirectory("mailapi").toFile();
        File keyStore = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "mail", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + MAIL_HOST, "-ext", "SAN=dns:" + TOKEN_HOST + ",dns:" + MAIL_HOST,
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        InvoiceCloudServer.readAll(keytool.getInputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        ts.setCertificateEntry("mail", ks.getCertificate("mail"));
        trustStore = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trustStore)) {
            ts.store(out, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newCachedThreadPool());
        https.createContext("/", this::handle);
        https.start();
        proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "mail-proxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void addApp(String tenantId, String clientId, String secret) {
        apps.put(tenantId, new String[]{clientId, secret});
    }

    public String getProxyAddress() {
        return "127.0.0.1:" + proxy.getLocalPort();
    }

    public List<JSONObject> getOutbox() {
        return outbox;
    }

    /** Makes this JVM's default trust material the stand-in's certificate. */
    public void trustInThisJvm() {
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Override
    public void close() throws IOException {
        proxy.close();
        https.stop(0);
    }

    private void acceptLoop() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                new Thread(() -> tunnel(client), "mail-tunnel").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client; Socket target = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            OutputStream out = c.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            Thread up = new Thread(() -> pipe(in, target));
            up.start();
            pipe(target.getInputStream(), c);
            up.join();
        } catch (Exception e) {
            // the connection ends
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = from.read(b)) != -1; ) {
                out.write(b, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getRawPath();
        String body = new String(InvoiceCloudServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String[] seg = path.split("/");
        if ("GET".equals(ex.getRequestMethod()) && "/_outbox".equals(path)) {
            JSONObject res = new JSONObject();
            res.put("outbox", outbox);
            InvoiceCloudServer.reply(ex, 200, res);
        } else if (TOKEN_HOST.equals(host) && seg.length == 5 && path.endsWith("/oauth2/v2.0/token")) {
            token(ex, URLDecoder.decode(seg[1], "UTF-8"), body);
        } else if (MAIL_HOST.equals(host) && seg.length == 5 && path.startsWith("/v1.0/users/") && path.endsWith("/sendMail")) {
            sendMail(ex, URLDecoder.decode(seg[3], "UTF-8"), body);
        } else {
            InvoiceCloudServer.reply(ex, 404, graphError("ResourceNotFound", "未知地址 " + host + path));
        }
    }

    private void token(HttpExchange ex, String tenantId, String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String[] app = apps.get(tenantId);
        String problem = null;
        // A wrong grant_type or scope is answered 401 invalid_client here, while the Microsoft
        // identity platform answers such requests with 400 and an unsupported_grant_type or
        // invalid_scope error.
        if (!"client_credentials".equals(form.get("grant_type")) || !SCOPE.equals(form.get("scope"))) {
            problem = "unsupported grant_type or scope";
        } else if (app == null || !app[0].equals(form.get("client_id")) || !app[1].equals(form.get("client_secret"))) {
            problem = "Invalid client secret provided.";
        }
        if (problem != null) {
            JSONObject res = new JSONObject();
            res.put("error", "invalid_client");
            res.put("error_description", problem);
            InvoiceCloudServer.reply(ex, 401, res);
            return;
        }
        // Issued tokens stay valid for the life of this server: expires_in says 3600, but the map
        // is never pruned, while real access tokens are refused once they expire.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, tenantId);
        JSONObject res = new JSONObject();
        res.put("token_type", "Bearer");
        res.put("expires_in", 3600);
        res.put("access_token", token);
        InvoiceCloudServer.reply(ex, 200, res);
    }

    private void sendMail(HttpExchange ex, String from, String body) throws IOException {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        // Any token this server issued passes for any sender address and tenant, while Microsoft
        // Graph also checks the token's tenant and that the app holds the Mail.Send permission.
        if (!auth.startsWith("Bearer ") || !tokens.containsKey(auth.substring(7))) {
            InvoiceCloudServer.reply(ex, 401, graphError("InvalidAuthenticationToken", "Access token is empty or invalid."));
            return;
        }
        // A body without message, toRecipients or body makes these lookups throw, and the exchange
        // then ends without a Graph error reply, where Graph answers 400.
        JSONObject message = JSONObject.parseObject(body).getJSONObject("message");
        JSONArray to = new JSONArray();
        for (Object r : message.getJSONArray("toRecipients")) {
            String address = ((JSONObject) r).getJSONObject("emailAddress").getString("address");
            if (address == null || !address.matches(ADDRESS)) {
                InvoiceCloudServer.reply(ex, 400, graphError("ErrorInvalidRecipients", "收件人地址无效：" + address));
                return;
            }
            to.add(address);
        }
        JSONArray attachments = new JSONArray();
        JSONArray given = message.getJSONArray("attachments");
        for (int i = 0; given != null && i < given.size(); i++) {
            JSONObject a = given.getJSONObject(i);
            if (a.getString("contentBytes") == null) {
                InvoiceCloudServer.reply(ex, 400, graphError("ErrorInvalidRequest", "附件内容为空：" + a.getString("name")));
                return;
            }
            JSONObject kept = new JSONObject();
            kept.put("name", a.getString("name"));
            kept.put("contentType", a.getString("contentType"));
            kept.put("size", Base64.getDecoder().decode(a.getString("contentBytes")).length);
            attachments.add(kept);
        }
        JSONObject mail = new JSONObject();
        mail.put("from", from);
        mail.put("to", to);
        mail.put("subject", message.getString("subject"));
        mail.put("contentType", message.getJSONObject("body").getString("contentType"));
        mail.put("content", message.getJSONObject("body").getString("content"));
        mail.put("attachments", attachments);
        // The mail is only recorded in the outbox and never delivered, unlike Graph, which queues
        // it for delivery before answering 202.
        outbox.add(mail);
        InvoiceCloudServer.send(ex, 202, new byte[0]);
    }

    private static JSONObject graphError(String code, String message) {
        JSONObject error = new JSONObject();
        error.put("code", code);
        error.put("message", message);
        JSONObject res = new JSONObject();
        res.put("error", error);
        return res;
    }
}
