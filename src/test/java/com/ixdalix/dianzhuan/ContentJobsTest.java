/*
 * Robolectric tests that drive the app's content features end to end against the backend object
 * from JobTestBase. That object's store logs each call by service and path, and holds the users
 * and the content lists. Each test starts MainActivity, usually logged in and sometimes with
 * TAB_TYPE preset to reading mode. It waits for lists to fill, clicks through to the detail,
 * ranking, search, collection and tab-order screens, then checks both the views and what the store
 * recorded or now holds. Expected titles come from the store's content lists through item() and
 * title(), so assertions follow the seed data. The row helpers turn RecyclerView children into
 * title strings ordered by adapter position, with "Ad" and "RANK" standing for non-article rows.
 * layout() advances the main looper by 100 ms so posted work and layout passes run between steps.
 */
package com.ixdalix.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdalix.dianzhuan.ui.activitys.ArticleRankActivity;
import com.ixdalix.dianzhuan.ui.activitys.MakeGoldDetailActivity;
import com.ixdalix.dianzhuan.ui.activitys.MakemoneyDetailActivity;
import com.ixdalix.dianzhuan.ui.activitys.ReadVideodetailActivity;
import com.ixdalix.dianzhuan.ui.activitys.RewardVideoActivity;
import com.ixdalix.dianzhuan.ui.activitys.ShoucangActivity;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.makemoney.Fragment2;
import com.ixdalix.dianzhuan.ui.mainmodule.makemoney.FragmentVideo;
import com.ixdalix.dianzhuan.ui.mainmodule.makemoney.ListFragment;
import com.ixdalix.dianzhuan.ui.recycletyle.DragRecycleTypeActivity;
import com.ixdalix.dianzhuan.ui.searchui.SearchActivity;
import com.ixdalix.dianzhuan.ui.searchui.SearchResultActivity;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs C1-C11: the article feed, reading and sharing mode, reading rewards, sharing, favourites, ranking, search, tabs. */
public class ContentJobsTest extends JobTestBase {
    /**
     * The stored TAB_TYPE value that puts MainActivity in reading mode, and also the label the
     * mode switch shows in that mode; c2 checks both uses.
     */
    private static final String READING = "阅读模式";

    /**
     * Share mode, the default after login, shows two categories. Its first page is five articles
     * with one ad row, and scrolling to the end fetches a second page that adds one article and
     * one ad.
     */
    @Test
    public void c1_feedShowsTheCategoriesAndPagesOfTheStore() {
        MainActivity main = startLoggedIn();
        Fragment2 feed = fragment(main, Fragment2.class);
        // list(main) is null until the current page's ListFragment has a view. allRows scrolls
        // every position in, so the count of 6 includes rows off screen.
        waitUntil("the first page of 头条", () -> list(main) != null && allRows(list(main)).size() == 6);
        assertEquals(Arrays.asList("头条", "娱乐"), texts(feed.tabLayout));
        // the store's items of category 11 in order, the feed ad on the slot the page keeps free
        assertEquals(Arrays.asList(title("501"), title("502"), "Ad", title("503"), title("504"), title("505")), allRows(list(main)));

        // the end of the list loads page 2
        list(main).smoothScrollToPosition(5);
        // Page 2 adds two adapter rows, which takes the count from 6 to 8.
        waitUntil("page 2", () -> rowCount(list(main)) == 8);
        assertEquals(Arrays.asList(title("506"), "Ad"), allRows(list(main)).subList(6, 8));
        // Call 0 is the first page, so call 1 is the load the scroll triggered; it must ask for
        // page "2".
        assertEquals("2", backend.store.calls("php", "article/appArticleList").get(1).get("page").getAsString());

        // the other category
        clickText(feed.tabLayout, "娱乐");
        // The short 娱乐 list fits on screen, so rows() sees all three of its rows.
        waitUntil("娱乐", () -> list(main) != null && rows(list(main)).size() == 3);
        assertEquals(Arrays.asList(title("507"), title("508"), "Ad"), allRows(list(main)));
        // Call index 2 follows the two 头条 pages; it is the tab's own fresh request, not reused
        // page data.
        assertEquals("12", backend.store.calls("php", "article/appArticleList").get(2).get("category").getAsString());
        // Selecting a tab also reports a category click to the server.
        assertFalse(backend.store.calls("php", "callback/articleCategoryClick").isEmpty());
    }

    /**
     * Clicking the header switches modes by storing TAB_TYPE and starting a new MainActivity while
     * the old one finishes. The mode is therefore read at start, not applied in place.
     */
    @Test
    public void c2_switchToReadingModeRestartsWithReadingTabsAndList() {
        MainActivity main = startLoggedIn();
        Fragment2 feed = fragment(main, Fragment2.class);
        waitUntil("share-mode tabs", () -> texts(feed.tabLayout).size() == 2);
        // In share mode the header offers "阅 读"; after the switch the new screen offers "分 享"
        // instead.
        assertTrue(texts(main).contains("阅 读"));

        click(main, R.id.linear_head);
        MainActivity again = next(main, MainActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(READING, pref("TAB_TYPE"));
        Fragment2 reading = fragment(again, Fragment2.class);
        waitUntil("reading-mode tabs", () -> texts(reading.tabLayout).size() == 5);
        assertEquals(Arrays.asList("推荐", "热点", "科技", "高价区", "生活"), texts(reading.tabLayout));
        assertEquals(READING, text(again, R.id.change_model));
        assertTrue(texts(again).contains("分 享"));
        // "推荐": the ranking head, then the store's recommended articles (articles or, where it falls, the feed ad)
        waitUntil("the recommended list", () -> list(again) != null && allRows(list(again)).size() == 6);
        // assertRows accepts "Ad" in any slot, because the app decides which recommended row its
        // feed ad takes.
        assertRows(Arrays.asList("RANK", title("101"), title("103"), title("107"), title("109"), title("111")), allRows(list(again)));
        // The recommended list is requested as article type "0".
        assertTrue(backend.store.calls("api", "article/type").stream().anyMatch(p -> p.get("type").getAsString().equals("0")));
    }

    /**
     * Reading mode: opening the first article starts the reading ring. The ring survives a pause
     * and resume, then pays +10. A balance of 1210 after this +10, like 1230 after +30 and 1300
     * after +100 elsewhere, fits a seeded balance of 1200.
     */
    @Test
    public void c3_readingAnArticleToTheEndEarnsGold() {
        MainActivity main = startInMode(READING);
        waitUntil("the recommended list", () -> list(main) != null && rows(list(main)).size() > 1);
        // firstArticleRow needs a share button, so the ranking head and ad rows are skipped.
        View row = firstArticleRow(list(main));
        String title = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        row.findViewById(R.id.lt_view).performClick();
        MakemoneyDetailActivity detail = next(main, MakemoneyDetailActivity.class);
        String aid = detail.getIntent().getStringExtra("id");
        // endsWith rather than equals, since a row's title text may carry a prefix before the
        // stored title.
        assertTrue(title.endsWith(title(aid)));
        // the reader leaves for a moment once the ring runs, and it runs on when they come back
        waitUntil("the ring", () -> detail.findViewById(R.id.progress_layout).getVisibility() == View.VISIBLE);
        // The pause and resume are driven directly, so the test sees the ring carry on rather than
        // stop or restart.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);

        TextView badge = detail.findViewById(R.id.new_progress_bag);
        waitUntil("the reward", () -> badge.getText().toString().equals("+10"));
        assertEquals(1210, user("10001").get("gold").getAsInt());
        // The reward request names the article that was opened.
        assertEquals(aid, backend.store.calls("php", "task/readReward").get(0).get("aid").getAsString());
        assertTrue(texts(detail).contains(title(aid)));
        // 猜你喜欢: a row opens its own article, also after the next screen has turned its list over
        View recommended = recommendedRow(detail);
        click(recommended);
        MakemoneyDetailActivity other = next(detail, MakemoneyDetailActivity.class);
        click(other, R.id.refresh_likelist_txtclient);
        waitForAnswers();
        click(recommended);
        // started(detail) is the intent from the second click on the first screen's row. Its id
        // must still match the one the first click opened, although the other screen has since
        // refreshed its own 猜你喜欢 list.
        assertEquals(other.getIntent().getStringExtra("id"), started(detail).getStringExtra("id"));
        leave(other);
        // back on the main screen, the Mine tab shows the new balance
        leave(detail);
        mineTab(main);
        // The Mine tab shows the balance the server now holds, not a cached one.
        waitUntil("the gold on the Mine tab", () -> "1210".equals(((TextView) main.findViewById(R.id.type_gold)).getText().toString()));
    }

    /**
     * The share-mode detail screen pays only while the reader keeps scrolling.
     */
    @Test
    public void c3_readingAShareModeArticleWhileScrollingEarnsGold() {
        MainActivity main = startLoggedIn();
        waitUntil("the first page of 头条", () -> list(main) != null && rows(list(main)).contains(title("501")));
        clickText(list(main), title("501"));
        MakeGoldDetailActivity detail = next(main, MakeGoldDetailActivity.class);
        waitUntil("the article", () -> texts(detail).contains(title("501")));
        // the ring stops half way until the reader scrolls on
        TextView badge = detail.findViewById(R.id.new_progress_bag);
        NestedScrollView page = detail.findViewById(R.id.ntscollview);
        waitUntil("the reward", () -> {
            // The scroll flips between 0 and 40 on every poll, so each check causes a scroll
            // change and the ring never stalls at its half-way stop.
            page.scrollTo(0, page.getScrollY() == 0 ? 40 : 0);
            return badge.getText().toString().equals("+10");
        });
        assertEquals(1210, user("10001").get("gold").getAsInt());
        assertEquals("501", backend.store.calls("php", "task/readReward").get(0).get("aid").getAsString());
        leave(detail);
    }

    /**
     * After the first reward, a second visit to the same article gets no ring. Without a session
     * the app asks the reader to log in and sends no reward request.
     */
    @Test
    public void c3_rewardOncePerArticleAndOnlyWhenLoggedIn() {
        // the same article a second time: the server allows no more reward, the ring does not run
        MainActivity main = startInMode(READING);
        waitUntil("the recommended list", () -> list(main) != null && rows(list(main)).size() > 1);
        View row = firstArticleRow(list(main));
        String title = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        row.findViewById(R.id.lt_view).performClick();
        MakemoneyDetailActivity first = next(main, MakemoneyDetailActivity.class);
        waitUntil("the reward", () -> ((TextView) first.findViewById(R.id.new_progress_bag)).getText().toString().equals("+10"));
        leave(first);
        layout();
        clickText(list(main), title);
        MakemoneyDetailActivity second = next(main, MakemoneyDetailActivity.class);
        assertEquals(first.getIntent().getStringExtra("id"), second.getIntent().getStringExtra("id"));
        // The second article/read call shows that the second detail screen has loaded its article.
        waitUntil("the article", () -> backend.store.calls("api", "article/read").size() == 2);
        // Three seconds is enough time for the ring to appear if the app were going to start it;
        // the layout must still be GONE.
        settle(3000);
        assertEquals(View.GONE, second.findViewById(R.id.progress_layout).getVisibility());
        assertEquals(1, backend.store.calls("php", "task/readReward").size());
        assertEquals(1210, user("10001").get("gold").getAsInt());

        // a guest reads to the end: asked to log in, no reward asked for
        SharePreferenceUtil.setSharedStringData(main, "access_id", "");
        SharePreferenceUtil.setSharedStringData(main, "JSESSIONID", "");
        MakemoneyDetailActivity guest = open(MakemoneyDetailActivity.class, first.getIntent());
        waitUntil("the login prompt", () -> "登录获取金币！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        next(guest, LoginActivity.class);
        assertEquals(1, backend.store.calls("php", "task/readReward").size());
    }

    /**
     * The share dialog lists platforms in a GridView. Climbing two parents from the 微信 label gets
     * from the label to its cell and then to the grid. The test then clicks the grid's first cell.
     */
    @Test
    public void c5_shareAnArticleToWechat() {
        MainActivity main = startInMode(READING);
        waitUntil("the recommended list", () -> list(main) != null && rows(list(main)).size() > 1);
        View row = firstArticleRow(list(main));
        String title = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        row.findViewById(R.id.bn_share2).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose.isShowing());
        layout();
        GridView platforms = (GridView) withText(choose.getWindow().getDecorView(), "微信").getParent().getParent();
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        waitToast(" 分享成功");
        // The sharesite record's aid must belong to the row that was shared, matched through its
        // title.
        String aid = backend.store.calls("api", "article/sharesite").get(0).get("aid").getAsString();
        assertTrue(title.endsWith(title(aid)));
    }

    /**
     * TAB_TYPE is set without logging in, so the main screen opens as a guest in reading mode. The
     * share button raises a login prompt, its positive button leads to LoginActivity, and no share
     * is recorded.
     */
    @Test
    public void c5_aGuestIsAskedToLogInBeforeSharing() {
        SharePreferenceUtil.setSharedStringData(app, "TAB_TYPE", READING);
        MainActivity main = open(MainActivity.class);
        waitUntil("the recommended list", () -> list(main) != null && rows(list(main)).size() > 1);
        firstArticleRow(list(main)).findViewById(R.id.bn_share2).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("登录才可以赚钱哦", shadowOf((android.app.AlertDialog) ask).getMessage().toString());
        ((android.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        next(main, LoginActivity.class);
        assertTrue(backend.store.calls("api", "article/sharesite").isEmpty());
    }

    @Test
    public void c6_favouriteAnArticleAndSeeItInMyCollection() {
        MainActivity main = startInMode(READING);
        waitUntil("the recommended list", () -> list(main) != null && rows(list(main)).size() > 1);
        firstArticleRow(list(main)).findViewById(R.id.lt_view).performClick();
        MakemoneyDetailActivity detail = next(main, MakemoneyDetailActivity.class);
        String aid = detail.getIntent().getStringExtra("id");
        waitUntil("the article", () -> !backend.store.calls("api", "article/read").isEmpty());
        // The short pause after article/read lets the detail screen bind its data before the
        // favourite button is used.
        settle(500);
        click(detail, R.id.lt_shoucang);
        waitToast("收藏成功");
        assertEquals("已收藏", text(detail, R.id.tv_sctxt));
        // The store keeps collections per user id, and this user's array must now hold the
        // article.
        assertTrue(backend.store.obj("content").getAsJsonObject("collections").getAsJsonArray("10001").toString().contains(aid));
        // collecting an article opened from its 猜你喜欢 leaves this one's mark as it is
        click(recommendedRow(detail));
        MakemoneyDetailActivity other = next(detail, MakemoneyDetailActivity.class);
        click(other, R.id.lt_shoucang);
        waitToast("收藏成功");
        // The check reads the first detail screen, not the second one, so collecting from the
        // second must leave the first screen's label untouched.
        assertEquals("已收藏", text(detail, R.id.tv_sctxt));
        leave(other);
        leave(detail);

        ShoucangActivity mine = fromMine(main, R.id.lt_item3, ShoucangActivity.class);
        RecyclerView rv = mine.findViewById(R.id.rv_final);
        waitUntil("my collection", () -> rows(rv).size() == 3);
        // newest first: the two articles just collected, then the seeded one
        assertEquals(Arrays.asList(title(other.getIntent().getStringExtra("id")), title(aid), title("507")), rows(rv).stream().map(t -> t.replace("icon   ", "")).collect(java.util.stream.Collectors.toList()));
    }

    /**
     * The seeded collection holds a single item. In the collection list, the row's bn_share button
     * removes the item.
     */
    @Test
    public void c6_unfavouriteFromTheCollectionAndFromTheDetail() {
        MainActivity main = startLoggedIn();
        ShoucangActivity mine = fromMine(main, R.id.lt_item3, ShoucangActivity.class);
        RecyclerView rv = mine.findViewById(R.id.rv_final);
        waitUntil("my collection", () -> rows(rv).size() == 1);
        rv.getChildAt(0).findViewById(R.id.bn_share).performClick();
        // The toast is checked before the delete call completes, so the app shows it as soon as
        // the click happens.
        assertEquals("取消收藏成功！", String.valueOf(ShadowToast.getTextOfLatestToast()));
        waitUntil("deleted", () -> backend.store.calls("php", "article/deleteArticleCollection").size() == 1);
        // Afterwards this user's stored collection array is empty and the list shows no rows.
        assertEquals(0, backend.store.obj("content").getAsJsonObject("collections").getAsJsonArray("10001").size());
        assertTrue(rows(rv).isEmpty());
    }

    /**
     * The week tab of the ranking lists articles by weekly clicks, highest first. Opening one adds
     * 1 to its stored week count.
     */
    @Test
    public void c7_rankingByWeekFollowsTheClickCounts() {
        MainActivity main = startInMode(READING);
        waitUntil("the recommended list", () -> list(main) != null && rows(list(main)).size() > 1);
        list(main).getChildAt(0).findViewById(R.id.tv_rank_week).performClick();
        ArticleRankActivity rank = next(main, ArticleRankActivity.class);
        RecyclerView[] week = new RecyclerView[1];
        // rankList returns null until the week page's fragment has its view; the assignment inside
        // the condition keeps the list for later use.
        waitUntil("the week ranking", () -> (week[0] = rankList(rank, ArticleRankActivity.ARTICLE_RANK_WEEK_POS)) != null
                && rowCount(week[0]) == 5);
        // The week ranking is requested with typeId "-6".
        assertEquals("-6", backend.store.calls("api", "article/listArticle").get(0).get("typeId").getAsString());
        // week clicks of the seed: 103 70, 102 60, 107 55, 101 40, 109 33
        assertRows(Arrays.asList(title("103"), title("102"), title("107"), title("101"), title("109")), allRows(week[0]));

        // reading the top article counts a click of the ranking
        View top = firstArticleRow(week[0]);
        top.findViewById(R.id.lt_view).performClick();
        MakemoneyDetailActivity detail = next(rank, MakemoneyDetailActivity.class);
        String aid = detail.getIntent().getStringExtra("id");
        waitUntil("the article", () -> !backend.store.calls("api", "article/read").isEmpty());
        // The top article row may not be 103 if the ad took its slot, so the seeded count is
        // looked up from the opened id. For example, 102 gives 60, so 61 is expected afterwards.
        // Any other id falls through to 109's 33.
        int before = aid.equals("103") ? 70 : aid.equals("102") ? 60 : aid.equals("107") ? 55 : aid.equals("101") ? 40 : 33;
        assertEquals(before + 1, item(aid).getAsJsonObject("clicks").get("week").getAsInt());
        leave(detail);
    }

    /**
     * Searching "理财" returns exactly one result, 103, and its row opens that article's detail
     * screen.
     */
    @Test
    public void c8_searchFromTheFeedOpensTheFoundArticle() {
        MainActivity main = startLoggedIn();
        click(main, R.id.lt_searchsidebar);
        SearchActivity search = next(main, SearchActivity.class);
        setText(search, R.id.et_search, "理财");
        click(search, R.id.tv_search);
        SearchResultActivity result = next(search, SearchResultActivity.class);
        RecyclerView rv = result.findViewById(R.id.rv_final);
        waitUntil("the results", () -> rows(rv).size() == 1);
        assertEquals(Arrays.asList(title("103")), rows(rv));
        assertEquals("理财", backend.store.calls("api", "article/search").get(0).get("queryStr").getAsString());
        rv.getChildAt(0).findViewById(R.id.lt_view).performClick();
        MakemoneyDetailActivity detail = next(result, MakemoneyDetailActivity.class);
        assertEquals("103", detail.getIntent().getStringExtra("id"));
        leave(detail);
    }

    /**
     * An empty query is refused with a toast and starts no screen. A query with no match opens the
     * result screen, shows tv_search_result and hides the list.
     */
    @Test
    public void c8_emptyQueryIsRefusedAndNoMatchShowsTheEmptyResult() {
        MainActivity main = startLoggedIn();
        click(main, R.id.lt_searchsidebar);
        SearchActivity search = next(main, SearchActivity.class);
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        setText(search, R.id.et_search, "火星");
        click(search, R.id.tv_search);
        SearchResultActivity result = next(search, SearchResultActivity.class);
        waitUntil("the empty result", () -> result.findViewById(R.id.tv_search_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.rv_final).getVisibility());
    }

    /**
     * The arrow opens the tab-order screen for a result. Taking 科技 out of the user's tabs moves it
     * to the other list as "+ 科技", and adding it back puts it at the end. The main screen then
     * shows the new order, and the moved tab still loads its own list.
     */
    @Test
    public void c9_reorderedTabsAreShownInTheNewOrder() {
        MainActivity main = startInMode(READING);
        Fragment2 feed = fragment(main, Fragment2.class);
        waitUntil("reading-mode tabs", () -> texts(feed.tabLayout).size() == 5);
        click(main, R.id.arrowdown);
        // The intent is peeked before next() takes it, because receiveResult needs the same intent
        // to route the result.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        DragRecycleTypeActivity drag = next(main, DragRecycleTypeActivity.class);
        RecyclerView mine = drag.findViewById(R.id.rv_mytype);
        RecyclerView more = drag.findViewById(R.id.rv_moretype);
        layout();
        clickText(mine, "科技");
        layout();
        clickText(more, "+ 科技");
        layout();
        click(drag, R.id.iv_common_back);
        // The back button finishes with result code 222.
        assertEquals(222, shadowOf(drag).getResultCode());
        // The result is handed to the main screen by hand, with the same code the tab-order screen
        // set.
        shadowOf(main).receiveResult(asked, shadowOf(drag).getResultCode(), null);
        layout();
        assertEquals(Arrays.asList("推荐", "热点", "高价区", "生活", "科技"), texts(feed.tabLayout));

        clickText(feed.tabLayout, "科技");
        waitUntil("the 科技 list", () -> list(main) != null && rows(list(main)).size() == 2);
        assertRows(Arrays.asList(title("107"), title("108")), rows(list(main)));
    }

    /**
     * When the slot is claimable, box_time reads 领取. Claiming it pays +30, and the box then counts
     * down an hour from the server's time.
     */
    @Test
    public void c10_timeSlotRewardOncePerInterval() {
        MainActivity main = startLoggedIn();
        TextView box = main.findViewById(R.id.box_time);
        waitUntil("the header", () -> !backend.store.calls("api", "article/type").isEmpty());
        settle(300);
        assertEquals("领取", box.getText().toString());
        click(main, R.id.link_image);
        waitForDialog("+30");
        assertEquals(1230, user("10001").get("gold").getAsInt());
        // the countdown runs from the server's time: an hour
        layout();
        // Either 60:00 or 59:ss passes, depending on whether a second has ticked by the time
        // layout runs.
        assertTrue(box.getText().toString(), box.getText().toString().matches("60:00|59:\\d\\d"));
    }

    /**
     * A second click within the hour only shows the tip dialog and sends no request. After the
     * app's own countdown runs out, a click does reach the server, which refuses it: no new dialog
     * appears and the gold stays at 1230.
     */
    @Test
    public void c10_beforeTheCountdownEndsOnlyTheTipAndTheServerRefusesAnEarlyClaim() {
        MainActivity main = startLoggedIn();
        TextView box = main.findViewById(R.id.box_time);
        waitUntil("the header", () -> !backend.store.calls("api", "article/type").isEmpty());
        settle(300);
        click(main, R.id.link_image);
        waitUntil("the reward", () -> user("10001").get("gold").getAsInt() == 1230);
        layout();
        click(main, R.id.link_image);
        layout();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("时段奖励每小时可领取一次"));
        assertEquals(1, backend.store.calls("php", "task/taskWholePointReward").size());

        // the app's countdown ends (its clock runs on), the server's hour has not passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3601));
        assertEquals("领取", box.getText().toString());
        Dialog tip = ShadowDialog.getLatestDialog();
        click(main, R.id.link_image);
        waitUntil("the refusal", () -> backend.store.calls("php", "task/taskWholePointReward").size() == 2);
        settle(500);
        // The latest dialog is still the earlier tip, so the refusal produced no reward dialog.
        assertEquals(tip, ShadowDialog.getLatestDialog());
        assertEquals(1230, user("10001").get("gold").getAsInt());
    }

    /**
     * The Mine tab's ad entry opens the reward-video screen, which pays 100 gold, shows the toast
     * and finishes itself.
     */
    @Test
    public void c11_rewardVideoFromTheMineTabPaysGold() {
        MainActivity main = startLoggedIn();
        RewardVideoActivity video = fromMine(main, R.id.ltAd, RewardVideoActivity.class);
        waitToast("100金币已到账");
        assertEquals(1300, user("10001").get("gold").getAsInt());
        assertTrue(video.isFinishing());
    }

    /**
     * The video tab lists 601 and 602 under 搞笑. The detail screen of 601 also shows 602, and once
     * playback starts the ring pays +10 for 601.
     */
    @Test
    public void c4_watchingAVideoEarnsGold() {
        MainActivity main = startLoggedIn();
        clickText(main, "视 频");
        FragmentVideo videos = fragment(main, FragmentVideo.class);
        waitUntil("the videos of 搞笑", () -> withText(videos.getView(), title("602")) != null);
        assertTrue(texts(videos.getView()).containsAll(Arrays.asList("搞笑", "音乐", title("601"))));
        clickText(videos.getView(), title("601"));
        ReadVideodetailActivity detail = next(main, ReadVideodetailActivity.class);
        // the cover is loaded, then the player asks before playing on the mobile network
        Dialog question = waitForDialog("Resume"); // not the loading dialog before it
        assertTrue(texts(detail).contains(title("602")));
        clickText(question.getWindow().getDecorView(), "Resume");
        layout();
        // Playback cannot start until the TextureView has a surface, so the test hands it one.
        surfaceReady(detail);

        TextView badge = detail.findViewById(R.id.new_progress_bag);
        waitUntil("the reward", () -> badge.getText().toString().equals("+10"));
        assertEquals(1210, user("10001").get("gold").getAsInt());
        assertEquals("601", backend.store.calls("php", "task/readReward").get(0).get("aid").getAsString());
        leave(detail);
    }

    // ---- helpers

    private MainActivity startInMode(String mode) {
        SharePreferenceUtil.setSharedStringData(app, "TAB_TYPE", mode);
        return startLoggedIn();
    }

    /**
     * Searches the "articles" list first, then "feed". An entry is keyed by aid where it has one
     * and by id otherwise. An unknown id fails with the id in the message instead of a null
     * pointer further on.
     */
    private JsonObject item(String id) {
        for (String list : new String[]{"articles", "feed"}) {
            for (com.google.gson.JsonElement e : backend.store.list("content", list)) {
                JsonObject o = e.getAsJsonObject();
                if (id.equals((o.has("aid") ? o.get("aid") : o.get("id")).getAsString())) return o;
            }
        }
        throw new AssertionError("no item " + id);
    }

    /** The title of an article or feed item of the store. */
    private String title(String id) {
        return item(id).get("title").getAsString();
    }

    /**
     * Returns the RecyclerView of the ranking page whose "pos" argument matches. It returns null
     * while that page's fragment has no view, so waitUntil can keep polling.
     */
    private static RecyclerView rankList(ArticleRankActivity rank, int pos) {
        for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
            if (f instanceof ListFragment && f.getArguments().getInt("pos") == pos && f.getView() != null) {
                return ((ListFragment) f).rv_final;
            }
        }
        return null;
    }

    /** The list of the category shown in the feed tab. */
    private static RecyclerView list(MainActivity main) {
        // The fragment manager may hold neighbouring pages' ListFragments too, so the "pos"
        // argument is matched against the ViewPager's current item.
        int current = fragment(main, Fragment2.class).view_pager.getCurrentItem();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ListFragment && f.getArguments().getInt("pos") == current && f.getView() != null) {
                return ((ListFragment) f).rv_final;
            }
        }
        return null;
    }

    /** The titles of the rows on screen ("Ad" for an ad, "RANK" for the ranking head); free ad slots show nothing. */
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        List<View> children = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) children.add(rv.getChildAt(i));
        // getChildAt order need not follow adapter order once views are recycled and reused, so
        // the children are sorted by adapter position first.
        children.sort((a, b) -> rv.getChildAdapterPosition(a) - rv.getChildAdapterPosition(b));
        for (View c : children) out.addAll(rowText(c));
        return out;
    }

    /**
     * Article rows use tv_name and the other row layout uses inew_text_title3. A row with neither
     * but with tv_rank_day is the ranking head. Anything else, such as an unfilled ad slot,
     * contributes no entry.
     */
    private static List<String> rowText(View row) {
        TextView t = row.findViewById(R.id.tv_name);
        if (t == null) t = row.findViewById(R.id.inew_text_title3);
        if (t != null) return Arrays.asList(t.getText().toString());
        return row.findViewById(R.id.tv_rank_day) != null ? Arrays.asList("RANK") : new ArrayList<String>();
    }

    /** The titles of all rows, scrolling through the list as a user does. */
    private static List<String> allRows(RecyclerView rv) {
        // RecyclerView only creates views near the viewport, so each position is scrolled in and
        // laid out before its holder is read. A position that still has no holder is skipped.
        List<String> out = new ArrayList<>();
        int count = rowCount(rv);
        for (int p = 0; p < count; p++) {
            rv.scrollToPosition(p);
            layout();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            if (h != null) out.addAll(rowText(h.itemView));
        }
        // Scrolling back to the top leaves later on-screen lookups, such as rows() and
        // firstArticleRow, looking at the first rows.
        rv.scrollToPosition(0);
        layout();
        return out;
    }

    /** Rows as expected, except where the app's feed ad took an article's row. */
    private static void assertRows(List<String> expected, List<String> rows) {
        assertEquals(rows.toString(), expected.size(), rows.size());
        for (int i = 0; i < expected.size(); i++) {
            // The three-space prefix is removed first. Removing the two-space one first would turn
            // "icon   X" into " X".
            String r = rows.get(i).replace("icon   ", "").replace("icon  ", "");
            assertTrue(rows.toString(), r.equals(expected.get(i)) || r.equals("Ad"));
        }
    }

    /**
     * Only children now on screen are checked. A row counts only if it has a tv_name that is not
     * "Ad" and a bn_share2, which excludes the ranking head and ads.
     */
    private static View firstArticleRow(RecyclerView rv) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            TextView t = c.findViewById(R.id.tv_name);
            if (t != null && !t.getText().toString().equals("Ad") && c.findViewById(R.id.bn_share2) != null) return c;
        }
        throw new AssertionError("no article row");
    }

    /** The user leaves a detail screen: it pauses (its reading ring stops) and closes. */
    /** The first article row of a detail screen's 猜你喜欢 (row 0 is an ad slot), once the list is in. */
    private View recommendedRow(MakemoneyDetailActivity detail) {
        ViewGroup like = detail.findViewById(R.id.lt_like_content);
        // Five children means the list has arrived; child 0 is the ad slot.
        waitUntil("猜你喜欢", () -> like.getChildCount() == 5);
        return like.getChildAt(1).findViewById(R.id.lt_view);
    }

    /**
     * Runs onPause at once, before finish, so anything the screen stops on pause is stopped before
     * later steps idle the looper.
     */
    private static void leave(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        a.finish();
    }

    /** The system gives the video view its surface (Robolectric draws no hardware layers, so it never does). */
    private static void surfaceReady(Activity a) {
        TextureView video = find(a.getWindow().getDecorView(), TextureView.class);
        assertNotNull("no video view", video);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), video.getWidth(), video.getHeight());
    }

    /**
     * Each call lets 100 ms of main-looper time pass, running posted callbacks, delayed messages
     * and layout passes due in that window.
     */
    private static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
