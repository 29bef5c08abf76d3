// Stand-in for the SDK's server (a game's server, not rebuilt here): see the class comment.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK's server (a game's server, not rebuilt here): a small HTTP server on a
 * free loopback port. It records every request, keeps what is PUT to it (the object-storage
 * uploads) and answers each path with the JSON a test gave for it, else {"":""}: every key the
 * SDK reads is a hidden string, so it reads every field under "".
 */
public class SdkServer implements AutoCloseable {

    /** One request as the server received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final Map<String, String> form = new LinkedHashMap<>();

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            if (body != null && !body.isEmpty() && body.indexOf('\0') < 0) {
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        @Override
        public String toString() {
            return method + " /" + path + (query == null ? "" : "?" + query) + " " + form;
        }
    }

    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, int[]> statuses = new HashMap<>();
    private final Map<String, String> answers = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    public volatile boolean verbose;

    public SdkServer() throws IOException {
        this(0);
    }

    /** Starts on this loopback port (0: a free one). */
    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers the path (without its leading slash) with this status and JSON from now on. */
    public synchronized SdkServer answer(String path, int status, String json) {
        statuses.put(path, new int[]{status});
        answers.put(path, json);
        return this;
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests made to the path (without its leading slash). */
    public synchronized List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** What was PUT under the path, or null. */
    public synchronized byte[] object(String path) {
        return objects.get(path);
    }

    public synchronized Map<String, byte[]> objects() {
        return new HashMap<>(objects);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        byte[] body = readAll(exchange.getRequestBody());
        int status;
        String answer;
        synchronized (this) {
            Request request = new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(), new String(body, StandardCharsets.UTF_8));
            requests.add(request);
            if (verbose) {
                System.out.println("server <- " + request);
            }
            if ("PUT".equals(exchange.getRequestMethod())) {
                objects.put(path, body);
            }
            status = statuses.containsKey(path) ? statuses.get(path)[0] : 200;
            answer = answers.containsKey(path) ? answers.get(path) : "{\"\":\"\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
