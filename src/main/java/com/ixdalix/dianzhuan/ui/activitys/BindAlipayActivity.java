/*
 * Verifies the user's stored phone number by SMS code before opening ChangeNewalipayActivity,
 * where the Alipay account is changed. The number saved in preferences is shown and sent as the
 * target of the code request. A successful send starts a 60-second TimeCount on the get-code
 * button and keeps the server's code value in code. Submitting hashes the typed code and compares
 * it locally to that value, so submit succeeds only after a code request has returned normally. A
 * BindphoneBean event closes the screen on success, or re-logs in and replays the submit on
 * session timeout.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.BindphoneBean;
import com.ixdalix.dianzhuan.EventMsg.CodeBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.MD5;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BindAlipayActivity extends BaseActivity {
    @ViewInject(R.id.tv_submit)
    public TextView tv_submit;
    @ViewInject(R.id.et_old_phone)
    public EditText et_old_phone;
    @ViewInject(R.id.et_phone)
    public TextView et_phone;
    @ViewInject(R.id.et_code)
    public EditText et_code;
    @ViewInject(R.id.tv_reg_getcode)
    public TextView tv_reg_getcode;
    @ViewInject(R.id.lt_oldphone)
    public LinearLayout lt_oldphone;
    @ViewInject(R.id.lt_msgcode)
    public LinearLayout lt_msgcode;
    @ViewInject(R.id.lt_submit)
    public LinearLayout lt_submit;
    /**
     * Created anew on each successful code send; it drives the get-code button's countdown text
     * and whether the button can be clicked.
     */
    private TimeCount time;
    private int bindType = 0;

    private boolean ischangbidphone = false;
    private String oldPhonestr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // layout picks it up.
        setTheme(R.style.AppTheme3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindalipay);
        setTitleWithBack("修改支付宝");
        // The number saved under the "phone" preference is both displayed and used as the phone
        // parameter of the code request; it is read only once, here.
        tel = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "phone");
        et_phone.setText(tel);

    }

    // -----------------------------------值获取
    @Event(value = R.id.tv_submit, type = View.OnClickListener.class)
    private void ontv_submitClick(View v) {
        // The clicked view is never read, which lets the session-timeout path call this handler
        // with null.
        String msgcode = et_code.getText().toString().trim();
        // 服务端返回的验证码为MD5值，比较输入验证码的MD5
        String str = MD5.getMD5Str(msgcode);
        // code stays empty until getCodeData gets a normal response and is overwritten by each
        // later successful send, so only the most recent code matches.
        if (str.equals(code)) {
            // The next screen receives a button label and a "code" extra of "1"; this activity
            // finishes right after, so pressing back there skips the verification step.
            Intent inten = new Intent(this, ChangeNewalipayActivity.class);
            inten.putExtra("submit", "保 存");
            inten.putExtra("code", "1");
            startActivity(inten);
            WinToast.toast(mcontext, "验证成功");
            finish();
        } else {
            WinToast.toast(mcontext, "验证码错误");
        }

    }

    String tel = "";
    /**
     * Holds the code value from the last normal CodeBean response, compared against the MD5 of the
     * user's input in ontv_submitClick.
     */
    String code = "";
    String asd = "";

    CodeBean bean;

    /**
     * 修改支付宝回调
     */
    @Subscribe
    public void onEvent(BindphoneBean bean) {
        try {
            if (bean.isDataNormal()) {
                onLoadComplete();
                WinToast.toast(mcontext, "验证成功！");
                finish();
            } else if (bean.isLoginSessionTimeOutError()) {
                // 做重登成功后的回调处理
                new DataMsgLoginModule(mcontext)
                        .doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {

                            // After re-login the submit handler runs again and repeats the local
                            // code comparison with whatever is currently in the input field.
                            @Override
                            public void onloginSucess() {
                                // 重登成功后的回调处理，一般是重提上一次的请求操作
                                ontv_submitClick(null);
                            }

                        });
            } else {
                // 错误处理
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // --------------------------------------获取验证码
    @Event(value = R.id.tv_reg_getcode, type = View.OnClickListener.class)
    private void onRegCodeClick(View v) {
        // No local check is made on tel; the value read from preferences is sent as it is.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", tel);
        getCodeData(paramsMap);


        onLoading();

    }

    /**
     * 获取验证码回调处理
     */
    @Subscribe
    public void onEvent(CodeBean bean) {

    }

    /**
     * Posts paramsMap to the alipayPhoneCode endpoint; the callback parses the reply with the
     * shared Gson instance into the bean field before acting on it.
     */
    public void getCodeData(Map<String, Object> paramsMap) {
        new HttpDataRequest(this, paramsMap, new BaseRequestCallBack() {

            @Override
            public void successEnd(String result) {
                try {
                    bean = Tools.getInstance().getGson().fromJson(result, CodeBean.class);
                    // Runs before branching so the loading indicator shown in onRegCodeClick
                    // closes whatever the bean reports.
                    onLoadComplete();
                    if (bean.isDataNormal()) {
                        // 60000 ms total at 1000 ms ticks, so the get-code button stays locked for
                        // about a minute.
                        time = new TimeCount(60000, 1000);
                        time.start();
                        WinToast.toast(mcontext, "发送成功！");
                        code = bean.getServiceData().getCode();

                    } else if (bean.isHaveError()) {
                        // Errors are toasted only when the bean's display flag is set. Responses
                        // that are neither normal nor errors are shown as warnings.
                        if (bean.isErrorMsgDispalyFlg()) {
                            WinToast.toast(mcontext, bean.getErrorFormate());
                        }
                    } else {
                        WinToast.toast(mcontext, bean.getWarnFormate());
                    }
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewPhpUrl + "messages/alipayPhoneCode?");

    }

    /**
     * Countdown for the get-code button: each tick disables it and shows the whole seconds left,
     * and finishing re-enables it with a retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tv_reg_getcode.setText("重新验证");
            tv_reg_getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_reg_getcode.setClickable(false);
            // Integer division truncates, e.g. 45300 ms left shows "45秒".
            tv_reg_getcode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
