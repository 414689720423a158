/*
 * Verifies a phone number with an SMS code and then logs the user in. On creation it reads the
 * phone and login flag from the launching intent and requests a code at once. A 60-second
 * countdown starts only after the server confirms the code was sent, and when it ends the timer
 * label turns into a resend button. When either code input widget reports a complete code, onLogin
 * posts the phone, code, device token, MAC address and flag. On success it records the phone in a
 * saved list of login phones, stores the uid and phone in shared preferences, sets a push alias,
 * reports a device id and opens MainActivity.
 */
package com.ixdalix.dianzhuan.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.GetRegCodeBean;
import com.ixdalix.dianzhuan.EventMsg.LoginBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.ListDataSave;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.VerificationAction;
import com.ixdalix.dianzhuan.wiget.VerificationCodeEditText;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.jyn.vcview.VerificationCodeView;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgCodeActivity extends BaseActivity {

    private RelativeLayout back;
    private VerificationCodeView verificationcodeview;
    private TextView phone_number;
    String phone,mac_address;
    private TextView timer;
    private TextView tv_reg;
    private TextView tv_getpsd;
    Activity context;
    private VerificationCodeEditText verificationCodeEditText;
    /**
     * deviceToken is taken once from YunCeng.GetSession in onCreate, so every login attempt from
     * this screen sends the same value; flag is the intent's "login_flag" extra, passed unchanged
     * into the login request.
     */
    String deviceToken,flag;
    /**
     * Phones that have logged in on this device, loaded from the ListDataSave key "login_phone"
     * and written back after a successful login.
     */
    List<String> phone_list = new ArrayList<>();
    ListDataSave x;
    /**
     * Phone stored in shared preferences by a previous login; while it stays null, onLogin appends
     * the current phone without looking for duplicates.
     */
    String old_phone;
    /**
     * Set to false when the current phone is already in the saved list, which makes onLogin skip
     * adding it again.
     */
    Boolean difrent = true;
    Boolean difrent_login = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_code);
        context = this;
        deviceToken = YunCeng.GetSession();
        mac_address = Tools.getMacAddress();
        x = new ListDataSave(this);
        // When nothing is saved under "login_phone", the empty list from the field initializer is
        // kept so later add calls still have a list.
        if (x.getDataList("login_phone") != null) {
            phone_list = x.getDataList("login_phone");
        }

        flag = this.getIntent().getStringExtra("login_flag");
        phone = this.getIntent().getStringExtra("phone");
        // The code is requested as soon as the screen opens; the countdown waits for the server's
        // success reply.
        getCode(phone);

        back = (RelativeLayout)findViewById(R.id.iv_common_back);
        verificationcodeview= (VerificationCodeView) findViewById(R.id.verificationcodeview);
        phone_number= (TextView) findViewById(R.id.phone_number);
        phone_number.setText(phone);
        timer= (TextView) findViewById(R.id.timer);
        tv_reg= (TextView) findViewById(R.id.tv_reg);
        tv_getpsd= (TextView) findViewById(R.id.tv_getpsd);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both input widgets lead to onLogin: this VerificationCodeView and the
        // VerificationCodeEditText below, so a completed entry in either one sends a login
        // request.
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                onLogin(content);
            }
        });
        verificationCodeEditText = (VerificationCodeEditText) findViewById(R.id.am_et);


        verificationCodeEditText.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onInputCompleted(String s) {
                // The soft keyboard is hidden before logging in; this step is skipped if the input
                // method service is unavailable.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }

                onLogin(s);
            }

        });

    }
    /**
     * Posts the phone to the send-code endpoint, and an empty phone shows a prompt toast and sends
     * nothing. A reply counts as success only when isDataNormal holds and the state is "1"; other
     * replies go to dealErrorMsg, and any exception while parsing shows a data format error toast.
     */
    private void getCode(String Phone){
        if (StringUtils.isNotEmpty(Phone)) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("phone", Phone);
            new HttpDataRequest(this, paramsMap, new BaseRequestCallBack() {
                @Override
                public void successEnd(String result) {
                    try {
                        com.ixdalix.dianzhuan.EventMsg.GetRegCodeBean bean = Tools.getInstance().getGson().fromJson(result, com.ixdalix.dianzhuan.EventMsg.GetRegCodeBean.class);
                        // The state must equal "1" exactly, so a reply with "0" goes to
                        // dealErrorMsg, while a null state throws and is handled by the catch
                        // block.
                        if (bean.isDataNormal() && bean.getServiceData().getState().equals("1")){
                            LLog.v("SSSSSSSSSSSSS000000000");
                            timerx.start();
                            WinToast.toast(MsgCodeActivity.this, "短信验证码已发送，请注意查收！");
                        }else{
                            bean.dealErrorMsg(MsgCodeActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WinToast.toast(MsgCodeActivity.this, "数据格式错误");
                    }
                }
            }).doHttpPost(Utils.BaseNewNewPhpUrl + "index/messages/appSendPhoneCode?");
        }
        else {
            WinToast.makeText(this, "请输入手机号");
        }
    }

    /**
     * Runs 60 seconds with one-second ticks, and integer division truncates the label, so 59999 ms
     * remaining shows "59s".
     */
    CountDownTimer timerx = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_getpsd.setVisibility(View.VISIBLE);
            tv_reg.setVisibility(View.VISIBLE);
            timer.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_getpsd.setVisibility(View.GONE);
            tv_reg.setVisibility(View.GONE);
            timer.setText("重新发送");
            timer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_getpsd.setVisibility(View.VISIBLE);
                    tv_reg.setVisibility(View.VISIBLE);
                    verificationCodeEditText.setText("");
                    getCode(phone);
                }
            });
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerx.onFinish();
        context = null;
    }
    /**
     * Shows the loading state and posts the username, device token, MAC address, entered code and
     * login_flag to the login endpoint; the parameter named bean holds the code string. Loading is
     * cleared only on the failure paths, because the success path leaves through finish().
     */
    public void onLogin(final String bean){
        onLoading();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("username", phone);
        paramsMap.put("device_token", deviceToken);
        paramsMap.put("mac", mac_address );
        paramsMap.put("identify_code",bean );
        paramsMap.put("login_flag", flag);
        new HttpDataRequest(this, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    LoginBean bean = Tools.getInstance().getGson().fromJson(result, LoginBean.class);
                    if (bean.isDataNormal()) {
                        LLog.v("----------code_password------aaaaaaaaa");
                        // old_phone is assigned only when the preference holds a usable string;
                        // otherwise it keeps its earlier value, which is null on the first
                        // attempt.
                        if(Utils.isStrCanUse(SharePreferenceUtil.getSharedStringData(MsgCodeActivity.this,"phone")))
                            old_phone = SharePreferenceUtil.getSharedStringData(MsgCodeActivity.this,"phone");
                        // The saved list is updated in three ways: with no previous phone the
                        // current phone is appended; with a different previous phone the list is
                        // reloaded and the phone is appended only if absent; with the same phone
                        // the list is left as it is. For example, previous phone A with list [A]
                        // and a login as B gives [A, B].
                        if(old_phone==null){
                            phone_list.add(phone);

                            x.setDataList("login_phone",phone_list);
                        }else if (!old_phone.equals(phone)){
                            phone_list = x.getDataList("login_phone");
                            for(int i = 0; i < phone_list.size();i++){
                                if (phone.equals(phone_list.get(i))){
                                    difrent = false;
                                    break;
                                }
                            }
                            if (difrent){
                                phone_list.add(phone);
                                x.setDataList("login_phone",phone_list);
                            }
                        }


                        // The uid is saved as a string under "access_id", and the phone is
                        // overwritten so the next login compares against this one.
                        SharePreferenceUtil.setSharedStringData(MsgCodeActivity.this.getApplicationContext(), "access_id", bean.getServiceData().getUid()+"");
                        SharePreferenceUtil.setSharedStringData(MsgCodeActivity.this.getApplicationContext(),"phone", phone);

                        bean.saveLoginConfig(MsgCodeActivity.this);
                        try
                        {
                            // The push alias is set to the uid and its callback ignores the
                            // result; exceptions are only printed, so a push failure does not stop
                            // navigation.
                            JPushInterface.setAlias(getApplicationContext(), (bean.getServiceData().getUid()) + "", new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                }
                            });
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                        try {
                            Map<String, Object> paramsMap = new HashMap<String, Object>();
                            // Reports the UTDevice id under type "20", and failures here are also
                            // swallowed so navigation still happens.
                            paramsMap.put("type", "20");
                            paramsMap.put("value", UTDevice.getUtdid(getApplicationContext()));
                            new DataMsgLoginModule(MsgCodeActivity.this.getApplicationContext()).addUserExtent(paramsMap);
                            LLog.v("=======onfinishvalue====onfinishonfi==="+UTDevice.getUtdid(getApplicationContext()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LLog.v("=======onfinish====onfinishonfinishonfinish=======================");

                        Intent intent = new Intent();
                        intent.setClass(MsgCodeActivity.this, MainActivity.class);
                        intent.putExtra("reward_gold",bean.getServiceData().getReward_gold());
                        intent.putExtra("reward_pic",bean.getServiceData().getReward_pic());
                        // CLEAR_TOP removes activities above an existing MainActivity in the task,
                        // and finish() then closes this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        onLoadComplete();
                        bean.dealErrorMsg(MsgCodeActivity.this);
                    }
                } catch (Exception e) {
                    onLoadComplete();
                }
            }
        }).doHttpPost(Utils.BaseNewUrl + "login/user?");
    }
}
