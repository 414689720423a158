/*
 * Robolectric tests for the task centre's web page, the app's other HTML pages and the native 福利
 * screen. Most tests start logged in, take the WebView of a fragment or activity, get its bridge
 * object and call page methods on it by name through js. They then check the intent started, the
 * URL loaded next, the dialogs, toasts and clipboard, or the backend's records. Every
 * session-bearing URL is rebuilt from the backend user's JSESSIONID through sid, so a stale
 * session in the app fails the check. Shadows for notifications, telephony, permissions and the
 * package manager let each branch of a bridge call be reached.
 */
package com.ixdalix.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdalix.dianzhuan.fragments.Fragment3;
import com.ixdalix.dianzhuan.ui.activitys.ChangeNewalipayActivity;
import com.ixdalix.dianzhuan.ui.activitys.CommomHtmlActivity;
import com.ixdalix.dianzhuan.ui.activitys.CrashMoneyActivity;
import com.ixdalix.dianzhuan.ui.activitys.FuliActivity;
import com.ixdalix.dianzhuan.ui.activitys.GoldDeatailActivity;
import com.ixdalix.dianzhuan.ui.activitys.IncomeStateActivity;
import com.ixdalix.dianzhuan.ui.activitys.NewShiTuActivity;
import com.ixdalix.dianzhuan.ui.activitys.NewlearnDetailActivity;
import com.ixdalix.dianzhuan.ui.activitys.RedpkgListActivity;
import com.ixdalix.dianzhuan.ui.activitys.RewardVideoActivity;
import com.ixdalix.dianzhuan.ui.activitys.ShoutuActivity;
import com.ixdalix.dianzhuan.ui.activitys.UserinfoActivity;
import com.ixdalix.dianzhuan.ui.activitys.XianwanHtmlActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.makemoney.Fragment2;
import com.ixdalix.dianzhuan.ui.mainmodule.makemoney.FragmentVideo;
import com.ixdalix.dianzhuan.uitils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import backend.Reply;

/** Jobs D1-D7: the task centre, the app's web pages and their JavaScript bridge, the 福利 page. */
public class TaskJobsTest extends JobTestBase {
    /**
     * The package name used both to install the fake Alipay app and to check which app the launch
     * intent targets.
     */
    private static final String ALIPAY = "com.eg.android.AlipayGphone";
    /**
     * The page address ends at "?" because the app appends its own query, so tests compare with
     * startsWith.
     */
    private static final String RED_PACKET_PAGE = "https://render.alipay.com/p/f/jfxb4alj/pages/receive-redpacket/index.html?";

    @Test
    public void d1_taskCentreLoadsForTheSessionAndItsButtonsOpenTheirScreens() throws Exception {
        MainActivity main = startLoggedIn();
        WebView web = webView(fragment(main, Fragment3.class).getView());
        // The reload count is taken before the tab change, since the fragment may already have
        // reloaded while the screen started.
        int reloads = shadowOf(web).getReloadInvocations();
        taskTab(main);
        assertEquals("choosing the tab reloads the page", reloads + 1, shadowOf(web).getReloadInvocations());
        String sid = sid();
        // The task page gets the session as a query value after the constant prefix.
        assertEquals(Utils.URL_TASKCESHI + "JSESSIONID=" + sid, shadowOf(web).getLastLoadedUrl());
        Object page = bridge(web);
        // Each row pairs a bridge method with the screen it must start; the loop calls each in
        // turn and checks the next started intent.
        Object[][] buttons = {
                {"userInfor", UserinfoActivity.class}, {"bindAli", ChangeNewalipayActivity.class},
                {"watchAd", RewardVideoActivity.class}, {"signRedBag", RedpkgListActivity.class},
                {"redBag", RedpkgListActivity.class}, {"shouTu", NewShiTuActivity.class},
                {"incomState", IncomeStateActivity.class}};
        for (Object[] b : buttons) {
            js(page, (String) b[0]);
            // The method name is the failure message, so a failing row names itself.
            assertEquals((String) b[0], ((Class<?>) b[1]).getName(), started(main).getComponent().getClassName());
        }
        js(page, "doHuangAction");
        // doHuangAction opens the invite page through the htmlurl extra, with the session
        // appended.
        assertEquals(Utils.NEW_YAOQING + "JSESSIONID=" + sid, started(main).getStringExtra("htmlurl"));
        // goGeneral adds the session only to pages of the task centre's own server
        js(page, "goGeneral", Utils.GOLD_RULE);
        assertEquals(Utils.GOLD_RULE + "JSESSIONID=" + sid, started(main).getStringExtra("htmlurl"));
        js(page, "goGeneral", "https://other.example/p.html");
        assertEquals("https://other.example/p.html", started(main).getStringExtra("htmlurl"));
        // the reward toast shows the amount after the ";" (with its coin sound)
        js(page, "toasGold", "签到奖励;10");
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("+10"));
        reloads = shadowOf(web).getReloadInvocations();
        // windowReload reloads the same WebView once, with no new URL loaded.
        js(page, "windowReload");
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        // "watch videos" and "read" switch the main screen's tab
        js(page, "goWatchVideo");
        assertFalse(fragment(main, FragmentVideo.class).isHidden());
        js(page, "selfReading");
        assertFalse(fragment(main, Fragment2.class).isHidden());
        // Switching to reading hides the video fragment again, so only one of the two is shown.
        assertTrue(fragment(main, FragmentVideo.class).isHidden());
    }

    @Test
    public void d2_notificationsOnPayTheRewardOtherwiseTheSettingsOpen() throws Exception {
        MainActivity main = startLoggedIn();
        WebView web = webView(taskTab(main).getView());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, setPush must ask first and pay nothing.
        shadowOf(nm).setNotificationsEnabled(false);
        js(bridge(web), "setPush");
        AlertDialog ask = shownAlert("开启通知权限，获得金币奖励");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = started(main);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent targets this app's own details page through a package: URI.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        settle(300);
        // Even after a wait the backend has no task/setPush call, so the refused path gives no
        // reward.
        assertEquals(0, backend.store.calls("php", "task/setPush").size());

        shadowOf(nm).setNotificationsEnabled(true);
        js(bridge(web), "setPush");
        AlertDialog paid = shownAlert("您已开启通知推送权限，奖励已发放");
        // Worked number: the user starts with 1200 gold and the push task adds 50, so 1250.
        waitUntil("the push reward", () -> user("10001").get("gold").getAsInt() == 1200 + 50);
        // the task centre the page reloads now shows the task done
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("开启推送 +50金币 已完成"));
        int reloads = shadowOf(web).getReloadInvocations();
        paid.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the reward dialog's button reloads the page, once.
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void d3_newbieQuizPagesBeginnersSchoolAndArticle() throws Exception {
        MainActivity main = startLoggedIn();
        String sid = sid();
        js(bridge(webView(taskTab(main).getView())), "doQuestion");
        CommomHtmlActivity quiz = next(main, CommomHtmlActivity.class);
        // doQuestion opens the first quiz page with the session.
        assertEquals(Utils.NEW_DO_QUESTION + "JSESSIONID=" + sid, loaded(quiz));
        // the newbie page's next button leads to the second quiz page, whose button closes it
        js(bridge(webView(quiz)), "goTaskInit");
        CommomHtmlActivity quiz2 = next(quiz, CommomHtmlActivity.class);
        assertEquals(Utils.DO_QUESTION + "JSESSIONID=" + sid, loaded(quiz2));
        js(bridge(webView(quiz2)), "goTaskInit");
        // On the second quiz page the same bridge call closes the page instead of opening a third
        // one.
        assertTrue(quiz2.isFinishing());
        // the Mine tab's 新手学堂 row
        mineTab(main);
        // lt_item1 is the Mine tab's beginners' school row.
        click(main, R.id.lt_item1);
        assertEquals(Utils.HTML + "beginners/faq.html?JSESSIONID=" + sid, loaded(next(main, CommomHtmlActivity.class)));
        // the native article screen, opened as its list opens it
        NewlearnDetailActivity article = open(NewlearnDetailActivity.class,
                new Intent(main, NewlearnDetailActivity.class).putExtra("contenthtmlid", "2"));
        waitUntil("the article", () -> texts(article).contains("金币怎么提现"));
        WebView content = webView(article);
        // The article body arrives through loadDataWithBaseURL, not as a URL, so the loaded data
        // is checked.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("提现到支付宝"));
    }

    @Test
    public void d4_partnerGamesGetTheDeviceIdFromTheMineRowAndTheTaskCentre() throws Exception {
        // storage was allowed before, so the main screen asks for nothing at start; the phone state was not
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = startLoggedIn();
        // The device id is set after start but before the permission request, so the granted read
        // returns it.
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // choosing the Mine tab makes the task centre ask for the phone state; the user allows it
        mineTab(main);
        // Robolectric only records the request, so the test reads it back and passes its result on
        // by hand below.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, ask.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // onRequestPermissionsResult is called directly because Robolectric does not deliver the
        // result itself.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Worked example: device 860000000000001 and the user's session give
        // …xianwan/taskList?deviceid=860000000000001&JSESSIONID=<sid>.
        String page = Utils.BaseNewPhpUrl + "xianwan/taskList?deviceid=860000000000001&JSESSIONID=" + sid();

        // lt11 is the Mine row for the partner games; goXianwan below must load the same address.
        click(main, R.id.lt11);
        XianwanHtmlActivity games = next(main, XianwanHtmlActivity.class);
        assertEquals(page, loaded(games));
        assertTrue(texts(games).contains("咸玩任务"));

        js(bridge(webView(taskTab(main).getView())), "goXianwan");
        assertEquals(page, loaded(next(main, XianwanHtmlActivity.class)));
    }

    @Test
    public void d5_alipayRedPacketPageAndItsCode() throws Exception {
        MainActivity main = startLoggedIn();
        mineTab(main);
        // lt9 is the Mine row for the red-packet page.
        click(main, R.id.lt9);
        assertTrue(loaded(next(main, CommomHtmlActivity.class)).startsWith(RED_PACKET_PAGE));
        Object page = bridge(webView(taskTab(main).getView()));
        js(page, "goAlipay");
        Intent red = started(main);
        // goAlipay opens the same page with its own title, found through the last started intent.
        assertEquals("领取支付宝红包", red.getStringExtra("title"));
        assertTrue(red.getStringExtra("htmlurl").startsWith(RED_PACKET_PAGE));
        // copying the code without the Alipay app: copied, and the user is told to install it
        js(page, "copyAliCode", "KF88888");
        // The code is copied before the app checks whether Alipay is installed, so it reaches the
        // clipboard in both cases.
        assertEquals("KF88888", clipboard());
        assertTrue(ShadowToast.showedToast("复制成功 支付宝搜索框粘贴即可领取"));
        // shownAlert throws when no such dialog is showing, so this line is itself the check.
        shownAlert("您没有安装支付宝请先安装");
        // with the Alipay app: it is opened
        installAlipay();
        // After installAlipay the same call starts Alipay's launcher activity instead of the
        // install notice.
        js(page, "copyAliCode", "KF88888");
        assertEquals(ALIPAY, started(main).getComponent().getPackageName());
    }

    @Test
    public void d6_webPageBridgeOpensTheAppScreens() throws Exception {
        MainActivity main = startLoggedIn();
        String sid = sid();
        mineTab(main);
        // lt13 opens the gold cash page.
        click(main, R.id.lt13);
        CommomHtmlActivity cash = next(main, CommomHtmlActivity.class);
        assertEquals(Utils.GOLD_CASH + "JSESSIONID=" + sid, loaded(cash));
        WebView web = webView(cash);
        Object page = bridge(web);
        js(page, "goldDetail");
        assertEquals(GoldDeatailActivity.class.getName(), started(cash).getComponent().getClassName());
        js(page, "goldCash");
        Intent toCash = started(cash);
        assertEquals(CrashMoneyActivity.class.getName(), toCash.getComponent().getClassName());
        // The two cash entries open the same screen and differ only by intent_type, "1" here and
        // "2" for nowCrash.
        assertEquals("1", toCash.getStringExtra("intent_type"));
        js(page, "nowCrash");
        assertEquals("2", started(cash).getStringExtra("intent_type"));
        js(page, "userInfor");
        assertEquals(UserinfoActivity.class.getName(), started(cash).getComponent().getClassName());
        js(page, "actionRule");
        // actionRule opens another web page, and that page gets its own bridge.
        CommomHtmlActivity rule = next(cash, CommomHtmlActivity.class);
        assertEquals(Utils.HTML + "app/weekActiveRule.html?JSESSIONID=" + sid, loaded(rule));
        // The bridge of the rule page opens the friend list, again with the session appended.
        js(bridge(webView(rule)), "friendsList");
        assertEquals(Utils.FRIEND_LIST + "JSESSIONID=" + sid, loaded(next(rule, CommomHtmlActivity.class)));
        js(page, "goWatchVideo");
        Intent toVideo = started(cash);
        assertEquals(MainActivity.class.getName(), toVideo.getComponent().getClassName());
        // From a web page, goWatchVideo reopens MainActivity with pos 1, the video tab, because no
        // tab is at hand there.
        assertEquals(1, toVideo.getIntExtra("pos", 0));
        // The bridge method is named cpopyClick, and the page calls it by that exact name.
        js(page, "cpopyClick", "A10001");
        assertEquals("A10001", clipboard());
        assertTrue(ShadowToast.showedToast("已成功复制"));
        // the page's push button: the same reward as the task centre's
        js(page, "setPush");
        shownAlert("您已开启通知推送权限，奖励已发放");
        // The push reward is paid the same way as in d2: 1200 + 50 = 1250.
        waitUntil("the push reward", () -> user("10001").get("gold").getAsInt() == 1250);
    }

    @Test
    public void d6_appLinksAndDownloadsGoToTheSystemButTheFirstAppLinkIsSkipped() {
        // The page is opened directly instead of through a Mine row, but a login is still needed
        // for its session.
        startLoggedIn();
        CommomHtmlActivity red = open(CommomHtmlActivity.class,
                new Intent(app, CommomHtmlActivity.class).putExtra("htmlurl", RED_PACKET_PAGE));
        WebView web = webView(red);
        String link = "alipays://platformapi/startapp?saId=10000007";
        // false means the WebView loads an ordinary http page itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Utils.GOLD_RULE));
        // the red-packet page sends the app link once by itself on loading; only a later one is the user's
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // The first app link is taken but starts nothing.
        assertNull(startedOrNull(red));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // The second app link is handed to the system as the intent's data.
        assertEquals(link, started(red).getDataString());
        // A download start is passed on as a VIEW intent for the file's URL, whatever its type.
        shadowOf(web).getDownloadListener().onDownloadStart(Utils.HTML + "app.apk", "", "", "application/vnd.android.package-archive", 1);
        Intent download = started(red);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Utils.HTML + "app.apk", download.getDataString());
    }

    @Test
    public void d7_fuliPageShowsTodaysInvitationsCopiesTheLinkAndLeadsToTheInvitePoster() {
        startLoggedIn();
        backend.store.list("users").add(Reply.obj("uid", "10009", "nickname", "新朋友", "inviter", "10001",
                "reg_time", LocalDate.now() + " 08:00:00"));
        FuliActivity fuli = open(FuliActivity.class);
        // The prize is read from the backend task data, so the shown amounts follow whatever value
        // the store holds.
        String prize = backend.store.obj("task").get("fuliReward").getAsString();
        assertEquals("￥" + prize, text(fuli, R.id.tv_activity_money));
        assertEquals(prize + "元", text(fuli, R.id.tv_act_money));
        TextView progress = fuli.findViewById(R.id.tv_progress);
        // With the one invitation added above, the text shows 完成50% and the bar stands at 50.
        waitUntil("today's progress", () -> "完成50%".equals(progress.getText().toString()));
        assertEquals(50, ((ProgressBar) fuli.findViewById(R.id.mprogressbar)).getProgress());
        // long press: 复制文字 copies the promotion text with the user's link
        fuli.findViewById(R.id.lt_shoutu).performLongClick();
        // The long-press menu is a support-library AlertDialog, not the framework one, so it is
        // cast to that class to reach its list.
        ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 is 复制文字; the view argument can be null here, since only the position is passed
        // on.
        items.performItemClick(null, 0, 0);
        String text = ((TextView) fuli.findViewById(R.id.tv_stu)).getText().toString();
        // The promotion text ends with the user's own uid, and the clipboard holds exactly that
        // text.
        assertTrue(text.endsWith("?uid=10001"));
        assertEquals(text, clipboard());
        click(fuli, R.id.tv_activity_money);
        Intent poster = started(fuli);
        assertEquals(ShoutuActivity.class.getName(), poster.getComponent().getClassName());
        assertTrue(poster.getBooleanExtra("isfuliactivity", false));
        // Opening the poster from the prize amount also finishes the 福利 screen.
        assertTrue(fuli.isFinishing());
    }

    // --- helpers ---

    private String sid() {
        // The backend's current session for user 10001, which the app must send in every page URL.
        return user("10001").get("JSESSIONID").getAsString();
    }

    private static String loaded(Activity a) {
        // The last URL the activity's WebView loaded; data loaded with loadDataWithBaseURL is not
        // counted here.
        return shadowOf(webView(a)).getLastLoadedUrl();
    }

    /** The shown dialog with that message. */
    private static AlertDialog shownAlert(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null message into "null", so a dialog without a message never
            // matches.
            if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        // Failing with the wanted message in the error names the missing dialog in the test
        // report.
        throw new AssertionError("no dialog " + message);
    }

    /** The page at that address, as a WebView would get it. */
    private static String fetch(String url) throws Exception {
        // A real HTTP request through java.net.URL, so the backend has to be reachable at that
        // address.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // The \A delimiter makes the whole stream a single token; an empty reply makes next
            // throw NoSuchElementException.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private void installAlipay() {
        ActivityInfo activity = new ActivityInfo();
        // The activity's package and name make up the component the launch intent resolves to,
        // which d5 checks by package.
        activity.packageName = ALIPAY;
        activity.name = ALIPAY + ".AlipayLogin";
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = activity;
        android.content.pm.PackageInfo pkg = new android.content.pm.PackageInfo();
        pkg.packageName = ALIPAY;
        PackageManager pm = app.getPackageManager();
        // Installing the package lets the app find Alipay among the installed packages.
        shadowOf(pm).installPackage(pkg);
        // The launcher resolve entry lets a launch intent for the Alipay package resolve to the
        // fake activity.
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ALIPAY), info);
    }
}
