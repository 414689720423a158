/*
 * Drives the red-packet screens: the limited-time and group packet lists with their result
 * dialogs, the chain game whose room is fed by a WebSocket, and the newcomer packet that pays only
 * once its steps are complete. Each test starts from a login, follows the activities the app
 * launches through started(), and waits on rows, dialogs and toasts, then checks money and records
 * in the backend store. The helpers scroll RecyclerView rows into view, find chat rows by their
 * time header, read refusal dialogs, and wait out tap guards by advancing the main looper's clock.
 * The socket service is static, so it is closed after every test.
 */
package com.ixdalix.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdalix.dianzhuan.service.WebSocketService;
import com.ixdalix.dianzhuan.ui.activitys.DiaGrapredActivity;
import com.ixdalix.dianzhuan.ui.activitys.DiaRedpkgActivity;
import com.ixdalix.dianzhuan.ui.activitys.DiaRuleActivity;
import com.ixdalix.dianzhuan.ui.activitys.GrabLRedpkgListActivity;
import com.ixdalix.dianzhuan.ui.activitys.GrabRedpkgListActivity;
import com.ixdalix.dianzhuan.ui.activitys.IncomeStateActivity;
import com.ixdalix.dianzhuan.ui.activitys.LRedpkgRuleActivity;
import com.ixdalix.dianzhuan.ui.activitys.NewRedpkgActivity;
import com.ixdalix.dianzhuan.ui.activitys.RedLPkgDetailActivity;
import com.ixdalix.dianzhuan.ui.activitys.RedLpkgListActivity;
import com.ixdalix.dianzhuan.ui.activitys.RedpkgListActivity;
import com.ixdalix.dianzhuan.ui.activitys.RedpkgRankListActivity;
import com.ixdalix.dianzhuan.ui.activitys.ShoutuWeixinActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.LoadingDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import backend.Reply;

/** Jobs G1-G3: grab red packets, the red-packet chain game with its WebSocket, the newcomer red packet. */
public class RedPacketJobsTest extends JobTestBase {

    @Test
    public void g1_grabGroupPacketAddsMoneyOnce() {
        RedpkgListActivity list = fromMine(startLoggedIn(), R.id.lt_item2, RedpkgListActivity.class);
        // The list holds three limited-time rows followed by one group row, so the group is at
        // index 3.
        waitUntil("3 limited-time rows and 1 group row", () -> rowCount(list.rv_final) == 4);
        click(row(list.rv_final, 3), R.id.sign_btn);
        GrabRedpkgListActivity group = started(GrabRedpkgListActivity.class);
        waitUntil("the group's packets", () -> rowCount(group.rv_final) == 2);
        assertTrue(texts(group).contains("每天10:00、15:00、20:00准时发红包"));

        // packet 312 (bottom row, newest) has its second share 1.20 left
        click(row(group.rv_final, 1), R.id.get_envelopes_btn);
        DiaRedpkgActivity result = started(DiaRedpkgActivity.class);
        // The 1.20 share is credited at once: 12.5 + 1.20 = 13.7.
        assertEquals("恭喜您抢到1.20元，已存入余额", result.envelopes_receive_err_tv.getText().toString());
        assertEquals(13.7, user("10001").get("money").getAsDouble(), 0.001);
        click(result.get_student_btn);
        // The result's button opens MainActivity at tab position 0.
        assertEquals(0, started(MainActivity.class).getIntent().getIntExtra("pos", -1));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600)); // the row's tap guard
        click(row(group.rv_final, 1), R.id.get_envelopes_btn);
        DiaRedpkgActivity again = started(DiaRedpkgActivity.class);
        assertEquals("您已经抢过这个红包了", again.envelopes_receive_err_tv.getText().toString());
        // The refusal dialog hides the button the success dialog showed.
        assertEquals(View.GONE, again.get_student_btn.getVisibility());
        assertEquals(13.7, user("10001").get("money").getAsDouble(), 0.001);

        click(row(group.rv_final, 1), R.id.get_envelopes_rank_btn);
        RedpkgRankListActivity luck = started(RedpkgRankListActivity.class);
        waitUntil("the luck list", () -> rowCount(luck.rv_final) == 2);
        // The luck list orders the larger 0.60 share first with its "fastest" label; the 1.20
        // share taken above follows.
        assertTrue(texts(row(luck.rv_final, 0)).containsAll(Arrays.asList("小刚", "0.60元", "手最快")));
        assertTrue(texts(row(luck.rv_final, 1)).containsAll(Arrays.asList("小明", "1.20元")));
    }

    @Test
    public void g1_limitedTimePacketsFollowTheirState() {
        RedpkgListActivity list = fromMine(startLoggedIn(), R.id.lt_item2, RedpkgListActivity.class);
        waitUntil("the rows", () -> rowCount(list.rv_final) == 4);
        // Row 0 can be claimed, row 1 has not started and row 2 has ended; the button text shows
        // each state.
        assertEquals("领取", button(list, 0));
        assertEquals("未开始", button(list, 1));
        assertEquals("已结束", button(list, 2));

        click(row(list.rv_final, 1), R.id.sign_btn);
        assertEquals("红包还未开始，请稍后再来", started(DiaRedpkgActivity.class).envelopes_receive_err_tv.getText().toString());
        click(row(list.rv_final, 0), R.id.sign_btn);
        assertEquals("恭喜您领取到0.50元，已存入余额",
                started(DiaRedpkgActivity.class).envelopes_receive_err_tv.getText().toString());
        // The 0.50 claim gives 12.5 + 0.50 = 13.0.
        assertEquals(13.0, user("10001").get("money").getAsDouble(), 0.001);

        list.ptr_rv_layout.autoRefresh(); // pull to refresh
        // Only a reload shows row 0 as taken; the button label is not changed by the claim itself.
        waitUntil("the packet shows as taken", () -> "已领取".equals(button(list, 0)));
        // The limitClick count is taken first, so taps on the taken and the ended rows can be
        // shown to send no request.
        int clicks = backend.store.calls("php", "redpacket/limitClick").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        click(row(list.rv_final, 0), R.id.sign_btn);
        click(row(list.rv_final, 2), R.id.sign_btn);
        settle(300);
        assertEquals("taken and ended packets send nothing", clicks, backend.store.calls("php", "redpacket/limitClick").size());

        // The title's right-hand text opens the rules dialog.
        click(list.tv_righttitle);
        assertTrue(texts(started(DiaRuleActivity.class)).contains("红包规则"));
    }

    @Test
    public void g1_groupRefusesAFullPacketAndPastTheDailyLimit() {
        // A daily limit of 0 on group 301 is set before login, so the room warns as soon as it
        // opens.
        backend.store.find(backend.store.list("redpacket", "groups"), "id", "301").addProperty("daily_limit", 0);
        RedpkgListActivity list = fromMine(startLoggedIn(), R.id.lt_item2, RedpkgListActivity.class);
        waitUntil("the rows", () -> rowCount(list.rv_final) == 4);
        click(row(list.rv_final, 3), R.id.item_wrapper);
        GrabRedpkgListActivity room = started(GrabRedpkgListActivity.class);
        // Entering the room starts the room and then the warning dialog, in that order.
        DiaRedpkgActivity warn = started(DiaRedpkgActivity.class);
        assertEquals("今日抢红包次数已用完，分享文章赚取更多收益吧", warn.envelopes_receive_err_tv.getText().toString());
        assertEquals("查看今日分享收益", warn.tv_nodisplay.getText().toString());
        click(warn.tv_nodisplay);
        // The warning's link opens the income screen with type 0.
        assertEquals(0, started(IncomeStateActivity.class).getIntent().getIntExtra("type", -1));

        assertEquals(2, rowCount(room.rv_final));
        click(row(room.rv_final, 0), R.id.get_envelopes_btn); // 311: its only share is gone
        assertEquals("手慢了，红包已被抢完", started(DiaRedpkgActivity.class).envelopes_receive_err_tv.getText().toString());
        click(row(room.rv_final, 1), R.id.get_envelopes_btn); // 312: a share left, but not for today
        assertEquals("今日抢红包次数已用完，分享文章赚取更多收益吧",
                started(DiaRedpkgActivity.class).envelopes_receive_err_tv.getText().toString());
        // Both refusals leave the 12.5 balance untouched.
        assertEquals(12.5, user("10001").get("money").getAsDouble(), 0.001);
    }

    @Test
    public void g1_openPacketDialogShowsItsAnswerAfterTheAnimation() {
        Intent intent = new Intent(app, DiaGrapredActivity.class) // nothing starts it
                .putExtra("isFirstStep", true).putExtra("info", "恭喜您抢到1.20元，已存入余额")
                .putExtra("button_info", "继续赚钱").putExtra("button_url", "android=IntentFragment2");
        DiaGrapredActivity dia = open(DiaGrapredActivity.class, intent);
        // The message stays hidden until the open button has been tapped and its animation has
        // played.
        assertEquals(View.GONE, dia.envelopes_receive_err_tv.getVisibility());
        click(dia.grab_kai);
        // 700 ms of looper time lets the opening animation end, which hides grab_kai and shows the
        // answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.GONE, dia.grab_kai.getVisibility());
        assertEquals("恭喜您抢到1.20元，已存入余额", dia.envelopes_receive_err_tv.getText().toString());
        assertEquals("继续赚钱", dia.get_student_btn.getText().toString());
        click(dia.get_student_btn);
        // button_url "android=IntentFragment2" leads to MainActivity at position 1, and the dialog
        // finishes itself.
        assertEquals(1, started(MainActivity.class).getIntent().getIntExtra("pos", -1));
        assertTrue(dia.isFinishing());
    }

    @Test
    public void g2_chainGameOverTheWebSocket() {
        RedLpkgListActivity groups = fromMine(startLoggedIn(), R.id.lt_itemjl, RedLpkgListActivity.class);
        // Two group rows and four player rows make six.
        waitUntil("2 chain groups and 4 players", () -> rowCount(groups.rv_final) == 6);
        assertTrue(texts(row(groups.rv_final, 2)).containsAll(Arrays.asList("1", "小红", "+0.20")));
        click(row(groups.rv_final, 0), R.id.item_wrapper);
        LRedpkgRuleActivity rule = started(LRedpkgRuleActivity.class);
        // The go button is enabled only once the rule has loaded and its countdown has ended.
        waitUntil("the rule and the end of the countdown", () -> rule.tv_info_go.isEnabled());
        click(rule.tv_info_go);
        assertEquals("请勾选同意！", ShadowToast.getTextOfLatestToast());
        // Ticking the agreement is required; without it the button only shows a toast.
        click(rule, R.id.ll_cb_info);
        click(rule.tv_info_go);
        GrabLRedpkgListActivity room = started(GrabLRedpkgListActivity.class);
        // The 14 rows arrive only after the socket's init, the bind and the packet push, so the
        // count shows that all three happened.
        waitUntil("the socket's init, the bind and the group's packets", () -> rowCount(room.rv_final) == 14);
        // 5.00元 is the group's balance threshold, the same amount the low-balance refusal names.
        assertEquals("5.00元", room.tv_rule.getText().toString());

        // packet 411 has its last and smallest share left: the grab makes me the one to send the next packet
        click(packetRow(room, "2026-12-01 09:00:00"), R.id.iv_sendPicture);
        waitUntil("the pushed packet, my record and the countdown to send", () -> "-2.60".equals(room.tv_recordresult.getText().toString())
                && texts(room).contains("小明手气最差，请发出下一个红包") && dialog(R.id.tv_goon) != null);
        // The last share of packet 411 is 0.50, so 12.5 + 0.50 = 13.0.
        assertEquals(13.0, user("10001").get("money").getAsDouble(), 0.001);
        dialog(R.id.tv_goon).performClick();
        // Sending the next 5.00 packet adds its rows (14 to 17), moves the record from −2.60 to
        // −7.60 and the balance from 13.0 to 8.0.
        waitUntil("my new packet pushed", () -> rowCount(room.rv_final) == 17 && "-7.60".equals(room.tv_recordresult.getText().toString()));
        assertEquals(8.0, user("10001").get("money").getAsDouble(), 0.001);
        // Packet 411 is marked as sent on, which clears the duty to send.
        assertTrue(backend.store.find(backend.store.list("redpacket", "solitairePackets"), "id", "411").get("sent").getAsBoolean());

        // A packet already taken opens its detail instead of grabbing again.
        click(packetRow(room, "2026-12-01 09:00:00"), R.id.iv_sendPicture); // taken already: its detail
        RedLPkgDetailActivity detail = started(RedLPkgDetailActivity.class);
        waitUntil("who took the packet", () -> rowCount(detail.rv_final) == 3);
        assertEquals("来自小红", detail.tv_name.getText().toString());
        assertEquals("已领取3/3（已领完）", detail.tv_retitle.getText().toString());
        assertTrue(texts(row(detail.rv_final, 2)).containsAll(Arrays.asList("小明", "0.50元", "手气最差")));
    }

    @Test
    public void g2_grabAnswersEachRefusalAsTheCodeBranches() {
        // With this preference set for group 401, the rule screen is skipped.
        SharePreferenceUtil.setSharedBooleanData(app, "REDLRULSID401", true);
        RedLpkgListActivity groups = fromMine(startLoggedIn(), R.id.lt_itemjl, RedLpkgListActivity.class);
        waitUntil("the groups", () -> rowCount(groups.rv_final) == 6);
        click(row(groups.rv_final, 0), R.id.sign_btn); // rules agreed before: straight into the room
        GrabLRedpkgListActivity room = started(GrabLRedpkgListActivity.class);
        waitUntil("the group's packets", () -> rowCount(room.rv_final) == 14);

        click(packetRow(room, "2026-12-01 07:00:00"), R.id.iv_sendPicture); // 4: mine already
        // Tapping one's own packet opens its detail with the packet id, not a refusal dialog.
        assertEquals("413", started(RedLPkgDetailActivity.class).getIntent().getStringExtra("id"));
        assertEquals("不能抢自己发的红包哦", refusal(room, "2026-12-01 06:00:00", R.id.envelopes_receive_err_tv)); // 6
        assertEquals("该红包已过期，剩余金额已退回", refusal(room, "2026-11-20 21:00:00", R.id.envelopes_receive_err_tv)); // 5
        assertEquals("手慢了，红包派完了", refusal(room, "2026-12-01 08:00:00", R.id.tv_noget)); // 3
        JsonObject me = user("10001");
        // Dropping the balance to 1.0, below the 5.00 threshold, raises the low-balance refusal;
        // 12.5 is restored right after.
        me.addProperty("money", 1.0);
        assertEquals("您的余额不足5.00元，暂时不能参与本群接龙", refusal(room, "2026-12-01 05:00:00", R.id.envelopes_receive_err_tv)); // 1
        me.addProperty("money", 12.5);
        JsonObject group = backend.store.find(backend.store.list("redpacket", "solitaireGroups"), "id", "401");
        // The daily limit is set to 0 only for one tap and then put back to 20, so later taps are
        // not refused for it.
        group.addProperty("daily_limit", 0);
        assertEquals("今日接龙次数已用完，明天再来吧", refusal(room, "2026-12-01 05:00:00", R.id.envelopes_receive_err_tv)); // 7
        group.addProperty("daily_limit", 20);

        click(packetRow(room, "2026-12-01 09:00:00"), R.id.iv_sendPicture); // 0, and I am to send the next one
        // Both waits are needed: the send countdown comes up first, and the grab's loading dialog
        // must be gone before the clock is advanced.
        waitUntil("the countdown to send, and the grab's own answer after it", () -> dialog(R.id.tv_goon) != null
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the countdown runs out unsent
        // Once the countdown has run out, its dialog is gone.
        assertEquals(null, dialog(R.id.tv_goon));
        assertEquals("您还有红包没有发出，请先发出红包", refusal(room, "2026-12-01 05:00:00", R.id.envelopes_receive_err_tv)); // 2
        // 12.5 + 0.50 from the grab; the packet that was never sent took nothing.
        assertEquals(13.0, user("10001").get("money").getAsDouble(), 0.001);
        dialog(R.id.get_student_btn).performClick(); // "去赚钱"
        assertEquals(0, started(MainActivity.class).getIntent().getIntExtra("pos", -1));
        // The button also finishes the room.
        assertTrue(room.isFinishing());
    }

    @Test
    public void g2_closedGroupEndsTheRoom() {
        // The preference for group 402 skips its rule, so the room opens and the socket at once
        // tells it the group is closed.
        SharePreferenceUtil.setSharedBooleanData(app, "REDLRULSID402", true);
        RedLpkgListActivity groups = fromMine(startLoggedIn(), R.id.lt_itemjl, RedLpkgListActivity.class);
        waitUntil("the groups", () -> rowCount(groups.rv_final) == 6);
        click(row(groups.rv_final, 1), R.id.item_wrapper);
        GrabLRedpkgListActivity room = started(GrabLRedpkgListActivity.class);
        // The close message alone ends the room; no tap is needed.
        waitUntil("the socket's close message", room::isFinishing);
        assertEquals("本群已停止接龙，请选择其他群", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void g3_newcomerPacketOnceAllStepsAreDone() {
        startLoggedIn();
        NewRedpkgActivity novice = open(NewRedpkgActivity.class); // nothing in the app starts it
        // The invite icon turning completed shows that the step load has arrived.
        waitUntil("the steps", () -> drawable(novice.icon_invite) == R.mipmap.welfare_completed); // 小红 and 小刚
        assertEquals(R.mipmap.welfare_undone, drawable(novice.icon_set_info)); // no avatar yet
        assertEquals(R.mipmap.welfare_undone, drawable(novice.icon_article));
        // The first claim fails because two of the steps are undone.
        claim(novice);
        assertEquals("完成完善个人资料、邀请好友和阅读一篇文章后，就可以领取新手红包哦！", fragmentDialogText(novice));
        assertEquals(12.5, user("10001").get("money").getAsDouble(), 0.001);

        click(novice.invite_mission);
        Intent invite = started(ShoutuWeixinActivity.class).getIntent();
        assertEquals(Utils.HTML + "invite/shoutu.html", invite.getStringExtra("url"));

        // the other steps done: an avatar (job B7) and a reading reward (job C3) as the stand-in holds them
        user("10001").addProperty("headPortraitUrl", Utils.HTML + "head/10001.png");
        backend.store.log.add(Reply.obj("base", "php", "path", "task/readReward", "params", Reply.obj("uid", "10001")));
        claim(novice);
        assertEquals("恭喜您获得新手红包1.00元，已存入余额", fragmentDialogText(novice));
        assertTrue("confirming closes the screen", novice.isFinishing());
        // The newcomer packet adds 1.00: 12.5 + 1.00 = 13.5.
        assertEquals(13.5, user("10001").get("money").getAsDouble(), 0.001);
        // The screen is finishing but its button still answers under Robolectric, so a second
        // claim reaches the server and is refused.
        claim(novice);
        assertEquals("您已经领取过新手红包了", fragmentDialogText(novice));
        assertEquals(13.5, user("10001").get("money").getAsDouble(), 0.001);
    }

    @After
    public void closeSocket() {
        WebSocketService.closeWebsocket();
    }

    // ---- helpers ----

    /** The chat row of the packet sent at that time (its header row shows the time). */
    private static View packetRow(GrabLRedpkgListActivity room, String time) {
        // Each row is scrolled into view before it is read, since the RecyclerView binds only rows
        // that are laid out.
        for (int i = 0; i < rowCount(room.rv_final); i++) {
            if (texts(row(room.rv_final, i)).contains(time)) return row(room.rv_final, i);
        }
        throw new AssertionError("no packet of " + time);
    }

    /** Taps the packet and gives the text of the message view in the dialog the answer opens. */
    private String refusal(GrabLRedpkgListActivity room, String time, int id) {
        // The previous latest dialog is kept so the wait returns only once a new dialog appears,
        // not the one an earlier tap left behind.
        Dialog before = ShadowDialog.getLatestDialog();
        click(packetRow(room, time), R.id.iv_sendPicture);
        waitUntil("the answer's dialog", () -> ShadowDialog.getLatestDialog() != before && dialog(id) != null);
        return ((TextView) dialog(id)).getText().toString();
    }

    /** The view with that id in the dialog showing last, or null. */
    private static View dialog(int id) {
        // Gives null once the latest dialog has been dismissed, which lets callers wait for a
        // dialog to go away.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.findViewById(id) : null;
    }

    /** Taps the claim button, after its guard against double taps (1.5 s) has passed. */
    private void claim(NewRedpkgActivity novice) {
        // 1600 ms of looper time is more than the 1.5 s guard, so the tap is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        click(novice.complete_newcomer_mission);
    }

    /** Waits for the claim's answer dialog, gives its text and confirms it. */
    private String fragmentDialogText(NewRedpkgActivity novice) {
        // The answer is a DialogFragment tagged "showupdateDialog" on the framework fragment
        // manager, not the support one.
        waitUntil("the claim's answer", () -> novice.getFragmentManager().findFragmentByTag("showupdateDialog") != null);
        DialogFragment f = (DialogFragment) novice.getFragmentManager().findFragmentByTag("showupdateDialog");
        // The text is read before confirming, because confirming dismisses the dialog.
        String text = ((TextView) f.getDialog().findViewById(R.id.tv_content)).getText().toString();
        f.getDialog().findViewById(R.id.bn_pos).performClick();
        // Idling runs the confirm's click handling, which finishes the screen after a successful
        // claim.
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    private static int drawable(ImageView v) {
        // Gives the resource id the drawable was created from, or 0 when the view has none, so it
        // can be compared with mipmap ids.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The row at that position, scrolled into view. */
    private static View row(RecyclerView rv, int pos) {
        // Scrolling and then idling lets layout run; without it the holder for an off-screen
        // position would be null.
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, h);
        return h.itemView;
    }

    private static String button(RedpkgListActivity list, int pos) {
        // Reads the label of a row's sign_btn, which shows the packet's state.
        return ((android.widget.TextView) row(list.rv_final, pos).findViewById(R.id.sign_btn)).getText().toString();
    }

    /**
     * Waits for the screen the app starts and opens it (the last one when several start: a result dialog is
     * started by every open screen that listens for the click's answer, e.g. the packet list and the group).
     */
    private <T extends Activity> T started(Class<T> expected) {
        // Drains every started intent and keeps the last one with a component; intents without a
        // component are the system's permission requests. Because the queue is emptied, the next
        // call sees only activities started after this one.
        final Intent[] last = new Intent[1];
        waitUntil(expected.getSimpleName() + " starts", () -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) last[0] = i; // not the system's permission requests
            }
            return last[0] != null;
        });
        // The last started screen must be of the expected class before it is opened from that
        // intent.
        assertEquals(expected.getName(), last[0].getComponent().getClassName());
        return open(expected, last[0]);
    }
}
