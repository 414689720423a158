// Part of the backend stand-in (see Backend): the in-memory store, seeded from stubs/backend/seed.json.
// Every collection is a JSON array of objects under one name of the seed (users, articles, messages...).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Store {
    private JsonObject db;
    /** Every request the stand-in answered, in order: {"base","path","params"} (the reporting calls of job Z2). */
    public final List<JsonObject> log = new ArrayList<>();

    Store() {
        reset();
    }

    public synchronized void reset() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
             Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // "{server}" in the seed stands for this stand-in's own address
            StringBuilder text = new StringBuilder();
            char[] buf = new char[8192];
            for (int n; (n = r.read(buf)) > 0; ) text.append(buf, 0, n);
            db = JsonParser.parseString(text.toString().replace("{server}", "http://" + Backend.HOST + ":" + Backend.PORT))
                    .getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        log.clear();
    }

    /** The collection of that name (created empty when the seed has none). */
    public JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** A single object of the seed (e.g. "config"), created empty when absent. */
    public JsonObject obj(String name) {
        if (!db.has(name)) db.add(name, new JsonObject());
        return db.getAsJsonObject(name);
    }

    /** A collection inside one area's section of the seed, e.g. list("content", "articles"). */
    public JsonArray list(String section, String name) {
        JsonObject o = obj(section);
        if (!o.has(name)) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    /** The first object of the collection whose field equals the value, or null. */
    public JsonObject find(String list, String field, String value) {
        return find(list(list), field, value);
    }

    /** The first object of the array whose field equals the value, or null. */
    public static JsonObject find(JsonArray array, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    /** Every object of the collection whose field equals the value. */
    public List<JsonObject> all(String list, String field, String value) {
        return all(list(list), field, value);
    }

    /** Every object of the array whose field equals the value. */
    public static List<JsonObject> all(JsonArray array, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    /** A field of a stored object as text; "" when the object or the field is missing or null. */
    public static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    /** The user's uid ("" for no user). */
    public static String uid(JsonObject user) {
        return str(user, "uid");
    }

    /** The time stamps the store keeps: "yyyy-MM-dd HH:mm:ss", now. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The objects newest first by a "yyyy-MM-dd HH:mm:ss" field. */
    public static List<JsonObject> newest(Iterable<? extends JsonElement> items, String timeField) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparing((JsonObject o) -> str(o, timeField)).reversed());
        return out;
    }

    public JsonObject userBySession(String sid) {
        return find("users", "JSESSIONID", sid);
    }

    /** A new id, unique within this store. */
    public synchronized String nextId() {
        JsonObject seq = obj("seq");
        int n = seq.has("next") ? seq.get("next").getAsInt() : 1000;
        seq.addProperty("next", n + 1);
        return String.valueOf(n);
    }

    void record(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("base", r.base);
        o.addProperty("path", r.path);
        o.add("params", Backend.GSON.toJsonTree(r.params));
        log.add(o);
    }

    /** The parameters of every recorded request to that path, oldest first. */
    public synchronized List<JsonObject> calls(String base, String path) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : log) {
            if (o.get("base").getAsString().equals(base) && o.get("path").getAsString().equals(path)) {
                out.add(o.getAsJsonObject("params"));
            }
        }
        return out;
    }
}
