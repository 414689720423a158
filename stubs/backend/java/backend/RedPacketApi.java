// Part of the backend stand-in (see Backend): the routes of jobs G1-G3: red packets and the chain game's WebSocket.
// Seed: the "redpacket" section (limit packets, groups and their packets, chain groups and their packets, novice).
// A grab takes the packet's next preset share; who grabbed what stays in the packet's "grabs".
package backend;

import static backend.Store.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class RedPacketApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE = 10;

    private RedPacketApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("html", "redpacket_rule.html", r -> sec(s).get("ruleHtml").getAsString());

        // G1 (and MainActivity at start): limited-time packets with the user's state, and the groups
        b.on("php", "redpacket/grabList", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            JsonArray limit = new JsonArray();
            for (JsonElement e : s.list("redpacket", "limitPackets")) {
                JsonObject p = e.getAsJsonObject();
                limit.add(Reply.obj("id", p.get("id"), "redtype", "1", "state", limitState(p, uid(u)),
                        "name", p.get("name"), "intro", p.get("intro"), "limit_img", p.get("limit_img"),
                        "single_money", "可领取" + fmt(p.get("money").getAsDouble()) + "元"));
            }
            JsonArray groups = new JsonArray();
            for (JsonElement e : s.list("redpacket", "groups")) {
                JsonObject g = e.getAsJsonObject();
                groups.add(Reply.obj("id", g.get("id"), "redtype", "2", "title", g.get("title"),
                        "intro", g.get("intro"), "group_img", g.get("group_img")));
            }
            return Reply.ok(Reply.obj("limitList", limit, "groupList", groups));
        });
        b.on("php", "redpacket/limitClick", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            JsonObject p = Store.find(s.list("redpacket", "limitPackets"), "id", r.str("rid"));
            if (p == null) return Reply.error("ERROR0001", "红包不存在");
            switch (limitState(p, uid(u))) {
                case "3": return click("2", "您已经领取过这个红包了", "", "");
                case "1": return click("3", "红包还未开始，请稍后再来", "", "");
                case "2": return click("3", "红包已结束，下次早点来哦", "", "");
                default: return click("0", "恭喜您领取到" + fmt(grab(s, u, p, p.get("money").getAsDouble(), "抢到限时红包")) + "元，已存入余额",
                        "继续赚钱", "android=IntentFragment1");
            }
        });
        b.on("php", "redpacket/listGroup", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            JsonObject g = Store.find(s.list("redpacket", "groups"), "id", r.str("group_id"));
            if (g == null) return Reply.error("ERROR0001", "红包群不存在");
            List<JsonObject> all = newestFirst(Store.all(s.list("redpacket", "groupPackets"), "group_id", r.str("group_id")));
            int page = Math.max(1, r.num("page", 1));
            JsonArray list = new JsonArray();
            for (JsonObject p : all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE))) {
                JsonObject row = Reply.obj("id", p.get("id"), "name", p.get("name"), "intro", p.get("intro"),
                        "add_point", p.get("add_point"), "first_money", "", "first_name", "", "best_money", "", "best_name", "");
                JsonArray grabs = p.getAsJsonArray("grabs");
                if (grabs.size() > 0) {
                    JsonObject first = grabs.get(0).getAsJsonObject(), best = best(grabs);
                    row.addProperty("first_money", fmt(first.get("money").getAsDouble()));
                    row.addProperty("first_name", name(s, first.get("uid").getAsString()));
                    row.addProperty("best_money", fmt(best.get("money").getAsDouble()));
                    row.addProperty("best_name", name(s, best.get("uid").getAsString()));
                }
                list.add(row);
            }
            JsonObject data = limitReached(s, u, g) ? click("1", "今日抢红包次数已用完，分享文章赚取更多收益吧", "去分享",
                    "android=IntentFragment1").getAsJsonObject("serviceData") : click("0", "", "", "").getAsJsonObject("serviceData");
            data.addProperty("total", (all.size() + PAGE - 1) / PAGE);
            data.addProperty("count", all.size());
            data.add("list", list);
            data.add("title", g.get("notice"));
            return Reply.ok(data);
        });
        b.on("php", "redpacket/groupClick", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            JsonObject p = Store.find(s.list("redpacket", "groupPackets"), "id", r.str("rid"));
            if (p == null) return Reply.error("ERROR0001", "红包不存在");
            JsonArray grabs = p.getAsJsonArray("grabs");
            if (Store.find(grabs, "uid", uid(u)) != null) return click("2", "您已经抢过这个红包了", "", "");
            if (grabs.size() >= p.getAsJsonArray("shares").size()) return click("3", "手慢了，红包已被抢完", "", "");
            if (limitReached(s, u, Store.find(s.list("redpacket", "groups"), "id", p.get("group_id").getAsString()))) {
                return click("1", "今日抢红包次数已用完，分享文章赚取更多收益吧", "去分享", "android=IntentFragment1");
            }
            double got = grab(s, u, p, p.getAsJsonArray("shares").get(grabs.size()).getAsDouble(), "抢到群红包");
            return click("0", "恭喜您抢到" + fmt(got) + "元，已存入余额", "继续赚钱", "android=IntentFragment1");
        });
        b.on("php", "redpacket/luckList", r -> {
            if (r.user() == null) return Reply.sessionTimeout();
            JsonObject p = Store.find(s.list("redpacket", "groupPackets"), "id", r.str("rid"));
            if (p == null) return Reply.error("ERROR0001", "红包不存在");
            JsonArray grabs = p.getAsJsonArray("grabs"), list = new JsonArray();
            boolean full = grabs.size() >= p.getAsJsonArray("shares").size();
            int page = Math.max(1, r.num("page", 1));
            for (int i = (page - 1) * PAGE; i < Math.min(grabs.size(), page * PAGE); i++) {
                JsonObject g = grabs.get(i).getAsJsonObject();
                JsonObject who = s.find("users", "uid", g.get("uid").getAsString());
                list.add(Reply.obj("userimg", who.get("headPortraitUrl"), "username", who.get("nickname"),
                        "gmt_create", g.get("time"), "get_money", fmt(g.get("money").getAsDouble()),
                        "is_first", i == 0 ? "手最快" : "", "is_best", full && g == best(grabs) ? "手气最佳" : ""));
            }
            return Reply.ok(Reply.obj("total", (grabs.size() + PAGE - 1) / PAGE, "list", list));
        });

        // G2: the chain game. A full packet names its smallest grab's user (luck_uid), who sends the next one.
        b.ws.listener = new WebSocketServer.Listener() {
            @Override
            public void onOpen(WebSocketServer.Conn c) {
                c.id = UUID.randomUUID().toString();
                c.send(Reply.obj("type", "init", "client_id", c.id).toString());
            }

            @Override
            public void onText(WebSocketServer.Conn c, String text) {
                // the app only listens
            }
        };
        b.on("php", "redpacket/appSolitaireGroupList", r -> {
            if (r.user() == null) return Reply.sessionTimeout();
            JsonArray groups = new JsonArray();
            for (JsonElement e : s.list("redpacket", "solitaireGroups")) {
                JsonObject g = e.getAsJsonObject();
                groups.add(Reply.obj("id", g.get("id"), "name", g.get("name"), "intro", g.get("intro"),
                        "group_img", g.get("group_img"), "number", String.valueOf(g.getAsJsonArray("shares").size()),
                        "total_money", fmt(total(g)) + "元"));
            }
            Map<Double, List<JsonObject>> byNet = new TreeMap<>((x, y) -> Double.compare(y, x));
            for (JsonElement e : s.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (plays(s, uid(u))) byNet.computeIfAbsent(net(s, uid(u), null), k -> new ArrayList<>()).add(u);
            }
            JsonArray ranking = new JsonArray();
            for (Map.Entry<Double, List<JsonObject>> e : byNet.entrySet()) {
                for (JsonObject u : e.getValue()) {
                    ranking.add(Reply.obj("username", u.get("nickname"), "head_picture", u.get("headPortraitUrl"),
                            "net_income", signed(e.getKey())));
                }
            }
            return Reply.ok(Reply.obj("solitaireList", groups, "rankingList", ranking));
        });
        b.on("php", "redpacket/solitaireGroupRule", r -> {
            if (r.user() == null) return Reply.sessionTimeout();
            JsonObject g = Store.find(s.list("redpacket", "solitaireGroups"), "id", r.str("id"));
            if (g == null) return Reply.error("ERROR0001", "接龙群不存在");
            return Reply.ok(Reply.obj("rule", g.get("rule")));
        });
        b.on("php", "redpacket/longLinkBind", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            JsonObject g = Store.find(s.list("redpacket", "solitaireGroups"), "id", r.str("group_id"));
            if (g == null) return Reply.error("ERROR0001", "接龙群不存在");
            WebSocketServer.Conn c = conn(b, r.str("client_id"));
            JsonArray list = new JsonArray();
            if ("0".equals(g.get("state").getAsString())) {
                if (c != null) c.send(Reply.obj("type", "close", "message", "本群已停止接龙，请选择其他群").toString());
                return Reply.ok(Reply.obj("list", Reply.obj("list", list)));
            }
            JsonArray binds = s.list("redpacket", "bindings");
            binds.remove(Store.find(binds, "client_id", r.str("client_id")));
            binds.add(Reply.obj("client_id", r.str("client_id"), "group_id", r.str("group_id"), "uid", uid(u)));
            for (JsonObject p : newestFirst(chainPackets(s, r.str("group_id")))) {
                JsonObject row = packetMsg(s, p);
                row.remove("type");
                list.add(row);
                // on joining, a packet the user still has to send is offered again (the countdown dialog)
                if (uid(u).equals(p.get("luck_uid").getAsString()) && !p.get("sent").getAsBoolean() && c != null) {
                    c.send(packetMsg(s, p).toString());
                }
            }
            return Reply.ok(Reply.obj("list", Reply.obj("list", list)));
        });
        b.on("php", "redpacket/solitaireClick", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            JsonObject p = Store.find(s.list("redpacket", "solitairePackets"), "id", r.str("rid"));
            if (p == null) return Reply.error("ERROR0001", "红包不存在");
            String gid = p.get("group_id").getAsString();
            JsonObject g = Store.find(s.list("redpacket", "solitaireGroups"), "id", gid);
            JsonArray grabs = p.getAsJsonArray("grabs");
            String sender = p.get("uid").getAsString();
            if (Store.find(grabs, "uid", uid(u)) != null) return chainClick(s, p, "4", "");
            if (sender.equals(uid(u))) return chainClick(s, p, "6", "不能抢自己发的红包哦");
            if (p.has("expired") && p.get("expired").getAsBoolean()) return chainClick(s, p, "5", "该红包已过期，剩余金额已退回");
            if (grabs.size() >= p.getAsJsonArray("shares").size()) return chainClick(s, p, "3", "手慢了，红包派完了");
            if (Accounts.money(u) < total(g)) {
                return chainClick(s, p, "1", "您的余额不足" + fmt(total(g)) + "元，暂时不能参与本群接龙");
            }
            if (pending(s, uid(u), gid) != null) return chainClick(s, p, "2", "您还有红包没有发出，请先发出红包");
            int today = 0;
            for (JsonObject q : chainPackets(s, gid)) {
                JsonObject mine = Store.find(q.getAsJsonArray("grabs"), "uid", uid(u));
                if (mine != null && mine.get("time").getAsString().startsWith(LocalDate.now().toString())) today++;
            }
            if (today >= g.get("daily_limit").getAsInt()) return chainClick(s, p, "7", "今日接龙次数已用完，明天再来吧");
            double got = grab(s, u, p, p.getAsJsonArray("shares").get(grabs.size()).getAsDouble(), "抢到接龙红包");
            if (grabs.size() == p.getAsJsonArray("shares").size()) p.addProperty("luck_uid", best(grabs, -1).get("uid").getAsString());
            push(b, gid, packetMsg(s, p));
            push(b, gid, Reply.obj("type", "5", "uid", uid(u), "money", signed(net(s, uid(u), gid))));
            return chainClick(s, p, "0", fmt(got) + "元");
        });
        b.on("php", "redpacket/handGrantSolitaireGroup", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            JsonObject p = pending(s, uid(u), r.str("group_id"));
            if (p == null) return Reply.error("ERROR0001", "没有需要发出的红包");
            JsonObject g = Store.find(s.list("redpacket", "solitaireGroups"), "id", r.str("group_id"));
            if (Accounts.money(u) < total(g)) return Reply.error("ERROR0001", "余额不足");
            Accounts.addMoney(u, -total(g));
            p.addProperty("sent", true);
            JsonObject np = Reply.obj("id", s.nextId(), "group_id", r.str("group_id"), "uid", uid(u),
                    "time", LocalDateTime.now().format(TIME), "shares", g.get("shares").deepCopy(), "luck_uid", "",
                    "sent", false, "grabs", new JsonArray());
            s.list("redpacket", "solitairePackets").add(np);
            push(b, r.str("group_id"), packetMsg(s, np));
            push(b, r.str("group_id"), Reply.obj("type", "5", "uid", uid(u), "money", signed(net(s, uid(u), r.str("group_id")))));
            return Reply.ok(Reply.obj("rid", np.get("id")));
        });
        b.on("php", "redpacket/solitaireGroupReceiveInfo", r -> {
            if (r.user() == null) return Reply.sessionTimeout();
            JsonObject p = Store.find(s.list("redpacket", "solitairePackets"), "id", r.str("id"));
            if (p == null) return Reply.error("ERROR0001", "红包不存在");
            JsonObject sender = s.find("users", "uid", p.get("uid").getAsString());
            JsonArray child = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("grabs")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject who = s.find("users", "uid", g.get("uid").getAsString());
                child.add(Reply.obj("head_picture", who.get("headPortraitUrl"), "username", who.get("nickname"),
                        "gmt_create", g.get("time"), "get_money", fmt(g.get("money").getAsDouble()) + "元",
                        "is_luck", g.get("uid").getAsString().equals(p.get("luck_uid").getAsString()) ? "手气最差" : ""));
            }
            JsonObject group = Reply.obj("username", sender.get("nickname"), "head_picture", sender.get("headPortraitUrl"),
                    "total_money", fmt(total(p)) + "元", "number", p.getAsJsonArray("shares").size(),
                    "rest_number", p.getAsJsonArray("grabs").size());
            return Reply.ok(Reply.obj("list", Reply.obj("group", group, "child", child)));
        });

        // G3: the newcomer red packet: profile complete, an apprentice invited, a reading reward received
        b.on("php", "redpacket/noviceList", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            JsonObject n = sec(s).getAsJsonObject("novice");
            boolean[] steps = noviceSteps(s, u);
            return Reply.ok(Reply.obj("apprentice_url", n.get("apprentice_url"), "apprentice_title", n.get("apprentice_title"),
                    "first_step", steps[0] ? "1" : "0", "second_step", steps[1] ? "1" : "0", "third_step", steps[2] ? "1" : "0",
                    "articleInfo", n.get("articleInfo")));
        });
        b.on("php", "redpacket/noviceClick", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            JsonObject n = sec(s).getAsJsonObject("novice");
            JsonArray claimed = n.getAsJsonArray("claimed");
            boolean[] steps = noviceSteps(s, u);
            if (claimed.contains(u.get("uid"))) return Reply.ok(Reply.obj("state", "2", "info", "您已经领取过新手红包了"));
            if (!(steps[0] && steps[1] && steps[2])) {
                return Reply.ok(Reply.obj("state", "1", "info", "完成完善个人资料、邀请好友和阅读一篇文章后，就可以领取新手红包哦！"));
            }
            claimed.add(u.get("uid"));
            Accounts.addMoney(u, n.get("money").getAsDouble());
            MoneyApi.logIncome(s, uid(u), "hb", n.get("money").getAsDouble(), "新手红包");
            return Reply.ok(Reply.obj("state", "0", "info", "恭喜您获得新手红包" + fmt(n.get("money").getAsDouble()) + "元，已存入余额"));
        });
    }

    private static JsonObject sec(Store s) {
        return s.obj("redpacket");
    }

    private static String name(Store s, String uid) {
        return s.find("users", "uid", uid).get("nickname").getAsString();
    }

    private static String fmt(double v) {
        return String.format("%.2f", v);
    }

    private static String signed(double v) {
        return (v >= 0 ? "+" : "") + fmt(v);
    }

    /** "0" open, "1" not started, "2" ended, "3" already taken by this user (ReadpkgListAdapter's states). */
    private static String limitState(JsonObject p, String uid) {
        String now = LocalDateTime.now().format(TIME);
        if (Store.find(p.getAsJsonArray("grabs"), "uid", uid) != null) return "3";
        if (now.compareTo(p.get("start").getAsString()) < 0) return "1";
        return now.compareTo(p.get("end").getAsString()) > 0 ? "2" : "0";
    }

    /** Records the user's grab of the packet, adds the money to the user and logs it as red-packet income; gives the amount. */
    private static double grab(Store s, JsonObject u, JsonObject p, double money, String title) {
        p.getAsJsonArray("grabs").add(Reply.obj("uid", uid(u), "money", money, "time", LocalDateTime.now().format(TIME)));
        Accounts.addMoney(u, money);
        MoneyApi.logIncome(s, uid(u), "hb", money, title);
        return money;
    }

    /** The answer GroupRedClickBean (and GrabRedpkgListBean's warning part) reads. */
    private static JsonObject click(String warn, String info, String buttonInfo, String buttonUrl) {
        return Reply.ok(Reply.obj("is_warn", warn, "info", info, "button_info", buttonInfo, "button_url", buttonUrl));
    }

    /** The user's grabs today in the group's packets have reached the group's daily limit. */
    private static boolean limitReached(Store s, JsonObject u, JsonObject group) {
        int today = 0;
        for (JsonObject p : Store.all(s.list("redpacket", "groupPackets"), "group_id", group.get("id").getAsString())) {
            JsonObject mine = Store.find(p.getAsJsonArray("grabs"), "uid", uid(u));
            if (mine != null && mine.get("time").getAsString().startsWith(LocalDate.now().toString())) today++;
        }
        return today >= group.get("daily_limit").getAsInt();
    }

    private static JsonObject best(JsonArray grabs) {
        return best(grabs, 1);
    }

    /** The largest grab (sign 1) or the smallest (sign -1); on a tie the later one. */
    private static JsonObject best(JsonArray grabs, int sign) {
        JsonObject found = null;
        for (JsonElement e : grabs) {
            JsonObject g = e.getAsJsonObject();
            if (found == null || sign * Double.compare(g.get("money").getAsDouble(), found.get("money").getAsDouble()) >= 0) {
                found = g;
            }
        }
        return found;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((x, y) -> y.has("time") ? y.get("time").getAsString().compareTo(x.get("time").getAsString())
                : Integer.compare(y.get("id").getAsInt(), x.get("id").getAsInt()));
        return list;
    }

    private static double total(JsonObject withShares) {
        double t = 0;
        for (JsonElement e : withShares.getAsJsonArray("shares")) t += e.getAsDouble();
        return Math.round(t * 100) / 100.0;
    }

    private static List<JsonObject> chainPackets(Store s, String gid) {
        return Store.all(s.list("redpacket", "solitairePackets"), "group_id", gid);
    }

    /** The packet of the group (or any group) that the user, its smallest grab, has not sent on yet. */
    private static JsonObject pending(Store s, String uid, String gid) {
        for (JsonObject p : chainPackets(s, gid)) {
            if (uid.equals(p.get("luck_uid").getAsString()) && !p.get("sent").getAsBoolean()) return p;
        }
        return null;
    }

    /** The user sent or grabbed a chain packet. */
    private static boolean plays(Store s, String uid) {
        for (JsonElement e : s.list("redpacket", "solitairePackets")) {
            JsonObject p = e.getAsJsonObject();
            if (uid.equals(p.get("uid").getAsString()) || Store.find(p.getAsJsonArray("grabs"), "uid", uid) != null) return true;
        }
        return false;
    }

    /** What the user got from chain packets minus what the user sent, in one group (or all when gid is null). */
    private static double net(Store s, String uid, String gid) {
        double n = 0;
        for (JsonElement e : s.list("redpacket", "solitairePackets")) {
            JsonObject p = e.getAsJsonObject();
            if (gid != null && !gid.equals(p.get("group_id").getAsString())) continue;
            if (uid.equals(p.get("uid").getAsString())) n -= total(p);
            JsonObject mine = Store.find(p.getAsJsonArray("grabs"), "uid", uid);
            if (mine != null) n += mine.get("money").getAsDouble();
        }
        return Math.round(n * 100) / 100.0;
    }

    /** A packet as the socket's type "1" message (and, without the type, a row of longLinkBind). */
    private static JsonObject packetMsg(Store s, JsonObject p) {
        JsonObject sender = s.find("users", "uid", p.get("uid").getAsString());
        JsonArray child = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("grabs")) {
            child.add(Reply.obj("type", 2, "text", name(s, e.getAsJsonObject().get("uid").getAsString()) + "领取了"
                    + sender.get("nickname").getAsString() + "的红包"));
        }
        String luck = p.get("luck_uid").getAsString();
        if (!luck.isEmpty()) {
            child.add(Reply.obj("type", 3, "text", "<font color='#E53935'>" + name(s, luck) + "</font>手气最差，"
                    + (p.get("sent").getAsBoolean() ? "已发出下一个红包" : "请发出下一个红包"), "luckUid", luck));
        } else if (p.has("expired") && p.get("expired").getAsBoolean()) {
            child.add(Reply.obj("type", 2, "text", "红包已过期，剩余金额已退回"));
        }
        return Reply.obj("type", "1", "id", p.get("id"), "head_picture", sender.get("headPortraitUrl"),
                "username", sender.get("nickname"), "now_time", p.get("time"), "child", child);
    }

    /** The answer RedLPkgClickBean reads; the buttons of the message dialog lead to earning (tab 1) or the Mine tab. */
    private static JsonObject chainClick(Store s, JsonObject p, String warn, String info) {
        JsonObject sender = s.find("users", "uid", p.get("uid").getAsString());
        return Reply.ok(Reply.obj("is_warn", warn, "info", info, "rid", p.get("id"), "username", sender.get("nickname"),
                "head_picture", sender.get("headPortraitUrl"), "button_info", "去赚钱", "button_url", "android=IntentFragment1",
                "button_profit_info", "查看我的收益", "button_profit_url", "android=IntentFragment4"));
    }

    private static WebSocketServer.Conn conn(Backend b, String clientId) {
        for (WebSocketServer.Conn c : b.ws.conns) if (clientId.equals(c.id)) return c;
        return null;
    }

    /** Sends the message to every connection bound to the chain group. */
    private static void push(Backend b, String gid, JsonObject msg) {
        for (JsonObject bind : Store.all(b.store.list("redpacket", "bindings"), "group_id", gid)) {
            WebSocketServer.Conn c = conn(b, bind.get("client_id").getAsString());
            if (c != null) c.send(msg.toString());
        }
    }

    /** Profile complete (nickname, sex, age, avatar), an apprentice invited, a reading reward received. */
    private static boolean[] noviceSteps(Store s, JsonObject u) {
        boolean profile = true;
        for (String f : new String[]{"nickname", "sex", "age", "headPortraitUrl"}) profile &= !u.get(f).getAsString().isEmpty();
        boolean read = false;
        for (JsonObject call : s.calls("php", "task/readReward")) read |= call.has("uid") && uid(u).equals(call.get("uid").getAsString());
        return new boolean[]{profile, s.find("users", "inviter", uid(u)) != null, read};
    }
}
