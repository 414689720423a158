// Part of the backend stand-in (see Backend): the routes of jobs D1-D7: task centre, web pages and their calls.
// The app's web pages are plain small pages; where the real page calls the app, a button calls AndroidMethod.x().
package backend;

import static backend.Reply.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

final class TaskApi {
    private TaskApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // D1: the task centre: the user's gold and one button per task; a task whose reward is paid shows as done
        b.on("html", "task/index.html", r -> {
            JsonObject u = r.user();
            if (u == null) return page("任务中心", "请先登录");
            StringBuilder body = new StringBuilder(u.get("nickname").getAsString() + " 金币 " + Accounts.gold(u) + "<br>");
            for (JsonElement e : s.list("task", "tasks")) {
                JsonObject t = e.getAsJsonObject();
                String label = t.get("name").getAsString() + (t.has("gold") ? " +" + t.get("gold").getAsInt() + "金币" : "");
                boolean done = t.has("doneList") && doneBy(s, t.get("doneList").getAsString(), u);
                body.append(done ? "<p>" + label + " 已完成</p>" : button(t.get("call").getAsString(), label));
            }
            return page("任务中心", body);
        });
        // D2: notifications are on: the reward is paid once per user (the app ignores the answer)
        b.on("php", "task/setPush", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            if (!doneBy(s, "pushDone", u)) {
                s.list("task", "pushDone").add(u.get("uid").getAsString());
                int gold = Store.find(s.list("task", "tasks"), "doneList", "pushDone").get("gold").getAsInt();
                Accounts.addGold(u, gold);
                MoneyApi.logGold(s, u.get("uid").getAsString(), gold, "开启推送奖励");
            }
            return Reply.ok(Reply.obj("gold", Accounts.gold(u)));
        });
        // D3: one beginners' article (NewlearnDetailActivity)
        b.on("api", "getInfo/newsRead", r -> {
            if (r.user() == null) return Reply.sessionTimeout();
            JsonObject n = Store.find(s.list("task", "newbie"), "newsid", r.str("newsid"));
            if (n == null) return Reply.error("ERROR0001", "文章不存在");
            return Reply.ok(Reply.obj("titleContent", Reply.obj("title", n.get("title"), "content", n.get("content"))));
        });
        // D4: the partner games page, for this device
        b.on("php", "xianwan/taskList", r -> {
            if (r.user() == null) return page("咸玩任务", "请先登录");
            StringBuilder body = new StringBuilder("设备号 " + r.str("deviceid") + "<br>");
            for (JsonElement e : s.list("task", "games")) {
                JsonObject g = e.getAsJsonObject();
                body.append("<p>").append(g.get("name").getAsString()).append(" 试玩奖励").append(g.get("reward").getAsString()).append("元</p>");
            }
            return page("咸玩任务", body);
        });
        // D6: the friends list page: the user's apprentices
        b.on("html", "friend/list.html", r -> {
            JsonObject u = r.user();
            if (u == null) return page("好友列表", "请先登录");
            StringBuilder body = new StringBuilder();
            for (JsonObject f : s.all("users", "inviter", u.get("uid").getAsString())) body.append("<p>").append(f.get("nickname").getAsString()).append("</p>");
            return page("好友列表", body.length() == 0 ? "还没有好友" : body);
        });
        // D7: today's invitations for the 福利 activity: apprentices who registered today
        b.on("api", "activity/list", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            String today = LocalDate.now().toString();
            int count = 0;
            for (JsonObject f : s.all("users", "inviter", u.get("uid").getAsString())) {
                if (f.has("reg_time") && f.get("reg_time").getAsString().startsWith(today)) count++;
            }
            return Reply.ok(Reply.obj("todayShoutuCnt", count, "todayShoutuReward", s.obj("task").get("fuliReward")));
        });
        // the other web pages the app loads from its own server (Utils' page constants and Utils.HTML + ...)
        for (String path : s.obj("task").getAsJsonObject("pages").keySet()) {
            b.on("html", path, r -> {
                JsonArray p = s.obj("task").getAsJsonObject("pages").getAsJsonArray(path);
                return page(p.get(0).getAsString(), p.get(1).getAsString());
            });
        }
    }

    private static boolean doneBy(Store s, String list, JsonObject user) {
        return s.list("task", list).contains(new JsonPrimitive(user.get("uid").getAsString()));
    }

    private static String button(String call, String label) {
        return "<button onclick=\"AndroidMethod." + call + "\">" + label + "</button><br>";
    }
}
