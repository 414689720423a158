/*
 * Robolectric tests for the start screen, the main screen and its Mine tab, each driving real
 * activities against the backend data that JobTestBase provides. A test first sets stored
 * preferences, backend records or system shadows. It then opens an activity and follows it with
 * next to the screen it must reach, and checks preferences, backend records, texts and dialogs.
 * Many checks go through waitUntil because the screens fill in their data after they are shown.
 * The private helpers at the end reach views with no id of their own: a tab's dot, a banner page,
 * the popup picture and the guide overlay.
 */
package com.ixdalix.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ixdalix.dianzhuan.ui.StartUpActivity;
import com.ixdalix.dianzhuan.ui.activitys.CommomHtmlActivity;
import com.ixdalix.dianzhuan.ui.activitys.DiaHuodongActivity;
import com.ixdalix.dianzhuan.ui.activitys.EmptyLoading;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.makemoney.Fragment2;
import com.ixdalix.dianzhuan.ui.mainmodule.tongcheng.Fragment1;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.GuideView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Jobs A1-A3: start the app, the main screen, the Mine tab. */
public class StartJobsTest extends JobTestBase {
    @Test
    public void a1_startWithoutLoginOpensLogin() {
        StartUpActivity start = open(StartUpActivity.class);
        next(start, LoginActivity.class);
        // the start config was stored for the update check
        assertEquals("1", SharePreferenceUtil.getSharedStringData(start, "wechat_shoutu_share_mode"));
    }

    @Test
    public void a1_startWithStoredLoginLogsInAgainAndOpensMain() {
        storeLogin(PHONE, PASSWORD);
        StartUpActivity start = open(StartUpActivity.class);
        next(start, MainActivity.class);
        assertEquals(0, ShadowToast.shownToastCount()); // the outside SDKs start without an error toast
        // The re-login replaces the stored access id and session, so afterwards the preference
        // equals the backend user's current JSESSIONID.
        assertEquals("10001", SharePreferenceUtil.getSharedStringData(start, "access_id"));
        assertEquals(user("10001").get("JSESSIONID").getAsString(),
                SharePreferenceUtil.getSharedStringData(start, "JSESSIONID"));
    }

    @Test
    public void a1_withoutNetworkTheStartShowsTheEmptyScreen() {
        storeLogin(PHONE, PASSWORD);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Both the state and the availability flag say disconnected, so the app sees no connection
        // whichever of them it reads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        EmptyLoading empty = next(open(StartUpActivity.class), EmptyLoading.class);
        assertTrue(texts(empty).contains("无网络连接，请检查网络设置"));
        // The empty backend log shows the start screen checked the network before sending any
        // request.
        assertTrue(backend.store.log.isEmpty());
        // the network is back: a tap on the screen asks for the article types again and opens the main screen
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(empty, R.id.rl_empty_container);
        next(empty, MainActivity.class);
    }

    @Test
    public void a1_aRefusedStoredLoginGoesWhereTheCodeSendsIt() {
        // the user signed in on another phone since this session: state "2" sends to the login
        user("10001").addProperty("JSESSIONID", "other-phone");
        storeLogin(PHONE, PASSWORD);
        // The stored session differs from the backend's one, which is what produces the state that
        // leads to the login screen; the backend keeps its own session, as the next assertion
        // checks.
        SharePreferenceUtil.setSharedStringData(app, "JSESSIONID", "this-phone");
        next(open(StartUpActivity.class), LoginActivity.class);
        assertEquals("other-phone", user("10001").get("JSESSIONID").getAsString());
        // the password was changed elsewhere: the stored login is wiped and the login screen opens
        user("10001").addProperty("password", "654321");
        storeLogin(PHONE, PASSWORD);
        next(open(StartUpActivity.class), LoginActivity.class);
        // Both the stored id and the stored password are cleared, not only the session.
        assertTrue(pref("access_id").isEmpty() && pref("password").isEmpty());
    }

    @Test
    public void a2_mainScreenShowsItsTabsTheTaskDotAndThePopup() throws Exception {
        // A static field keeps its value beyond any one MainActivity instance, so it is set
        // through reflection before the screen starts.
        setStatic(MainActivity.class, "image_dialog", 0);
        backend.store.obj("start").addProperty("popup_img", Utils.HTML + "img/popup.bmp");
        // The popup link is checked below: it opens MainActivity with pos 2, the third tab counted
        // from 0, which is the task centre.
        backend.store.obj("start").addProperty("popup_url", "android=IntentFragment3");
        MainActivity main = startLoggedIn();
        // With no centre picture in the start config the strip holds exactly these four labels.
        assertEquals(Arrays.asList("阅 读", "视 频", "任务中心", "我 的"), texts(main.mTabLayout));
        // dot takes child 1 of the task centre tab's view; it becomes visible only after the task
        // data arrive.
        waitUntil("the task centre's dot", () -> dot(main, 2).getVisibility() == View.VISIBLE);
        waitUntil("the popup picture", () -> popup() != null);
        popup().performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so it must be
        // read once only.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(2, link.getIntExtra("pos", 0));
        // opening the task centre marks its tasks seen; back leads to the first tab
        taskTab(main);
        waitUntil("the tasks seen", () -> user("10001").has("taskMarkSeen"));
        // Back from the task centre does not close the screen; it returns to tab 0, shown by
        // Fragment2 and preposition.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil("the first tab", () -> !main.findFragment(Fragment2.class).isHidden());
        assertEquals(0, main.preposition);
    }

    @Test
    public void a2_tabsNeedALoginAndBackOnTheFirstTabAsksAgain() {
        // No login was stored, so every tab other than the first must be refused.
        MainActivity main = open(MainActivity.class);
        tab(main, 3).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录才可以赚钱哦", shadowOf(dialog).getMessage().toString());
        // After the pause the Mine fragment is still hidden and preposition is still 0, so the tab
        // switch was refused and did not just run late.
        settle(100);
        assertTrue(main.findFragment(Fragment1.class).isHidden());
        assertEquals(0, main.preposition);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(main, LoginActivity.class);
        // Back on the first tab only shows the warning toast; one press must not finish the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void a2_theCentrePictureMakesFiveTabsAndOpensItsLink() {
        backend.store.obj("start").addProperty("nav_middle_picture", Utils.HTML + "img/nav_center.bmp");
        backend.store.obj("start").addProperty("nav_middle_url", Utils.HTML + "activity/index.html");
        MainActivity main = startLoggedIn();
        // The tab strip's first child holds the tab views: four tabs plus the centre picture make
        // 5.
        assertEquals(5, ((ViewGroup) main.mTabLayout.getChildAt(0)).getChildCount());
        assertEquals(View.VISIBLE, main.tab_main_center.getVisibility());
        mineTab(main);
        // The Mine tab is waited for before the centre tap, so its data request has finished and
        // the later activeClick call stands alone.
        waitUntil("the Mine tab's data", () -> texts(main).contains("小明"));
        main.tab_main_center.performClick();
        CommomHtmlActivity page = next(main, CommomHtmlActivity.class);
        // The link has no query of its own, so the session is appended after "?".
        assertEquals(Utils.HTML + "activity/index.html?JSESSIONID=" + pref("JSESSIONID"),
                page.getIntent().getStringExtra("htmlurl"));
        waitUntil("the click reported", () -> !backend.store.calls("php", "callback/activeClick").isEmpty());
        // The first activeClick call the backend recorded carries type "4".
        assertEquals("4", backend.store.calls("php", "callback/activeClick").get(0).get("type").getAsString());
    }

    @Test
    public void a2_aNewerVersionInTheStartConfigPromptsAnUpdateOnce() {
        // Version code 66 with name 5.2.0 must count as newer than the installed app for the
        // prompt to appear.
        backend.store.obj("startConfig").addProperty("android_app_now_version_Code", "66");
        backend.store.obj("startConfig").addProperty("android_app_now_version_name", "5.2.0");
        MainActivity main = startLoggedIn();
        // The prompt is a DialogFragment found by its tag, and its Dialog is read through
        // getDialog.
        waitUntil("the update prompt", () -> main.getFragmentManager().findFragmentByTag("showupdateDialog") != null);
        Dialog prompt = ((DialogFragment) main.getFragmentManager().findFragmentByTag("showupdateDialog")).getDialog();
        assertTrue(texts(prompt).containsAll(
                Arrays.asList("发现新版本5.2.0", "修复已知问题", "立即更新", "以后再说")));
        // The stored update JSON records that the prompt was shown, with its flag set to true.
        assertTrue(pref("APP_UPDATE_JSON").contains("\"ishashowUpdateMsg\":true"));
    }

    @Test
    public void a2_anOldUserGetsTheGuideAfterTheActivityPopup() {
        // The guide is only checked for a user marked as old.
        SharePreferenceUtil.setSharedBooleanData(app, "IS_OLDUSER", true);
        // Banner 0 is pointed at DiaHuodongActivity, so the Mine tab's first banner page opens
        // that activity.
        banner(0).addProperty("url", "android=DiaHuodongActivity");
        MainActivity main = startLoggedIn();
        mineTab(main);
        waitUntil("the Mine tab's data", () -> texts(main).contains("小明"));
        bannerPage(main, 0).performClick();
        // Closing the activity popup is what brings the guide onto the main screen's window.
        next(main, DiaHuodongActivity.class).findViewById(R.id.iv_close_huodong).performClick();
        GuideView guide = guide(main);
        assertTrue(guide != null);
        guide.performClick();
        // Tapping the guide stores the flag that marks the home task tips as shown.
        assertTrue(SharePreferenceUtil.getSharedBooleanData(app, "IS_SHOWHOMETASKTIPS"));
    }

    @Test
    public void a3_theMineTabShowsTheAccountAndHidesTheRowsDone() {
        // A bound WeChat id hides the bind row, checked below, while the invite code row stays
        // visible.
        user("10001").addProperty("wechat", "wx_xiaoming");
        MainActivity main = startLoggedIn();
        mineTab(main);
        waitUntil("the Mine tab's data", () -> texts(main).contains("小明"));
        // Points, balance, message and invite texts come from the backend user and the Mine
        // message data.
        assertTrue(texts(main).containsAll(Arrays.asList("1200", "12.50", "新消息", "填写邀请码", "+300")));
        Fragment1 mine = main.findFragment(Fragment1.class);
        assertEquals(View.VISIBLE, mine.lt_item_invitecode.getVisibility());
        assertEquals(View.GONE, mine.lt_item_bindweixin.getVisibility());
        bannerPage(main, 0).performClick();
        CommomHtmlActivity page = next(main, CommomHtmlActivity.class);
        // The banner link gets the session appended in the same way as the other HTML pages.
        assertEquals(Utils.HTML + "beginners/faq.html?JSESSIONID=" + pref("JSESSIONID"),
                page.getIntent().getStringExtra("htmlurl"));
    }

    private static View dot(MainActivity main, int i) {
        // Child 0 of a tab view is taken to be its content and child 1 its dot; the test depends
        // on that order.
        return ((ViewGroup) tab(main, i)).getChildAt(1);
    }

    private JsonObject banner(int i) {
        // Reads message.mine.lunboPic[i] from the backend store; an index past the array's end
        // makes JsonArray.get throw.
        return backend.store.obj("message").getAsJsonObject("mine").getAsJsonArray("lunboPic").get(i).getAsJsonObject();
    }

    /** The banner's page for that picture (the pager adds the pages it holds in order). */
    private static View bannerPage(MainActivity main, int i) {
        // slider_ads is looked up inside the Mine fragment's view, so the Mine tab must already be
        // created.
        ViewGroup banner = main.findFragment(Fragment1.class).getView().findViewById(R.id.slider_ads);
        // Child 0 of the banner is its pager, and page i is that pager's i-th child.
        return ((ViewGroup) banner.getChildAt(0)).getChildAt(i);
    }

    /** The picture of the popup dialog on screen, or null. */
    private static View popup() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a dialog that is still showing counts, so a popup that was already closed gives
            // null.
            if (d.isShowing() && d.findViewById(R.id.animationIV) != null) return d.findViewById(R.id.animationIV);
        }
        return null;
    }

    private static GuideView guide(MainActivity main) {
        // The guide is added straight to the decor view, so only its direct children are searched;
        // null means there is no guide.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) return (GuideView) decor.getChildAt(i);
        }
        return null;
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        // getDeclaredField finds the field only on cls itself, not on its superclasses, and
        // setAccessible lets a private field be written.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        // The target is null because the field is static.
        f.set(null, value);
    }
}
