// Part of the backend stand-in (see Backend): the routes of jobs C1-C11: articles, videos, reading rewards, favourites, search.
// Reading-mode articles ("articles", by aid) and the share-mode feed with its videos ("feed", by id, show_type 3 = video)
// live in the seed's "content" section; per-user data (collections, rewarded reads, read articles, time-slot claims)
// is kept there by uid.
package backend;

import static backend.Store.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class ContentApi {
    private ContentApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // C1, C2, C4, C10: the category tabs of one mode (type 0 reading, 1 sharing, 2 videos) and the header with the
        // time-slot reward state of the signed-in user
        b.on("api", "article/type", r -> {
            if (staleSession(r)) return Reply.sessionTimeout();
            JsonObject c = s.obj("content");
            String type = r.str("type").isEmpty() ? "0" : r.str("type");
            JsonArray types = c.getAsJsonObject("categories").getAsJsonArray(type);
            if (types == null) return Reply.error("ERROR0001", "没有该类型");
            JsonObject data = c.getAsJsonObject("header").deepCopy();
            int wait = slotWait(s, r.user());
            data.addProperty("rewardStatus", wait > 0 ? "0" : "1");
            data.addProperty("time", wait);
            data.add("typedata", types.deepCopy());
            return Reply.ok(data);
        });
        // C1: the reading-mode list of one category; typeId -5/-6/-7 are the click rankings of day/week/month (C7)
        b.on("api", "article/listArticle", r -> {
            if (staleSession(r)) return Reply.sessionTimeout();
            int typeId = r.num("typeId", 0);
            List<JsonObject> list;
            if (typeId <= -5 && typeId >= -7) {
                String period = typeId == -5 ? "day" : typeId == -6 ? "week" : "month";
                list = articles(s, a -> true);
                list.sort(Comparator.comparingInt((JsonObject a) -> a.getAsJsonObject("clicks").get(period).getAsInt()).reversed());
            } else {
                list = articles(s, a -> a.get("typeId").getAsInt() == typeId);
            }
            return articlePage(s, r, list);
        });
        // C1 "推荐" tab (type 1) and the detail screen's "猜你喜欢" (type 2, no page: the first; the answer names the next)
        b.on("php", "article/recommend", r -> {
            if (staleSession(r)) return Reply.sessionTimeout();
            List<JsonObject> list = articles(s, a -> a.get("recommend").getAsBoolean());
            if (!"2".equals(r.str("type"))) return articlePage(s, r, list);
            int size = pageSize(s);
            int pages = Math.max(1, (list.size() + size - 1) / size);
            int page = (Math.max(1, r.num("page", 1)) - 1) % pages + 1;
            JsonObject answer = articlePage(s, r, list, page);
            answer.getAsJsonObject("serviceData").addProperty("page", String.valueOf(page % pages + 1));
            return answer;
        });
        // C1 share mode and C4 videos: one page of the feed of a category, with its ad slot (show_type -1)
        b.on("php", "article/appArticleList", r -> {
            if (staleSession(r)) return Reply.sessionTimeout();
            String uid = uid(r.user());
            int category = r.num("category", 0);
            List<JsonObject> items = Store.all(content(s, "feed"), "category", String.valueOf(category));
            int size = pageSize(s);
            int page = Math.max(1, r.num("page", 1));
            List<JsonObject> pageItems = slice(items, page, size);
            // the app puts its feed ad on the slot the server keeps free in each page (show_type -1)
            int slot = pageItems.isEmpty() ? -1 : Math.min(s.obj("content").get("adSlot").getAsInt(), pageItems.size());
            JsonArray list = new JsonArray();
            for (int i = 0; i <= pageItems.size(); i++) {
                if (i == slot) {
                    list.add(Reply.obj("id", 0, "show_type", -1, "title", "", "source", "", "gmt_create", "", "pic", new JsonArray()));
                }
                if (i == pageItems.size()) break;
                JsonObject f = pageItems.get(i);
                list.add(Reply.obj("id", f.get("id").getAsInt(), "show_type", f.get("show_type").getAsInt(),
                        "title", f.get("title").getAsString(), "source", f.get("source").getAsString(),
                        "gmt_create", f.get("gmt_create").getAsString(), "pic", f.get("pic").deepCopy(),
                        "readState", has(s, "reads", uid, id(f)) ? "1" : "0"));
            }
            return Reply.ok(Reply.obj("page", String.valueOf(page), "limit", size, "ad_count", 1, "list", list));
        });
        // C3: a reading-mode article; reading counts a click
        b.on("api", "article/read", r -> {
            if (staleSession(r)) return Reply.sessionTimeout();
            JsonObject a = Store.find(content(s, "articles"), "aid", r.str("aid"));
            if (a == null) return Reply.error("ERROR0001", "文章不存在");
            String uid = uid(r.user());
            read(s, a, uid);
            return Reply.ok(Reply.obj("is_collection", has(s, "collections", uid, id(a)) ? "1" : "0",
                    "content", a.get("content").getAsString(), "stop_time", readSeconds(s),
                    "reading_times", has(s, "rewards", uid, id(a)) ? 0 : 1));
        });
        // C3 share mode and C4: a feed article or video with its recommended items; reading counts a click
        b.on("php", "article/appArticleRead", r -> {
            if (staleSession(r)) return Reply.sessionTimeout();
            JsonObject f = Store.find(content(s, "feed"), "id", r.str("id"));
            if (f == null) return Reply.error("ERROR0001", "文章不存在");
            String uid = uid(r.user());
            read(s, f, uid);
            JsonArray recommend = new JsonArray();
            for (JsonObject o : Store.all(content(s, "feed"), "category", f.get("category").getAsString())) {
                if (o == f) continue;
                recommend.add(Reply.obj("id", o.get("id").getAsInt(), "show_type", o.get("show_type").getAsInt(),
                        "title", o.get("title").getAsString(), "gmt_create", o.get("gmt_create").getAsString(),
                        "source", o.get("source").getAsString(), "pic", o.get("pic").deepCopy(), "readState", "0"));
            }
            JsonObject info = Reply.obj("title", f.get("title").getAsString(), "category", f.get("category").getAsInt(),
                    "name", f.get("source").getAsString(), "is_col", has(s, "collections", uid, id(f)) ? 1 : 0,
                    "publish_time", f.get("gmt_create").getAsString(), "content", f.get("content").getAsString());
            return Reply.ok(Reply.obj("articl_read_pic", "", "stop_time", readSeconds(s),
                    "reading_times", has(s, "rewards", uid, id(f)) ? 0 : 1, "warnState", "", "info", info,
                    "recommend", recommend));
        });
        // C3, C4: the reading reward, once per user and article
        b.on("php", "task/readReward", r -> {
            JsonObject user = r.user();
            if (user == null) return Reply.sessionTimeout();
            String aid = r.str("aid");
            if (Store.find(content(s, "articles"), "aid", aid) == null && Store.find(content(s, "feed"), "id", aid) == null) {
                return Reply.error("ERROR0001", "文章不存在");
            }
            if (has(s, "rewards", uid(user), aid)) {
                return Reply.ok(Reply.obj("state", "0", "gold", "0", "novice_gold", "0", "warnState", "", "extra", 0));
            }
            int gold = s.obj("content").getAsJsonObject("reading").get("gold").getAsInt();
            add(s, "rewards", uid(user), aid);
            Accounts.addGold(user, gold);
            MoneyApi.logGold(s, uid(user), gold, "阅读文章奖励");
            return Reply.ok(Reply.obj("state", "1", "gold", String.valueOf(gold), "novice_gold", "0", "warnState", "",
                    "extra", 0, "extra_pic", ""));
        });
        // C5: the share link of an article or video
        b.on("api", "article/sharesite", r -> {
            JsonObject user = r.user();
            if (user == null) return Reply.sessionTimeout();
            String aid = r.str("aid");
            if (Store.find(content(s, "articles"), "aid", aid) == null && Store.find(content(s, "feed"), "id", aid) == null) {
                return Reply.error("ERROR0001", "文章不存在");
            }
            String site = s.obj("content").get("shareSite").getAsString() + "?aid=" + aid + "&uid=" + uid(user);
            return Reply.ok(Reply.obj("sharesite", site, "sharePicTxtFileNm", ""));
        });
        // C6: favourites
        b.on("php", "article/addArticleCollection", r -> collect(s, r, true));
        b.on("php", "article/deleteArticleCollection", r -> collect(s, r, false));
        b.on("php", "article/listArticleCollection", r -> {
            JsonObject user = r.user();
            if (user == null) return Reply.sessionTimeout();
            List<JsonObject> list = new ArrayList<>();
            JsonArray ids = ids(s, "collections", uid(user));
            for (int i = ids.size() - 1; i >= 0; i--) {
                JsonObject item = item(s, ids.get(i).getAsString());
                if (item != null) list.add(item);
            }
            return articlePage(s, r, list);
        });
        // C8: search by title, articles and feed items
        b.on("api", "article/search", r -> {
            if (staleSession(r)) return Reply.sessionTimeout();
            String q = r.str("queryStr").trim();
            List<JsonObject> list = new ArrayList<>();
            if (!q.isEmpty()) {
                for (JsonObject a : articles(s, a -> true)) if (a.get("title").getAsString().contains(q)) list.add(a);
                for (JsonElement e : content(s, "feed")) {
                    if (e.getAsJsonObject().get("title").getAsString().contains(q)) list.add(e.getAsJsonObject());
                }
            }
            return articlePage(s, r, list);
        });
        // C10: the time-slot reward, once per interval
        b.on("php", "task/taskWholePointReward", r -> {
            JsonObject user = r.user();
            if (user == null) return Reply.sessionTimeout();
            JsonObject slot = s.obj("content").getAsJsonObject("slotReward");
            int wait = slotWait(s, user);
            if (wait > 0) return Reply.ok(Reply.obj("state", "0", "time", wait, "gold", "0"));
            s.obj("content").getAsJsonObject("slotClaims").addProperty(uid(user), System.currentTimeMillis() / 1000);
            int gold = slot.get("gold").getAsInt();
            Accounts.addGold(user, gold);
            MoneyApi.logGold(s, uid(user), gold, "时段奖励");
            return Reply.ok(Reply.obj("state", "1", "time", slot.get("interval").getAsInt(), "gold", String.valueOf(gold)));
        });
        // C11: the reward of a watched ad video
        b.on("php", "callback/videoCallback", r -> {
            JsonObject user = r.user();
            if (user == null) return Reply.sessionTimeout();
            int gold = s.obj("content").getAsJsonObject("videoReward").get("gold").getAsInt();
            Accounts.addGold(user, gold);
            MoneyApi.logGold(s, uid(user), gold, "观看视频奖励");
            return Reply.ok(Reply.obj("state", "1", "time", 0, "gold", String.valueOf(gold)));
        });
        // C1, C4: the feed's pictures (the video screen starts its player once the cover is loaded): plain grey images
        for (JsonElement e : content(s, "feed")) {
            for (JsonElement pic : e.getAsJsonObject().getAsJsonArray("pic")) {
                String url = pic.getAsString();
                int at = url.indexOf("/html/");
                // Every feed picture URL under /html/ gets the same generated 320x180 light-grey
                // PNG, not the picture that the URL names.
                if (at >= 0) b.on("html", url.substring(at + "/html/".length()), r -> picture());
            }
        }
        // C1, C3, C4: statistics the app reports (recorded in the store's log)
        for (String path : new String[]{"article/appDisplayedArticle", "callback/articleCategoryClick",
                "callback/articleListSlide", "callback/articleReadSlide"}) {
            // These statistics routes only answer state "1". Nothing is counted or stored beyond
            // the request that serve() records in the store's log for every route.
            b.on("php", path, r -> Reply.ok(Reply.obj("state", "1")));
        }
    }

    /** A 320x180 grey PNG. */
    private static byte[] picture() throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(java.awt.Color.LIGHT_GRAY);
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A session id the store doesn't know: the app logs in again (job Z1). No session at all is a guest. */
    private static boolean staleSession(Req r) {
        return !r.session().isEmpty() && r.user() == null;
    }

    private static JsonArray content(Store s, String name) {
        return s.list("content", name);
    }

    private static int pageSize(Store s) {
        return s.obj("content").get("pageSize").getAsInt();
    }

    private static int readSeconds(Store s) {
        return s.obj("content").getAsJsonObject("reading").get("stop_time").getAsInt();
    }

    /** The id of an article (aid) or feed item (id). */
    private static String id(JsonObject item) {
        return item.has("aid") ? item.get("aid").getAsString() : item.get("id").getAsString();
    }

    private static JsonObject item(Store s, String id) {
        JsonObject a = Store.find(content(s, "articles"), "aid", id);
        return a != null ? a : Store.find(content(s, "feed"), "id", id);
    }

    private static List<JsonObject> articles(Store s, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : content(s, "articles")) if (which.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private static <T> List<T> slice(List<T> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static JsonObject articlePage(Store s, Req r, List<JsonObject> list) {
        return articlePage(s, r, list, Math.max(1, r.num("page", 1)));
    }

    /** One page of items as ArticleListBean.NewsResult (listArticle); feed items are mode "1". */
    private static JsonObject articlePage(Store s, Req r, List<JsonObject> list, int page) {
        String uid = uid(r.user());
        int size = pageSize(s);
        JsonArray out = new JsonArray();
        for (JsonObject a : slice(list, page, size)) {
            boolean feed = !a.has("aid");
            String pic = feed ? a.getAsJsonArray("pic").get(0).getAsString() : a.get("pic").getAsString();
            out.add(Reply.obj("aid", id(a), "title", a.get("title").getAsString(),
                    "type", (feed ? a.get("category") : a.get("typeId")).getAsString(),
                    "top", feed ? "0" : a.get("top").getAsString(), "pic", pic,
                    "pv", a.get("pv").getAsString(), "day", (feed ? a.get("gmt_create") : a.get("day")).getAsString(),
                    "type_pp", feed ? "" : a.get("type_pp").getAsString(), "mode", feed ? "1" : "0",
                    "show_type", feed ? a.get("show_type").getAsString() : "1",
                    "readState", has(s, "reads", uid, id(a)) ? "1" : "0"));
        }
        return Reply.ok(Reply.obj("itemCnt", size, "page", String.valueOf(page), "limit", size, "ad_count", 0,
                "listArticle", out));
    }

    /** A read counts a click (pv and the day/week/month counts of the ranking) and marks it read for the user. */
    private static void read(Store s, JsonObject item, String uid) {
        item.addProperty("pv", item.get("pv").getAsInt() + 1);
        JsonObject clicks = item.getAsJsonObject("clicks");
        for (String k : new String[]{"day", "week", "month"}) clicks.addProperty(k, clicks.get(k).getAsInt() + 1);
        if (!uid.isEmpty()) add(s, "reads", uid, id(item));
    }

    private static JsonObject collect(Store s, Req r, boolean add) {
        JsonObject user = r.user();
        if (user == null) return Reply.sessionTimeout();
        String aid = r.str("aid");
        if (item(s, aid) == null) return Reply.error("ERROR0001", "文章不存在");
        JsonArray ids = ids(s, "collections", uid(user));
        ids.remove(new JsonPrimitive(aid));
        if (add) ids.add(aid);
        return Reply.ok(new JsonObject());
    }

    /** The ids of one user in a per-user map of the content section (created empty). */
    private static JsonArray ids(Store s, String map, String uid) {
        JsonObject m = s.obj("content").getAsJsonObject(map);
        if (!m.has(uid)) m.add(uid, new JsonArray());
        return m.getAsJsonArray(uid);
    }

    private static boolean has(Store s, String map, String uid, String id) {
        return !uid.isEmpty() && ids(s, map, uid).contains(new JsonPrimitive(id));
    }

    private static void add(Store s, String map, String uid, String id) {
        if (!has(s, map, uid, id)) ids(s, map, uid).add(id);
    }

    /** Seconds until the user may claim the time-slot reward again (0: now; a guest: now). */
    private static int slotWait(Store s, JsonObject user) {
        JsonObject claims = s.obj("content").getAsJsonObject("slotClaims");
        if (user == null || !claims.has(uid(user))) return 0;
        long next = claims.get(uid(user)).getAsLong() + s.obj("content").getAsJsonObject("slotReward").get("interval").getAsInt();
        return (int) Math.max(0, next - System.currentTimeMillis() / 1000);
    }
}
