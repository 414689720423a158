// Part of the backend stand-in (see Backend): one parsed request — its base, path, form and query parameters,
// uploaded files, and the signed-in user its session id names.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    public final Backend backend;
    public final String base;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> cookies = new HashMap<>();
    /** The caller's address (what an outside API such as the IP lookup answers for). */
    public final String ip;

    Req(Backend backend, HttpExchange ex) throws IOException {
        this.backend = backend;
        ip = ex.getRemoteAddress().getAddress().getHostAddress();
        String p = ex.getRequestURI().getRawPath();
        while (p.startsWith("/")) p = p.substring(1);
        int slash = p.indexOf('/');
        base = slash < 0 ? p : p.substring(0, slash);
        path = slash < 0 ? "" : decode(p.substring(slash + 1));
        form(ex.getRequestURI().getRawQuery());
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** Test and in-process use: a request with the given parameters. */
    public Req(Backend backend, String base, String path, Map<String, String> params) {
        this.backend = backend;
        this.base = base;
        this.path = path;
        this.ip = "";
        this.params.putAll(params);
    }

    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int num(String name, int dflt) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** One page of the rows: the "page" parameter (from 1; less counts as 1), size rows a page. */
    public JsonArray page(Iterable<? extends JsonElement> rows, int size) {
        int from = (Math.max(1, num("page", 1)) - 1) * size;
        int i = 0;
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (i++ >= from && out.size() < size) out.add(e);
        }
        return out;
    }

    /** The session id the app sends with every request: its JSESSIONID parameter (or cookie). */
    public String session() {
        if (!str("JSESSIONID").isEmpty()) return str("JSESSIONID");
        String c = cookies.get("JSESSIONID");
        return c == null ? "" : c;
    }

    /** The signed-in user, or null when the session id is unknown (the app then gets ERROR0002). */
    public JsonObject user() {
        return backend.store.userBySession(session());
    }

    private void form(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) params.put(decode(pair), "");
            else params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = between(head, "name=\"", "\"");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) files.put(name, bytes);
            else params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) return null;
        int j = s.indexOf(b, i + a.length());
        return j < 0 ? null : s.substring(i + a.length(), j);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
