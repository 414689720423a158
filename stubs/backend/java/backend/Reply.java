// Part of the backend stand-in (see Backend): the answer shapes the app's beans parse — errorCd/warnCd "0" when
// normal, a code and a message otherwise, and the payload under serviceData.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Reply {
    private Reply() {
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("errorCd", "0");
        o.addProperty("warnCd", "0");
        o.addProperty("infoCd", "0");
        return o;
    }

    public static JsonObject ok(JsonElement serviceData) {
        JsonObject o = ok();
        o.add("serviceData", serviceData);
        return o;
    }

    /** An error the app shows: errorCd is the code, errorFormate the text. */
    public static JsonObject error(String code, String text) {
        JsonObject o = ok();
        o.addProperty("errorCd", code);
        o.addProperty("errorFormate", text);
        o.addProperty("errorMsgDispalyFlg", true);
        return o;
    }

    /** A warning: warnCd is the code, warnFormate the text. */
    public static JsonObject warn(String code, String text) {
        JsonObject o = ok();
        o.addProperty("warnCd", code);
        o.addProperty("warnFormate", text);
        o.addProperty("errorMsgDispalyFlg", true);
        return o;
    }

    /** The session id is unknown: the app logs in again silently (job Z1). */
    public static JsonObject sessionTimeout() {
        return error("ERROR0002", "登录已失效");
    }

    /** A plain web page (a handler's String answer starting with "<" is sent as HTML). */
    public static String page(String title, CharSequence body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /** A JSON object from name/value pairs. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = String.valueOf(kv[i]);
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? null : String.valueOf(v));
        }
        return o;
    }
}
