// Part of the backend stand-in (see Backend): the routes of jobs Y1-Y10: the one-yuan lottery.
// Store (section "lottery"): goods (goodsCd, name, title, unitPrice, picture[], pictxt, type, typeFicti), issues
// (goodsNo, goodsCd, totalCount, state "0" on sale / "1" sold out, counting down / "2" drawn, then the draw and the
// winner's order), snapped (a purchase: outTradeNo, uid, goodsNo, cnt, firstNo = its first lot number, buyTime, ip,
// ipAddress), coins (uid -> lottery coins), rechargeOptions, recharges, orders (Alipay orders), addresses, comments
// (show-off posts), config.
package backend;

import static backend.Store.newest;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class LotteryApi {
    private static final int PAGE = 10;
    /** The lot numbers of an issue run from here on. */
    private static final long FIRST_NO = 10000001L;
    /** A sold-out issue is drawn this long after its last lot was sold (the app counts down the same span). */
    private static final long DRAW_DELAY = 15 * 60 * 1000L;
    private static final String GONE = "该期商品不存在或已下架";

    private LotteryApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // Y1: the goods on sale and the newest draws
        b.on("yyuan", "goods/onGoingList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject i : issues(s)) {
                if (!str(i, "state").equals("0")) continue;
                JsonObject g = goods(s, i);
                out.add(Reply.obj("goodsNo", str(i, "goodsNo"), "name", str(g, "name"), "picture", pic(g),
                        "sellCount", count(s, i, null), "totalCount", total(i), "unitPrice", price(g)));
            }
            return Reply.ok(page(r, "goodsList", out));
        });
        b.on("yyuan", "goods/newestList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject i : newest(issues(s), "endSnappedDateTime")) {
                if (str(i, "state").equals("0")) continue;
                JsonObject g = goods(s, i);
                JsonObject row = Reply.obj("goodsNo", str(i, "goodsNo"), "name", str(g, "name"), "picture", pic(g),
                        "unitPrice", price(g), "state", str(i, "state").equals("1") ? 0 : 2,
                        "leftcount", time(str(i, "endSnappedDateTime")) + DRAW_DELAY - now());
                if (str(i, "state").equals("2")) {
                    JsonObject w = winner(s, i);
                    row = merge(row, "nickname", str(w, "nickname"), "participantsNumber", count(s, i, str(w, "uid")) + "",
                            "luckyNo", str(i, "luckyNo"), "lotteryDateTime", str(i, "lotteryDateTime"));
                }
                out.add(row);
            }
            return Reply.ok(page(r, "goodsList", out));
        });
        // Y2: an issue, its picture text, its draw calculation, who bought lots, the past draws of the goods
        b.on("yyuan", "goods/detail", r -> {
            JsonObject i = issue(s, r.str("goodsNo"));
            if (i == null) return Reply.warn("PAY0005", GONE);
            JsonObject g = goods(s, i);
            JsonArray mine = new JsonArray();
            for (JsonObject p : purchases(s, i, r.user() == null ? "-" : str(r.user(), "uid"))) numbers(p, mine);
            JsonObject d = Reply.obj("goodsCd", str(g, "goodsCd"), "name", str(g, "name"), "title", str(g, "title"),
                    "unitPrice", str(g, "unitPrice"), "picture", g.get("picture"), "participateList", mine,
                    "state", str(i, "state"), "totalCount", total(i), "surplusCount", total(i) - count(s, i, null),
                    "onGoingGoodsNo", str(i, "state").equals("0") ? "" : ongoing(s, str(g, "goodsCd")),
                    "endSnappedDateTime", str(i, "endSnappedDateTime"), "systemtime", now());
            if (!str(i, "state").equals("2")) return Reply.ok(d);
            JsonObject w = winner(s, i);
            return Reply.ok(merge(d, "luckyNo", str(i, "luckyNo"), "nickname", str(w, "nickname"), "winningUid", str(w, "uid"),
                    "headPortraitUrl", str(w, "headPortraitUrl"), "participantsNumber", count(s, i, str(w, "uid")) + "",
                    "lotteryDateTime", str(i, "lotteryDateTime"), "ipAddress", str(winningBuy(s, i), "ipAddress")));
        });
        b.on("yyuan", "goods/pictxt", r -> {
            JsonObject g = Store.find(list(s, "goods"), "goodsCd", r.str("goodsCd"));
            return g == null ? Reply.warn("PAY0005", GONE) : Reply.ok(Reply.obj("pictxt", str(g, "pictxt")));
        });
        b.on("yyuan", "goods/caldetail", r -> {
            JsonObject i = issue(s, r.str("goodsNo"));
            if (i == null) return Reply.warn("PAY0005", GONE);
            JsonArray calList = new JsonArray();
            for (JsonObject p : lastBuys(s, i)) {
                calList.add(Reply.obj("buyDate", str(p, "buyTime").substring(0, 10), "buyTime", str(p, "buyTime").substring(11),
                        "nickname", str(user(s, str(p, "uid")), "nickname")));
            }
            return Reply.ok(Reply.obj("endtime", str(i, "endSnappedDateTime"), "systemtime", now(), "numA", numA(s, i) + "",
                    "numB", "", "expect", "", "luckyNo", str(i, "luckyNo"), "calList", calList));
        });
        b.on("yyuan", "goods/userlist", r -> {
            JsonObject i = issue(s, r.str("goodsNo"));
            JsonArray out = new JsonArray();
            for (JsonObject p : i == null ? new ArrayList<JsonObject>() : newest(purchases(s, i, null), "buyTime")) {
                JsonObject u = user(s, str(p, "uid"));
                out.add(Reply.obj("cnt", str(p, "cnt"), "headPicture", str(u, "headPortraitUrl"), "buytime", str(p, "buyTime"),
                        "nickname", str(u, "nickname"), "ip", str(p, "ip"), "ipaddress", str(p, "ipAddress")));
            }
            return Reply.ok(page(r, "snappedUserList", out));
        });
        b.on("yyuan", "goods/old", r -> {
            String wait = "";
            JsonArray out = new JsonArray();
            for (JsonObject i : newest(issues(s), "lotteryDateTime")) {
                if (!str(i, "goodsCd").equals(r.str("goodsCd"))) continue;
                if (str(i, "state").equals("1")) wait = str(i, "goodsNo");
                if (!str(i, "state").equals("2")) continue;
                JsonObject w = winner(s, i);
                out.add(Reply.obj("headPicture", str(w, "headPortraitUrl"), "goodsNo", str(i, "goodsNo"),
                        "lotteryDatetime", str(i, "lotteryDateTime"), "nickname", str(w, "nickname"), "uid", str(w, "uid"),
                        "ipAddress", str(winningBuy(s, i), "ipAddress"), "ip", str(winningBuy(s, i), "ip"),
                        "luckyNo", str(i, "luckyNo"), "participantsNumber", count(s, i, str(w, "uid")) + ""));
            }
            return Reply.ok(merge(page(r, "alreadyList", out), "wait", wait));
        });

        // Y3, Y4, Y5, Y10: coins, buying lots, Alipay orders, recharge records, transfers, the hub's menu
        b.onUser("yyuan", "menulist/init", (r, u) -> Reply.ok(Reply.obj("balance", money(coins(s, u)), "nickname", str(u, "nickname"),
                "headPortraitUrl", str(u, "headPortraitUrl"),
                "transferAccountsFlg", str(s.obj("lottery").getAsJsonObject("config"), "transferAccountsFlg"))));
        b.onUser("yyuan", "pay/indianaBalance", (r, u) -> Reply.ok(Reply.obj("indianaBalance", coins(s, u))));
        b.onUser("yyuan", "pay/rechargeinit", (r, u) -> Reply.ok(Reply.obj("rechargeList", list(s, "rechargeOptions"))));
        b.onUser("yyuan", "pay/indiana", (r, u) -> {
            JsonObject i = issue(s, r.str("goodsNo"));
            int cnt = r.num("purchaseCnt", 0);
            if (i == null || cnt <= 0) return Reply.error("PAY0001", "购买参数错误");
            if (left(s, i) < cnt) return Reply.warn("PAY0004", "本期商品剩余不足或已卖完");
            double cost = price(goods(s, i)) * cnt;
            if (coins(s, u) < cost) return Reply.warn("PAY0003", "夺宝币余额不足");
            addCoins(s, u, -cost);
            buy(s, i, u, cnt, r);
            return Reply.ok(new JsonObject());
        });
        b.onUser("yyuan", "pay/orderInfo", (r, u) -> {
            boolean lots = r.str("type").equals("1");
            JsonObject i = issue(s, r.str("goodsNo"));
            if (lots && (i == null || left(s, i) < r.num("purchaseCnt", 0))) return Reply.warn("PAY0004", "本期商品剩余不足或已卖完");
            String no = "A" + s.nextId();
            list(s, "orders").add(Reply.obj("outTradeNo", no, "uid", str(u, "uid"), "type", r.str("type"), "money", r.str("money"),
                    "goodsNo", r.str("goodsNo"), "purchaseCnt", r.str("purchaseCnt"), "ipAddress", r.str("ipAddress"), "state", "0"));
            // The order string here is a bare query of out_trade_no, total_amount and subject,
            // with no app_id, method, biz_content or sign. Alipay's app payment takes a signed
            // order string instead, in which those three fields sit inside the biz_content JSON.
            return Reply.ok(Reply.obj("outTradeNo", no, "orderInfo", "out_trade_no=" + no + "&total_amount=" + r.str("money")
                    + "&subject=" + (lots ? "一元夺宝" : "夺宝币充值")));
        });
        b.onUser("yyuan", "pay/cancel", (r, u) -> {
            JsonObject o = Store.find(list(s, "orders"), "outTradeNo", r.str("outTradeNo"));
            if (o == null || !str(o, "uid").equals(str(u, "uid")) || !str(o, "state").equals("0")) {
                return Reply.warn("PAY0006", "订单不存在或已处理");
            }
            o.addProperty("state", "2");
            return Reply.ok(new JsonObject());
        });
        b.onUser("yyuan", "pay/rechargeList", (r, u) ->
                Reply.ok(page(r, "rechargeList", array(newest(mine(s, "recharges", u), "createDatetime")))));
        b.onUser("yyuan", "pay/allowMoney", (r, u) -> Reply.ok(Reply.obj("allowMoney", Accounts.money(u))));
        b.onUser("yyuan", "pay/transfer", (r, u) -> {
            int amount = r.num("transferMoney", 0);
            if (amount <= 0 || amount > Accounts.money(u)) return Reply.warn("PAY0007", "转账金额不能大于可转账金额");
            Accounts.addMoney(u, -amount);
            addCoins(s, u, amount);
            list(s, "recharges").add(Reply.obj("uid", str(u, "uid"), "money", money(amount), "type", "2", "state", "0",
                    "execuse", "", "createDatetime", format(now())));
            return Reply.ok(new JsonObject());
        });

        // Y6: my records (type 0 all, 1 not drawn yet, 2 drawn) and my lot numbers
        b.onUser("yyuan", "snapped/list", (r, u) -> {
            List<String> seen = new ArrayList<>();
            JsonArray out = new JsonArray();
            for (JsonObject p : newest(mine(s, "snapped", u), "buyTime")) {
                JsonObject i = issue(s, str(p, "goodsNo"));
                String st = str(i, "state");
                int type = r.num("type", 0);
                if (seen.contains(str(i, "goodsNo")) || type == 1 && st.equals("2") || type == 2 && !st.equals("2")) continue;
                seen.add(str(i, "goodsNo"));
                JsonObject g = goods(s, i);
                JsonObject w = winner(s, i);
                out.add(Reply.obj("goodsNo", str(i, "goodsNo"), "goodsCd", str(g, "goodsCd"), "name", str(g, "name"),
                        "picture", pic(g), "unitPrice", price(g), "state", st, "totalCount", total(i),
                        "surplusCount", total(i) - count(s, i, null), "cnt", count(s, i, str(u, "uid")) + "",
                        "currentGoodsNo", st.equals("0") ? str(i, "goodsNo") : ongoing(s, str(g, "goodsCd")),
                        "endSnappedDatetime", str(i, "endSnappedDateTime"), "luckyUid", str(w, "uid"),
                        "nickname", str(w, "nickname"), "luckyUidCnt", w == null ? "" : count(s, i, str(w, "uid")) + ""));
            }
            return Reply.ok(merge(page(r, "snappedlist", out), "systemtime", now()));
        });
        b.onUser("yyuan", "snapped/detail", (r, u) -> {
            JsonObject i = issue(s, r.str("goodsNo"));
            if (i == null) return Reply.warn("PAY0005", GONE);
            JsonArray out = new JsonArray();
            for (JsonObject p : newest(purchases(s, i, str(u, "uid")), "buyTime")) {
                out.add(Reply.obj("out_trade_no", str(p, "outTradeNo"), "buying_time", str(p, "buyTime"), "uid", str(u, "uid"),
                        "cnt", str(p, "cnt"), "nickname", str(u, "nickname")));
            }
            return Reply.ok(Reply.obj("goodsNoInfo", issueInfo(s, i, str(u, "uid")), "snappedList", out));
        });
        b.onUser("yyuan", "snapped/luckyNoList", (r, u) -> {
            JsonObject i = issue(s, r.str("goodsNo"));
            if (i == null) return Reply.warn("PAY0005", GONE);
            String uid = r.str("userUid").isEmpty() ? str(u, "uid") : r.str("userUid");
            JsonArray nos = new JsonArray();
            for (JsonObject p : purchases(s, i, uid)) {
                if (r.str("outTradeNo").isEmpty() || r.str("outTradeNo").equals(str(p, "outTradeNo"))) numbers(p, nos);
            }
            return Reply.ok(Reply.obj("goodsNoInfo", issueInfo(s, i, uid), "luckyNoList", nos));
        });

        // Y7: my wins; confirming the order (an address, or the phone to top up); signing for the parcel
        b.onUser("yyuan", "snapped/luckyList", (r, u) -> {
            JsonArray out = new JsonArray();
            for (JsonObject i : newest(issues(s), "lotteryDateTime")) {
                if (won(s, u, str(i, "goodsNo")) == null) continue;
                JsonObject g = goods(s, i);
                JsonObject c = Store.find(list(s, "comments"), "goodsNo", str(i, "goodsNo"));
                out.add(Reply.obj("goodsNo", str(i, "goodsNo"), "goodsName", str(g, "name"), "luckyNo", str(i, "luckyNo"),
                        "type", str(g, "type"), "typeFicti", str(g, "typeFicti"), "orderState", str(i, "orderState"),
                        "orderName", str(i, "orderName"), "phone", str(i, "phone"), "address", str(i, "address"),
                        "logisticsNo", str(i, "logisticsNo"), "commentCd", str(c, "id"), "commentState", c == null ? "-1" : str(c, "state")));
            }
            return Reply.ok(page(r, "luckyList", out));
        });
        b.onUser("yyuan", "order/init", (r, u) -> {
            JsonObject i = won(s, u, r.str("goodsNo"));
            return i == null ? Reply.warn("ORDER0001", "没有这个中奖订单") : Reply.ok(Reply.obj("name", str(goods(s, i), "name"),
                    "picture", pic(goods(s, i)), "addressList", array(mine(s, "addresses", u))));
        });
        b.onUser("yyuan", "order/confirm", (r, u) -> {
            JsonObject i = won(s, u, r.str("goodsNo"));
            JsonObject a = address(s, u, r.str("addressCd"));
            if (i == null || !str(i, "orderState").equals("0")) return Reply.warn("ORDER0001", "订单已确认或不存在");
            if (a == null) return Reply.warn("ORDER0002", "收货地址不存在");
            merge(i, "orderState", "1", "orderName", str(a, "name"), "phone", str(a, "phone"), "address", str(a, "province")
                    + str(a, "city") + str(a, "district_county") + " " + str(a, "detail_address"));
            return Reply.ok(new JsonObject());
        });
        b.onUser("yyuan", "order/confirmPhoneRecharge", (r, u) -> {
            JsonObject i = won(s, u, r.str("goodsNo"));
            if (i == null || !str(i, "orderState").equals("0")) return Reply.warn("ORDER0001", "订单已确认或不存在");
            merge(i, "orderState", "1", "phone", r.str("phone"));
            return Reply.ok(new JsonObject());
        });
        b.onUser("yyuan", "order/sign", (r, u) -> {
            JsonObject i = won(s, u, r.str("goodsNo"));
            boolean shipped = i != null && str(i, "orderState").equals("2");
            if (shipped) i.addProperty("orderState", "3");
            return Reply.ok(Reply.obj("signCnt", shipped ? 1 : 0));
        });

        // Y8: delivery addresses
        b.onUser("yyuan", "address/list", (r, u) -> Reply.ok(Reply.obj("addressList", array(mine(s, "addresses", u)))));
        b.onUser("yyuan", "address/add", (r, u) -> {
            JsonObject a = Reply.obj("id", s.nextId(), "uid", str(u, "uid"));
            list(s, "addresses").add(a);
            return saveAddress(s, u, a, r);
        });
        b.onUser("yyuan", "address/update", (r, u) -> {
            JsonObject a = address(s, u, r.str("id"));
            return a == null ? Reply.warn("ADDR0001", "地址不存在") : saveAddress(s, u, a, r);
        });
        b.onUser("yyuan", "address/delete", (r, u) -> {
            JsonObject a = address(s, u, r.str("id"));
            if (a == null) return Reply.warn("ADDR0001", "地址不存在");
            list(s, "addresses").remove(a);
            return Reply.ok(new JsonObject());
        });

        // Y9: show-off posts of winners: those passed for a goods, mine (any state), one post, a new post
        b.on("yyuan", "comment/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : newest(list(s, "comments"), "commentDateTime")) {
                if (str(c, "state").equals("1") && str(issue(s, str(c, "goodsNo")), "goodsCd").equals(r.str("goodsCd"))) {
                    out.add(post(s, c));
                }
            }
            return Reply.ok(page(r, "commentList", out));
        });
        b.onUser("yyuan", "comment/user", (r, u) -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : newest(mine(s, "comments", u), "commentDateTime")) out.add(post(s, c));
            return Reply.ok(page(r, "commentList", out));
        });
        b.on("yyuan", "comment/detail", r -> {
            JsonObject c = Store.find(list(s, "comments"), "id", r.str("id"));
            if (c == null) return Reply.warn("COMMENT0001", "晒单不存在");
            JsonObject i = issue(s, str(c, "goodsNo"));
            return Reply.ok(Reply.obj("commentDetail", merge(post(s, c), "commentDataTime", str(c, "commentDateTime"),
                    "luckyNo", str(i, "luckyNo"), "lotteryDateTime", str(i, "lotteryDateTime"),
                    "participantsNumber", count(s, i, str(c, "uid")) + "", "execuse", str(c, "execuse"))));
        });
        b.onUser("yyuan", "comment/add", (r, u) -> {
            JsonObject old = Store.find(list(s, "comments"), "goodsNo", r.str("goodsNo"));
            if (won(s, u, r.str("goodsNo")) == null) return Reply.warn("COMMENT0002", "只能为自己中奖的商品晒单");
            if (old != null && !str(old, "state").equals("2")) return Reply.warn("COMMENT0003", "该商品已经晒过单了");
            if (r.str("content").isEmpty() || r.files.isEmpty()) return Reply.warn("COMMENT0004", "请填写评价并上传图片");
            list(s, "comments").remove(old);
            String id = s.nextId();
            JsonArray pics = new JsonArray();
            for (String part : r.files.keySet()) {
                pics.add("http://" + Backend.HOST + ":" + Backend.PORT + "/html/yyuan/comment/" + id + "_" + part + ".jpg");
            }
            list(s, "comments").add(Reply.obj("id", id, "uid", str(u, "uid"), "goodsNo", r.str("goodsNo"),
                    "commentText", r.str("content"), "picList", pics, "commentDateTime", format(now()), "state", "0", "execuse", ""));
            return Reply.ok(Reply.obj("headPortRaitUrl", pics.get(0).getAsString()));
        });
    }

    // ---- issues, purchases and the draw

    private static JsonArray list(Store s, String name) {
        return s.list("lottery", name);
    }

    /** The user's entries of a collection. */
    private static List<JsonObject> mine(Store s, String name, JsonObject u) {
        return Store.all(list(s, name), "uid", str(u, "uid"));
    }

    /** Every issue, after drawing those whose count-down has run out. */
    private static List<JsonObject> issues(Store s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(s, "issues")) {
            JsonObject i = e.getAsJsonObject();
            if (str(i, "state").equals("1") && now() >= time(str(i, "endSnappedDateTime")) + DRAW_DELAY) draw(s, i);
            out.add(i);
        }
        return out;
    }

    private static JsonObject issue(Store s, String goodsNo) {
        for (JsonObject i : issues(s)) {
            if (str(i, "goodsNo").equals(goodsNo)) return i;
        }
        return null;
    }

    private static JsonObject goods(Store s, JsonObject issue) {
        return Store.find(list(s, "goods"), "goodsCd", str(issue, "goodsCd"));
    }

    /** The issue of that goods now on sale, or "". */
    private static String ongoing(Store s, String goodsCd) {
        for (JsonObject i : issues(s)) {
            if (str(i, "goodsCd").equals(goodsCd) && str(i, "state").equals("0")) return str(i, "goodsNo");
        }
        return "";
    }

    /** The drawn issue with that number if the user won it, or null. */
    private static JsonObject won(Store s, JsonObject u, String goodsNo) {
        JsonObject i = issue(s, goodsNo);
        return i != null && str(i, "state").equals("2") && str(i, "winningUid").equals(str(u, "uid")) ? i : null;
    }

    private static int total(JsonObject issue) {
        return issue.get("totalCount").getAsInt();
    }

    /** The lots still for sale (none once the issue is sold out). */
    private static int left(Store s, JsonObject i) {
        return str(i, "state").equals("0") ? total(i) - count(s, i, null) : 0;
    }

    /** Purchases of the issue, all (uid null) or one user's. */
    private static List<JsonObject> purchases(Store s, JsonObject issue, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Store.all(list(s, "snapped"), "goodsNo", str(issue, "goodsNo"))) {
            if (uid == null || str(p, "uid").equals(uid)) out.add(p);
        }
        return out;
    }

    /** Lots bought in the issue, by all (uid null) or by one user. */
    private static int count(Store s, JsonObject issue, String uid) {
        int n = 0;
        for (JsonObject p : purchases(s, issue, uid)) n += p.get("cnt").getAsInt();
        return n;
    }

    private static void numbers(JsonObject p, JsonArray into) {
        for (int k = 0; k < p.get("cnt").getAsInt(); k++) into.add(String.valueOf(p.get("firstNo").getAsLong() + k));
    }

    private static boolean holds(JsonObject p, long no) {
        return no >= p.get("firstNo").getAsLong() && no < p.get("firstNo").getAsLong() + p.get("cnt").getAsInt();
    }

    /** Records a purchase of cnt lots, numbered on from the lots sold; the last lot starts the count-down and a new issue. */
    private static void buy(Store s, JsonObject i, JsonObject u, int cnt, Req r) {
        int sold = count(s, i, null);
        long at = now();
        JsonObject place = OutsideApi.place(s, r.ip);
        list(s, "snapped").add(Reply.obj("outTradeNo", "T" + s.nextId(), "uid", str(u, "uid"), "goodsNo", str(i, "goodsNo"),
                "cnt", cnt, "firstNo", FIRST_NO + sold, "buyTime", format(at) + String.format(".%03d", at % 1000), "ip", r.ip,
                "ipAddress", r.str("ipAddress").isEmpty() ? str(place, "province") + str(place, "city") : r.str("ipAddress")));
        if (sold + cnt == total(i)) {
            merge(i, "state", "1", "endSnappedDateTime", format(at));
            list(s, "issues").add(Reply.obj("goodsNo", new SimpleDateFormat("yyyyMMdd").format(new Date(at)) + s.nextId(),
                    "goodsCd", str(i, "goodsCd"), "totalCount", total(i), "state", "0"));
        }
    }

    /** The last 50 lots bought on the whole site up to the issue's end, newest first: what the draw is computed from. */
    private static List<JsonObject> lastBuys(Store s, JsonObject i) {
        List<JsonObject> out = new ArrayList<>();
        String end = str(i, "state").equals("0") ? "9" : str(i, "endSnappedDateTime") + ".999";
        for (JsonObject p : newest(list(s, "snapped"), "buyTime")) {
            if (out.size() < 50 && str(p, "buyTime").compareTo(end) <= 0) out.add(p);
        }
        return out;
    }

    /** Value A: the sum of those buy times as HHmmssSSS numbers. */
    private static long numA(Store s, JsonObject i) {
        long a = 0;
        for (JsonObject p : lastBuys(s, i)) a += Long.parseLong(str(p, "buyTime").substring(11).replaceAll("[:.]", ""));
        return a;
    }

    /** The lucky number is value A modulo the lots, counted from the first lot number; its buyer wins. */
    private static void draw(Store s, JsonObject i) {
        long lucky = FIRST_NO + numA(s, i) % total(i);
        merge(i, "luckyNo", lucky + "", "state", "2", "orderState", "0",
                "lotteryDateTime", format(time(str(i, "endSnappedDateTime")) + DRAW_DELAY));
        for (JsonObject p : purchases(s, i, null)) {
            if (holds(p, lucky)) i.addProperty("winningUid", str(p, "uid"));
        }
    }

    private static JsonObject winner(Store s, JsonObject i) {
        return str(i, "winningUid").isEmpty() ? null : user(s, str(i, "winningUid"));
    }

    private static JsonObject winningBuy(Store s, JsonObject i) {
        for (JsonObject p : purchases(s, i, str(i, "winningUid"))) {
            if (holds(p, Long.parseLong(str(i, "luckyNo")))) return p;
        }
        return null;
    }

    private static JsonObject issueInfo(Store s, JsonObject i, String uid) {
        return Reply.obj("goods_no", str(i, "goodsNo"), "name", str(goods(s, i), "name"), "lottery_datetime",
                str(i, "lotteryDateTime"), "lucky_no", str(i, "luckyNo"), "currentUserCnt", count(s, i, uid) + "");
    }

    // ---- coins, addresses, posts

    private static double coins(Store s, JsonObject u) {
        JsonObject c = s.obj("lottery").getAsJsonObject("coins");
        return c.has(str(u, "uid")) ? c.get(str(u, "uid")).getAsDouble() : 0;
    }

    private static void addCoins(Store s, JsonObject u, double n) {
        s.obj("lottery").getAsJsonObject("coins").addProperty(str(u, "uid"), Math.round((coins(s, u) + n) * 100) / 100.0);
    }

    private static JsonObject address(Store s, JsonObject u, String id) {
        JsonObject a = Store.find(list(s, "addresses"), "id", id);
        return a != null && str(a, "uid").equals(str(u, "uid")) ? a : null;
    }

    /** Fills the address from the form; a new default address makes the user's others plain. */
    private static JsonObject saveAddress(Store s, JsonObject u, JsonObject a, Req r) {
        if (r.str("defaultFlg").equals("0")) {
            for (JsonObject o : mine(s, "addresses", u)) o.addProperty("defaultFlg", "1");
        }
        merge(a, "name", r.str("name"), "phone", r.str("phone"), "province", r.str("province"), "city", r.str("city"),
                "district_county", r.str("districtCounty"), "detail_address", r.str("detailAddress"), "defaultFlg", r.str("defaultFlg"));
        return Reply.ok(new JsonObject());
    }

    private static JsonObject post(Store s, JsonObject c) {
        JsonObject u = user(s, str(c, "uid"));
        return Reply.obj("id", str(c, "id"), "nickname", str(u, "nickname"), "headPicture", str(u, "headPortraitUrl"),
                "name", str(goods(s, issue(s, str(c, "goodsNo"))), "name"), "goodsNo", str(c, "goodsNo"),
                "commentDateTime", str(c, "commentDateTime"), "commentText", str(c, "commentText"),
                "picList", c.get("picList"), "state", str(c, "state"));
    }

    // ---- small helpers

    private static JsonObject user(Store s, String uid) {
        return s.find("users", "uid", uid);
    }

    /** One page ("page", from 1) of the rows under that name, with the page size the app compares a page with. */
    private static JsonObject page(Req r, String name, JsonArray rows) {
        return Reply.obj("itemCnt", PAGE, name, r.page(rows, PAGE));
    }

    /** Sets the name/value pairs on the object and gives it back. */
    private static JsonObject merge(JsonObject o, Object... kv) {
        Reply.obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static String pic(JsonObject goods) {
        JsonArray p = goods.getAsJsonArray("picture");
        return p.size() == 0 ? "" : p.get(0).getAsString();
    }

    private static float price(JsonObject goods) {
        return Float.parseFloat(str(goods, "unitPrice"));
    }

    /** An amount as the app shows it: "50" or "12.5". */
    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
