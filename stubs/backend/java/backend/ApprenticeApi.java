// Part of the backend stand-in (see Backend): the routes of jobs E1-E7: apprentices, treasure box, soft articles.
// Apprentices are the users whose "inviter" is the signed-in user's uid; the rest lives in the seed's
// "apprentice" section (invite texts, reward totals, tribute records, the box, soft articles, promo texts).
package backend;

import static backend.Reply.page;
import static backend.Store.now;
import static backend.Store.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class ApprenticeApi {
    private static final String SERVER = "http://" + Backend.HOST + ":" + Backend.PORT + "/";
    private static final int PAGE_SIZE = 10;

    private ApprenticeApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // E1-E4: the apprentice screen (invite texts and link, counters, box countdown)
        b.on("php", "apprentice/apprenticeWoker", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            String uid = uid(u);
            JsonObject d = sec(s).getAsJsonObject("invite").deepCopy();
            d.addProperty("invite_code", u.get("invite_code").getAsString());
            d.addProperty("apprentice_url", inviteUrl(s, uid));
            d.addProperty("message_content_url", inviteUrl(s, uid));
            d.addProperty("domain", SERVER);
            d.addProperty("openbox", String.valueOf(boxWait(s, uid)));
            d.addProperty("apprentice_count", String.valueOf(apprentices(s, uid, false).size()));
            d.addProperty("today_apprentice_count", String.valueOf(apprentices(s, uid, true).size()));
            d.addProperty("apprentice_paytribute", String.valueOf(tributeTotal(s, uid)));
            JsonObject rewards = sec(s).getAsJsonObject("rewards");
            d.addProperty("apprentice_reward", rewards.has(uid) ? rewards.get(uid).getAsString() : "0.00");
            return Reply.ok(d);
        });
        // E2: open the box once its countdown is over
        b.on("php", "task/openBox", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            if (boxWait(s, uid(u)) > 0) return Reply.warn("BOX0001", "宝箱还未到开启时间");
            JsonObject cfg = sec(s).getAsJsonObject("box");
            int gold = cfg.get("gold").getAsInt();
            sec(s).getAsJsonObject("boxes").add(uid(u), Reply.obj("opened", System.currentTimeMillis(), "shared", new JsonArray()));
            Accounts.addGold(u, gold);
            MoneyApi.logGold(s, uid(u), gold, "开宝箱奖励");
            return Reply.ok(Reply.obj("gold", gold, "state", 1,
                    "share_friend_circle_button", cfg.get("share_friend_circle_button").getAsString(),
                    "share_friend_circle_text", cfg.get("share_friend_circle_text").getAsString(),
                    "share_wechat_friend_button", cfg.get("share_wechat_friend_button").getAsString(),
                    "share_friend_text", cfg.get("share_friend_text").getAsString()));
        });
        // E2: a share of the opened box (share_type 1 WeChat friend, 2 Moments) pays once per box; state "0" otherwise
        b.on("php", "task/openBoxShareReward", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            JsonObject box = sec(s).getAsJsonObject("boxes").getAsJsonObject(uid(u));
            String type = r.str("share_type");
            if (box == null || boxWait(s, uid(u)) == 0 || type.isEmpty() || box.getAsJsonArray("shared").toString().contains("\"" + type + "\"")) {
                return Reply.ok(Reply.obj("state", "0", "gold", "0"));
            }
            box.getAsJsonArray("shared").add(type);
            int gold = sec(s).getAsJsonObject("box").get("share_gold").getAsInt();
            Accounts.addGold(u, gold);
            MoneyApi.logGold(s, uid(u), gold, "宝箱分享奖励");
            return Reply.ok(Reply.obj("state", "1", "gold", String.valueOf(gold)));
        });
        // E3: my apprentices, type 1 those of today, paged (total = number of pages)
        b.on("php", "apprentice/apprenticeList", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            List<JsonObject> all = apprentices(s, uid(u), r.num("type", 0) == 1);
            int page = Math.max(1, r.num("page", 1));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                JsonObject a = all.get(i);
                String real = a.get("realname").getAsString();
                list.add(Reply.obj("day", since(a), "realname", real.isEmpty() ? a.get("nickname").getAsString() : real,
                        "phone", a.get("phone").getAsString(), "totalmoney", String.format("%.2f", Accounts.money(a))));
            }
            return Reply.ok(Reply.obj("total", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE, "list", list));
        });
        // E3: the tribute each apprentice's reading paid, with the total and the gold rate
        b.on("php", "apprentice/apprenticeReadPaytribute", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            Map<String, Integer> byApprentice = new LinkedHashMap<>();
            for (JsonObject t : Store.all(sec(s).getAsJsonArray("tribute"), "uid", uid(u))) {
                byApprentice.merge(t.get("from").getAsString(), t.get("gold").getAsInt(), Integer::sum);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> e : byApprentice.entrySet()) {
                JsonObject a = s.find("users", "uid", e.getKey());
                list.add(Reply.obj("id", e.getKey(), "name", a == null ? e.getKey() : a.get("nickname").getAsString(), "gold", String.valueOf(e.getValue())));
            }
            return Reply.ok(Reply.obj("gold", String.valueOf(tributeTotal(s, uid(u))),
                    "exchange_rate", sec(s).get("exchange_rate").getAsString(), "list", list));
        });
        // E6: the soft article after the one last shown (soft_id), the first one again after the last
        b.on("php", "apprentice/softInfo", r -> {
            if (r.user() == null) return Reply.sessionTimeout();
            JsonArray arts = sec(s).getAsJsonArray("soft_articles");
            int next = 0;
            for (int i = 0; i < arts.size(); i++) {
                if (arts.get(i).getAsJsonObject().get("id").getAsString().equals(r.str("soft_id"))) next = (i + 1) % arts.size();
            }
            return Reply.ok(Reply.obj("info", arts.get(next)));
        });
        // E6: the user's share link of an article, with a token that the share record names
        b.on("php", "apprentice/softShareUrl", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            if (Store.find(sec(s).getAsJsonArray("soft_articles"), "id", r.str("id")) == null) return Reply.error("SOFT0001", "文章不存在");
            String token = s.nextId();
            return Reply.ok(Reply.obj("token", token,
                    "soft_url", SERVER + "html/invite/soft.html?id=" + r.str("id") + "&uid=" + uid(u) + "&token=" + token));
        });
        b.on("php", "apprentice/addShareRecord", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            sec(s).getAsJsonArray("soft_shares").add(Reply.obj("uid", uid(u), "soft_id", r.str("soft_id"), "token", r.str("token"), "time", now()));
            return Reply.ok();
        });
        // E7: the promo texts in turn, with the user's invite code and link
        b.on("php", "apprentice/spreadInfo", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            JsonArray texts = sec(s).getAsJsonArray("spread_texts");
            JsonObject next = sec(s).getAsJsonObject("spread_next");
            int i = next.has(uid(u)) ? next.get(uid(u)).getAsInt() : 0;
            next.addProperty(uid(u), (i + 1) % texts.size());
            String text = texts.get(i).getAsString().replace("{code}", u.get("invite_code").getAsString()).replace("{link}", inviteUrl(s, uid(u)));
            return Reply.ok(Reply.obj("info", Reply.obj("content", text)));
        });
        // E1, E6, E7: the counted invite actions (the app ignores the replies)
        b.on("php", "apprentice/activityShareNumber", r -> count(s, r, "activity_share"));
        b.on("php", "redpacket/confirmDisciple", r -> count(s, r, "confirm_disciple"));
        // E5: the short-link API: a short link that the stand-in remembers and resolves
        b.on("ext", "ft12/api.php", r -> {
            String id = s.nextId();
            sec(s).getAsJsonArray("short_links").add(Reply.obj("id", id, "url", r.str("url")));
            return SERVER + "ext/ft12/s?k=" + id;
        });
        b.on("ext", "ft12/s", r -> {
            JsonObject link = Store.find(sec(s).getAsJsonArray("short_links"), "id", r.str("k"));
            return link == null ? "<html><body>链接不存在</body></html>"
                    : "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + link.get("url").getAsString() + "\"></head></html>";
        });
        // the pages: the invite page the link opens, the soft article, the QR page (E1), the wake-up page (E4), the poster
        b.on("html", "invite/reg.html", r -> {
            JsonObject inviter = s.find("users", "uid", r.str("uid"));
            return page("注册点赚", inviter == null ? "<p>注册点赚，看新闻赚零花钱</p>"
                    : "<p>" + inviter.get("nickname").getAsString() + "邀请你加入点赚</p><p>邀请码：" + inviter.get("invite_code").getAsString() + "</p>");
        });
        b.on("html", "invite/soft.html", r -> {
            JsonObject a = Store.find(sec(s).getAsJsonArray("soft_articles"), "id", r.str("id"));
            return page(a == null ? "点赚" : a.get("title").getAsString(), (a == null ? "" : a.get("content").getAsString())
                    + "<p><a href=\"" + inviteUrl(s, r.str("uid")) + "\">立即注册</a></p>");
        });
        b.on("html", "invite/ercode.html", r -> {
            JsonObject u = r.user();
            if (u == null) return page("面对面收徒", "<p>请先登录</p>");
            return page("面对面收徒", "<p>让好友扫码注册</p><p>邀请码：" + u.get("invite_code").getAsString() + "</p><p>"
                    + inviteUrl(s, uid(u)) + "</p>");
        });
        b.on("html", "invite/yaoqing.html", r -> {
            JsonObject u = r.user();
            if (u == null) return page("唤醒徒弟", "<p>请先登录</p>");
            StringBuilder rows = new StringBuilder();
            for (JsonObject a : apprentices(s, uid(u), false)) {
                rows.append("<li>").append(a.get("nickname").getAsString()).append(" ").append(a.get("reg_time").getAsString()).append("</li>");
            }
            return page("唤醒徒弟", "<ul>" + rows + "</ul><button onclick=\"AndroidMethod.callWechat()\">微信唤醒</button>"
                    + "<button onclick=\"AndroidMethod.callSMS()\">短信唤醒</button>");
        });
        b.on("html", "invite/poster.png", r -> poster());
    }

    private static JsonObject sec(Store s) {
        return s.obj("apprentice");
    }

    /** The invite link, as ShoutuActivity builds it from the login config: acceptAptTargetUrl?uid=. */
    private static String inviteUrl(Store s, String uid) {
        return s.obj("loginConfig").get("acceptAptTargetUrl").getAsString() + "?uid=" + uid;
    }

    /** Seconds until the user's box can be opened again (0: now). */
    private static long boxWait(Store s, String uid) {
        JsonObject box = sec(s).getAsJsonObject("boxes").getAsJsonObject(uid);
        if (box == null) return 0;
        long left = box.get("opened").getAsLong() + sec(s).getAsJsonObject("box").get("interval").getAsLong() * 1000 - System.currentTimeMillis();
        return Math.max(0, (left + 999) / 1000);
    }

    /** The users whose inviter is uid (only those who became apprentices today when todayOnly), newest first. */
    private static List<JsonObject> apprentices(Store s, String uid, boolean todayOnly) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.all("users", "inviter", uid)) {
            if (!todayOnly || since(a).startsWith(today)) out.add(a);
        }
        out.sort((x, y) -> since(y).compareTo(since(x)));
        return out;
    }

    /** When the user became an apprentice: the time the inviter's code was entered (B11), else the registration. */
    private static String since(JsonObject a) {
        return (a.has("invite_time") ? a.get("invite_time") : a.get("reg_time")).getAsString();
    }

    private static int tributeTotal(Store s, String uid) {
        int sum = 0;
        for (JsonObject t : Store.all(sec(s).getAsJsonArray("tribute"), "uid", uid)) sum += t.get("gold").getAsInt();
        return sum;
    }

    private static JsonElement count(Store s, Req r, String what) {
        JsonObject u = r.user();
        if (u == null) return Reply.sessionTimeout();
        JsonObject counts = sec(s).getAsJsonObject("share_counts");
        if (!counts.has(uid(u))) counts.add(uid(u), new JsonObject());
        JsonObject c = counts.getAsJsonObject(uid(u));
        c.addProperty(what, (c.has(what) ? c.get(what).getAsInt() : 0) + 1);
        return Reply.ok();
    }

    /** The poster background that the QR code is drawn on (friends_circle_pic). */
    private static byte[] poster() throws Exception {
        BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF49819));
        g.fillRect(0, 0, 360, 640);
        g.setColor(Color.WHITE);
        g.fillRect(90, 380, 180, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
