/*
 * Binds a phone number to the account, or replaces one already bound, through an SMS code; the
 * bindType and ischangbidphone extras choose the layout. The get-code and submit handlers validate
 * the typed numbers the same way. Each then picks the change request or the plain bind request on
 * ischangbidphone and shows a loading indicator. Replies are handled as BindphonegetCodeBean and
 * BindphoneBean events: the first starts a 60-second lock on the get-code button, and the second
 * closes the screen, opening ChangeUserinfoActivity first in mode 2. On session timeout the
 * matching handler is replayed after re-login.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.BindphoneBean;
import com.ixdalix.dianzhuan.EventMsg.BindphonegetCodeBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BindPhoneActivity extends BaseActivity {
    @ViewInject(R.id.tv_submit)
    public TextView tv_submit;
    @ViewInject(R.id.et_old_phone)
    public EditText et_old_phone;
    @ViewInject(R.id.et_phone)
    public EditText et_phone;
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
     * Replaced on each successful code send; it drives the get-code button's countdown.
     */
    private TimeCount time;
    private int bindType = 0;//  0默认绑定手机号 1 修改绑定手机号 2 绑定成功后去修改支付宝资料 3 只显示已绑定的手机号

    /**
     * Set only from the extra in mode 1; when true, both handlers require and send the old number
     * and use the change requests instead of the plain bind ones.
     */
    private boolean ischangbidphone = false;
    private String oldPhonestr = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        setTitleWithBack("绑定手机号");
        // Without a bindType extra the screen stays in mode 0 with the default title and layout.
        if (getIntent().hasExtra("bindType")) {
            bindType = getIntent().getIntExtra("bindType", 0);
            if (1 == bindType) {// 修改绑定手机
                // Mode 1 changes the layout only when ischangbidphone is also true; otherwise it
                // behaves like mode 0.
                if (getIntent().hasExtra("ischangbidphone")){
                    ischangbidphone=getIntent().getBooleanExtra("ischangbidphone",false);
                    if (ischangbidphone){
                        setTitleWithBack("修改绑定手机号");
                        oldPhonestr=getIntent().getStringExtra("oldPhonestr");
                        et_old_phone.setText(oldPhonestr);
                        et_phone.setHint("请输入您的新手机号");
                        lt_oldphone.setVisibility(View.VISIBLE);
                        // TYPE_NULL keeps the soft keyboard from editing the prefilled old number,
                        // so the field keeps the value passed in oldPhonestr.
                        et_old_phone.setInputType(InputType.TYPE_NULL);
                    }
                }
            } else if (2 == bindType) {
                tv_submit.setText("下一步");
            } else if (3 == bindType) {
                // Mode 3 is display-only: the code and submit rows are hidden and the number field
                // is disabled.
                lt_msgcode.setVisibility(View.GONE);
                lt_submit.setVisibility(View.GONE);
                et_phone.setEnabled(false);
                et_phone.setText(getIntent().getStringExtra("bindphone"));
            }
        }
    }

    // -----------------------------------值获取
    @Event(value = R.id.tv_submit, type = View.OnClickListener.class)
    private void ontv_submitClick(View v) {
        // Checks run in order. The new number must be exactly 11 characters, so "1380013800" with
        // 10 is rejected. A code must then be present. Only length is checked here, not content.
        String tel = et_phone.getText().toString().trim();
        String old_tel = et_old_phone.getText().toString().trim();
        String msgcode = et_code.getText().toString().trim();
        if ("".equals(tel) || tel.length() != 11) {// 账号不为空，并且长度为11
            WinToast.toast(mcontext, "请输入正确的手机号");
            return;
        } else if ("".equals(msgcode)) {
            WinToast.toast(mcontext, "请输入验证码");
            return;
        }
        if(ischangbidphone){
            // The old number cannot be edited through the soft keyboard, so a bad value here ends
            // the activity instead of asking for a correction.
            if ("".equals(old_tel) || old_tel.length() != 11) {// 账号不为空，并且长度为11
                WinToast.toast(mcontext, "旧手机号有误，请稍后再试！");
                finish();
                return;
            }else if(tel.equals(old_tel)){
                WinToast.toast(mcontext, "旧手机号和新手机号不能相同！");
                return;
            }
        }
        // The two requests use different key names: the change request sends oldTxPhone,
        // newTxPhone and verCode, while the plain bind sends phone and verCd.
        if(ischangbidphone){
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("oldTxPhone", old_tel);
            paramsMap.put("newTxPhone", tel);
            paramsMap.put("verCode", msgcode);
            new DataGetmoney(mcontext).dochangbindPhoneData(paramsMap);
        }else {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("phone", tel);
            paramsMap.put("verCd", msgcode);
            new DataGetmoney(mcontext).dobindPhoneData(paramsMap);
        }

        // Dismissed by onLoadComplete at the start of the BindphoneBean handler.
        onLoading();

    }
    /**
     * 绑定结果回调处理
     */
    @Subscribe
    public void onEvent(BindphoneBean bean) {
        try {
            // Called before branching so the indicator closes on every outcome, including session
            // timeout.
            onLoadComplete();
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext, "绑定成功！");
                // In mode 2 a successful bind continues to the Alipay details screen; finish still
                // runs, so pressing back there does not return here.
                if (bindType == 2) {
                    Intent intent = new Intent(mcontext, ChangeUserinfoActivity.class);
                    startActivity(intent);
                }
                finish();
            } else if (bean.isLoginSessionTimeOutError()) {
                // 做重登成功后的回调处理
                new DataMsgLoginModule(mcontext)
                        .doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {

                            // The replayed submit re-reads and re-validates all fields, so the
                            // request goes out with the current input.
                            @Override
                            public void onloginSucess() {
                                // 重登成功后的回调处理，一般是重提上一次的请求操作
                                ontv_submitClick(null);
                            }

                        });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // --------------------------------------获取验证码
    @Event(value = R.id.tv_reg_getcode, type = View.OnClickListener.class)
    private void onRegCodeClick(View v) {
        // Same validation as submit, except that no code is required yet.
        String tel = et_phone.getText().toString().trim();
        String old_tel = et_old_phone.getText().toString().trim();
        if ("".equals(tel) || tel.length() != 11) {// 账号不为空，并且长度为11
            WinToast.toast(mcontext, "请输入正确的手机号");
            return;
        }
        if(ischangbidphone){
            if ("".equals(old_tel) || old_tel.length() != 11) {// 账号不为空，并且长度为11
                WinToast.toast(mcontext, "旧手机号有误，请稍后再试！");
                finish();
                return;
            }else if(tel.equals(old_tel)){
                WinToast.toast(mcontext, "旧手机号和新手机号不能相同！");
                return;
            }
        }
        // The change-flow code request carries both numbers; the plain one carries only the new
        // number.
        if(ischangbidphone){
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("oldTxPhone", old_tel);
            paramsMap.put("newTxPhone", tel);
            new DataGetmoney(mcontext).dochangebindgetCodeData(paramsMap);
        }else {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("phone", tel);
            new DataGetmoney(mcontext).dobindgetCodeData(paramsMap);
        }

        onLoading();

    }

    /**
     * 获取验证码回调处理
     */
    @Subscribe
    public void onEvent(BindphonegetCodeBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                // 60000 ms total at 1000 ms ticks, so the get-code button stays locked for about a
                // minute.
                time = new TimeCount(60000, 1000);
                time.start();
                WinToast.toast(mcontext, "发送成功！");
            } else if (bean.isLoginSessionTimeOutError()) {
                // 做重登成功后的回调处理
                new DataMsgLoginModule(mcontext)
                        .doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {

                            // Replaying onRegCodeClick sends a fresh code request after re-login.
                            @Override
                            public void onloginSucess() {
                                // 重登成功后的回调处理，一般是重提上一次的请求操作
                                onRegCodeClick(null);
                            }

                        });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Countdown for the get-code button: each tick disables it and shows the seconds left, and
     * finishing re-enables it with a retry label.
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
            // Integer division truncates, e.g. 9800 ms left displays "9秒".
            tv_reg_getcode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
