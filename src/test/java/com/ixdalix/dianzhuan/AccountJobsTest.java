/*
 * Drives the account screens through the app's own views and checks two things: what the screens
 * show, and what the backend store holds afterwards. Each test opens a screen, fills fields with
 * setText, clicks views by id, then waits for a toast, a dialog or the next screen. The store's
 * "account" section collects the SMS codes, picture codes and known device sessions that the app's
 * requests produce, and the helpers at the end read it. A password login from a device not yet
 * listed for that user opens the SMS-code dialog, so many tests pass through enterSmsCode before
 * the main screen appears.
 */
package com.ixdalix.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixdalix.dianzhuan.ui.StartUpActivity;
import com.ixdalix.dianzhuan.ui.activitys.BindPhoneActivity;
import com.ixdalix.dianzhuan.ui.activitys.ChangeNewalipayActivity;
import com.ixdalix.dianzhuan.ui.activitys.ChangeUserPsdActivity;
import com.ixdalix.dianzhuan.ui.activitys.CrashMoneyActivity;
import com.ixdalix.dianzhuan.ui.activitys.MoreActivity;
import com.ixdalix.dianzhuan.ui.activitys.UserinfoActivity;
import com.ixdalix.dianzhuan.ui.login.GetpsdActivity;
import com.ixdalix.dianzhuan.ui.login.GetpsdNewActivity;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.ui.login.MsgCodeActivity;
import com.ixdalix.dianzhuan.ui.login.RegActivity;
import com.ixdalix.dianzhuan.ui.login.RegNewActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.tongcheng.Fragment1;
import com.ixdalix.dianzhuan.uitils.ListDataSave;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.wiget.EditNickNameDialog;
import com.ixdalix.dianzhuan.wiget.PhoneCodeDialog;
import com.ixdalix.dianzhuan.wiget.WriteInviteCodeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** Jobs B1-B11: log in, register, passwords, log out, profile, WeChat, Alipay, withdrawal phone, inviter's code. */
public class AccountJobsTest extends JobTestBase {
    /**
     * A number that has no user in the store at the start. The sign-up tests expect a user for it
     * only after they finish, and the wrong-code check in b2 expects it still to be absent.
     */
    private static final String NEW_PHONE = "13700137000";

    @Test
    public void b1_passwordLoginOnNewDeviceAsksForSmsCode() {
        // On this fresh device the password login is expected to open the device-check dialog, not
        // the main screen.
        LoginActivity login = passwordLogin(PHONE, PASSWORD);
        PhoneCodeDialog dialog = shown(PhoneCodeDialog.class);
        assertEquals("设备更换安全验证", text(dialog, R.id.title));
        enterSmsCode(dialog, PHONE);
        next(login, MainActivity.class);
        // Once the code is accepted, uid 10001 is stored locally as access_id, and the password
        // and the list of used phones are kept too.
        assertEquals("10001", pref("access_id"));
        assertEquals(PASSWORD, pref("password"));
        assertEquals(Arrays.asList(PHONE), new ListDataSave(login).getDataList("login_phone"));
        // The session from YunCeng.GetSession() is now listed under 10001. The next test adds this
        // same entry by hand so that a retry skips the code dialog.
        assertTrue(section().getAsJsonObject("devices").getAsJsonArray("10001").contains(new JsonPrimitive(YunCeng.GetSession())));
    }

    @Test
    public void b1_loginChecksPhonePasswordAndCode() {
        // A ten-digit number fails the local format check, so the toast is read at once without
        // waiting for any request.
        LoginActivity login = passwordLogin("1380013800", PASSWORD);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        setText(login, R.id.et_log_phone, PHONE);
        setText(login, R.id.et_log_psd, "12345");
        click(login, R.id.tv_login);
        assertEquals("密码最少六位", ShadowToast.getTextOfLatestToast());
        // Neither the format failure nor the five-letter password reached the server: no
        // login/user call has been recorded.
        assertTrue(backend.store.calls("api", "login/user").isEmpty());
        setText(login, R.id.et_log_psd, "654321");
        click(login, R.id.tv_login);
        // 654321 passes the local checks but not the server's, so the refusal arrives later as a
        // toast and has to be waited for.
        waitToast("账号或密码错误");
        setText(login, R.id.et_log_psd, PASSWORD);
        click(login, R.id.tv_login);
        PhoneCodeDialog dialog = shown(PhoneCodeDialog.class);
        // The wrong code is refused and the dialog stays open, so the user is still not logged in.
        enterWrongSmsCode(dialog, PHONE);
        // a device the user has logged in from needs no code
        section().getAsJsonObject("devices").add("10001", new JsonArray());
        section().getAsJsonObject("devices").getAsJsonArray("10001").add(YunCeng.GetSession());
        // The dialog is closed by hand so that the login button can be clicked again and a fresh
        // device check can run.
        dialog.dismiss();
        click(login, R.id.tv_login);
        next(login, MainActivity.class);
    }

    @Test
    public void b2_smsLoginOfUnknownPhoneSignsUpAndShowsReward() {
        // A logged-out start leads to the login screen in SMS mode, where the single button
        // requests the code.
        LoginActivity login = next(open(StartUpActivity.class), LoginActivity.class);
        setText(login, R.id.et_log_phone, NEW_PHONE);
        assertEquals("获取短信验证码", text(login, R.id.tv_login));
        click(login, R.id.tv_login);
        MsgCodeActivity msg = next(login, MsgCodeActivity.class);
        waitUntil("countdown", () -> text(msg, R.id.timer).matches("\\d+s"));
        waitUntil("SMS", () -> !sms(NEW_PHONE).isEmpty()); // the layout shows "60s" before the countdown starts
        // No submit click follows: filling the code field is enough for the screen to act on it.
        setText(msg, R.id.am_et, sms(NEW_PHONE));
        next(msg, MainActivity.class);
        JsonObject user = backend.store.find("users", "phone", NEW_PHONE);
        assertNotNull(user);
        // Sign-up by SMS credits the new user with 500 gold.
        assertEquals(500, user.get("gold").getAsInt());
        assertEquals(user.get("uid").getAsString(), pref("access_id"));
        // The login code issued by the server is kept locally as PASSWORD_CODE. The quick-login
        // test below sets up this same pair of phone and code.
        assertEquals(user.get("login_code").getAsString(), pref("PASSWORD_CODE"));
        // the sign-up reward popup: the reward picture, without a close button
        waitUntil("reward popup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.animationIV) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNotNull(((ImageView) popup.findViewById(R.id.animationIV)).getDrawable());
        assertEquals(View.GONE, popup.findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void b2_quickSmsLoginOfKnownPhoneOnNewDevice() {
        // as an SMS login leaves the app: the phone, its login code and the phone list, no password
        user("10001").addProperty("login_code", "c0de");
        SharePreferenceUtil.setSharedStringData(app, "phone", PHONE);
        SharePreferenceUtil.setSharedStringData(app, "PASSWORD_CODE", "c0de");
        LoginActivity login = next(open(StartUpActivity.class), LoginActivity.class);
        // With a stored phone and login code, the button switches to its quick SMS-login label.
        assertEquals("短信登录", text(login, R.id.tv_login));
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.et_log_phone)); // the window's first field
        click(login, R.id.tv_login);
        PhoneCodeDialog dialog = shown(PhoneCodeDialog.class);
        enterSmsCode(dialog, PHONE);
        next(login, MainActivity.class);
        List<JsonObject> calls = backend.store.calls("api", "login/user");
        // The last recorded login/user call carries login_flag "3", the value this quick path
        // sends.
        assertEquals("3", calls.get(calls.size() - 1).get("login_flag").getAsString());
        // a wrong code on the SMS screen is refused
        MsgCodeActivity msg = smsSent(open(LoginActivity.class), NEW_PHONE);
        // The code entered always differs from the real one: "1111" if the SMS was "0000",
        // otherwise "0000".
        setText(msg, R.id.am_et, sms(NEW_PHONE).equals("0000") ? "1111" : "0000");
        waitToast("验证码错误");
        // The refused code creates no user for NEW_PHONE.
        assertEquals(null, backend.store.find("users", "phone", NEW_PHONE));
    }

    @Test
    public void b3_registerWithTheSmsWizard() {
        // The wizard reuses one button, bn_reg, for every step. Each wait below reads the button's
        // label or a step layout to know which step is active before the next click.
        RegNewActivity reg = open(RegNewActivity.class);
        // The button shows its first label only after the screen's config request has answered;
        // clicking before that would hit a different state.
        waitUntil("config", () -> "获取验证码".equals(text(reg, R.id.bn_reg)));
        setText(reg, R.id.et_reg_phone, NEW_PHONE);
        click(reg, R.id.bn_reg);
        waitUntil("code step", () -> "提交验证码".equals(text(reg, R.id.bn_reg)));
        setText(reg, R.id.et_reg_msgcode, sms(NEW_PHONE));
        click(reg, R.id.bn_reg);
        waitUntil("password step", () -> reg.findViewById(R.id.lt_step3).getVisibility() == View.VISIBLE);
        setText(reg, R.id.et_psd1, "abc123");
        setText(reg, R.id.et_psd2, "abc123");
        // Leaving the password step is a local change, so the new label is read at once without a
        // wait.
        click(reg, R.id.bn_reg);
        assertEquals("立即注册", text(reg, R.id.bn_reg));
        // The letter A followed by a uid forms an invite code; this one makes 10001 the new user's
        // inviter.
        setText(reg, R.id.et_reg_code, "A10001");
        click(reg, R.id.bn_reg);
        next(reg, MainActivity.class);
        // The toast is read after the main screen opens, so the success toast must still be the
        // latest one at that point.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = backend.store.find("users", "phone", NEW_PHONE);
        assertEquals("abc123", user.get("password").getAsString());
        assertEquals("10001", user.get("inviter").getAsString());
        assertEquals(user.get("uid").getAsString(), pref("access_id"));
    }

    @Test
    public void b3_registerScreenAndTakenPhone() {
        // PHONE already belongs to a user, so the first submit is refused and a dialog offering to
        // log in appears.
        RegActivity reg = open(RegActivity.class);
        setText(reg, R.id.et_reg_phone, PHONE);
        setText(reg, R.id.et_reg_psd, "abc123");
        setText(reg, R.id.et_reg_psd2, "abc123");
        click(reg, R.id.btn_submit);
        // "手机号已被注册" opens the login dialog
        waitUntil("login dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_fqian) != null);
        // tv_fqian on that dialog starts LoginActivity, which the next assertion reads from the
        // started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_fqian).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        // The same screen and passwords with a free number: registration now goes through and the
        // password is stored for NEW_PHONE.
        setText(reg, R.id.et_reg_phone, NEW_PHONE);
        click(reg, R.id.btn_submit);
        next(reg, MainActivity.class);
        assertEquals("abc123", backend.store.find("users", "phone", NEW_PHONE).get("password").getAsString());
    }

    @Test
    public void b4_resetForgottenPasswordWithSmsCode() {
        GetpsdNewActivity reset = open(GetpsdNewActivity.class);
        setText(reset, R.id.et_reg_phone, PHONE);
        click(reset, R.id.tv_getcode);
        // The toast confirms that the SMS was requested; the code itself is then read from the
        // store.
        waitToast("短信验证码已发送，请注意查收！");
        setText(reset, R.id.et_reg_msgcode, sms(PHONE));
        click(reset, R.id.bn_reg);
        // The button's final label marks the new-password step.
        waitUntil("password step", () -> "完成".equals(text(reset, R.id.bn_reg)));
        setText(reset, R.id.et_psd1, "new123");
        setText(reset, R.id.et_psd2, "new123");
        click(reset, R.id.bn_reg);
        waitToast("密码重置成功！");
        // A successful reset closes the screen.
        assertTrue(reset.isFinishing());
        // the old password no longer logs in, the new one does (on to the device check)
        LoginActivity login = passwordLogin(PHONE, PASSWORD);
        waitToast("账号或密码错误");
        setText(login, R.id.et_log_psd, "new123");
        click(login, R.id.tv_login);
        // Only the dialog's appearance is checked, because this device is still unknown for 10001.
        shown(PhoneCodeDialog.class);
    }

    @Test
    public void b4_resetByPictureCodeSendsNewPassword() {
        GetpsdActivity reset = open(GetpsdActivity.class);
        // Opening the screen asks for one picture code, recorded in the section's captchas list.
        // The test reads the correct answer from there.
        waitUntil("captcha", () -> section().getAsJsonArray("captchas").size() == 1);
        setText(reset, R.id.et_phone, PHONE);
        // A one-letter answer is refused first, before the right one is tried.
        setText(reset, R.id.et_code, "x");
        click(reset, R.id.tv_submit);
        waitToast("验证码错误");
        setText(reset, R.id.et_code, section().getAsJsonArray("captchas").get(0).getAsString());
        click(reset, R.id.tv_submit);
        waitUntil("notice", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        // The server replaces the password and sends the new one by SMS, so the stored password
        // differs from PASSWORD and equals the latest SMS to PHONE.
        String password = user("10001").get("password").getAsString();
        assertFalse(PASSWORD.equals(password));
        assertEquals(password, sms(PHONE));
    }

    @Test
    public void b5_changePasswordFromMore() {
        MoreActivity more = more(startLoggedIn());
        // lt3 on the More screen leads to the password change screen.
        click(more, R.id.lt3);
        ChangeUserPsdActivity change = next(more, ChangeUserPsdActivity.class);
        setText(change, R.id.et_psd_old, PASSWORD);
        setText(change, R.id.et_psd_new1, "abcdef");
        setText(change, R.id.et_psd_new2, "abcdef");
        click(change, R.id.btn_ok);
        // The change is confirmed with an SMS code before anything is saved.
        enterSmsCode(shown(PhoneCodeDialog.class), PHONE);
        waitToast("修改成功");
        assertTrue(change.isFinishing());
        // The new password is saved both on the server and under the local "password" key.
        assertEquals("abcdef", user("10001").get("password").getAsString());
        assertEquals("abcdef", pref("password"));
    }

    @Test
    public void b5_changePasswordChecks() {
        startLoggedIn();
        ChangeUserPsdActivity change = open(ChangeUserPsdActivity.class);
        // Length is checked first: a three-letter new password gets its toast without any request.
        setText(change, R.id.et_psd_new1, "abc");
        setText(change, R.id.et_psd_new2, "abc");
        click(change, R.id.btn_ok);
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        // new2 is set before new1, so both fields hold six letters that differ in the last one,
        // which reaches the mismatch check.
        setText(change, R.id.et_psd_new2, "abcdeg");
        setText(change, R.id.et_psd_new1, "abcdef");
        click(change, R.id.btn_ok);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // A wrong old password passes the local checks and opens the SMS dialog. The server
        // refuses it when the code is requested, so no SMS is ever sent to PHONE.
        setText(change, R.id.et_psd_old, "wrong1");
        setText(change, R.id.et_psd_new2, "abcdef");
        click(change, R.id.btn_ok);
        PhoneCodeDialog dialog = shown(PhoneCodeDialog.class);
        click(dialog, R.id.tv_reg_getcode);
        waitToast("原密码错误");
        assertTrue(sms(PHONE).isEmpty());
    }

    @Test
    public void b6_logoutFromMore() {
        MoreActivity more = more(startLoggedIn());
        click(more, R.id.logout);
        // bn_neg is the button on the confirm dialog that carries out the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.bn_neg).performClick();
        next(more, LoginActivity.class);
        // access_id and JSESSIONID are emptied locally at once. The server-side session is cleared
        // by a request, which is why that check waits.
        assertEquals("", pref("access_id"));
        assertEquals("", pref("JSESSIONID"));
        waitUntil("session ended", () -> user("10001").get("JSESSIONID").getAsString().isEmpty());
    }

    @Test
    public void b6_afterLogoutAnotherUsersPasswordLoginIsTheOneTheStartRenews() {
        // a new phone signs up by SMS and logs out; another user then logs in by password on this phone
        MsgCodeActivity msg = smsSent(next(open(StartUpActivity.class), LoginActivity.class), NEW_PHONE);
        setText(msg, R.id.am_et, sms(NEW_PHONE));
        MoreActivity more = more(next(msg, MainActivity.class));
        click(more, R.id.logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.bn_neg).performClick();
        LoginActivity other = next(more, LoginActivity.class);
        // change_type switches the login screen from SMS mode to password mode.
        click(other, R.id.change_type);
        setText(other, R.id.et_log_phone, "13800138001");
        setText(other, R.id.et_log_psd, PASSWORD);
        click(other, R.id.tv_login);
        // 13800138001 is a known user on an unknown device, so it also passes through the code
        // dialog.
        enterSmsCode(shown(PhoneCodeDialog.class), "13800138001");
        next(other, MainActivity.class);
        // startedOrNull is called until it returns null, so no screen started by the first login
        // screen is left over for the checks that follow.
        while (startedOrNull(other) != null) {
            // the first login screen, still open beneath, also opened the main screen
        }
        // the restart logs that user in again
        StartUpActivity start = open(StartUpActivity.class);
        next(start, MainActivity.class);
        // The restart logs in uid 10002, the user of the last password login, not the number that
        // signed up by SMS.
        assertEquals("10002", pref("access_id"));
    }

    @Test
    public void b7_completeProfile() {
        UserinfoActivity info = profile(startLoggedIn());
        // The profile starts from 10001's stored nickname, sex, age and withdrawal phone.
        assertEquals("小明", text(info, R.id.tv_ncheng));
        assertEquals("男", text(info, R.id.sex_user));
        assertEquals("25", text(info, R.id.years_user));
        assertEquals(PHONE, text(info, R.id.tv_tixianphone));
        click(info, R.id.lt_ncheng);
        EditNickNameDialog nick = shown(EditNickNameDialog.class);
        // The trailing @ breaks the nickname rule, so the toast appears at once without a request.
        setText(nick, R.id.et_ncheng, "小明@");
        click(nick, R.id.tv_submit);
        assertEquals("昵称只能由中文、字母、空格或数字组成", ShadowToast.getTextOfLatestToast());
        setText(nick, R.id.et_ncheng, "小明同学");
        click(nick, R.id.tv_submit);
        waitUntil("nickname", () -> "小明同学".equals(text(info, R.id.tv_ncheng)));
        click(info, R.id.lt_sex);
        // The sex choice is a list dialog. Item 1 is expected to be the second option, and the
        // server stores it as "2".
        ListView sexes = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sexes.performItemClick(sexes.getAdapter().getView(1, null, sexes), 1, 1);
        waitUntil("sex", () -> "女".equals(text(info, R.id.sex_user)));
        click(info, R.id.lt_years);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 0 picks January. The server stores the chosen
        // day as birthday in yyyy-MM-dd form.
        date.updateDate(2000, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("age", () -> "2000-01-01".equals(str(user("10001"), "birthday")));
        // The expected age is taken from the server's own answer instead of being computed here,
        // so the check does not depend on today's date.
        String age = user("10001").get("age").getAsString();
        waitUntil("age shown", () -> age.equals(text(info, R.id.years_user)));
        assertEquals("2", user("10001").get("sex").getAsString());
        assertEquals("小明同学", user("10001").get("nickname").getAsString());
    }

    @Test
    public void b7_uploadHeadPhoto() throws Exception {
        UserinfoActivity info = profile(startLoggedIn());
        click(info, R.id.lt1);
        // lt1 opens the photo-source dialog, and tv_gallery starts an activity for a result, which
        // the test then answers itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        File photo = new File(info.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Any real picture will do, so the bytes come from a base64 image kept in the store.
            out.write(Base64.getDecoder().decode(section().getAsJsonObject("images").get("signup_reward.png").getAsString()));
        }
        // Returning the file as the pick result makes the screen start a crop request. That
        // request's EXTRA_OUTPUT names where the cropped picture must be written.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test acts as the crop step by copying the picked bytes to that path.
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            out.write(java.nio.file.Files.readAllBytes(photo.toPath()));
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        waitToast("上传成功！");
        String url = user("10001").get("headPortraitUrl").getAsString();
        // The uploaded URL carries a head_10001_ name and is also kept locally as
        // NAME_PERSONPHOTO. Exactly one upload call is recorded.
        assertTrue(url, url.contains("/share/img?name=head_10001_"));
        assertEquals(url, pref("NAME_PERSONPHOTO"));
        assertEquals(1, backend.store.calls("share", "upload/head").size());
    }

    @Test
    public void b8_bindWechatIsRefusedAndStaysUnbound() {
        MainActivity main = startLoggedIn();
        Fragment1 mine = mineTab(main);
        click(mine.getView(), R.id.lt_item_bindweixin);
        // The binding is refused with a toast, and the bind row stays visible on the Mine tab.
        waitToast("微信授权失败");
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.lt_item_bindweixin).getVisibility());
        UserinfoActivity info = profile(main);
        assertEquals("未绑定", text(info, R.id.tv_weixin));
        // The toast record is cleared so that the next wait can only be met by a new refusal.
        ShadowToast.reset();
        click(info, R.id.lt_weixin);
        waitToast("微信授权失败");
        assertEquals("未绑定", text(info, R.id.tv_weixin));
    }

    @Test
    public void b9_bindAlipayByHandShowsInProfileAndWithdrawal() {
        MainActivity main = startLoggedIn();
        UserinfoActivity info = profile(main);
        assertEquals("未完善", text(info, R.id.tv_zhifubao));
        click(info, R.id.lt_zhifubao);
        ChangeNewalipayActivity ali = next(info, ChangeNewalipayActivity.class);
        assertEquals("保 存", text(ali, R.id.submit));
        setText(ali, R.id.et_name, "王小明");
        setText(ali, R.id.et_zfbao, "xiaoming@example.com");
        click(ali, R.id.submit);
        // A wrong code comes first: nothing is saved, and submit must be pressed again to get a
        // new dialog.
        enterWrongSmsCode(shown(PhoneCodeDialog.class), PHONE);
        click(ali, R.id.submit);
        enterSmsCode(shown(PhoneCodeDialog.class), PHONE);
        waitToast("修改成功");
        assertEquals("xiaoming@example.com", user("10001").get("alipay").getAsString());
        assertEquals("王小明", user("10001").get("realname").getAsString());
        // A fresh profile screen reads the saved account back from the server.
        UserinfoActivity again = open(UserinfoActivity.class);
        waitUntil("alipay shown", () -> "xiaoming@example.com".equals(text(again, R.id.tv_zhifubao)));
        // the withdrawal screen (Mine tab, 提现) shows the bound account too
        click(mineTab(main).getView().findViewById(R.id.lt_top1));
        CrashMoneyActivity crash = next(main, CrashMoneyActivity.class);
        waitUntil("alipay in the withdrawal", () -> texts(crash).contains("xiaoming@example.com"));
    }

    @Test
    public void b9_oneKeyAlipayBindingIsRefused() {
        startLoggedIn();
        ChangeNewalipayActivity ali = open(ChangeNewalipayActivity.class);
        // With no package of that name installed, one-key binding first shows an alert.
        click(ali, R.id.onekey_bind);
        android.app.AlertDialog notInstalled = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notInstalled.isShowing());
        notInstalled.dismiss();
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Installing a PackageInfo under that package name is enough for the installed check to
        // pass on the next click.
        shadowOf(ali.getPackageManager()).installPackage(alipay);
        click(ali, R.id.onekey_bind);
        // no Alipay key ships with the app: its own check stops before AuthTask
        android.app.AlertDialog unconfigured = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(unconfigured).getMessage().toString().startsWith("需要配置"));
        // No bindAlipayAuto call is recorded, and the stored alipay field stays empty.
        assertTrue(backend.store.calls("php", "user/bindAlipayAuto").isEmpty());
        assertEquals("", user("10001").get("alipay").getAsString());
    }

    @Test
    public void b10_bindAndChangeWithdrawalPhone() {
        startLoggedIn();
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        setText(bind, R.id.et_phone, "13900000001");
        click(bind, R.id.tv_reg_getcode);
        // The toast confirms the code request; the code for 13900000001 is then read from the
        // store.
        waitToast("发送成功！");
        setText(bind, R.id.et_code, sms("13900000001"));
        click(bind, R.id.tv_submit);
        waitToast("绑定成功！");
        assertEquals("13900000001", user("10001").get("tx_phone").getAsString());
        // These extras open the same screen in change mode, with the current number passed as
        // oldPhonestr.
        Intent change = new Intent(app, BindPhoneActivity.class)
                .putExtra("bindType", 1).putExtra("ischangbidphone", true).putExtra("oldPhonestr", "13900000001");
        BindPhoneActivity changing = open(BindPhoneActivity.class, change);
        setText(changing, R.id.et_phone, "13900000002");
        click(changing, R.id.tv_reg_getcode);
        waitUntil("SMS", () -> !sms("13900000002").isEmpty());
        setText(changing, R.id.et_code, sms("13900000002"));
        click(changing, R.id.tv_submit);
        // In change mode, success is detected by the screen finishing.
        waitUntil("changed", () -> changing.isFinishing());
        assertEquals("13900000002", user("10001").get("tx_phone").getAsString());
    }

    @Test
    public void b11_enterInviterCodeOnMineTab() {
        Fragment1 mine = mineTab(startLoggedIn());
        View row = mine.getView().findViewById(R.id.lt_item_invitecode);
        click(row);
        WriteInviteCodeDialog dialog = shown(WriteInviteCodeDialog.class);
        // A10004 names uid 10004 as the inviter.
        setText(dialog, R.id.et_invitecode, "A10004");
        click(dialog, R.id.tv_submit);
        waitToast("邀请码填写成功！");
        assertEquals(View.GONE, row.getVisibility());
        assertEquals("10004", user("10001").get("inviter").getAsString());
        // 10001 starts with 1200 gold and gains 300 for entering a code: 1200 + 300 = 1500.
        assertEquals(1200 + 300, user("10001").get("gold").getAsInt());
    }

    @Test
    public void b11_inviterCodeChecks() {
        Fragment1 mine = mineTab(startLoggedIn());
        click(mine.getView(), R.id.lt_item_invitecode);
        WriteInviteCodeDialog dialog = shown(WriteInviteCodeDialog.class);
        // An empty field is refused locally, so the toast is read without waiting.
        click(dialog, R.id.tv_submit);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        // No user has uid 99999, so the server refuses this code.
        setText(dialog, R.id.et_invitecode, "A99999");
        click(dialog, R.id.tv_submit);
        waitToast("邀请码不存在");
        // A10001 is the user's own code.
        setText(dialog, R.id.et_invitecode, "A10001");
        click(dialog, R.id.tv_submit);
        waitToast("不能填写自己的邀请码");
        // Giving 10001 an inviter first makes the A10002 attempt hit the already-filled check, and
        // the inviter stays 10004.
        user("10001").addProperty("inviter", "10004");
        setText(dialog, R.id.et_invitecode, "A10002");
        click(dialog, R.id.tv_submit);
        waitToast("您已填写过邀请码");
        assertEquals("10004", user("10001").get("inviter").getAsString());
    }

    // ---- helpers

    /** From the app's start to the login screen, in password mode, with phone and password submitted. */
    private LoginActivity passwordLogin(String phone, String password) {
        LoginActivity login = next(open(StartUpActivity.class), LoginActivity.class);
        // The screen opens in SMS mode, so it is switched to password mode before the fields are
        // filled.
        click(login, R.id.change_type);
        setText(login, R.id.et_log_phone, phone);
        setText(login, R.id.et_log_psd, password);
        click(login, R.id.tv_login);
        return login;
    }

    /** Asks the dialog for the SMS code, reads it as the user reads the SMS, and submits it. */
    private void enterSmsCode(Dialog dialog, String phone) {
        // The phone's previous code is removed first, so the wait below sees only the code
        // produced by this request and not an earlier one.
        section().getAsJsonObject("sms").remove(phone);
        click(dialog, R.id.tv_reg_getcode);
        waitUntil("SMS to " + phone, () -> !sms(phone).isEmpty());
        setText(dialog, R.id.et_code, sms(phone));
        click(dialog, R.id.tv_submit);
    }

    /** Asks for an SMS login of the phone on the login screen and gives the code screen once the SMS is sent. */
    private MsgCodeActivity smsSent(LoginActivity login, String phone) {
        setText(login, R.id.et_log_phone, phone);
        click(login, R.id.tv_login);
        MsgCodeActivity msg = next(login, MsgCodeActivity.class);
        waitUntil("SMS", () -> !sms(phone).isEmpty());
        return msg;
    }

    /** Asks the dialog for the SMS code, submits another one, and waits for the refusal. */
    private void enterWrongSmsCode(Dialog dialog, String phone) {
        click(dialog, R.id.tv_reg_getcode);
        waitUntil("SMS", () -> !sms(phone).isEmpty());
        // The alternation guarantees a code that differs from the real one.
        setText(dialog, R.id.et_code, sms(phone).equals("0000") ? "1111" : "0000");
        click(dialog, R.id.tv_submit);
        // The refusal is awaited so that the caller continues with the dialog still open.
        waitToast("验证码错误");
    }

    private MoreActivity more(MainActivity main) {
        // lt7 on the Mine tab opens the More screen.
        click(mineTab(main).getView(), R.id.lt7);
        return next(main, MoreActivity.class);
    }

    /** Mine tab, avatar: the profile, once both its answers (the profile, 10001's withdrawal phone) have arrived. */
    private UserinfoActivity profile(MainActivity main) {
        click(mineTab(main).getView(), R.id.iv_photo);
        UserinfoActivity info = next(main, UserinfoActivity.class);
        waitUntil("profile", () -> !"未完善".equals(text(info, R.id.tv_ncheng)) && !"未绑定".equals(text(info, R.id.tv_tixianphone)));
        return info;
    }

    private JsonObject section() {
        // All the account data these tests read lives under the store's "account" object.
        return backend.store.obj("account");
    }

    private String sms(String phone) {
        return str(section().getAsJsonObject("sms"), phone);
    }

    private static String str(JsonObject o, String field) {
        // A missing field reads as "", so waits can test isEmpty() before an SMS has arrived.
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    @SuppressWarnings("unchecked")
    private <T extends Dialog> T shown(Class<T> cls) {
        // A one-slot array is used because the lambda cannot assign a local variable.
        final Dialog[] found = new Dialog[1];
        waitUntil(cls.getSimpleName() + " shown", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Later matches overwrite earlier ones, so the last showing dialog of that class
                // in the shown list is the one returned.
                if (cls.isInstance(d) && d.isShowing()) found[0] = d;
            }
            return found[0] != null;
        });
        // The cast matches the requested class because only dialogs that passed isInstance are
        // stored.
        return (T) found[0];
    }
}
