/*
 * Runs a one-screen password recovery. When the screen opens, or when the refresh link or image is
 * tapped, it asks DataMsgLoginModule for a picture code, and the matching EventBus event draws the
 * returned text into iv_code. Submitting checks the phone, the code and a per-day limit kept in
 * shared preferences before posting phone and code. The reply event shows a dialog that closes the
 * screen and raises the daily counter. Both reply handlers repeat their request after a
 * session-timeout re-login succeeds.
 */
package com.ixdalix.dianzhuan.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseEditTextActivity;
import com.ixdalix.dianzhuan.EventMsg.GetpasCodeBean;
import com.ixdalix.dianzhuan.EventMsg.GetpaswordBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.ui.view.CodeDraw;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.TimeUtils;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 找回密码
 */
public class GetpsdActivity extends BaseEditTextActivity {
    private String jessionId = null;

    @ViewInject(R.id.et_phone)
    public EditText et_phone;
    @ViewInject(R.id.et_code)
    public EditText et_code;
    @ViewInject(R.id.iv_code)
    public ImageView iv_code;
    @ViewInject(R.id.tv_reg_getcode)
    public TextView tv_reg_getcode;
    @ViewInject(R.id.lt_step1)
    public LinearLayout lt_step1;
    @ViewInject(R.id.tv_submit)
    public TextView tv_submit;


    public ImageOptions mimageOption;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_getpassword);
        setTitleWithBack("找回密码");
        // Underlines the refresh text so it looks like a link; tapping it or the code image both
        // call genCode.
        tv_reg_getcode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mimageOption = new ImageOptions.Builder().setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setImageScaleType(ImageView.ScaleType.FIT_XY).build();
        genCode();
    }

    @Event(value = {R.id.tv_reg_getcode, R.id.iv_code}, type = View.OnClickListener.class)
    private void onRegCodeClick(View v) {
        genCode();
    }

    private void genCode() {
        // The request is sent with an empty map, and its result comes back later as a
        // GetpasCodeBean event rather than as a return value.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        DataMsgLoginModule mModuleData = new DataMsgLoginModule(mcontext);
        mModuleData.dogetpadCode(paramsMap);
    }

    @Subscribe
    public void onGetpasCodeBeanEvent(GetpasCodeBean mData) {
        try {
            if (mData.isDataNormal()) {
                // Draws only when the server returned a usable code string; otherwise the previous
                // image stays. The bitmap is 70x25 dp with 17 dp text.
                if (Utils.isStrCanUse(mData.getServiceData().getVerCdPasswd())) {
                    iv_code.setImageBitmap(
                            new CodeDraw(mcontext).createSecurityCodeBitmap(DensityUtil.dip2px(70), DensityUtil.dip2px(25),
                                    DensityUtil.dip2px(17), 1, mData.getServiceData().getVerCdPasswd()));
                }
            } else {
                // When the session has expired, it logs in again through the module and asks for a
                // fresh code once that login succeeds.
                if (mData.isLoginSessionTimeOutError()) {
                    DataMsgLoginModule mModuleData = new DataMsgLoginModule(mcontext);
                    mModuleData.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            genCode();
                        }
                    });
                } else {
                    mData.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception e) {
            // Any exception here, such as a missing service payload, is only printed, so the image
            // is left unchanged.
            e.printStackTrace();
        }
    }

    @Event(value = R.id.tv_submit, type = View.OnClickListener.class)
    private void onsubmitClick(View v) {
        String tel = et_phone.getText().toString().trim();
        et_code.getText().toString().trim();
        // Only the length is checked, so any 11-character string passes as a phone number.
        if ("".equals(tel) || tel.length() != 11) {
            WinToast.toast(mcontext, "请输入正确的手机号");
        } else {
            String et_codeStr = et_code.getText().toString().trim();

            if ("".equals(et_codeStr)) {
                WinToast.toast(mcontext, "请输入验证码");
            } else if (isCanSendMsg() == false) {
                WinToast.toast(mcontext, "发送短信过于频繁，请改日再试");
            } else {
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("phone", tel);
                paramsMap.put("verCd", et_codeStr);
                onLoading();
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                DataMsgLoginModule mModuleData = new DataMsgLoginModule(mcontext);
                mModuleData.dogetpasswd(paramsMap);
            }
        }
    }

    @Subscribe
    public void onGetpaswdBeanEvent(GetpaswordBean mData) {
        try {
            // Clears the loading indicator first, so it disappears on success, error and exception
            // alike.
            onLoadComplete();
            if (mData.isDataNormal()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                builder.setTitle("提示");
                builder.setMessage("密码已经发送到您的手机中，请注意查收");
                // The dialog can't be cancelled, so only its button dismisses it, and that button
                // also finishes the activity.
                builder.setCancelable(false);
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();

                    }
                });
                AlertDialog father = builder.create();
                father.show();
                // Only successful replies raise the stored counter; failed replies leave it
                // unchanged.
                int sendtimes = SharePreferenceUtil.getSharedIntData(mcontext, SENDCODETIMES);
                sendtimes++;
                SharePreferenceUtil.setSharedIntData(mcontext, SENDCODETIMES, sendtimes);
            } else {
                if (mData.isLoginSessionTimeOutError()) {
                    DataMsgLoginModule mModuleData = new DataMsgLoginModule(mcontext);
                    // After re-login, the submit handler runs again with a null view, which it
                    // never reads, so the current field values are checked and sent again.
                    mModuleData.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            //重新加载数据
                            onsubmitClick(null);
                        }
                    });
                } else {
                    mData.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These are the preference keys for the stored timestamp and for the number of successful
     * submits that day.
     */
    private static final String SENDCODETIMENAME = "lastsencodetime";
    private static final String SENDCODETIMES = "sendonedaytime";

    /**
     * Returns false only when the stored time falls on the current day and the counter is at least
     * 3. A new day resets the counter and the timestamp and then allows the submit.
     */
    private boolean isCanSendMsg() {
        long nowtimeLong = TimeUtils.getCurrentTimeInLong();
        long lasttimeLong = SharePreferenceUtil.getSharedlongData(mcontext, SENDCODETIMENAME);
        int sendtimes = SharePreferenceUtil.getSharedIntData(mcontext, SENDCODETIMES);
        // The timestamp is written only when the day changes, so later submits are compared with
        // the first allowed submit of the day. For example, with a stored time from earlier today
        // and a count of 3, the method returns false.
        if (TimeUtils.isSameDayOfMillis(nowtimeLong, lasttimeLong)) {
            if (sendtimes >= 3) {
                return false;
            }
        } else {
            // On a new day the counter restarts at 1 and the current time is saved. For example, a
            // count of 3 from yesterday becomes 1, and a successful reply then raises it to 2.
            sendtimes = 1;
            SharePreferenceUtil.setSharedlongData(mcontext, SENDCODETIMENAME, nowtimeLong);
            SharePreferenceUtil.setSharedIntData(mcontext, SENDCODETIMES, sendtimes);
        }
        return true;
    }
}
