/*
 * Resets a password in two steps. Step 1 sends the phone and SMS code for server verification, and
 * step 2 sends the new password together with the same phone and code. nowStep decides which
 * checks bn_reg runs, and it advances only on a successful GetCheckMsgCodeBean event. tv_getcode
 * requests the SMS code and starts a 60-second countdown that keeps it disabled. Each reply event
 * clears the loading state and treats a normal reply with state "1" as success.
 */
package com.ixdalix.dianzhuan.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.GetCheckMsgCodeBean;
import com.ixdalix.dianzhuan.EventMsg.GetRegCodeBean;
import com.ixdalix.dianzhuan.EventMsg.ResetPsdBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.DiaFragCommon;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 忘记密码
 */
public class GetpsdNewActivity extends BaseActivity {
    /**
     * 1 means verify phone and code, and 2 means set the password. It is only ever incremented,
     * never reset, so the screen can't return to step 1.
     */
    private int nowStep = 1;
    /**
     * Set when a code is requested or step 1 is submitted. Step 2 and the success handler reuse
     * this value rather than reading the phone field again.
     */
    private String telInput = "";

    @ViewInject(R.id.et_reg_phone) public EditText et_reg_phone;
    @ViewInject(R.id.et_psd1) public EditText et_psd1;
    @ViewInject(R.id.et_psd2) public EditText et_psd2;
    @ViewInject(R.id.et_reg_msgcode) public EditText et_reg_msgcode;
    @ViewInject(R.id.lt_step1) public LinearLayout lt_step1;
    @ViewInject(R.id.lt_step2) public LinearLayout lt_step2;
    @ViewInject(R.id.tv_getcode) public TextView tv_getcode;
    @ViewInject(R.id.bn_reg) public Button bn_reg;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_change_psd);
        setTitleWithBack("重置密码");
        tv_getcode.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Pre-fills the phone field from the "phone_old" preference, but only when that value is
        // usable.
        if (Utils.isStrCanUse(SharePreferenceUtil.getSharedStringData(mcontext, "phone_old"))) {
            et_reg_phone.setText(SharePreferenceUtil.getSharedStringData(mcontext, "phone_old"));
        }
    }

    @Event(value = R.id.bn_reg, type = View.OnClickListener.class)
    private void onSubmitClick(View v) {
        if (nowStep == 1) {
            telInput = et_reg_phone.getText().toString().trim();
            if ("".equals(telInput)) {
                showDiaMsg("手机号不能为空");
            } else {
                if (telInput.length() != 11) {
                    showDiaMsg("手机号输入有误");
                } else {
                    String msgCode = et_reg_msgcode.getText().toString().trim();
                    if ("".equals(msgCode)) {
                        showDiaMsg("验证码不能为空");
                    } else {
                        Map<String, Object> paramsMap = new HashMap<String, Object>();
                        // The code field is read again here rather than reusing msgCode; both hold
                        // the same trimmed text.
                        paramsMap.put("code", et_reg_msgcode.getText().toString().trim());
                        paramsMap.put("phone", telInput);
                        onLoading();
                        DataMsgLoginModule mModuleData = new DataMsgLoginModule(mcontext);
                        mModuleData.dopsdcheckMsgCode(paramsMap);
                    }
                }
            }
        } else if (nowStep == 2) {
            String psd = et_psd1.getText().toString().trim();
            if ("".equals(psd)) {
                showDiaMsg("密码不能为空！");
            } else {
                String psd2 = et_psd2.getText().toString().trim();
                if (!psd.equals(psd2)) {
                    showDiaMsg("两次输入的密码不一致，请检查后重试！");
                } else {
                    // Length is checked only after the two entries match. Lengths 6 to 10
                    // inclusive pass, so 5 or 11 characters are rejected.
                    if (psd.length() < 6) {
                        showDiaMsg("密码需要不少于6位哦~");
                    } else if (psd.length() > 10) {
                        showDiaMsg("密码长度不能多于10位");
                    } else {
                        Map<String, Object> paramsMap = new HashMap<String, Object>();
                        paramsMap.put("phone", telInput);
                        paramsMap.put("password", psd);
                        // Sends the step-1 code again; its field is hidden by then, so it still
                        // holds the code the server verified.
                        paramsMap.put("code", et_reg_msgcode.getText().toString().trim());
                        onLoading();
                        DataMsgLoginModule mModuleData = new DataMsgLoginModule(mcontext);
                        mModuleData.dogetPsd(paramsMap);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(ResetPsdBean mData) {
        onLoadComplete();
        try {
            // Success needs both a normal reply and state "1". If getState() returns null, equals
            // throws, and the catch only prints the error, which leaves the screen open.
            if (mData.isDataNormal() && mData.getServiceData().getState().equals("1")) {
                WinToast.toast(mcontext, "密码重置成功！");
                // Saves the phone for the login screen and clears any saved password, since it no
                // longer matches.
                SharePreferenceUtil.setSharedStringData(getApplicationContext(), "phone", telInput);
                SharePreferenceUtil.setSharedStringData(getApplicationContext(), "password", "");
                finish();
            } else {
                mData.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(GetCheckMsgCodeBean mData) {
        onLoadComplete();
        try {
            if (mData.isDataNormal() && mData.getServiceData().getState().equals("1")) {
                // Moves from 1 to 2, so the next bn_reg tap runs the password checks, and swaps
                // the visible layout.
                nowStep++;
                lt_step1.setVisibility(View.GONE);
                lt_step2.setVisibility(View.VISIBLE);
                bn_reg.setText("完成");
                et_psd1.requestFocus();
            } else {
                mData.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDiaMsg(String msg) {
        // Shows a centred, cancelable dialog with one confirm button, used for every validation
        // message on this screen.
        DiaFragCommon mdia = DiaFragCommon.GetFragmetDiacommon(true);
        mdia.setContentGravty(Gravity.CENTER);
        mdia.setdiaTitleMsg("提示");
        mdia.setConetnMsg(msg);
        mdia.setCancelable(true);
        mdia.setBtnpositiveTitle("好 的");
        mdia.show(mcontext.getFragmentManager(), "showregDialog");
    }

    @Event(value = R.id.tv_getcode, type = View.OnClickListener.class)
    private void ontv_getcodeClick(View v) {
        telInput = et_reg_phone.getText().toString().trim();
        if ("".equals(telInput)) {
            showDiaMsg("手机号不能为空");
            return;
        } else {
            if (telInput.length() != 11) {
                showDiaMsg("手机号输入有误");
                return;
            }
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone", telInput);
        paramsMap.put("type", "11");
        onLoading();
        DataMsgLoginModule mModuleData = new DataMsgLoginModule(mcontext);
        mModuleData.dogetPsdMsgCode(paramsMap);
        // Disabled as soon as the request is sent, before any reply arrives; only the timer's
        // onFinish enables it again, even if the request fails.
        v.setEnabled(false);
        timer.start();
    }

    /**
     * Counts down 60 s in 1 s ticks. Integer division truncates, so 59,998 ms shows as 59.
     */
    CountDownTimer timer = new CountDownTimer(60*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_getcode.setText("(" + millisUntilFinished / 1000 + " 秒)后重新获取");
            // The grey background is reapplied on every tick while the countdown runs.
            tv_getcode.setBackgroundColor(Color.parseColor("#A5A5A5"));
        }

        @Override
        public void onFinish() {
            // Restores the primary colour, enables the button again and changes its label to a
            // re-request prompt.
            tv_getcode.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_getcode.setEnabled(true);
            tv_getcode.setText("重获验证码");
        }
    };

    @Subscribe
    public void onEvent(GetRegCodeBean mData) {
        onLoadComplete();
        try {
            if (mData.isDataNormal() && mData.getServiceData().getState().equals("1")) {
                // The toast uses Utils.context rather than the activity context, then focus moves
                // to the code field for entry.
                WinToast.toast(Utils.context, "短信验证码已发送，请注意查收！");
                et_reg_msgcode.requestFocus();
            } else {
                mData.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
