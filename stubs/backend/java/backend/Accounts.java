// Part of the backend stand-in (see Backend): what every login path shares — the user behind a phone number,
// the password check and the answer LoginBean parses (uid, state, a fresh JSESSIONID, the config list).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class Accounts {
    private Accounts() {
    }

    static JsonObject byPhone(Store s, String phone) {
        return s.find("users", "phone", phone);
    }

    static boolean passwordMatches(JsonObject user, String passwd) {
        return user != null && user.has("password") && user.get("password").getAsString().equals(passwd);
    }

    /**
     * The code every login hands out (the login answer's config PASSWORD_CODE, kept as the user's login_code): the
     * start sends it back as passwd with login_flag "2".
     */
    static boolean loginCodeMatches(JsonObject user, String code) {
        return user != null && user.has("login_code") && user.get("login_code").getAsString().equals(code);
    }

    /** Signs the user in: a new session id, and the answer with state "1" (or "2": an SMS code is needed). */
    static JsonObject login(Store s, JsonObject user, String state) {
        String session = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("JSESSIONID", session);
        JsonArray config = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> e : s.obj("loginConfig").entrySet()) {
            config.add(Reply.obj("name", e.getKey(), "value", e.getValue().getAsString()));
        }
        // every login hands out the user's own code (PASSWORD_CODE): the start sends it back with login_flag "2"
        if (!user.has("login_code")) user.addProperty("login_code", UUID.randomUUID().toString().replace("-", ""));
        config.add(Reply.obj("name", "PASSWORD_CODE", "value", user.get("login_code").getAsString()));
        return Reply.ok(Reply.obj("uid", user.get("uid").getAsString(), "state", state, "JSESSIONID", session,
                "reward_gold", "", "reward_pic", "", "config", config));
    }

    static int gold(JsonObject user) {
        return user.get("gold").getAsInt();
    }

    static void addGold(JsonObject user, int n) {
        user.addProperty("gold", gold(user) + n);
    }

    static double money(JsonObject user) {
        return user.get("money").getAsDouble();
    }

    static void addMoney(JsonObject user, double amount) {
        user.addProperty("money", Math.round((money(user) + amount) * 100) / 100.0);
    }
}
