/*
 * Drives the one-yuan lottery screens end to end against the in-process backend, checking what the
 * screens show and what the backend recorded. The tests for the main jobs come first, then the
 * tests of rules and error paths. The private helpers at the end reach the hub, the wins list or
 * the goods list and read the backend's lottery store: coins per uid, issues and purchases. Goods
 * and draw lists are shown by adding their fragments over another screen, and every later screen
 * is opened from the intent the previous one starts. Spinners are switched to real selection
 * before each test and back after it.
 */
package com.ixdalix.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.ixdalix.dianzhuan.fragments.FragmentDuobao;
import com.ixdalix.dianzhuan.fragments.FragmentJiexiao;
import com.ixdalix.dianzhuan.ui.MainHtmlActivity;
import com.ixdalix.dianzhuan.ui.StartUpActivity;
import com.ixdalix.dianzhuan.ui.activitys.EditUserinfoActivity;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.AddrManageActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.ChargeRecordActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.CyjluActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.DbaoChargeActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.DbaojiluActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.DbjiluCodeDetailActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.DbjiluDetailActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.EditAddrActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.NumpickActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.OderPaySucessActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.OderPayureActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.OderSureActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.OderTranceActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.PreOderActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.SdfxiangActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.ShaidanActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.ShareDetailActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.WqjxiaoActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.XingyunRecordActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.YiyuanGooddetailActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.YiyuanMineActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.YiyuanTipsActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.ZhzhangActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Jobs Y1-Y10: the one-yuan lottery. Nothing in the app starts its screens (the module is switched off), so each
 * test starts the app logged in and then opens the lottery hub or a screen by explicit intent, or shows one of the
 * goods lists on the main screen; from there it goes on through the app's own clicks.
 */
public class LotteryJobsTest extends JobTestBase {

    /**
     * Spinners select as on a device (Robolectric's own shortcut calls the listener even for the item already
     * selected, which the address editor's listeners, selecting again, turn into an endless loop).
     */
    @Before
    public void setUpDevice() {
        // A JVM-wide system property, so it is cleared after each test to leave other test classes
        // with the default; it is set before any activity is built.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDownDevice() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void y1_browseGoodsOnSaleAndNewestDraws() {
        MainActivity main = startLoggedIn();
        // Added over the main screen's content with commitNow, so the list view exists and has
        // sent its request when host returns.
        FragmentDuobao onSale = host(main, new FragmentDuobao());
        // One goods title appearing means the list answer has been bound; the checks that follow
        // read the same view tree.
        waitUntil("goods on sale", () -> texts(onSale.getView()).contains("京东E卡50元"));
        List<String> t = texts(onSale.getView());
        assertTrue(t.toString(), t.contains("Apple iPhone 15 128G") && t.contains("24%") && t.contains("99%"));
        // A second fragment is added on top of the first; both stay in the tree, and each is
        // searched through its own view.
        FragmentJiexiao newest = host(main, new FragmentJiexiao());
        waitUntil("newest draws", () -> texts(newest.getView()).contains("10000321"));
        assertTrue(texts(newest.getView()).contains("阿强"));
        // performClick() straight on the row, so none of click()'s gap or answer waits come before
        // it.
        row(onSale.rv_final, "Apple iPhone 15 128G").performClick();
        YiyuanGooddetailActivity detail = next(main, YiyuanGooddetailActivity.class);
        // The goods number travels as the goodsNo extra of the intent the row starts.
        assertEquals("20261201001", detail.getIntent().getStringExtra("goodsNo"));
    }

    @Test
    public void y2_viewItemWithParticipantsPastDrawsPicturesAndCalculation() {
        // detailType 0 is passed here; the drawn-issue test passes 2.
        YiyuanGooddetailActivity detail = openLoggedIn(YiyuanGooddetailActivity.class,
                new Intent().putExtra("goodsNo", "20261201001").putExtra("detailType", 0));
        waitUntil("detail", () -> texts(detail).contains("第20261201001期"));
        assertTrue(texts(detail).toString(), texts(detail).contains("380") && texts(detail).contains("500人次（1元/人次）"));
        // click() waits for the detail's answers before tapping. next() consumes this intent, so
        // later next(detail, …) calls see only newer ones.
        click(detail, R.id.lt_cyjlu);
        CyjluActivity buyers = next(detail, CyjluActivity.class);
        waitUntil("participants", () -> texts(buyers).contains("小红") && texts(buyers).contains("阿强"));
        // The detail screen stays alive under the participants screen under Robolectric and still
        // takes the tap.
        click(detail, R.id.lt_ltwqjxiao);
        WqjxiaoActivity past = next(detail, WqjxiaoActivity.class);
        waitUntil("past draws", () -> texts(past).contains("10000321") && texts(past).contains("10000123"));
        // pulling past the bottom opens the picture text
        pullPastBottom(detail.findViewById(R.id.scrollview));
        // The picture text comes through loadDataWithBaseURL, so the check reads the data the
        // shadow recorded rather than a URL.
        MainHtmlActivity pictures = next(detail, MainHtmlActivity.class);
        waitUntil("picture text", () -> shadowOf(webView(pictures)).getLastLoadDataWithBaseURL() != null && shadowOf(webView(pictures)).getLastLoadDataWithBaseURL().data.contains("颜色随机发货"));
        click(detail, R.id.lt_detailheader);
        MainHtmlActivity calc = next(detail, MainHtmlActivity.class);
        // This page is loaded by URL from the app's assets.
        waitUntil("calculation page", () -> "file:///android_asset/yyuan_caldetail.html".equals(shadowOf(webView(calc)).getLastLoadedUrl()));
        WebView w = webView(calc);
        // Robolectric's WebView loads nothing, so the client's onPageFinished never fires by
        // itself; calling it lets the screen go on as after a finished load.
        shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
        // The data reaches the page as a javascript: URL that calls initviewdata, which the shadow
        // records as the last loaded URL.
        waitUntil("calculation shown", () -> shadowOf(w).getLastLoadedUrl().startsWith("javascript:initviewdata('"));
    }

    @Test
    public void y3_buyLotsWithCoins() {
        MainActivity main = startLoggedIn();
        // Hosts the goods list on the main screen and taps that goods' buy button.
        tapBuy(main, "Apple iPhone 15 128G");
        NumpickActivity pick = next(main, NumpickActivity.class);
        click(pick, R.id.plus);
        // One tap on plus takes the count the picker opened with to 6.
        assertEquals("6", text(pick, R.id.input));
        click(pick, R.id.ok);
        OderPayureActivity pay = next(pick, OderPayureActivity.class);
        // Waits for the confirm label and for exactly one location lookup call; the purchase made
        // below carries the looked-up location as ipAddress.
        waitUntil("balance and place", () -> texts(pay).contains("确认支付")
                && backend.store.calls("ext", "sina/iplookup/iplookup.php").size() == 1);
        // Lets the lookup answer be handled before paying.
        settle(300);
        click(pay, R.id.confirm_btn);
        OderPaySucessActivity done = next(pay, OderPaySucessActivity.class);
        assertTrue(texts(done).toString(), texts(done).contains("商品期号：20261201001") && texts(done).contains("6"));
        // Example: the 50 coins the hub shows for this user, minus 6 lots at one coin each, leaves
        // 44.
        assertEquals(44, coins("10001"), 0.001);
        // The newest entry of the backend's purchase list, so it is the one just made.
        JsonObject bought = lastPurchase();
        assertEquals("20261201001", bought.get("goodsNo").getAsString());
        assertEquals(6, bought.get("cnt").getAsInt());
        assertEquals(10000121, bought.get("firstNo").getAsLong());
        assertEquals("广东深圳", bought.get("ipAddress").getAsString());
        // the success screen leads to my records, which list the lots just bought
        click(done, R.id.dbao_record);
        DbaojiluActivity records = next(done, DbaojiluActivity.class);
        waitUntil("records", () -> texts(records).contains("参与期号：20261201001"));
        // The row is found by its issue text and must also show the count of 6.
        assertTrue(texts(row(records.findViewById(R.id.rv_final), "参与期号：20261201001")).contains("6"));
    }

    @Test
    public void y4_rechargeUnpaidIsCancelledAndRecordsShow() {
        // hub() waits for the nickname and the 50 coins, so the coin check below compares against
        // a known start.
        YiyuanMineActivity hub = hub();
        click(hub, R.id.tv_charge);
        DbaoChargeActivity charge = next(hub, DbaoChargeActivity.class);
        waitUntil("recharge options", () -> texts(charge).contains("100"));
        // Child 1 of the option grid is tapped as position 1 with id 1, the way AdapterView
        // reports an item tap.
        View fifty = charge.gv_chargenum.getChildAt(1);
        charge.gv_chargenum.performItemClick(fifty, 1, 1);
        assertTrue(texts(charge).contains("5"));
        click(charge, R.id.bn_submit);
        // No paid result is set for the pay SDK in this test, so the payment ends unpaid and the
        // screen shows this toast.
        waitToast("支付失败");
        // The only order is the one just placed. State 2, together with a cancel call that names
        // the same outTradeNo, shows it was cancelled after the failed payment.
        JsonObject order = backend.store.list("lottery", "orders").get(0).getAsJsonObject();
        assertEquals("50", order.get("money").getAsString());
        assertEquals("2", order.get("state").getAsString());
        assertEquals(order.get("outTradeNo").getAsString(),
                backend.store.calls("yyuan", "pay/cancel").get(0).get("outTradeNo").getAsString());
        // A cancelled recharge adds no coins.
        assertEquals(50, coins("10001"), 0.001);
        // The hub is still open under the recharge screen and opens the records from its own row.
        click(hub, R.id.lt3);
        ChargeRecordActivity records = next(hub, ChargeRecordActivity.class);
        waitUntil("records", () -> texts(records).contains("拒绝理由：账户信息不符"));
        assertTrue(texts(records).contains("支付宝") && texts(records).contains("50元"));
    }

    @Test
    public void y5_transferBalanceIntoCoins() {
        // Another user's login is stored, so the hub opened next shows that user's 200 coins.
        startLoggedIn("13900139000", "654321");
        YiyuanMineActivity hub = open(YiyuanMineActivity.class);
        waitUntil("hub", () -> texts(hub).contains("200"));
        click(hub, R.id.lt4);
        ZhzhangActivity transfer = next(hub, ZhzhangActivity.class);
        // Waits until the transfer screen shows the user's allowance of 48.8.
        waitUntil("allowance", () -> texts(transfer).contains("48.8元"));
        // The amount field is left as the screen fills it.
        click(transfer, R.id.btn_submit);
        // Success appears in a dialog, not a toast, so the latest dialog's texts are searched.
        waitUntil("transferred", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog()).toString().contains("转账申请提交成功"));
        // Example: coins go from the 200 on the hub to 220, so 20 was moved; the user's money is
        // then 28.8.
        assertEquals(28.8, user("10004").get("money").getAsDouble(), 0.001);
        assertEquals(220, coins("10004"), 0.001);
    }

    @Test
    public void y6_myRecordsAndLotNumbers() {
        YiyuanMineActivity hub = hub();
        click(hub, R.id.lt1);
        DbaojiluActivity records = next(hub, DbaojiluActivity.class);
        waitUntil("records", () -> texts(records).contains("参与期号：20261201002"));
        View row = row(records.findViewById(R.id.rv_final), "参与期号：20261201002");
        // The row for the issue must show the 2 lots bought.
        assertTrue(texts(row).contains("2"));
        // The row's own link opens the purchase details for that issue.
        row.findViewById(R.id.duobao_record_check_mycode).performClick();
        DbjiluDetailActivity detail = next(records, DbjiluDetailActivity.class);
        waitUntil("my purchases", () -> texts(detail).contains("2026-12-03 21:10:30.250"));
        detail.findViewById(R.id.txtMultiDetail).performClick();
        DbjiluCodeDetailActivity numbers = next(detail, DbjiluCodeDetailActivity.class);
        // The numbers are one space-separated string with a trailing space.
        waitUntil("my numbers", () -> texts(numbers).contains("10000098 10000099 "));
    }

    @Test
    public void y7_claimConfirmSignAndTrackAWin() {
        XingyunRecordActivity wins = wins();
        // The confirm link sits inside the row; the list has already loaded, so performClick() is
        // used without click()'s waits.
        row(wins.rv_final, "20261120003").findViewById(R.id.tv_odersure).performClick();
        OderSureActivity sure = next(wins, OderSureActivity.class);
        waitUntil("address", () -> texts(sure).contains("收货人：小明"));
        click(sure, R.id.lt_submit);
        // The confirm screen closes itself after success, so both its finishing flag and the toast
        // are awaited.
        waitUntil("confirmed", () -> sure.isFinishing() && "确认订单成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject won = issue("20261120003");
        assertEquals("1", won.get("orderState").getAsString());
        // The stored address joins province, city and district, then a space, then the detail
        // line.
        assertEquals("广东省深圳市南山区 科技园路1号", won.get("address").getAsString());
        // the shipped prize: sign for it
        row(wins.rv_final, "20261115002").findViewById(R.id.tv_shaidan).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The sign link asks first, and the positive button of that support AlertDialog confirms;
        // state 3 then marks the prize as signed.
        waitToast("签收成功");
        assertEquals("3", issue("20261115002").get("orderState").getAsString());
        // and follow its parcel: opening the row finds its carrier, then the traces show
        View shipped = row(wins.rv_final, "20261115002");
        // The row is looked up again in the list and now shows the signed label.
        assertTrue(texts(shipped).contains("已签收"));
        shipped.findViewById(R.id.lt_topview).performClick();
        // Opening the row starts the carrier lookups; the carrier is known once two calls to the
        // tracking endpoint have been made.
        waitUntil("carrier found", () -> backend.store.calls("ext", "kdniao/Ebusiness/EbusinessOrderHandle.aspx").size() == 2);
        // Lets those answers reach the row before tracking is tapped.
        settle(300);
        shipped.findViewById(R.id.tv_wuliu).performClick();
        OderTranceActivity parcel = next(wins, OderTranceActivity.class);
        waitUntil("traces", () -> texts(parcel).contains("深圳市 派件中"));
        assertTrue(texts(parcel).contains("运输中") && texts(parcel).contains("顺丰速运"));
    }

    @Test
    public void y8_addADeliveryAddress() {
        XingyunRecordActivity wins = wins();
        row(wins.rv_final, "20261120003").findViewById(R.id.tv_odersure).performClick();
        OderSureActivity sure = next(wins, OderSureActivity.class);
        waitUntil("address", () -> texts(sure).contains("收货人：小明"));
        // lt_addr opens the address list from the confirm screen.
        click(sure, R.id.lt_addr);
        AddrManageActivity addresses = next(sure, AddrManageActivity.class);
        waitUntil("addresses", () -> texts(addresses).contains("13800138000"));
        // This button opens an empty address editor.
        click(addresses, R.id.btnRegister);
        EditAddrActivity edit = next(addresses, EditAddrActivity.class);
        // setText gives each field the focus, as a tap would.
        setText(edit, R.id.ship_address_edit_name, "小明妈妈");
        setText(edit, R.id.ship_address_edit_mobile, "13800000001");
        setText(edit, R.id.ship_address_edit_detail, "文三路8号");
        // Province first and then district, in the order a user picks them; select() settles after
        // each pick so the listeners can act before the next one.
        select(edit, R.id.ship_address_edit_aname, "浙江省");
        select(edit, R.id.ship_address_edit_cname, "西湖区");
        click(edit, R.id.address_id_btn);
        waitUntil("added", edit::isFinishing);
        // Index 1: the one address already stored stays first, and the new one follows.
        JsonObject added = backend.store.list("lottery", "addresses").get(1).getAsJsonObject();
        // One assertion checks all six fields in order.
        assertEquals("浙江省杭州市西湖区文三路8号小明妈妈13800000001", added.get("province").getAsString()
                + added.get("city").getAsString() + added.get("district_county").getAsString()
                + added.get("detail_address").getAsString() + added.get("name").getAsString() + added.get("phone").getAsString());
    }

    @Test
    public void y9_postAShowOffAndSeeIt() throws Exception {
        XingyunRecordActivity wins = wins();
        // On this win row the same link id opens the show-off form instead of asking to sign.
        row(wins.rv_final, "20261105001").findViewById(R.id.tv_shaidan).performClick();
        ShaidanActivity post = next(wins, ShaidanActivity.class);
        setText(post, R.id.et_pjia, "E卡已到账，谢谢！");
        ViewGroup grid = post.findViewById(R.id.gv_up_photo);
        ((android.widget.GridView) grid).performItemClick(grid.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // The gallery intent is taken from the started-for-result queue and answered with a file
        // Uri of a real JPEG, as a picker's result would be.
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        click(post, R.id.tv_ok);
        waitUntil("posted", post::isFinishing);
        assertEquals("晒单成功！", ShadowToast.getTextOfLatestToast());
        // Index 1: one comment is already stored, and the new one follows.
        JsonObject c = backend.store.list("lottery", "comments").get(1).getAsJsonObject();
        assertEquals("20261105001", c.get("goodsNo").getAsString());
        assertEquals(1, c.getAsJsonArray("picList").size());
        // A new hub opened directly; the login stored earlier in this test still holds.
        YiyuanMineActivity hub = open(YiyuanMineActivity.class);
        click(hub, R.id.lt5);
        SdfxiangActivity mine = next(hub, SdfxiangActivity.class);
        // The user's own post is listed with its state label.
        waitUntil("my posts", () -> texts(mine).contains("E卡已到账，谢谢！") && texts(mine).contains("审核中"));
        row(mine.findViewById(R.id.rv_final), "E卡已到账，谢谢！").performClick();
        ShareDetailActivity read = next(mine, ShareDetailActivity.class);
        waitUntil("post", () -> texts(read).contains("E卡已到账，谢谢！") && texts(read).contains("10000005"));
    }

    @Test
    public void y10_hubAboutAndTips() {
        YiyuanMineActivity hub = hub();
        // The transfer row is visible under the default config; the switched-off case is checked
        // in the y5_y10 test.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.lt4).getVisibility());
        click(hub, R.id.lt_nicheng);
        EditUserinfoActivity nickname = next(hub, EditUserinfoActivity.class);
        // The nickname editor opens filled with the current nickname.
        assertEquals("小明", text(nickname, R.id.et_ncheng));
        // The hub stays open below the editor and is tapped again.
        click(hub, R.id.lt7);
        MainHtmlActivity about = next(hub, MainHtmlActivity.class);
        // The about page is a local asset loaded by URL.
        assertEquals("file:///android_asset/about_yyuan.html", shadowOf(webView(about)).getLastLoadedUrl());
        // Opened directly; only the visibility of its main view is checked.
        YiyuanTipsActivity tips = open(YiyuanTipsActivity.class);
        assertEquals(View.VISIBLE, tips.findViewById(R.id.yiyuantips).getVisibility());
    }

    // ---- rules, branches and error paths

    @Test
    public void y1_buyingNeedsLogin() {
        // No login is stored, so the start leads to the login screen, which then hosts the goods
        // list.
        LoginActivity login = next(open(StartUpActivity.class), LoginActivity.class);
        tapBuy(login, "Apple iPhone 15 128G");
        // The buy tap shows a dialog asking the user to log in.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("登录才可以夺宝哦"));
        // No screen is started.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void y2_unknownIssueCloses_drawnItemShowsItsWinner() {
        // An issue number the backend does not know.
        YiyuanGooddetailActivity unknown = openLoggedIn(YiyuanGooddetailActivity.class,
                new Intent().putExtra("goodsNo", "20990101001"));
        // with no detail loaded (before the answer, or after this refusal) taps on the past issues and the show-offs are let go
        unknown.findViewById(R.id.lt_ltwqjxiao).performClick();
        unknown.findViewById(R.id.lt_ltsdfxiang).performClick();
        assertEquals(null, shadowOf(unknown).getNextStartedActivity());
        // The refusal comes as a dialog once the answer arrives; its positive button closes the
        // screen.
        waitForDialog("该期商品不存在或已下架");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitUntil("closed", unknown::isFinishing);
        // The new intent uses the finishing screen as its context and passes detailType 2 for a
        // drawn issue.
        YiyuanGooddetailActivity drawn = open(YiyuanGooddetailActivity.class, new Intent(unknown, YiyuanGooddetailActivity.class)
                .putExtra("goodsNo", "20261125001").putExtra("detailType", 2));
        waitUntil("winner", () -> texts(drawn).contains("10000321"));
        assertTrue(texts(drawn).contains("阿强") && texts(drawn).contains("用户ID：10004(唯一不变标识)"));
    }

    @Test
    public void y3_theLastLotEndsTheIssueWhichCountsDownThenIsDrawn() {
        MainActivity main = startLoggedIn();
        tapBuy(main, "小米手环8");
        NumpickActivity pick = next(main, NumpickActivity.class);
        click(pick, R.id.plus);
        // This issue has one lot left, so plus stops at 1.
        assertEquals("1", text(pick, R.id.input));
        click(pick, R.id.ok);
        OderPayureActivity pay = next(pick, OderPayureActivity.class);
        waitUntil("balance", () -> texts(pay).contains("确认支付"));
        click(pay, R.id.confirm_btn);
        next(pay, OderPaySucessActivity.class);
        // State 1 after the last lot is sold: the issue has ended and counts down.
        assertEquals("1", issue("20261201002").get("state").getAsString());
        // The newest-draws list now includes this issue.
        FragmentJiexiao newest = host(main, new FragmentJiexiao());
        waitUntil("counting down", () -> texts(newest.getView()).contains("20261201002"));
        row(newest.rv_final, "20261201002").performClick();
        YiyuanGooddetailActivity detail = next(main, YiyuanGooddetailActivity.class);
        // Waits for the issue heading and for the button that leads to the newer issue to become
        // visible.
        waitUntil("count-down", () -> texts(detail).contains("期号：20261201002")
                && detail.findViewById(R.id.lt_gobuynew).getVisibility() == View.VISIBLE);
        // fifteen minutes later the stand-in draws it; a pull shows the winner
        issue("20261201002").addProperty("endSnappedDateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() - 16 * 60 * 1000L)));
        // Example: an end time set 16 minutes back is past the 15-minute count-down, so the next
        // load draws the issue. autoRefresh(true, 0) starts the pull refresh at once.
        detail.ptr_rv_layout.autoRefresh(true, 0);
        // luckyNo and winningUid appear on the issue once it is drawn; the screen must then show
        // the lucky number and the winner's nickname.
        waitUntil("drawn", () -> issue("20261201002").has("luckyNo")
                && texts(detail).contains(issue("20261201002").get("luckyNo").getAsString()));
        assertTrue(texts(detail).contains(user(issue("20261201002").get("winningUid").getAsString()).get("nickname").getAsString()));
    }

    @Test
    public void y3_shortOfCoinsOffersTransfer() {
        MainActivity main = startLoggedIn();
        tapBuy(main, "Apple iPhone 15 128G");
        NumpickActivity pick = next(main, NumpickActivity.class);
        // A preset count larger than the user's 50 coins.
        click(pick, R.id.default_number4);
        click(pick, R.id.ok);
        OderPayureActivity pay = next(pick, OderPayureActivity.class);
        // Short of coins, the pay screen switches its button to recharge and shows the transfer
        // row.
        waitUntil("short of coins", () -> texts(pay).contains("确认充值")
                && pay.findViewById(R.id.lt_yuechange).getVisibility() == View.VISIBLE);
        // The coins shown are the user's 50.
        assertEquals("50", text(pay, R.id.tv_charge_bi));
        // A pay method is chosen first; confirm then leads to the transfer screen.
        click(pay, R.id.lt_weixin);
        click(pay, R.id.confirm_btn);
        next(pay, ZhzhangActivity.class);
        // No purchase request was sent.
        assertEquals(0, backend.store.calls("yyuan", "pay/indiana").size());
    }

    @Test
    public void y3_paySheet_alipayUnpaidIsCancelled_moreThanLeftIsRefused_paidShowsSuccess() {
        // Three lots at 3.0 in total; the same intent is reused for the paid run below.
        Intent three = new Intent().putExtra("goodsNo", "20261201001").putExtra("goodsName", "Apple iPhone 15 128G")
                .putExtra("all_price", 3.0).putExtra("buy_count", 3);
        PreOderActivity sheet = openLoggedIn(PreOderActivity.class, three);
        // The balance icon showing means the balance answer is in.
        waitUntil("balance", () -> sheet.findViewById(R.id.iv_yue).getVisibility() == View.VISIBLE);
        click(sheet, R.id.lt_zhifubaopay);
        click(sheet, R.id.confirm_btn);
        // Unpaid, the sheet shows the failure toast and closes.
        waitUntil("cancelled", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()) && sheet.isFinishing());
        JsonObject order = backend.store.list("lottery", "orders").get(0).getAsJsonObject();
        // Example: type 1, 3 lots, money 3.0 and state 2 join to the expected string.
        assertEquals("1|3|3.0|2", order.get("type").getAsString() + "|" + order.get("purchaseCnt").getAsString()
                + "|" + order.get("money").getAsString() + "|" + order.get("state").getAsString());
        // two lots of an issue with one left, paid with coins
        PreOderActivity two = open(PreOderActivity.class, new Intent(sheet, PreOderActivity.class)
                .putExtra("goodsNo", "20261201002").putExtra("all_price", 2.0).putExtra("buy_count", 2));
        waitUntil("balance", () -> two.findViewById(R.id.iv_yue).getVisibility() == View.VISIBLE);
        click(two, R.id.confirm_btn);
        // The backend refuses two lots when only one is left, and the sheet closes.
        waitUntil("refused", () -> "本期商品剩余不足或已卖完，请重新购买".equals(ShadowToast.getTextOfLatestToast()) && two.isFinishing());
        // Nothing was charged, and no purchase was added: the purchase list keeps its 12 entries.
        assertEquals(50, coins("10001"), 0.001);
        assertEquals(12, backend.store.list("lottery", "snapped").size());
        // Alipay answering paid
        PayTask.setTestResult(java.util.Collections.singletonMap("resultStatus", "9000"));
        // The result is reset in finally, so later tests get the unpaid default even if this part
        // fails.
        try {
            // setClass on the first intent keeps its extras and points it at the sheet again.
            PreOderActivity paid = open(PreOderActivity.class, three.setClass(sheet, PreOderActivity.class));
            waitUntil("balance", () -> paid.findViewById(R.id.iv_yue).getVisibility() == View.VISIBLE);
            click(paid, R.id.lt_zhifubaopay);
            click(paid, R.id.confirm_btn);
            // Paid, the sheet goes on to the success screen.
            OderPaySucessActivity done = next(paid, OderPaySucessActivity.class);
            assertTrue(texts(done).contains("夺宝成功"));
        } finally {
            PayTask.setTestResult(null);
        }
    }

    @Test
    public void y5_y10_transferAboveTheAllowanceIsRefused_switchedOffTransferIsHidden() {
        YiyuanMineActivity hub = hub();
        click(hub, R.id.lt4);
        ZhzhangActivity transfer = next(hub, ZhzhangActivity.class);
        // This user's allowance is 12.5.
        waitUntil("allowance", () -> texts(transfer).contains("12.5元"));
        // The amount the screen fills in is above 12.5, so the screen refuses before sending
        // anything.
        click(transfer, R.id.btn_submit);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("转账金额不能大于可转账金额"));
        // No transfer call was made.
        assertEquals(0, backend.store.calls("yyuan", "pay/transfer").size());
        // Setting the backend's config flag to 1 switches the transfer off for hubs opened
        // afterwards.
        backend.store.obj("lottery").getAsJsonObject("config").addProperty("transferAccountsFlg", "1");
        YiyuanMineActivity off = open(YiyuanMineActivity.class);
        waitUntil("hub", () -> texts(off).contains("小明"));
        assertEquals(View.GONE, off.findViewById(R.id.lt4).getVisibility());
    }

    @Test
    public void y7_phoneTopUpWinAsksTheNumberTwice() {
        XingyunRecordActivity wins = wins();
        // For this win the confirm link opens a phone-number dialog, not a screen.
        row(wins.rv_final, "20261110001").findViewById(R.id.tv_odersure).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        setText(ask, R.id.et1, "13800138000");
        // The two numbers differ, so bn_ok shows the mismatch toast and the dialog stays.
        setText(ask, R.id.et2, "13800138001");
        ask.findViewById(R.id.bn_ok).performClick();
        assertEquals("两次手机号输入不一致", ShadowToast.getTextOfLatestToast());
        // With both fields equal, the number is sent.
        setText(ask, R.id.et2, "13800138000");
        ask.findViewById(R.id.bn_ok).performClick();
        // The row then shows the pending top-up label.
        waitUntil("charged", () -> texts(row(wins.rv_final, "20261110001")).contains("待充值"));
        // orderState 1 and the phone are stored on the issue.
        assertEquals("1|13800138000", issue("20261110001").get("orderState").getAsString() + "|"
                + issue("20261110001").get("phone").getAsString());
    }

    @Test
    public void y8_incompleteFormIsRefused_anAddressIsChangedAndDeleted() {
        XingyunRecordActivity wins = wins();
        row(wins.rv_final, "20261120003").findViewById(R.id.tv_odersure).performClick();
        OderSureActivity sure = next(wins, OderSureActivity.class);
        waitUntil("address", () -> texts(sure).contains("收货人：小明"));
        click(sure, R.id.lt_addr);
        AddrManageActivity addresses = next(sure, AddrManageActivity.class);
        waitUntil("addresses", () -> texts(addresses).contains("13800138000"));
        // The edit link of the one stored address.
        row(addresses.rv_final, "13800138000").findViewById(R.id.ship_address_edit).performClick();
        EditAddrActivity edit = next(addresses, EditAddrActivity.class);
        EditText detail = edit.findViewById(R.id.ship_address_edit_detail);
        // The editor opens with the stored detail line.
        assertEquals("科技园路1号", detail.getText().toString());
        detail.setText("");
        // The empty detail is refused with a toast right after the click, so no wait is needed.
        click(edit, R.id.address_id_btn);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        detail.setText("科技园路1号#");
        click(edit, R.id.address_id_btn);
        // The # makes the detail line invalid.
        assertEquals("详细地址只能由中文、字母、空格或数字组成", ShadowToast.getTextOfLatestToast());
        // A valid change is saved; the first and only address now has it.
        detail.setText("科技园路2号");
        click(edit, R.id.address_id_btn);
        waitToast("修改成功");
        assertEquals("科技园路2号", backend.store.list("lottery", "addresses").get(0).getAsJsonObject().get("detail_address").getAsString());
        // Reopened with the same intent, so it edits the same address.
        EditAddrActivity again = open(EditAddrActivity.class, edit.getIntent());
        // The delete button asks first; this dialog is android.app.AlertDialog, unlike the support
        // dialog used for signing.
        click(again, R.id.ship_address_edit_del);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitToast("删除成功");
        // After the delete the backend holds no address.
        assertEquals(0, backend.store.list("lottery", "addresses").size());
    }

    @Test
    public void y9_approvedPostsOfAGoodsShowOnItsPage() {
        // No detailType extra is passed here.
        YiyuanGooddetailActivity detail = openLoggedIn(YiyuanGooddetailActivity.class,
                new Intent().putExtra("goodsNo", "20261201001"));
        waitUntil("detail", () -> texts(detail).contains("第20261201001期"));
        click(detail, R.id.lt_ltsdfxiang);
        SdfxiangActivity posts = next(detail, SdfxiangActivity.class);
        waitUntil("posts", () -> texts(posts).contains("收到了，手机很好用！"));
        row(posts.findViewById(R.id.rv_final), "收到了，手机很好用！").performClick();
        ShareDetailActivity read = next(posts, ShareDetailActivity.class);
        waitUntil("post", () -> texts(read).contains("10000321") && texts(read).contains("阿强"));
        // An approved post hides its state row.
        assertEquals(View.GONE, read.findViewById(R.id.lt_state).getVisibility());
    }

    // ---- helpers

    /** Starts the app logged in, then opens a screen that nothing in the app starts, by explicit intent. */
    private <T extends Activity> T openLoggedIn(Class<T> cls, Intent intent) {
        // Stores the login and opens the main screen first, so the screen opened after it sees a
        // logged-in app.
        startLoggedIn();
        // setClass changes the caller's intent in place and returns it.
        return open(cls, intent.setClass(app, cls));
    }

    /** The lottery hub, logged in, once it shows the user's nickname and coins. */
    private YiyuanMineActivity hub() {
        YiyuanMineActivity hub = openLoggedIn(YiyuanMineActivity.class, new Intent());
        // Ready once both the nickname and the 50 coins show.
        waitUntil("hub", () -> texts(hub).contains("小明") && texts(hub).contains("50"));
        return hub;
    }

    /** My wins (幸运记录), reached from the hub. */
    private XingyunRecordActivity wins() {
        YiyuanMineActivity hub = hub();
        click(hub, R.id.lt2);
        XingyunRecordActivity wins = next(hub, XingyunRecordActivity.class);
        // One known issue in the list means the wins answer has been bound.
        waitUntil("wins", () -> texts(wins).contains("20261105001"));
        return wins;
    }

    /** Hosts the goods on sale on the screen and taps the buy button of those goods. */
    private void tapBuy(FragmentActivity a, String goods) {
        FragmentDuobao onSale = host(a, new FragmentDuobao());
        waitUntil("goods on sale", () -> texts(onSale.getView()).contains(goods));
        // performClick() straight on the row's buy button, without click()'s waits.
        row(onSale.rv_final, goods).findViewById(R.id.goods_add_cart).performClick();
    }

    /** Shows a fragment that no screen of the app hosts on the given screen. */
    private static <F extends Fragment> F host(FragmentActivity a, F f) {
        // commitNow adds the fragment over android.R.id.content at once, so its view exists when
        // this returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    private void select(Activity a, int spinnerId, String item) {
        Spinner s = a.findViewById(spinnerId);
        // Every position is checked, so with duplicate items the last match stays selected; an
        // item that is not found leaves the spinner as it was.
        for (int k = 0; k < s.getCount(); k++) {
            if (item.equals(s.getItemAtPosition(k))) s.setSelection(k);
        }
        // Lets the selection listeners and any requests they send run before the next step.
        settle(100);
    }

    /** Drags the scroll view up past its end and lets go. */
    private void pullPastBottom(View scroll) {
        // Moves to a large offset first, so the drag starts from the bottom.
        scroll.scrollTo(0, 100000);
        long t = android.os.SystemClock.uptimeMillis();
        // Example: down at y 800, moves to 700 and then 500, and up at 500 make a 300 px upward
        // drag over 150 ms. All four events share one down time, so they form one gesture.
        scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 800, 0));
        scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 700, 0));
        scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, 500, 0));
        scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 100, 500, 0));
    }

    private File photo() throws Exception {
        // Kept in the app's cache dir, so the app can read it through the file Uri.
        File f = new File(app.getCacheDir(), "prize.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 40 × 30 bitmap compressed as JPEG at quality 90 gives a real image file for
            // the upload.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private double coins(String uid) {
        // Coins live in one object keyed by uid, read as a double.
        return backend.store.obj("lottery").getAsJsonObject("coins").get(uid).getAsDouble();
    }

    private JsonObject issue(String goodsNo) {
        // The issue whose goodsNo matches, taken from the lottery issues list.
        return backend.store.find(backend.store.list("lottery", "issues"), "goodsNo", goodsNo);
    }

    private JsonObject lastPurchase() {
        com.google.gson.JsonArray all = backend.store.list("lottery", "snapped");
        // The newest purchase is the list's last entry; an empty list makes this throw.
        return all.get(all.size() - 1).getAsJsonObject();
    }
}
