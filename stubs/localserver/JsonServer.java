/* Stand-in base for the outside HTTP servers the code calls: a JSON server on 127.0.0.1, on a free port. */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;

public abstract class JsonServer implements AutoCloseable {

    private final HttpServer server;

    protected JsonServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The reply text to a POST of body to path. */
    protected abstract String answer(String path, String body) throws Exception;

    /** The reply text to a POST of body to uri (path and query); by default answer(path, body). */
    protected String answer(java.net.URI uri, String body) throws Exception {
        return answer(uri.getPath(), body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
        int status = 200;
        String reply;
        try {
            reply = answer(exchange.getRequestURI(), body);
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
