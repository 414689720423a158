// Part of the backend stand-in (see Backend): the routes of jobs F1-F5: withdrawals, records, gold and income detail, ranking.
// Data in the seed's "money" section: amount options per withdrawal type, cash and gold withdrawal records, the gold
// log (what added gold) and the income log (money earned by source). Other areas add to the two logs through
// logGold and logIncome.
package backend;

import static backend.Store.newest;
import static backend.Store.now;
import static backend.Store.str;
import static backend.Store.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class MoneyApi {
    private static final int PAGE = 10;

    private MoneyApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // F1: the withdrawal page of one type (1 cash, 2 gold exchange, 3 activity money): balance, bound accounts,
        // amount options "amount,shown" joined by ";", and for gold exchange the cash tasks (a link while not done)
        b.onUser("php", "finance/cashInit", (r, u) -> {
            String type = r.str("type");
            JsonObject opt = options(s, type);
            String balance = type.equals("2") ? String.valueOf(Accounts.gold(u))
                    : yuan(type.equals("3") ? activityBalance(s, uid(u)) : Accounts.money(u));
            JsonArray tasks = null;
            if (type.equals("2")) {
                tasks = new JsonArray();
                boolean hasApprentice = Store.find(s.list("users"), "inviter", uid(u)) != null;
                tasks.add(Reply.obj("title", "收徒1名", "url", hasApprentice ? "" : "NewShiTuActivity"));
                tasks.add(Reply.obj("title", "绑定微信", "url", str(u, "wechat").isEmpty() ? "BindWeixinActivity" : ""));
            }
            return Reply.ok(Reply.obj("balance", balance, "alipay", str(u, "alipay"), "wechat", str(u, "wechat"),
                    "information", str(opt, "information"), "alipay_tx_money", str(opt, "alipay"),
                    "wechat_tx_money", str(opt, "wechat"), "cash_task", tasks));
        });
        // F1: withdraw to Alipay / WeChat (CrashMoneyFragment: money, type[, identify_code]; ChangeMoneyActivity: money, gold)
        b.onUser("php", "finance/alipayCash", (r, u) -> withdraw(s, u, r, false));
        b.onUser("php", "finance/wechatCash", (r, u) -> withdraw(s, u, r, true));
        // F1 (GetMoneyActivity): cash to Alipay or a phone top-up, txMoney from the balance
        b.onUser("api", "tx/aliApply", (r, u) -> apply(s, u, r.str("txMoney"), "alipay", "0"));
        b.onUser("api", "tx/phone", (r, u) -> apply(s, u, r.str("txMoney"), "tx_phone", "1"));
        // F1 (ChangeMoneyActivity): gold balance, Alipay bound ("1") or not ("0"), options "gold,yuan"
        b.onUser("newphp", "index/finance/goldCashInit", (r, u) -> Reply.ok(Reply.obj(
                "balance_gold", String.valueOf(Accounts.gold(u)), "alipay_state", str(u, "alipay").isEmpty() ? "0" : "1",
                "tx_money", str(options(s, "2"), "alipay"))));

        // F2: cash withdrawal records, newest first, and cancelling a pending one (its amount goes back)
        b.onUser("api", "getInfo/txList", (r, u) -> Reply.ok(Reply.obj("itemCnt", PAGE, "userlabel", "",
                "txRecordTips", str(s.obj("money"), "txRecordTips"),
                "txlist", r.page(newest(Store.all(s.list("money", "cash"), "uid", uid(u)), "time"), PAGE))));
        b.onUser("api", "tx/cancel", (r, u) -> {
            JsonObject tx = mine(s.list("money", "cash"), "txid", r.str("txId"), u);
            if (tx == null || !str(tx, "state").equals("0")) return Reply.warn("TX0003", "该提现已处理，不能取消");
            cancel(tx);
            if (!str(tx, "type").equals("3")) Accounts.addMoney(u, num(str(tx, "money")));
            return Reply.ok(new JsonObject());
        });
        // F2: gold exchange records, and cancelling a pending one (its gold goes back)
        b.onUser("newphp", "index/finance/goldCashList", (r, u) -> Reply.ok(Reply.obj("gold", String.valueOf(Accounts.gold(u)),
                "exchange_rate", str(s.obj("money"), "exchangeRate"),
                "list", r.page(newest(Store.all(s.list("money", "goldCash"), "uid", uid(u)), "time"), PAGE))));
        b.onUser("newphp", "index/finance/goldAlipayCancelCash", (r, u) -> {
            JsonObject tx = mine(s.list("money", "goldCash"), "id", r.str("id"), u);
            if (tx == null || !str(tx, "state").equals("0")) return Reply.warn("TX0003", "该提现已处理，不能取消");
            cancel(tx);
            int gold = (int) num(str(tx, "gold"));
            Accounts.addGold(u, gold);
            logGold(s, uid(u), gold, "取消金币兑换返还");
            return Reply.ok(new JsonObject());
        });

        // F3: the gold log (what reading, rewards and red packets added), with the balance and the exchange rate
        b.onUser("php", "finance/goldDetail", (r, u) -> Reply.ok(Reply.obj("gold", String.valueOf(Accounts.gold(u)),
                "exchange_rate", str(s.obj("money"), "exchangeRate"),
                "list", r.page(newest(Store.all(s.list("money", "goldLog"), "uid", uid(u)), "gmt_create"), PAGE))));

        // F4: income of today (type 0) or yesterday (1) by source, and the list of each source
        b.onUser("php", "user/incomeDetailed", (r, u) -> {
            String day = day(r.num("type", 0));
            double fw = 0, hb = 0, tdtx = 0, sctx = 0, hd = 0;
            for (JsonObject e : income(s, uid(u), null)) {
                if (!str(e, "time").startsWith(day)) continue;
                double m = num(str(e, "money"));
                switch (str(e, "kind")) {
                    case "fw": fw += m; break;
                    case "hb": hb += m; break;
                    case "tdtx": tdtx += m; break;
                    case "sctx": sctx += m; break;
                    default: hd += m;
                }
            }
            return Reply.ok(Reply.obj("visitIncome", fw, "redpacketIncome", hb, "apprenticeCash", tdtx,
                    "apprenticeReward", tdtx, "apprenticeCashReward", sctx, "stageIncome", hd,
                    "totalIncome", fw + hb + tdtx + sctx + hd));
        });
        b.onUser("api", "getInfo/fwList", (r, u) -> Reply.ok(Reply.obj("itemCnt", PAGE, "fwList", r.page(income(s, uid(u), "fw"), PAGE))));
        b.onUser("api", "getInfo/tdtxList", (r, u) -> Reply.ok(Reply.obj("itemCnt", PAGE, "tdtxList", r.page(income(s, uid(u), "tdtx"), PAGE))));
        b.onUser("api", "getInfo/hdList", (r, u) -> Reply.ok(Reply.obj("itemCnt", PAGE, "hdList", r.page(income(s, uid(u), "hd"), PAGE))));
        b.onUser("php", "redpacket/redPacketProfit", (r, u) -> {
            List<JsonObject> rows = income(s, uid(u), "hb");
            return Reply.ok(Reply.obj("total", pages(rows), "list", r.page(rows, PAGE)));
        });
        b.onUser("php", "apprentice/apprenticeCash", (r, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : income(s, uid(u), "sctx")) {
                rows.add(Reply.obj("create_time", str(e, "time"), "remark", str(e, "title"), "money", str(e, "money")));
            }
            return Reply.ok(Reply.obj("total", pages(rows), "list", r.page(rows, PAGE)));
        });

        // F5: the users ranked by today's income and by all their income, and the latest paid withdrawals
        b.onUser("api", "ranking/todayReadIncome", (r, u) -> Reply.ok(Reply.obj("time", now(), "itemCnt", PAGE,
                "list", r.page(ranking(s, day(0), "todayReadIncome"), PAGE))));
        b.onUser("api", "ranking/totalIncome", (r, u) -> Reply.ok(Reply.obj("itemCnt", PAGE,
                "list", r.page(ranking(s, "", "totalmoney"), PAGE))));
        b.onUser("api", "tx/success", (r, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String list : new String[]{"cash", "goldCash"}) {
                for (JsonObject tx : Store.all(s.list("money", list), "state", "1")) {
                    JsonObject row = person(s, str(tx, "uid"));
                    String t = str(tx, "txtype");
                    boolean wechat = list.equals("cash") ? t.equals("2") || t.equals("4") : t.equals("1");
                    row.addProperty("txtype", wechat ? "1" : "0");
                    row.addProperty("txMoney", str(tx, "money"));
                    row.addProperty("paytime", str(tx, "paytime"));
                    rows.add(row);
                }
            }
            return Reply.ok(Reply.obj("itemCnt", PAGE, "list", r.page(newest(rows, "paytime"), PAGE)));
        });
    }

    /** Another area that adds gold (reading, rewards, red packets) notes it here, so the gold detail (F3) lists it. */
    static void logGold(Store s, String uid, int gold, String title) {
        s.list("money", "goldLog").add(Reply.obj("id", s.nextId(), "uid", uid, "title", title,
                "gold", String.valueOf(gold), "gmt_create", now()));
    }

    /** Another area that pays money notes it here by kind (fw, hb, tdtx, sctx, hd), so the income pages (F4, F5) show it. */
    static void logIncome(Store s, String uid, String kind, double money, String title) {
        s.list("money", "income").add(Reply.obj("uid", uid, "kind", kind, "title", title, "money", yuan(money),
                "time", now()));
    }

    /** A withdrawal through CrashMoneyFragment or ChangeMoneyActivity; its answer is a GetMoneyalipayBean. */
    private static JsonObject withdraw(Store s, JsonObject u, Req r, boolean wechat) {
        String type = r.str("type");
        if (str(u, wechat ? "wechat" : "alipay").isEmpty()) return result("0", wechat ? "请先绑定微信" : "请先绑定支付宝", null);
        // a user marked for a check (e.g. after a change of device) confirms the withdrawal with an SMS code once
        JsonArray check = s.list("money", "codeCheck");
        JsonElement mark = new com.google.gson.JsonPrimitive(uid(u));
        if (check.contains(mark)) {
            String code = r.str("identify_code");
            if (code.isEmpty()) return result("2", "", null);
            if (!code.equals(sentCode(s, str(u, "phone")))) return result("0", "验证码错误", null);
            check.remove(mark);
        }
        boolean gold = type.equals("2") || (type.isEmpty() && !r.str("gold").isEmpty());
        if (gold) {
            String g = type.equals("2") ? r.str("money") : r.str("gold");
            String yuan = null;
            for (String o : str(options(s, "2"), wechat ? "wechat" : "alipay").split(";")) {
                if (o.startsWith(g + ",")) yuan = o.substring(o.indexOf(',') + 1);
            }
            if (yuan == null || g.isEmpty()) return result("0", "兑换金额无效", null);
            if (num(g) > Accounts.gold(u)) return result("0", "金币余额不足", null);
            Accounts.addGold(u, -(int) num(g));
            s.list("money", "goldCash").add(Reply.obj("id", s.nextId(), "uid", uid(u), "time", now(), "money", yuan,
                    "gold", g, "txtype", wechat ? "1" : "0", "state", "0", "pay_state", "审核中", "excuse", "",
                    "cancel_state", "1", "paytime", ""));
            return result("1", "兑换申请成功，请等待审核", "GoldcashRecordActivity");
        }
        double m = num(r.str("money"));
        if (m <= 0) return result("0", "提现金额无效", null);
        if (m > (type.equals("3") ? activityBalance(s, uid(u)) : Accounts.money(u))) return result("0", "余额不足", null);
        record(s, u, type.equals("3") ? "3" : "1", m, wechat ? "2" : "0");
        return result("1", "提现申请成功，请等待审核", "PoscashRecordActivity");
    }

    /** GetMoneyActivity's withdrawal from the balance to the bound account (field) of the channel. */
    private static JsonObject apply(Store s, JsonObject u, String txMoney, String field, String txtype) {
        double m = num(txMoney);
        if (str(u, field).isEmpty()) return Reply.warn("TX0001", field.equals("alipay") ? "请先绑定支付宝" : "请先绑定手机号");
        if (m <= 0 || m > Accounts.money(u)) return Reply.warn("TX0002", "余额不足");
        record(s, u, "1", m, txtype);
        return Reply.ok(Reply.obj("state", "1"));
    }

    /** A pending cash withdrawal; type 1 takes the amount off the balance, type 3 off the activity money. */
    private static void record(Store s, JsonObject u, String type, double m, String txtype) {
        if (type.equals("1")) Accounts.addMoney(u, -m);
        s.list("money", "cash").add(Reply.obj("txid", s.nextId(), "uid", uid(u), "type", type, "time", now(),
                "money", yuan(m), "txtype", txtype, "state", "0", "pay_state", "审核中", "excuse", "",
                "cancel_state", "1", "paytime", ""));
    }

    /** state "1" done (info text, button to the records), "0" refused (warning text), "2" an SMS code is needed. */
    private static JsonObject result(String state, String text, String link) {
        JsonObject o = state.equals("0") ? Reply.warn("TX0001", text) : Reply.ok();
        o.addProperty("infoFormate", state.equals("1") ? text : "");
        if (!state.equals("0")) o.addProperty("warnFormate", "");
        o.add("serviceData", Reply.obj("state", state, "button_title", link == null ? "" : "查看记录",
                "button_url", link == null ? "" : link));
        return o;
    }

    private static void cancel(JsonObject tx) {
        tx.addProperty("state", "3");
        tx.addProperty("pay_state", "已取消");
        tx.addProperty("cancel_state", "0");
    }

    /** The SMS code that the account area's N:index/messages/cashPhoneCode last sent to that phone, or null. */
    private static String sentCode(Store s, String phone) {
        JsonElement codes = s.obj("account").get("sms");
        return codes != null && codes.isJsonObject() && codes.getAsJsonObject().has(phone)
                ? codes.getAsJsonObject().get(phone).getAsString() : null;
    }

    /** Activity money: the activity income (kind hd) less the activity withdrawals not cancelled. */
    private static double activityBalance(Store s, String uid) {
        double sum = 0;
        for (JsonObject e : income(s, uid, "hd")) sum += num(str(e, "money"));
        for (JsonObject tx : Store.all(s.list("money", "cash"), "uid", uid)) {
            if (str(tx, "type").equals("3") && !str(tx, "state").equals("3")) sum -= num(str(tx, "money"));
        }
        return sum;
    }

    /** The user's income entries of one kind (all when null), newest first, each with its time (seeded ones: ago + clock). */
    private static List<JsonObject> income(Store s, String uid, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : Store.all(s.list("money", "income"), "uid", uid)) {
            if (kind != null && !kind.equals(str(e, "kind"))) continue;
            JsonObject row = e.deepCopy();
            if (!e.has("time")) row.addProperty("time", day(e.get("ago").getAsInt()) + " " + str(e, "clock"));
            rows.add(row);
        }
        return newest(rows, "time");
    }

    /** Every user with the sum of the income whose time starts with the prefix ("" = all), highest first. */
    private static List<JsonObject> ranking(Store s, String prefix, String field) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("users")) {
            String uid = str(e.getAsJsonObject(), "uid");
            double sum = 0;
            for (JsonObject i : income(s, uid, null)) {
                if (str(i, "time").startsWith(prefix)) sum += num(str(i, "money"));
            }
            JsonObject row = person(s, uid);
            row.addProperty(field, yuan(sum));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((JsonObject o) -> -num(str(o, field))));
        return rows;
    }

    private static JsonObject person(Store s, String uid) {
        JsonObject u = s.find("users", "uid", uid);
        return Reply.obj("uid", uid, "headPic", str(u, "headPortraitUrl"), "realname", str(u, "realname"),
                "nickname", str(u, "nickname"));
    }

    private static JsonObject mine(JsonArray list, String idField, String id, JsonObject u) {
        JsonObject tx = Store.find(list, idField, id);
        return tx != null && str(tx, "uid").equals(uid(u)) ? tx : null;
    }

    private static JsonObject options(Store s, String type) {
        JsonObject all = s.obj("money").getAsJsonObject("options");
        return all.has(type) ? all.getAsJsonObject(type) : new JsonObject();
    }

    private static int pages(List<JsonObject> rows) {
        return (rows.size() + PAGE - 1) / PAGE;
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String yuan(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** The date ("yyyy-MM-dd") that many days before today. */
    private static String day(int ago) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -ago);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }
}
