// Part of the backend stand-in (see Backend): the routes of jobs A1-A3: start config, silent login, main screen,
// Mine tab.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

final class StartApi {
    private StartApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // A1: the start config (update info, share mode, the centre tab picture, the popup)
        b.on("php", "other/appStart", r -> {
            JsonObject start = s.obj("start");
            JsonArray config = new JsonArray();
            for (Map.Entry<String, JsonElement> e : s.obj("startConfig").entrySet()) {
                config.add(Reply.obj("name", e.getKey(), "value", e.getValue().getAsString()));
            }
            JsonObject data = start.deepCopy();
            data.add("config", config);
            return Reply.ok(data);
        });
        // A1: the silent login at start with the stored phone and password (login_flag 0) or code (2). The app's
        // session id no longer being the user's session (signed in elsewhere since) asks for a new login: state "2".
        b.on("api", "login/startupApp", r -> {
            JsonObject user = Accounts.byPhone(s, r.str("username"));
            boolean byCode = r.str("login_flag").equals("2");
            if (!(byCode ? Accounts.loginCodeMatches(user, r.str("passwd")) : Accounts.passwordMatches(user, r.str("passwd")))) {
                return Reply.error("ERROR0001", "账号或密码错误");
            }
            String current = user.get("JSESSIONID").getAsString();
            if (!r.session().isEmpty() && !current.isEmpty() && !current.equals(r.session())) {
                return Reply.ok(Reply.obj("uid", user.get("uid").getAsString(), "state", "2"));
            }
            return Accounts.login(s, user, "1");
        });
        // A2: the task-centre dot: the seed's mark ("0" dot, "2" flashing) until the user opens the task centre
        // (type 1), then "1"
        b.on("php", "task/taskMark", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.sessionTimeout();
            }
            if (r.str("type").equals("1")) {
                user.addProperty("taskMarkSeen", true);
            }
            boolean seen = user.has("taskMarkSeen") && user.get("taskMarkSeen").getAsBoolean();
            return Reply.ok(Reply.obj("mark", seen ? "1" : s.obj("message").get("taskMark").getAsString()));
        });
        // A3: the Mine tab: gold, balance, name, avatar, unread messages, banner, the rows already done
        b.on("api", "getInfo/homePage", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.sessionTimeout();
            }
            JsonObject data = s.obj("message").getAsJsonObject("mine").deepCopy();
            data.addProperty("gold", String.valueOf(Accounts.gold(user)));
            data.addProperty("money", String.format(Locale.ROOT, "%.2f", Accounts.money(user)));
            data.addProperty("username", user.get("nickname").getAsString());
            data.addProperty("headPortRaitUrl", user.get("headPortraitUrl").getAsString());
            data.addProperty("input_invite_code", user.get("inviter").getAsString().isEmpty() ? "0" : "1");
            data.addProperty("reward_gold", s.obj("account").get("invite_reward_gold").getAsString());
            data.addProperty("bind_wechat", user.get("wechat").getAsString().isEmpty() ? "0" : "1");
            data.addProperty("msgNoReadCnt", MessageApi.unread(s, user.get("uid").getAsString()));
            return Reply.ok(data);
        });
        // A2, A3, H2: the pictures of the start config (popup, centre tab), the Mine tab's banner and About us (the
        // app's decoders read the picture's bytes, not its name)
        for (String name : new String[]{"popup.bmp", "nav_center.bmp", "banner_school.bmp", "banner_task.bmp",
                "about_us_zkdz.png"}) {
            b.on("html", "img/" + name, r -> picture());
        }
    }

    /** A 1x1 BMP picture: every byte of it is below 0x80, so it goes out unchanged as a text answer. */
    private static String picture() {
        int[] bytes = {'B', 'M', 58, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 24, 0,
                0, 0, 0, 0, 4, 0, 0, 0, 19, 11, 0, 0, 19, 11, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32, 64, 127, 0};
        StringBuilder out = new StringBuilder();
        for (int x : bytes) out.append((char) x);
        return out.toString();
    }
}
