/*
 * Exercises the money screens end to end under Robolectric: each test logs in, reaches a screen
 * from the mine tab or opens it directly, waits for its asynchronous loads, taps real views, and
 * then checks both the shown text and what the in-process backend stored in its users, its money
 * lists and its log of calls. Tests use user 10004 (PHONE4/PASSWORD4) when they need a bound
 * Alipay account and a cash balance, and the default login (user 10001) otherwise. The helpers
 * page, clickItem and last locate a withdrawal tab by its type, pick an amount only after loads
 * have settled, and read 10004's newest record in a money list.
 */
package com.ixdalix.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixdalix.dianzhuan.fragments.CrashMoneyFragment;
import com.ixdalix.dianzhuan.ui.activitys.ChangeMoneyActivity;
import com.ixdalix.dianzhuan.ui.activitys.CrashMoneyActivity;
import com.ixdalix.dianzhuan.ui.activitys.GetMoneyActivity;
import com.ixdalix.dianzhuan.ui.activitys.GoldDeatailActivity;
import com.ixdalix.dianzhuan.ui.activitys.GoldcashRecordActivity;
import com.ixdalix.dianzhuan.ui.activitys.IncomeDetailActivity;
import com.ixdalix.dianzhuan.ui.activitys.IncomeRankActivity;
import com.ixdalix.dianzhuan.ui.activitys.IncomeStateActivity;
import com.ixdalix.dianzhuan.ui.activitys.NewShiTuActivity;
import com.ixdalix.dianzhuan.ui.activitys.PoscashRecordActivity;
import com.ixdalix.dianzhuan.ui.activitys.RewardVideoActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.wiget.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs F1-F5: withdraw, records and cancelling, gold detail, income by source, income ranking. */
public class MoneyJobsTest extends JobTestBase {

    @Test
    public void f1_withdrawToAlipayTakesTheAmountOffTheBalance() {
        MainActivity main = startLoggedIn(PHONE4, PASSWORD4);
        CrashMoneyActivity crash = fromMine(main, R.id.lt_top1, CrashMoneyActivity.class);
        View page = page(crash, "1");
        // The balance is read from the server before any option is chosen; comparing the text with
        // its unit means the page has finished binding.
        waitUntil("the balance", () -> text(page, R.id.tv_money).equals("48.80元"));
        assertEquals("qiang@example.com", text(page, R.id.isbind_alipay));
        // Option 1 is the 10.00 amount, so the balance drops from 48.8 to 38.8 below.
        clickItem(page, 1);
        click(page.findViewById(R.id.submit_gold));
        Dialog result = waitForDialog("提现申请成功，请等待审核");
        // Money is stored as a double, so it is compared with a 0.001 tolerance.
        assertEquals(38.8, user("10004").get("money").getAsDouble(), 0.001);
        JsonObject tx = last("cash");
        assertEquals("10.00", tx.get("money").getAsString());
        // The new record has state "0", which matches the "waiting for review" message in the
        // dialog.
        assertEquals("0", tx.get("state").getAsString());
        // the dialog's button leads to the records, where the new withdrawal is listed
        clickText(result.getWindow().getDecorView(), "查看记录");
        PoscashRecordActivity records = next(crash, PoscashRecordActivity.class);
        waitUntil("the new record", () -> texts(records).contains("10.00元"));
    }

    @Test
    public void f1_overTheBalanceOrWithAWrongSmsCodeNothingIsTaken() {
        MainActivity main = startLoggedIn(PHONE4, PASSWORD4);
        CrashMoneyActivity crash = fromMine(main, R.id.lt_top1, CrashMoneyActivity.class);
        View page = page(crash, "1");
        waitUntil("the balance", () -> text(page, R.id.tv_money).equals("48.80元"));
        // Option 3 asks for more than 48.80, so the server refuses it and no record is written.
        clickItem(page, 3);
        click(page.findViewById(R.id.submit_gold));
        waitForDialog("余额不足");
        // a user marked for a check confirms a withdrawal by SMS code; a wrong code is refused
        backend.store.list("money", "codeCheck").add("10004");
        clickItem(page, 1);
        click(page.findViewById(R.id.submit_gold));
        Dialog code = waitForDialog("设备更换安全验证");
        ((EditText) code.findViewById(R.id.et_code)).setText("000000");
        click(code.findViewById(R.id.tv_submit));
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Index 2 is the third alipayCash call: the over-balance attempt is index 0, the attempt
        // that raised the code dialog is index 1, and the submit with the typed code is index 2.
        assertEquals("000000", backend.store.calls("php", "finance/alipayCash").get(2).get("identify_code").getAsString());
        assertEquals(48.8, user("10004").get("money").getAsDouble(), 0.001);
        // The cash list keeps its size of two, so neither refused attempt recorded a withdrawal.
        assertEquals(2, backend.store.list("money", "cash").size());
    }

    @Test
    public void f1_withoutAlipayOrActivityMoneyNothingIsSent() {
        // The default login has 12.50 in cash, no Alipay binding and no activity money.
        MainActivity main = startLoggedIn();
        CrashMoneyActivity crash = fromMine(main, R.id.lt_top1, CrashMoneyActivity.class);
        View cash = page(crash, "1");
        View activity = page(crash, "3");
        waitUntil("the balances", () -> text(cash, R.id.tv_money).equals("12.50元")
                && text(activity, R.id.tv_money).equals("0.00元"));
        assertEquals("未绑定", text(cash, R.id.isbind_alipay));
        click(cash.findViewById(R.id.submit_gold));
        waitForDialog("亲，您还没有绑定支付宝，请先去绑定");
        // no activity money: the button says so and takes no click
        assertEquals("余额不足", text(activity, R.id.submit_gold));
        assertFalse(activity.findViewById(R.id.submit_gold).isClickable());
        // Waiting here gives any stray request time to arrive before the call log is checked as
        // empty.
        settle(300);
        assertTrue(backend.store.calls("php", "finance/alipayCash").isEmpty());
    }

    @Test
    public void f1_exchangeGoldAfterTheCashTaskThenCancelIt() {
        // The gold is set before login, so the gold tab loads 120000 on its first request.
        user("10004").addProperty("gold", 120000);
        MainActivity main = startLoggedIn(PHONE4, PASSWORD4);
        CrashMoneyActivity crash = fromMine(main, R.id.tv_gold, CrashMoneyActivity.class);
        View page = page(crash, "2");
        waitUntil("the gold balance", () -> text(page, R.id.tv_money).equals("120000金币"));
        // Alipay (the second tile in this tab); 10004 has no apprentice yet, so the first option waits for
        // that task and the button leads to it
        click(page.findViewById(R.id.weixin_mianzhi_item));
        assertEquals("条件未达成", text(page, R.id.submit_gold));
        click(page.findViewById(R.id.submit_gold));
        assertEquals(NewShiTuActivity.class.getName(), started(crash).getComponent().getClassName());
        // the 10元 option
        clickItem(page, 2);
        assertEquals("立即兑换", text(page, R.id.submit_gold));
        click(page.findViewById(R.id.submit_gold));
        Dialog result = waitForDialog("兑换申请成功，请等待审核");
        assertEquals(20000, user("10004").get("gold").getAsInt());
        assertEquals("10", last("goldCash").get("money").getAsString());
        // F2: the exchange is listed and cancelling it gives the gold back
        clickText(result.getWindow().getDecorView(), "查看记录");
        GoldcashRecordActivity records = next(crash, GoldcashRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_final);
        waitUntil("the exchange", () -> row(list, "10元/100000金币") != null);
        // tv_qxtxian is the row's cancel button; the cancel call must return the 100000 gold and
        // log a refund entry.
        row(list, "10元/100000金币").findViewById(R.id.tv_qxtxian).performClick();
        waitUntil("the cancelled exchange", () -> texts(row(list, "10元/100000金币")).contains("已取消"));
        assertEquals("取消提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(120000, user("10004").get("gold").getAsInt());
        assertEquals("取消金币兑换返还", last("goldLog").get("title").getAsString());
    }

    @Test
    public void f1_goldCashOnItsOwnScreen() {
        user("10004").addProperty("gold", 20000);
        startLoggedIn(PHONE4, PASSWORD4);
        ChangeMoneyActivity screen = open(ChangeMoneyActivity.class);
        // This screen shows the gold balance as a plain number, without the unit.
        waitUntil("the gold balance", () -> text(screen.getWindow().getDecorView(), R.id.tv_money).equals("20000"));
        assertEquals("支付宝已绑定", text(screen.getWindow().getDecorView(), R.id.isbind_alipay));
        // the gold was spent elsewhere since the screen loaded: the server's refusal closes the loading dialog
        user("10004").addProperty("gold", 5000);
        click(screen, R.id.submit_gold);
        waitUntil("the refusal", () -> backend.store.calls("php", "finance/alipayCash").size() == 1);
        // Every pending answer is handled before the check, so a LoadingDialog still showing would
        // mean the refusal path never dismissed it.
        waitForAnswers();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        assertEquals(5000, user("10004").get("gold").getAsInt());
        // With 20000 gold restored, the same tap succeeds: 10000 gold is taken and becomes 1 yuan,
        // the 10000-gold-to-1-yuan rate the gold detail screen shows.
        user("10004").addProperty("gold", 20000);
        click(screen, R.id.submit_gold);
        waitForDialog("提现申请成功，请等待支付");
        assertEquals(10000, user("10004").get("gold").getAsInt());
        assertEquals("1", last("goldCash").get("money").getAsString());
    }

    @Test
    public void f1_withdrawOnTheGetMoneyScreen() {
        startLoggedIn(PHONE4, PASSWORD4);
        GetMoneyActivity screen = open(GetMoneyActivity.class);
        View root = screen.getWindow().getDecorView();
        // The screen preselects Alipay and its first amount, so no option is tapped before
        // submitting.
        waitUntil("the balance", () -> text(root, R.id.tv_money).equals("48.80"));
        // Alipay and its first amount (10) are chosen from the start
        click(screen, R.id.ari_submit);
        waitForDialog("提现申请成功，请等待支付");
        assertEquals(38.8, user("10004").get("money").getAsDouble(), 0.001);
        assertEquals("10.00", last("cash").get("money").getAsString());
        // txtype "0" is what this screen sends for its preselected channel.
        assertEquals("0", last("cash").get("txtype").getAsString());
    }

    @Test
    public void f2_cancelPendingWithdrawalReturnsTheAmount() {
        MainActivity main = startLoggedIn(PHONE4, PASSWORD4);
        PoscashRecordActivity records = fromMine(main, R.id.lt5, PoscashRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_final);
        waitUntil("the records", () -> row(list, "5元") != null && row(list, "20元") != null);
        // The row count and the number of txList loads are taken first, so the refresh can be
        // checked for replacing rows rather than appending a copy of the first page.
        int shown = list.getAdapter().getItemCount();
        int loads = backend.store.calls("api", "getInfo/txList").size();
        records.ptr_rv_layout.autoRefresh(); // pull to refresh: the first page again, in place of the rows
        waitUntil("the refresh", () -> backend.store.calls("api", "getInfo/txList").size() == loads + 1);
        waitForAnswers();
        assertEquals(shown, list.getAdapter().getItemCount());
        // Only some records offer a cancel button; the 20元 record has it hidden.
        assertEquals(View.GONE, row(list, "20元").findViewById(R.id.tv_qxtxian).getVisibility());
        row(list, "5元").findViewById(R.id.tv_qxtxian).performClick();
        waitUntil("the cancelled record", () -> texts(row(list, "5元")).contains("已取消"));
        assertEquals("取消提现成功", ShadowToast.getTextOfLatestToast());
        // Cancelling the 5元 record returns it: 48.8 + 5 = 53.8.
        assertEquals(53.8, user("10004").get("money").getAsDouble(), 0.001);
        // The cancelled record is the one with txid 900002, and its state must now be "3".
        assertEquals("3", backend.store.find(backend.store.list("money", "cash"), "txid", "900002").get("state").getAsString());
    }

    @Test
    public void f3_goldDetailListsWhatAddedGold() {
        MainActivity main = startLoggedIn();
        mineTab(main);
        // a reward video (C11) adds gold, and the gold log lists it above the seeded entries
        click(main, R.id.ltAd);
        next(main, RewardVideoActivity.class);
        // 1300 is the seeded gold plus the +100 reward that the log lists at the top.
        waitUntil("the reward", () -> user("10001").get("gold").getAsInt() == 1300);
        click(main, R.id.tv_goldMee);
        GoldDeatailActivity detail = next(main, GoldDeatailActivity.class);
        RecyclerView list = detail.findViewById(R.id.gold_final);
        // More than one child means the new entry and at least one seeded entry are bound.
        waitUntil("the gold log", () -> list.getChildCount() > 1);
        // A row's texts are title, time and amount in that order, so index 2 is the amount.
        assertEquals("观看视频奖励", texts(list.getChildAt(0)).get(0));
        assertEquals("+100金币", texts(list.getChildAt(0)).get(2));
        assertEquals(Arrays.asList("红包奖励", "2026-12-14 12:00:00", "+50金币"), texts(list.getChildAt(1)));
        assertEquals("1300", text(detail.getWindow().getDecorView(), R.id.type_change));
        assertEquals("金币汇率：10000金币=1元", text(detail.getWindow().getDecorView(), R.id.tv_info1));
    }

    @Test
    public void f4_incomeByDayAndBySource() {
        MainActivity main = startLoggedIn();
        IncomeStateActivity income = fromMine(main, R.id.ll_tixian, IncomeStateActivity.class);
        View root = income.getWindow().getDecorView();
        // Today's 0.65 is the sum of the three sources shown below it (0.35 + 0.20 + 0.10);
        // yesterday's 1.50 equals the 0.50 from the same source plus the 1.00 on the day screen.
        waitUntil("today and yesterday", () -> text(root, R.id.tv_yhu).equals("0.65") && text(root, R.id.tv_yhu_yes).equals("1.50"));
        assertEquals("0.35", text(root, R.id.tv_fwen));
        assertEquals("0.20", text(root, R.id.tv_qdao));
        assertEquals("0.10", text(root, R.id.tv_tdtxian));
        assertEquals("0.50", text(root, R.id.tv_fwen_yes));
        // the red packet tab lists that income
        clickText(root, "红包收益");
        waitUntil("the red packet income", () -> texts(income).contains("抢到群红包"));
        assertTrue(texts(income).contains("0.30元"));
        // one day's summary on its own screen (nothing in the app starts it)
        Intent yesterday = new Intent(income, IncomeDetailActivity.class).putExtra("type", 1);
        IncomeDetailActivity day = open(IncomeDetailActivity.class, yesterday);
        waitUntil("yesterday's income", () -> text(day, R.id.tv_yhu).equals("1.50"));
        assertEquals("昨日总收益:", text(day, R.id.tv_allname));
        assertEquals("1.00", text(day, R.id.tv_hdong));
    }

    @Test
    public void f5_incomeRankingOfTheUsers() {
        MainActivity main = startLoggedIn();
        IncomeRankActivity rank = fromMine(main, R.id.lt_item0, IncomeRankActivity.class);
        waitUntil("today's ranking", () -> texts(rank).contains("小刚"));
        // retainAll keeps the screen order and drops every other text, so the assertion checks the
        // ranking order, masked name included.
        List<String> names = new ArrayList<>(texts(rank));
        names.retainAll(Arrays.asList("王*", "小明", "小红", "小刚"));
        assertEquals(Arrays.asList("王*", "小明", "小红", "小刚"), names);
        assertTrue(texts(row(rank.findViewById(R.id.rv_final), "王*")).contains("0.80"));
        clickText(rank, "提现排行");
        waitUntil("the withdrawals", () -> texts(rank).contains("成功提现到支付宝20元"));
    }

    // ---- helpers

    private static final String PHONE4 = "13900139000";
    private static final String PASSWORD4 = "654321";

    /** The page of the withdrawal screen with that type ("1" cash, "2" gold exchange, "3" activity money). */
    private static View page(FragmentActivity a, String type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CrashMoneyFragment && type.equals(f.getArguments().getString("type_id"))) return f.getView();
        }
        throw new AssertionError("no page of type " + type);
    }

    /** Clicks an amount option of a withdrawal page, once its loads are in (each load selects the first option). */
    private void clickItem(View page, int pos) {
        // Each load reselects the first option, so clicking before the answers are in would be
        // undone by a late load.
        waitForAnswers();
        AdapterView<?> list = page.findViewById(R.id.grid);
        // An AdapterView holds children only for visible items, so the position is offset by the
        // first visible one.
        View item = list.getChildAt(pos - list.getFirstVisiblePosition());
        // For an item scrolled out of view, a detached view is built from the adapter just so
        // performItemClick has a view to pass; the position is also passed as the id.
        if (item == null) item = list.getAdapter().getView(pos, null, list);
        list.performItemClick(item, pos, pos);
    }

    /** The newest record of a list in the money section. */
    private JsonObject last(String list) {
        // Filters the named money list down to user 10004's records; the last one is the newest,
        // and an empty result would throw.
        List<JsonObject> all = backend.store.all(backend.store.list("money", list), "uid", "10004");
        return all.get(all.size() - 1);
    }
}
