// Part of the backend stand-in (see Backend): the routes of jobs A1-A3: start config, silent login, main screen,
// Mine tab.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        // A1: the silent login at start with the stored phone and password (login_flag 0) or code (2)
        b.on("api", "login/startupApp", r -> {
            JsonObject user = Accounts.byPhone(s, r.str("username"));
            if (!Accounts.passwordMatches(user, r.str("passwd"))) {
                return Reply.error("ERROR0001", "账号或密码错误");
            }
            return Accounts.login(s, user, "1");
        });
    }
}
