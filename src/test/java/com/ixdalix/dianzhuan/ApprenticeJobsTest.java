/*
 * Drives the apprentice and invitation screens reached from the Mine tab. It checks what they
 * share, copy and send by SMS, and what they record in the store's "apprentice" section.
 * apprenticeScreen opens the invitation screen through the app's own click and keeps its
 * ActivityController, so tests can pause and resume it as if returning from a share. counted reads
 * the per-user share counters held in the store. The contact tests register the Contacts provider
 * below before the screen queries it, and field reads private screen state that some waits depend
 * on.
 */
package com.ixdalix.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdalix.dianzhuan.ui.activitys.CommomHtmlActivity;
import com.ixdalix.dianzhuan.ui.activitys.DiaRuleActivity;
import com.ixdalix.dianzhuan.ui.activitys.DiaShoutuCopyActivity;
import com.ixdalix.dianzhuan.ui.activitys.DiaShoutuRwenActivity;
import com.ixdalix.dianzhuan.ui.activitys.IncomeStateActivity;
import com.ixdalix.dianzhuan.ui.activitys.InviteContactActivityActivity;
import com.ixdalix.dianzhuan.ui.activitys.MyStIncomeActivity;
import com.ixdalix.dianzhuan.ui.activitys.MyStupidActivity;
import com.ixdalix.dianzhuan.ui.activitys.NewShiTuActivity;
import com.ixdalix.dianzhuan.ui.activitys.ShoutuActivity;
import com.ixdalix.dianzhuan.ui.activitys.ShoutuWeixinActivity;
import com.ixdalix.dianzhuan.ui.contactui.ycontact.model.SortModel;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.OpenBoxDialog;
import com.ixdalix.dianzhuan.wiget.ShareUi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Jobs E1-E7: invite apprentices, the treasure box, my apprentices, wake-up, SMS invite, soft article, promo text. */
public class ApprenticeJobsTest extends JobTestBase {
    /**
     * Every share and SMS is expected to end with this link: the app's HTML base plus the invite
     * page for uid 10001.
     */
    private static final String INVITE_URL = Utils.HTML + "invite/reg.html?uid=10001";

    @Test
    public void e1_inviteFriendByWechatCarriesTheInviteLink() {
        // With this package installed, the invite goes to that app's own share component, which
        // the test reads from the started intent.
        installWechat();
        NewShiTuActivity shitu = apprenticeScreen().get();
        click(shitu, R.id.onekey_shoutu);
        ShadowDialog.getLatestDialog().findViewById(R.id.friend_invite).performClick();
        Intent sent = shadowOf(shitu).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("我在点赚看新闻赚零花钱") && text.endsWith(INVITE_URL));
        // The server counts the invite as one activity_share for 10001.
        waitUntil("invite action counted", () -> counted("activity_share") == 1);
    }

    @Test
    public void e1_otherChannelsOfTheInviteScreen() throws Exception {
        backend.store.obj("startConfig").addProperty("wechat_shoutu_share_mode", "0");
        NewShiTuActivity shitu = apprenticeScreen().get();
        // share mode other than "1": the link goes through the Umeng share
        click(shitu, R.id.one_item1);
        waitUntil("shared to WeChat", () -> ShadowToast.showedToast(" 分享成功"));
        // the QR poster (server picture + invite code) to Moments from the chooser
        Fragment invite = shitu.getSupportFragmentManager().getFragments().get(0);
        waitUntil("QR poster built", () -> field(invite, "bmx") != null);
        // The toast record is cleared so that the next wait can only be met by the poster share's
        // own toast.
        ShadowToast.reset();
        click(shitu, R.id.onekey_shoutu);
        ShadowDialog.getLatestDialog().findViewById(R.id.lt_item1).performClick();
        waitUntil("poster shared", () -> ShadowToast.showedToast(" 分享成功"));
        // face to face: the QR page with the session
        click(shitu, R.id.onekey_shoutu);
        ShadowDialog.getLatestDialog().findViewById(R.id.mian_invite).performClick();
        CommomHtmlActivity qr = next(shitu, CommomHtmlActivity.class);
        // The face-to-face page is loaded with the user's current session appended as JSESSIONID.
        assertEquals(Utils.ER_CODE + "JSESSIONID=" + user("10001").get("JSESSIONID").getAsString(), qr.getIntent().getStringExtra("htmlurl"));
        // the page's own SMS invite button, with the texts the page loaded
        waitUntil("page data", () -> field(qr, "shoutuBean") != null);
        // callSMS is called through the page's script bridge, the way the page's own button calls
        // it.
        js(bridge(qr.findViewById(R.id.webview)), "callSMS");
        Intent sms = shadowOf(qr).getNextStartedActivity();
        assertEquals(InviteContactActivityActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals(INVITE_URL, sms.getStringExtra("content_url"));
        // the reward rules
        click(shitu, R.id.text_ying);
        DiaRuleActivity rule = next(shitu, DiaRuleActivity.class);
        assertTrue(rule.getIntent().getStringExtra("content").startsWith("1、好友通过你的邀请链接或邀请码注册"));
        // copy the invite code
        click(shitu, R.id.cpopy_item);
        assertEquals("A10001", clipboard());
        assertEquals(2, counted("activity_share"));
    }

    @Test
    public void e1_reachedFromTheTaskCentre() throws Exception {
        MainActivity main = startLoggedIn();
        WebView page = taskTab(main).getView().findViewById(R.id.m_progresswebview);
        // The task page's shouTu bridge method starts the invitation screen from the main screen.
        js(bridge(page), "shouTu");
        assertEquals(NewShiTuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void e1_posterAndWeixinShareScreens() {
        startLoggedIn();
        ShoutuActivity poster = open(ShoutuActivity.class);
        // The poster shows the user's uid.
        assertTrue(texts(poster).contains("10001"));
        click(poster, R.id.tv_makemoney);
        clickShareItem(0);
        waitUntil("poster shared", () -> ShadowToast.showedToast(" 分享成功"));

        ShadowToast.reset();
        // The link-share screen is opened directly with its url and title extras.
        Intent i = new Intent(app, ShoutuWeixinActivity.class);
        i.putExtra("url", INVITE_URL);
        i.putExtra("title", "点赚：看新闻也能赚零花钱");
        ShoutuWeixinActivity weixin = open(ShoutuWeixinActivity.class, i);
        assertTrue(texts(weixin).contains(INVITE_URL));
        click(weixin, R.id.lt2);
        waitUntil("link shared", () -> ShadowToast.showedToast(" 分享成功"));
        // A share from this screen also records confirm_disciple once.
        waitUntil("disciple confirmed", () -> counted("confirm_disciple") == 1);
    }

    @Test
    public void e2_openTheBoxAndShareItForBonuses() {
        installWechat();
        ActivityController<NewShiTuActivity> ctl = apprenticeScreen();
        NewShiTuActivity shitu = ctl.get();
        click(shitu, R.id.baoxiang);
        OpenBoxDialog opened = latestBoxDialog(null);
        // Opening the box adds 50: 1200 + 50 = 1250.
        assertTrue(texts(opened).contains("+50金币"));
        assertEquals(1250, user("10001").get("gold").getAsInt());
        // the box counts down again from the server's time
        waitUntil("countdown", () -> text(shitu, R.id.box_time).startsWith("0"));
        assertFalse(shitu.findViewById(R.id.baoxiang).isEnabled());

        // share to Moments, come back: the bonus and the offer to share to a friend
        opened.findViewById(R.id.btn_content).performClick();
        // Pausing and resuming stands for the return from the share, after which the bonus is
        // paid: 1250 + 30 = 1280.
        ctl.pause().resume();
        OpenBoxDialog bonus = latestBoxDialog(opened);
        List<String> shown = texts(bonus);
        assertTrue(shown.toString(), shown.contains("+30金币") && shown.contains("分享给微信好友再领30金币"));
        assertEquals(1280, user("10001").get("gold").getAsInt());

        // share to a friend, come back: the last bonus
        bonus.findViewById(R.id.btn_content).performClick();
        // The friend share goes out as an intent whose text ends with the invite link.
        String text = shadowOf(shitu).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith(INVITE_URL));
        ctl.pause().resume();
        OpenBoxDialog done = latestBoxDialog(bonus);
        assertTrue(texts(done).contains("恭喜完成分享任务"));
        // The last bonus: 1280 + 30 = 1310. The pending-share marker in local storage is then
        // cleared.
        assertEquals(1310, user("10001").get("gold").getAsInt());
        assertEquals("", SharePreferenceUtil.getSharedStringData(shitu, "SHARE_BOX_WEIXIN"));
    }

    @Test
    public void e2_boxStillCountingDownAndAShareAlreadyPaid() {
        // opened an hour ago and already shared to Moments; the app comes back from that share again
        backend.store.obj("apprentice").getAsJsonObject("boxes").add("10001",
                box(System.currentTimeMillis() - 3630_000L, "2"));
        // This marker in local storage says a Moments share was under way; the screen reports it
        // on start and clears it.
        SharePreferenceUtil.setSharedStringData(app, "SHARE_BOX_WEIXIN", "SHARE_BOX_CRICLE");
        NewShiTuActivity shitu = apprenticeScreen().get();
        waitUntil("share reported", () -> SharePreferenceUtil.getSharedStringData(shitu, "SHARE_BOX_WEIXIN").isEmpty());
        // The remaining time is expected to begin with 02:59.
        waitUntil("countdown", () -> text(shitu, R.id.box_time).startsWith("02:59"));
        assertFalse(shitu.findViewById(R.id.baoxiang).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog() instanceof OpenBoxDialog);
        // Gold stays at the starting 1200: the reported share is not paid again, and no box dialog
        // opens.
        assertEquals(1200, user("10001").get("gold").getAsInt());
    }

    @Test
    public void e3_myApprenticesAndTheirTribute() {
        NewShiTuActivity shitu = apprenticeScreen().get();
        // The second tab, whose counters are loaded from the server.
        clickText(shitu, "我的徒弟");
        waitUntil("counters", () -> "235".equals(text(shitu, R.id.tv_shoutu_ticheng)));
        // The counters read in order today's count, total count and reward: 0, 2 and 14.00.
        assertEquals(Arrays.asList("0", "2", "14.00"),
                Arrays.asList(text(shitu, R.id.tv_shoutu_today), text(shitu, R.id.tv_shoutu_all), text(shitu, R.id.tv_shoutu_jli)));

        click(shitu, R.id.lt_all);
        MyStupidActivity list = next(shitu, MyStupidActivity.class);
        waitUntil("apprentice list", () -> texts(list).contains("小刚"));
        List<String> rows = texts(list);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("累计收徒", "2026-11-20", "小红", "13800138001", "3.20元", "小刚", "0.50元")));
        // The list keeps the server's order.
        assertTrue(rows.indexOf("小红") < rows.indexOf("小刚"));

        click(shitu, R.id.lt_ticheng);
        MyStIncomeActivity tribute = next(shitu, MyStIncomeActivity.class);
        waitUntil("tribute", () -> texts(tribute).contains("+200金币"));
        assertTrue(texts(tribute).containsAll(Arrays.asList("235", "金币汇率：10000金币=1元", "小红", "小刚", "+35金币")));

        click(shitu, R.id.lt_jiangli);
        // lt_jiangli leads to the income screen.
        assertEquals(IncomeStateActivity.class.getName(), shadowOf(shitu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void e3_todaysApprenticesAndPages() {
        // 阿强 entered 小明's invite code today; nine more apprentices make twelve, two pages
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        user("10004").addProperty("inviter", "10001");
        user("10004").addProperty("invite_time", today);
        JsonArray users = backend.store.list("users");
        for (int n = 0; n < 9; n++) {
            // Each copy of user 10003 gets uid 20000 to 20008, its own nickname and a registration
            // day from 1 to 9, so no two copies clash.
            JsonObject u = user("10003").deepCopy();
            u.addProperty("uid", "2000" + n);
            u.addProperty("nickname", "徒弟" + n);
            u.addProperty("reg_time", "2026-10-0" + (n + 1) + " 08:00:00");
            users.add(u);
        }
        NewShiTuActivity shitu = apprenticeScreen().get();
        clickText(shitu, "我的徒弟");
        // 2 earlier apprentices + 1 invited today + 9 copies = 12, with 1 of them from today.
        waitUntil("counters", () -> "12".equals(text(shitu, R.id.tv_shoutu_all)));
        assertEquals("1", text(shitu, R.id.tv_shoutu_today));

        click(shitu, R.id.lt_today);
        MyStupidActivity todays = next(shitu, MyStupidActivity.class);
        waitUntil("today's list", () -> texts(todays).contains("王强"));
        assertFalse(texts(todays).contains("小红"));
        assertTrue(texts(todays).contains("今日收徒"));

        click(shitu, R.id.lt_all);
        MyStupidActivity all = next(shitu, MyStupidActivity.class);
        waitUntil("page 1", () -> texts(all).contains("小红"));
        android.support.v7.widget.RecyclerView rv = all.findViewById(R.id.rv_final);
        // scrolling to the end of the list brings the second page
        waitUntil("page 2", () -> {
            // Each attempt scrolls further down. Reaching the end asks for page 2, and the
            // end-of-data label shows once that page is in.
            rv.scrollBy(0, 5000);
            return texts(all).containsAll(Arrays.asList("徒弟1", "徒弟0", "没有更多数据了"));
        });
        // Only calls of type "0" are counted, and there are exactly two of them: pages 1 and 2, in
        // that order.
        assertEquals(Arrays.asList("1", "2"), pagesAsked());
    }

    @Test
    public void e4_wakeUpApprenticesFromTheThirdTab() throws Exception {
        installWechat();
        NewShiTuActivity shitu = apprenticeScreen().get();
        clickText(shitu, "唤醒徒弟");
        WebView page = shitu.findViewById(R.id.webview_wake);
        // The wake-up tab loads its page with the session appended.
        assertEquals(Utils.NEW_YAOQING + "JSESSIONID=" + user("10001").get("JSESSIONID").getAsString(),
                shadowOf(page).getLastLoadedUrl());

        // callSMS opens the SMS invite screen, passing the promo line and the invite link as
        // separate extras.
        js(bridge(page), "callSMS");
        Intent sms = shadowOf(shitu).getNextStartedActivity();
        assertEquals(InviteContactActivityActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("我在点赚看新闻赚零花钱，注册就领红包，快来试试：", sms.getStringExtra("content"));
        assertEquals(INVITE_URL, sms.getStringExtra("content_url"));

        js(bridge(page), "callWechat");
        String text = shadowOf(shitu).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith(INVITE_URL));
        // Both wake-up actions add to activity_share, 2 in all.
        waitUntil("wake-ups counted", () -> counted("activity_share") == 2);
    }

    @Test
    public void e5_inviteContactsBySms() throws Exception {
        InviteContactActivityActivity contacts = contactScreen();
        assertTrue(texts(contacts).containsAll(Arrays.asList("L", "李四", "13900002222", "W", "王五", "13700003333")));
        ListView list = contacts.findViewById(R.id.list_view_user_list);
        List<String> sorted = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SortModel m = (SortModel) list.getAdapter().getItem(i);
            sorted.add(m.getSortLetters() + m.getName() + m.getPhone());
        }
        // Entries read as letter + name + number and are sorted L, W, Z. The prefixes, spaces and
        // dashes of the provider rows are gone, leaving eleven-digit numbers.
        assertEquals(Arrays.asList("L李四13900002222", "W王五13700003333", "Z张三13800001111"), sorted);
        // Position 2 is the third sorted entry, the Z contact, so one contact is now chosen.
        list.performItemClick(null, 2, 2);
        assertEquals("1", text(contacts, R.id.text_already_choose));

        // The screen asks the server for a short link, and its content field holds that link once
        // it arrives.
        waitUntil("short link", () -> String.valueOf(field(contacts, "content")).contains("/ext/ft12/s?k="));
        click(contacts, R.id.text_invite_for_msg);
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // ACTION_SENDTO to smsto: with the single chosen number.
        assertEquals("smsto:13800001111", sms.getDataString());
        JsonObject link = backend.store.obj("apprentice").getAsJsonArray("short_links").get(0).getAsJsonObject();
        assertEquals(INVITE_URL, link.get("url").getAsString());
        String body = sms.getStringExtra("sms_body");
        // The body is the promo line, a newline, then the short link. Its k parameter is the id
        // the store gave the link for INVITE_URL.
        assertTrue(body, body.startsWith("我在点赚看新闻赚零花钱，注册就领红包，快来试试：\n") && body.endsWith("/ext/ft12/s?k=" + link.get("id").getAsString()));
    }

    @Test
    public void e5_searchByPinyinSelectAllAndNothingSelected() throws Exception {
        InviteContactActivityActivity contacts = contactScreen();
        click(contacts, R.id.text_invite_for_msg);
        // Sending with nobody chosen is refused with a toast.
        waitUntil("nothing selected", () -> ShadowToast.showedToast("您还没有选择联系人哦~"));

        // A pinyin query matches one contact.
        setText(contacts, R.id.txt_filter_edit, "wang");
        ListView list = contacts.findViewById(R.id.list_view_user_list);
        assertEquals(1, list.getAdapter().getCount());
        setText(contacts, R.id.txt_filter_edit, "");
        // the letter index: touching "Z" brings 张三 into view
        View bar = contacts.findViewById(R.id.sild_bar);
        // The touch lands at 25.5/27 of the bar's height, the middle of its 26th of 27 equal
        // slots. That slot is expected to select Z.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 25.5f / 27, 0));
        assertEquals("Z", text(contacts, R.id.txt_dialog));
        waitUntil("张三 in view", () -> texts(contacts).contains("张三"));
        click(contacts, R.id.lt_multi_choose);
        // Select-all chooses all 3 contacts.
        assertEquals("3", text(contacts, R.id.text_already_choose));
        click(contacts, R.id.text_invite_for_msg);
        // Several numbers are joined with ';' in the list's sorted order.
        assertEquals("smsto:13900002222;13700003333;13800001111", shadowOf(contacts).getNextStartedActivity().getDataString());
    }

    @Test
    public void e6_shareASoftArticle() {
        NewShiTuActivity shitu = apprenticeScreen().get();
        // three_st opens the soft-article screen.
        click(shitu, R.id.three_st);
        DiaShoutuRwenActivity soft = next(shitu, DiaShoutuRwenActivity.class);
        waitUntil("article", () -> texts(soft).contains("下班路上看看新闻，一个月多赚一顿火锅钱"));
        // bn_pos moves on to the next article.
        click(soft, R.id.bn_pos);
        waitUntil("next article", () -> texts(soft).contains("我是怎么用碎片时间赚到第一笔零花钱的"));
        click(soft, R.id.bn_share);
        clickShareItem(1);
        waitUntil("shared", () -> ShadowToast.showedToast(" 分享成功"));
        waitUntil("share recorded", () -> backend.store.obj("apprentice").getAsJsonArray("soft_shares").size() == 1
                && counted("confirm_disciple") == 1);
        JsonObject rec = backend.store.obj("apprentice").getAsJsonArray("soft_shares").get(0).getAsJsonObject();
        // The recorded share names soft_id "2", the second article, and user 10001.
        assertEquals("2", rec.get("soft_id").getAsString());
        assertEquals("10001", rec.get("uid").getAsString());
    }

    @Test
    public void e7_copyThePromoText() {
        NewShiTuActivity shitu = apprenticeScreen().get();
        click(shitu, R.id.onekey_shoutu);
        // lt_stjli in the chooser opens the promo-text screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.lt_stjli).performClick();
        DiaShoutuCopyActivity copy = next(shitu, DiaShoutuCopyActivity.class);
        waitUntil("promo text", () -> field(copy, "speakBean") != null);
        Object first = field(copy, "speakBean");
        click(copy, R.id.bn_pos);
        // The comparison is by identity, so any new speakBean object counts as the next text.
        waitUntil("next promo text", () -> field(copy, "speakBean") != first);
        click(copy, R.id.bn_neg);
        // bn_neg copies the text with the invite code and the link filled in.
        assertEquals("推荐一个看新闻赚零花钱的软件，邀请码A10001，注册地址：" + INVITE_URL, clipboard());
        assertEquals("已成功复制推广语", ShadowToast.getTextOfLatestToast());
        waitUntil("disciple confirmed", () -> counted("confirm_disciple") == 1);
    }

    // --- helpers ---

    /** Main screen, the Mine tab, its "收徒" entry; returns once the apprentice data has arrived. */
    private ActivityController<NewShiTuActivity> apprenticeScreen() {
        MainActivity main = startLoggedIn();
        mineTab(main);
        click(main, R.id.lt_stjli);
        // Building the screen from the started intent keeps its ActivityController, which the box
        // test needs for pause and resume.
        Intent started = started(main);
        assertEquals(NewShiTuActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<NewShiTuActivity> ctl = Robolectric.buildActivity(NewShiTuActivity.class, started).setup();
        waitUntil("invite code", () -> texts(ctl.get()).contains("我的邀请码：A10001"));
        return ctl;
    }

    /** The SMS invite screen from the chooser, with three phone contacts, once the list shows. */
    private InviteContactActivityActivity contactScreen() {
        // Registered under the contacts authority, so contact queries made by the screen reach the
        // class below.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        NewShiTuActivity shitu = apprenticeScreen().get();
        click(shitu, R.id.onekey_shoutu);
        ShadowDialog.getLatestDialog().findViewById(R.id.lt_item2).performClick();
        InviteContactActivityActivity contacts = next(shitu, InviteContactActivityActivity.class);
        // The total-count label reads /3 once all three rows are loaded.
        waitUntil("contacts", () -> "/3）".equals(text(contacts, R.id.text_all_num)));
        return contacts;
    }

    /** The phone's contacts provider, holding three numbers as people write them. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // addRow needs exactly as many values as the projection has columns. Each row gives
            // id, number and name in that order, so the query must ask for three columns in that
            // order.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"1", "+86 138-0000-1111", "张三"});
            c.addRow(new Object[]{"2", "13900002222", "李四"});
            c.addRow(new Object[]{"3", "86137 0000 3333", "王五"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // No writes are supported: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private OpenBoxDialog latestBoxDialog(Dialog before) {
        // before is the dialog from the previous step, or null at first. Waiting for a different,
        // showing instance keeps an old dialog from meeting the wait.
        waitUntil("box dialog", () -> ShadowDialog.getLatestDialog() instanceof OpenBoxDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (OpenBoxDialog) ShadowDialog.getLatestDialog();
    }

    private static JsonObject box(long opened, String shared) {
        // A stored box holds its opened time in milliseconds and the list of shares already
        // recorded for it.
        JsonObject o = new JsonObject();
        o.addProperty("opened", opened);
        JsonArray a = new JsonArray();
        a.add(shared);
        o.add("shared", a);
        return o;
    }

    /** Clicks an entry of the share sheet (ShareUi) that is showing. */
    private void clickShareItem(int position) {
        waitUntil("share sheet", () -> ShadowDialog.getLatestDialog() instanceof ShareUi && ShadowDialog.getLatestDialog().isShowing());
        // The sheet's entries are a GridView inside the dialog window. performItemClick with a
        // null view passes only the position to the click listener.
        GridView grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        grid.performItemClick(null, position, position);
    }

    /** A field of a screen that the test waits on (the code keeps it to itself). */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            // setAccessible allows a private field to be read; a missing field fails the test as
            // an AssertionError.
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private int counted(String what) {
        JsonObject c = backend.store.obj("apprentice").getAsJsonObject("share_counts").getAsJsonObject("10001");
        // A missing user entry or a missing counter both read as 0.
        return c == null || !c.has(what) ? 0 : c.get(what).getAsInt();
    }

    private List<String> pagesAsked() {
        List<String> pages = new ArrayList<>();
        for (JsonObject p : backend.store.calls("php", "apprentice/apprenticeList")) {
            // Only calls whose type is "0" are kept, in the order they were made.
            if (p.get("type").getAsString().equals("0")) pages.add(p.get("page").getAsString());
        }
        return pages;
    }

    private void installWechat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Registering a PackageInfo under this package name makes the package manager report the
        // app as installed.
        shadowOf(app.getPackageManager()).installPackage(wx);
    }
}
