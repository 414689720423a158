// Part of the backend stand-in (see Backend): the routes of jobs H1-H4, Z1-Z3: messages, feedback, silent re-login,
// reporting calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class MessageApi {
    private MessageApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // H1: announcements (type 2, for everyone) or the user's own messages (type 1), newest first, a page at a time;
        // states "1" once the user has read it
        b.on("api", "msg/listMsg", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.sessionTimeout();
            }
            String uid = user.get("uid").getAsString();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : messages(s, uid)) {
                if (m.get("type").getAsString().equals(r.str("type"))) mine.add(m);
            }
            mine.sort((x, y) -> y.get("ins_date").getAsString().compareTo(x.get("ins_date").getAsString()));
            int limit = Math.max(1, r.num("limit", 10));
            int from = (Math.max(1, r.num("page", 1)) - 1) * limit;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(mine.size(), from + limit); i++) {
                JsonObject m = mine.get(i);
                list.add(Reply.obj("msgid", m.get("msgid"), "title", m.get("title"), "ins_date", m.get("ins_date"),
                        "url", m.get("url"), "states", isRead(m, uid) ? "1" : "0"));
            }
            return Reply.ok(Reply.obj("msgList", list));
        });
        // H1: one message, which the user has read from now on
        b.on("api", "msg/read", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.sessionTimeout();
            }
            String uid = user.get("uid").getAsString();
            JsonObject m = null;
            for (JsonObject x : messages(s, uid)) {
                if (x.get("msgid").getAsString().equals(r.str("msgId"))) m = x;
            }
            if (m == null) {
                return Reply.error("ERROR0001", "消息不存在");
            }
            if (!isRead(m, uid)) m.getAsJsonArray("readBy").add(uid);
            return Reply.ok(Reply.obj("title", m.get("title"), "content", m.get("content")));
        });
        // H3: the feedback form; the app sends the text as \\uXXXX escapes
        b.on("api", "feedback/submit", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.sessionTimeout();
            }
            String text = unescape(r.str("feedback")).trim();
            if (text.isEmpty()) {
                return Reply.error("ERROR0001", "请输入反馈内容");
            }
            s.list("message", "feedback").add(Reply.obj("id", s.nextId(), "uid", user.get("uid"), "feedback", text,
                    "time", Store.now()));
            return Reply.ok(new JsonObject());
        });
        // Z1: the silent login again with the stored phone and password after ERROR0002. Several screens may ask at
        // once: a user who has a live session gets that one, so one login does not expire the other's retry.
        b.on("api", "login/loginInvalid", r -> {
            JsonObject user = Accounts.byPhone(s, r.str("username"));
            if (!Accounts.passwordMatches(user, r.str("passwd"))) {
                return Reply.error("ERROR0001", "账号或密码错误");
            }
            String live = user.get("JSESSIONID").getAsString();
            JsonObject answer = Accounts.login(s, user, "1");
            if (!live.isEmpty()) {
                user.addProperty("JSESSIONID", live);
                answer.getAsJsonObject("serviceData").addProperty("JSESSIONID", live);
            }
            return answer;
        });
        // Z2: reporting calls no other area owns; the store's log keeps them with their parameters
        for (String path : new String[]{"advert/statsAppClick", "user/addUserExtent", "callback/activeClick",
                "callback/beginnersClick"}) {
            b.on("php", path, r -> Reply.ok());
        }
    }

    /** The user's own unread messages (the Mine tab's count; announcements are read by everyone, not by one). */
    static int unread(Store s, String uid) {
        int n = 0;
        for (JsonObject m : messages(s, uid)) {
            if (m.get("type").getAsString().equals("1") && !isRead(m, uid)) n++;
        }
        return n;
    }

    /** The announcements and the user's own messages. */
    private static List<JsonObject> messages(Store s, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("message", "msgs")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("type").getAsString().equals("2") || m.get("uid").getAsString().equals(uid)) out.add(m);
        }
        return out;
    }

    private static boolean isRead(JsonObject m, String uid) {
        return m.getAsJsonArray("readBy").contains(new JsonPrimitive(uid));
    }

    private static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (text.startsWith("\\u", i) && i + 6 <= text.length()) {
                try {
                    out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 5;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: kept as it is
                }
            }
            out.append(text.charAt(i));
        }
        return out.toString();
    }
}
