/*
 * Robolectric tests for messages, settings, the support pages, and host-level behaviour: silent
 * re-login, reporting calls, network broadcasts, the sharing callback screen and the push alias.
 * Each test opens a screen, usually from the main screen's Mine tab, and acts through views,
 * page-bridge calls, broadcasts or reflection. It then checks toasts, started intents,
 * preferences, and what the backend store logged or kept. Message rows are found by their lt_msg
 * view, and msg() reads a stored message so the test can check its readBy list.
 */
package com.ixdalix.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixdalix.dianzhuan.fragments.PrivateMessageFragment;
import com.ixdalix.dianzhuan.fragments.PublicMessageFragment;
import com.ixdalix.dianzhuan.ui.MainHtmlActivity;
import com.ixdalix.dianzhuan.ui.StartUpActivity;
import com.ixdalix.dianzhuan.ui.activitys.AboutUsActivity;
import com.ixdalix.dianzhuan.ui.activitys.CommomHtmlActivity;
import com.ixdalix.dianzhuan.ui.activitys.ConectUsActivity;
import com.ixdalix.dianzhuan.ui.activitys.DiaNewsPopActivity;
import com.ixdalix.dianzhuan.ui.activitys.FeedBackActivity;
import com.ixdalix.dianzhuan.ui.activitys.HomeNoticeActivity;
import com.ixdalix.dianzhuan.ui.activitys.MoreActivity;
import com.ixdalix.dianzhuan.ui.activitys.UpquestionActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wxapi.WXEntryActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Jobs H1-H4 (messages, settings, support) and Z1-Z3 (silent re-login, reporting calls, host entries). */
public class MessageJobsTest extends JobTestBase {
    /**
     * Both message lists hold two rows. On its own, the main screen pops up the first unread
     * private message and marks it read. An announcement without a link opens as a page and is
     * marked read, while one with a link starts MainActivity on the tab it names.
     */
    @Test
    public void h1_readingMessagesClearsTheUnreadCountOnTheMineTab() {
        MainActivity main = startOnMineTab();
        assertTrue(texts(main).contains("新消息"));
        click(main, R.id.ft_ntice);
        HomeNoticeActivity notices = next(main, HomeNoticeActivity.class);
        RecyclerView announcements = fragment(notices, PublicMessageFragment.class).rv_final;
        RecyclerView mine = fragment(notices, PrivateMessageFragment.class).rv_final;
        waitUntil("both lists", () -> rows(announcements).size() == 2 && rows(mine).size() == 2);
        assertEquals(Arrays.asList("双十二阅读奖励翻倍", "2026-12-10 09:00:00"), texts(rows(announcements).get(0)));
        assertEquals("徒弟小红为您贡献了收益", texts(rows(mine).get(1)).get(0));
        // the main screen pops up the first unread message of the user's own and reads it
        DiaNewsPopActivity pop = next(main, DiaNewsPopActivity.class);
        assertEquals("提现到账通知", pop.tv_title.getText().toString());
        assertTrue(msg("201").getAsJsonArray("readBy").toString().contains("10001"));
        // an announcement without a link opens as a message of its own
        rows(announcements).get(1).findViewById(R.id.lt_msg).performClick();
        MainHtmlActivity detail = next(notices, MainHtmlActivity.class);
        waitUntil("the message", () -> texts(detail).contains("点赚5.1.0版本更新公告"));
        assertTrue(msg("101").getAsJsonArray("readBy").toString().contains("10001"));
        // one with a link opens what it names: IntentFragment3 is the task centre tab
        rows(announcements).get(0).findViewById(R.id.lt_msg).performClick();
        Intent link = shadowOf(notices).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing extra fails the check instead of passing as
        // tab 0.
        assertEquals(2, link.getIntExtra("pos", 0));
        // back on the Mine tab nothing is unread
        tab(main, 0).performClick();
        mineTab(main);
        waitUntil("no unread message", () -> texts(main).contains("消息"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_num).getVisibility());
    }

    /**
     * The settings toggles each report by toast. Turning the app's key sound on makes the main
     * screen switch off the system click sound on its tabs, and it applies that change on resume.
     */
    @Test
    public void h2_settingsKeySoundClearCacheVersionAndUpdate() {
        MainActivity main = startOnMineTab();
        click(main, R.id.lt7);
        MoreActivity more = next(main, MoreActivity.class);
        assertTrue(texts(more).containsAll(Arrays.asList("更多", "当前版本：5.1.0")));
        click(more, R.id.sideswitch);
        assertEquals("已开启按键音效", ShadowToast.getTextOfLatestToast());
        click(more, R.id.lt6);
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        click(more, R.id.lt2);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        click(more, R.id.lt1);
        assertTrue(texts(next(more, AboutUsActivity.class)).contains("关于我们"));
        // The About us screen fetches its picture from the html host, which the store logs.
        waitUntil("the About us picture", () -> !backend.store.calls("html", "img/about_us_zkdz.png").isEmpty());
        // back on the main screen the tabs leave the click sound to the app's own key sound
        assertTrue(tab(main, 1).isSoundEffectsEnabled());
        // The setting only takes effect on the main screen once it is paused and resumed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertFalse(tab(main, 1).isSoundEffectsEnabled());
    }

    /**
     * The service page loads its feedback HTML. The page's bridge copies the given id to the
     * clipboard and opens the chat app by package, or opens a chat URI for the number given. The
     * feedback form refuses empty text and saves the trimmed text under the user's uid.
     */
    @Test
    public void h3_customerServicePageAndTheFeedbackForm() throws Exception {
        MainActivity main = startOnMineTab();
        click(main, R.id.lt6);
        FeedBackActivity service = next(main, FeedBackActivity.class);
        assertTrue(texts(service).contains("联系客服"));
        WebView page = service.findViewById(R.id.m_progresswebview);
        assertEquals(Utils.HTML + "cooperation/feedback.html", shadowOf(page).getLastLoadedUrl());
        // js() calls the named method of the page's bridge object with the given argument, as the
        // page's own script would.
        js(bridge(page), "showInfoWxFromJs", "dianzhuan_kf");
        assertEquals("dianzhuan_kf", clipboard());
        assertEquals("com.tencent.mm", shadowOf(service).getNextStartedActivity().getComponent().getPackageName());
        js(bridge(page), "showInfoQqFromJs", "800012345");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345",
                shadowOf(service).getNextStartedActivity().getDataString());
        // the form (nothing in the app opens it): empty text is refused before sending
        UpquestionActivity form = open(UpquestionActivity.class);
        click(form, R.id.tv_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces are there to show that the stored feedback is trimmed.
        setText(form, R.id.et_content, "  提现什么时候到账？ ");
        click(form, R.id.tv_submit);
        waitUntil("the form closed", form::isFinishing);
        JsonArray kept = backend.store.list("message", "feedback");
        assertEquals(1, kept.size());
        assertEquals("提现什么时候到账？", kept.get(0).getAsJsonObject().get("feedback").getAsString());
        assertEquals("10001", kept.get(0).getAsJsonObject().get("uid").getAsString());
    }

    /**
     * The cooperation page loads its own HTML, and its bridge builds the same chat URI from the
     * number passed in.
     */
    @Test
    public void h4_businessCooperationPage() throws Exception {
        MainActivity main = startOnMineTab();
        click(main, R.id.lt_item8);
        ConectUsActivity contact = next(main, ConectUsActivity.class);
        assertTrue(texts(contact).contains("商务合作"));
        WebView page = contact.findViewById(R.id.m_progresswebview);
        assertEquals(Utils.HTML + "cooperation/cooperation.html", shadowOf(page).getLastLoadedUrl());
        js(bridge(page), "showInfoQqFromJs", "800067890");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800067890",
                shadowOf(contact).getNextStartedActivity().getDataString());
    }

    /**
     * Blanking the user's JSESSIONID in the store makes the app's current session invalid. The app
     * logs in again through login/loginInvalid with the saved phone and password, stores the new
     * session and retries the failed calls.
     */
    @Test
    public void z1_anExpiredSessionLogsInAgainSilentlyAndRetries() {
        MainActivity main = startLoggedIn();
        String old = user("10001").get("JSESSIONID").getAsString();
        user("10001").addProperty("JSESSIONID", "");
        mineTab(main);
        waitUntil("the Mine tab's data", () -> texts(main).contains("小明"));
        waitUntil("the new session stored", () -> pref("JSESSIONID").equals(user("10001").get("JSESSIONID").getAsString()));
        assertFalse(old.equals(pref("JSESSIONID")));
        // the retries after the silent login go out with the new session
        synchronized (backend.store) {
            boolean relogged = false;
            for (JsonObject call : backend.store.log) {
                String path = call.get("path").getAsString();
                JsonElement session = call.getAsJsonObject("params").get("JSESSIONID");
                // Once the re-login appears in the log, relogged stays true. From then on, any
                // call other than the re-login that carries the old session fails the test.
                relogged |= path.equals("login/loginInvalid");
                assertFalse(call.toString(), relogged && !path.equals("login/loginInvalid") && session != null && old.equals(session.getAsString()));
            }
        }
        JsonObject relogin = backend.store.calls("api", "login/loginInvalid").get(0);
        assertEquals(PHONE, relogin.get("username").getAsString());
        assertEquals(PASSWORD, relogin.get("passwd").getAsString());
    }

    /**
     * With the password changed, the silent login is refused. The Mine tab's data call is not
     * retried (one homePage call) and the profile never fills in.
     */
    @Test
    public void z1_aRefusedSilentLoginDoesNotRetry() {
        MainActivity main = startLoggedIn();
        user("10001").addProperty("JSESSIONID", "");
        user("10001").addProperty("password", "654321");
        mineTab(main);
        waitUntil("the silent login tried", () -> !backend.store.calls("api", "login/loginInvalid").isEmpty());
        settle(500);
        assertFalse(texts(main).contains("小明"));
        assertEquals(1, backend.store.calls("api", "getInfo/homePage").size());
    }

    /**
     * storeLogin saves the credentials first, so the start screen can go straight on to
     * MainActivity. The ad click reports type "csj" and the page name. Device info goes out as
     * type "20" with a non-empty value. The school link carries the session and reports click type
     * "3".
     */
    @Test
    public void z2_reportingCallsAreSentWithTheirParameters() {
        storeLogin(PHONE, PASSWORD);
        StartUpActivity start = open(StartUpActivity.class);
        ((ViewGroup) start.findViewById(R.id.adsRl)).getChildAt(0).performClick();
        waitUntil("the ad click", () -> !backend.store.calls("php", "advert/statsAppClick").isEmpty());
        JsonObject ad = backend.store.calls("php", "advert/statsAppClick").get(0);
        assertEquals("csj", ad.get("type").getAsString());
        assertEquals("StartUpActivity", ad.get("page").getAsString());
        MainActivity main = next(start, MainActivity.class);
        JsonObject device = backend.store.calls("php", "user/addUserExtent").get(0);
        assertEquals("20", device.get("type").getAsString());
        assertFalse(device.get("value").getAsString().isEmpty());
        CommomHtmlActivity school = fromMine(main, R.id.lt_item1, CommomHtmlActivity.class);
        assertEquals(Utils.HTML + "beginners/faq.html?JSESSIONID=" + pref("JSESSIONID"),
                school.getIntent().getStringExtra("htmlurl"));
        waitUntil("the school click", () -> !backend.store.calls("php", "callback/beginnersClick").isEmpty());
        assertEquals("3", backend.store.calls("php", "callback/beginnersClick").get(0).get("type").getAsString());
    }

    /**
     * A lost connection shows a toast on a base screen, and getting the connection back shows
     * none. The sharing callback screen finishes on creation. After login, the push alias is the
     * uid.
     */
    @Test
    public void z3_hostEntriesNetworkChangeWeChatCallbackAndPushAlias() throws Exception {
        // the manifest's NetworkReceiver tells the screens; a base screen shows the loss
        MoreActivity more = open(MoreActivity.class);
        // Connecting first and then clearing the toasts means only the toast caused by the loss is
        // left to check.
        network(true);
        ShadowToast.reset();
        network(false);
        assertEquals("无网络连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        network(true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(more.isFinishing());
        // WeChat's callback screen finishes once it has passed the answer on
        assertTrue(open(WXEntryActivity.class).isFinishing());
        // the push alias is the uid after the login
        Field alias = JPushInterface.class.getDeclaredField("sAlias");
        alias.setAccessible(true);
        // The static alias is reset to null, so the check afterwards proves that this login set
        // it.
        alias.set(null, null);
        startLoggedIn();
        assertEquals("10001", alias.get(null));
    }

    /**
     * Waits until the Mine tab shows the profile name, which marks that its data has arrived.
     */
    private MainActivity startOnMineTab() {
        MainActivity main = startLoggedIn();
        mineTab(main);
        waitUntil("the Mine tab's data", () -> texts(main).contains("小明"));
        return main;
    }

    private JsonObject msg(String id) {
        return backend.store.find(backend.store.list("message", "msgs"), "msgid", id);
    }

    /**
     * Only children containing lt_msg count as message rows; any other child of the list is
     * skipped.
     */
    private static List<View> rows(RecyclerView list) {
        List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.lt_msg) != null) out.add(list.getChildAt(i));
        }
        return out;
    }

    /** Turns the network on or off and sends the system's connectivity broadcast. */
    private void network(boolean on) {
        // The shadow's active network is set to Wi-Fi, connected or disconnected. The broadcast
        // then tells receivers to read that state, and settle lets them run.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(100);
    }
}
