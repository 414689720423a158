// Stand-in for the app's own backend, which can't be had: one small HTTP server (JDK com.sun.net.httpserver, Gson)
// with an in-memory store seeded from stubs/backend/seed.json. It serves every base URL that the app's Utils builds
// from its host setting (/api/, /php/, /yyuan/, /newphp/, /share/, the web pages under /html/ and the outside web
// APIs under /ext/), answering from the request and the store in the JSON shape of the app's bean for each path.
// Start alone: see README ("The backend stand-in").
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {
    /** The same host setting as the app's Utils: system properties dianzhuan.host / dianzhuan.port. */
    public static final String HOST = System.getProperty("dianzhuan.host", "127.0.0.1");
    public static final int PORT = Integer.getInteger("dianzhuan.port", 18090);

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static Backend running;

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    public WebSocketServer ws;

    public interface Handler {
        /** Returns a JsonElement (sent as JSON), a String (sent as is) or bytes (a file, typed by the path's name). */
        Object handle(Req req) throws Exception;
    }

    public interface UserHandler {
        /** Like Handler, for the signed-in user. */
        Object handle(Req req, JsonObject user) throws Exception;
    }

    /** Starts the stand-in once per JVM (tests share it) and returns it; reset() gives a fresh store. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            Backend b = new Backend();
            b.open();
            running = b;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in on http://" + HOST + ":" + PORT + "/ (WebSocket ws://" + HOST + ":" + (PORT + 1) + "/)");
    }

    Backend() throws IOException {
        ws = new WebSocketServer(this, HOST, PORT + 1); // before the routes, which set its listener
        Routes.registerAll(this);
    }

    /** Registers a path under one base, e.g. on("api", "login/user", h); the app's trailing '?' is not part of it. */
    public void on(String base, String path, Handler h) {
        routes.put(base + ":" + path, h);
    }

    /** A route for the signed-in user only: an unknown session gets ERROR0002 (Reply.sessionTimeout). */
    public void onUser(String base, String path, UserHandler h) {
        on(base, path, r -> {
            JsonObject u = r.user();
            return u == null ? Reply.sessionTimeout() : h.handle(r, u);
        });
    }

    public void reset() {
        store.reset();
    }

    private void open() throws IOException {
        http = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        ws.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req(this, ex);
            Handler h = routes.get(req.base + ":" + req.path);
            if (h == null) {
                status = 404;
                out = ("no such path: " + req.base + "/" + req.path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                Object answer;
                synchronized (store) {
                    store.record(req);
                    answer = h.handle(req);
                }
                if (answer instanceof byte[]) {
                    type = java.net.URLConnection.guessContentTypeFromName(req.path);
                    if (type == null) type = "application/octet-stream";
                    out = (byte[]) answer;
                } else if (answer instanceof String) {
                    type = ((String) answer).startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
                    out = ((String) answer).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
