/*
 * Runs a phone-number registration wizard whose length depends on a server config fetched on
 * entry: with SMS checking it goes phone, SMS code, password, invite code (four steps), otherwise
 * phone, password, invite code. The one submit button acts on nowStep, checks the input locally
 * and sends a DataMsgLoginModule request. The replies arrive at the @Subscribe handlers, which
 * advance nowStep and call refreshStepView to swap the visible panel. After registration succeeds,
 * the app logs in with the same phone and password, stores the session data and opens
 * MainActivity, while Back walks the wizard backwards.
 */
package com.ixdalix.dianzhuan.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.GetCheckMsgCodeBean;
import com.ixdalix.dianzhuan.EventMsg.GetCheckRegPhoneBean;
import com.ixdalix.dianzhuan.EventMsg.GetNewRegBean;
import com.ixdalix.dianzhuan.EventMsg.GetRegCodeBean;
import com.ixdalix.dianzhuan.EventMsg.GetRegConfigBean;
import com.ixdalix.dianzhuan.EventMsg.LoginBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.ui.MainHtmlActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.DiaFragCommon;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.umeng.analytics.MobclickAgent;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能：新注册逻辑
 */

public class RegNewActivity extends BaseActivity {

    /**
     * Password and its repeat for the password step; after registration both are read again from
     * the field to store the password and log in.
     */
    @ViewInject(R.id.et_psd1)
    public EditText et_psd1;
    @ViewInject(R.id.et_psd2)
    public EditText et_psd2;
    /**
     * Agreement row; refreshStepView hides it on every step, yet isagreeProtol still gates leaving
     * step 1.
     */
    @ViewInject(R.id.lt_yhxyi)
    public LinearLayout lt_yhxyi;
    @ViewInject(R.id.iv_yhxyi)
    public ImageView iv_yhxyi;
    /**
     * The single submit button; its label changes per step and its click handler branches on
     * nowStep.
     */
    @ViewInject(R.id.bn_reg)
    public Button bn_reg;

    /**
     * Header holding the three step labels; it is made visible once the config reply arrives or a
     * later step is shown.
     */
    @ViewInject(R.id.lt_stepinfo)
    public LinearLayout lt_stepinfo;
    /**
     * Per-step input panels; refreshStepView keeps exactly one of the four visible.
     */
    @ViewInject(R.id.lt_step1)
    public LinearLayout lt_step1;
    @ViewInject(R.id.lt_step2)
    public LinearLayout lt_step2;
    @ViewInject(R.id.lt_step3)
    public LinearLayout lt_step3;
    @ViewInject(R.id.lt_step4)
    public LinearLayout lt_step4;

    /**
     * Header labels; the current step is coloured colorPrimary and the others text_gray, and their
     * text comes from stepArray or stepArray2.
     */
    @ViewInject(R.id.tv_step1)
    public TextView tv_step1;
    @ViewInject(R.id.tv_step2)
    public TextView tv_step2;
    @ViewInject(R.id.tv_step3)
    public TextView tv_step3;
    /**
     * Resend control for the SMS code; it stays disabled while the 60-second timer runs and is
     * re-enabled in onFinish.
     */
    @ViewInject(R.id.tv_getcode)
    public TextView tv_getcode;
    /**
     * Phone input read at step 1; it is also read again after registration to store the phone and
     * log in.
     */
    @ViewInject(R.id.et_reg_phone)
    public EditText et_reg_phone;
    @ViewInject(R.id.et_reg_msgcode)
    public EditText et_reg_msgcode;
    /**
     * Optional invite code sent as tj_id at step 4.
     */
    @ViewInject(R.id.et_reg_code)
    public EditText et_reg_code;

    /**
     * Starts true; each tap on the icon flips it, and step 1 refuses to go on while it is false.
     */
    private boolean isagreeProtol = true;

    /**
     * Current wizard step, 1 to 4; the three-step flow skips 2, so it only takes 1, 3 and 4, and
     * Back finishes the activity when it drops to 0.
     */
    private int nowStep = 1;
    /**
     * Labels for the SMS flow; only three fit the header, so indices 0 to 2 are shown on steps 1
     * and 2 and indices 1 to 3 on steps 3 and 4.
     */
    private String[] stepArray = new String[]{"1输入手机号", "2输入验证码", "3设置密码", "4输入邀请码"};
    /**
     * Labels for the flow without SMS; all three are always shown.
     */
    private String[] stepArray2 = new String[]{"1输入手机号", "2设置密码", "3输入邀请码"};
    /**
     * Phone captured at step 1 and reused for the SMS request, the code check and registration;
     * pasInput is set at step 3 once both passwords pass the checks.
     */
    private String telInput = "";
    private String pasInput = "";
    /**
     * Set from the config reply; true selects the four-step SMS flow.
     */
    private boolean isUseRegCode = false;//是否验证手机号
    /**
     * Stays false until a normal config reply arrives; until then submit at step 1 only asks for
     * the config again.
     */
    private boolean isInitConfig = false;//是否完成入口配置初始化





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_step1);
        // Provisional title; the config handler replaces it with 1/4 or 1/3.
        setTitleOnly("注册（1/4）");
        initView();
    }

    private void initView() {
        // Entering step 1 also starts the config request.
        nowStep=1;
        refreshStepView();
    }


    @Event(value = R.id.iv_yhxyi, type = View.OnClickListener.class)
    private void onYhxyiClick(View v) {
        // Flips agreement and swaps the icon between the selected and plain protocol drawables.
        isagreeProtol = !isagreeProtol;
        if (isagreeProtol) {
            iv_yhxyi.setImageDrawable(getResources().getDrawable(R.drawable.protocol_sel));
        } else {
            iv_yhxyi.setImageDrawable(getResources().getDrawable(R.drawable.protocol));
        }
    }

    @Event(value = R.id.tv_yhxyi, type = View.OnClickListener.class)
    private void onTvyhxyiClick(View v) {
        // Opens the agreement page in MainHtmlActivity, selected by htmltype 3.
        Intent intent = new Intent(mcontext, MainHtmlActivity.class);
        intent.putExtra("title", "用户协议与隐私条款");
        intent.putExtra("htmltype", 3);
        startActivity(intent);
    }

    @Event(value = R.id.tv_login, type = View.OnClickListener.class)
    private void ontv_loginClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mcontext, LoginActivity.class);
        // CLEAR_TOP drops any activities above an existing LoginActivity in the task; finish also
        // ends this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mcontext.startActivity(intent);
        finish();
    }

    @Event(value = R.id.tv_getcode, type = View.OnClickListener.class)
    private void ontv_getcodeClick(View v) {
        // Asks again for the SMS code (type "1") for the phone captured at step 1, and disables
        // the control and starts the timer at once instead of waiting for the reply.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone", telInput);
        paramsMap.put("type", "1");
        onLoading();
        new DataMsgLoginModule(mcontext).dogetRegMsgCode(paramsMap);

        v.setEnabled(false);
        timer.start();
    }

    @Event(value = R.id.bn_reg, type = View.OnClickListener.class)
    private void onSubmitClick(View v) {
        if (nowStep == 1) {//输入手机号或者拉取入口配置
            // Config not loaded yet, for example after a failed request, so pressing the button
            // retries through refreshStepView.
            if (!isInitConfig) {//重拉配置文件
                refreshStepView();
            } else {
                if (!isagreeProtol) {
                    showDiaMsg("请同意用户协议与隐私条款");
                } else {
                    telInput = et_reg_phone.getText().toString().trim();

                    if ("".equals(telInput)) {
                        showDiaMsg("手机号不能为空");
                    } else {
                        // Only the length is checked here, exactly 11 characters after trimming.
                        if (telInput.length() != 11) {
                            showDiaMsg("手机号输入有误");
                        } else {
                            // Without SMS the server is asked whether the number may register; a
                            // state "1" reply in the GetCheckRegPhoneBean handler jumps straight
                            // to step 3.
                            if (!isUseRegCode) {//直接设置密码流程

                                // Both branches save the number under "phone_old" before their
                                // request.
                                SharePreferenceUtil.setSharedStringData(this, "phone_old",
                                        telInput);
                                Map<String, Object> paramsMap = new HashMap<String, Object>();
                                paramsMap.put("phone", telInput);
                                onLoading();
                                new DataMsgLoginModule(mcontext).docheckregPhone(paramsMap);


                            } else {//需要验证码流程

                                // SMS flow: requests a code of type "1"; a state "1" reply in the
                                // GetRegCodeBean handler moves to step 2.
                                SharePreferenceUtil.setSharedStringData(this, "phone_old",
                                        telInput);
                                Map<String, Object> paramsMap = new HashMap<String, Object>();
                                paramsMap.put("phone", telInput);
                                paramsMap.put("type", "1");
                                onLoading();
                                new DataMsgLoginModule(mcontext).dogetRegMsgCode(paramsMap);

                            }

                        }
                    }
                }
            }
        } else if (nowStep == 2) {//验证手机验证码

            // The code is only checked for emptiness here; the server decides validity in the
            // GetCheckMsgCodeBean handler.
            String msgCode = et_reg_msgcode.getText().toString().trim();
            if ("".equals(msgCode)) {
                showDiaMsg("验证码不能为空");
            } else {
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("code", et_reg_msgcode.getText().toString().trim());
                paramsMap.put("phone", telInput);
                onLoading();
                new DataMsgLoginModule(mcontext).docheckMsgCode(paramsMap);
            }

        } else if (nowStep == 3) {//设置密码
            // Password must be non-empty, match the repeat and be 6 to 10 characters inclusive:
            // "12345" is rejected, "1234567890" accepted and "12345678901" rejected. This step
            // makes no server call and moves directly to step 4.
            String psd = et_psd1.getText().toString().trim();
            if ("".equals(psd)) {
                showDiaMsg("密码不能为空！");
            } else {
                String psd2 = et_psd2.getText().toString().trim();
                if (!psd.equals(psd2)) {
                    showDiaMsg("两次输入的密码不一致，请检查后重试！");
                } else {
                    if (psd.length()<6) {
                        showDiaMsg("密码需要大于6位哦~");
                    }else if (psd.length()>10) {
                            showDiaMsg("密码长度不能大于10位");
                    }else {
                        pasInput = et_psd1.getText().toString().trim();
                        nowStep = 4;
                        refreshStepView();
                        et_reg_code.requestFocus();

                    }

                }
            }

        } else if (nowStep == 4) {//邀请码

            // Registration sends phone and pass, and tj_id only when Utils.isStrCanUse accepts the
            // invite text; the reply is handled by the GetNewRegBean handler.
            Map<String, Object> paramsMap = new HashMap<String, Object>();

            String yaoqing = et_reg_code.getText().toString().trim();
            if (Utils.isStrCanUse(yaoqing)) {
                paramsMap.put("tj_id", yaoqing);
            }
            paramsMap.put("phone", telInput);
            paramsMap.put("pass", pasInput);
            onLoading();

            new DataMsgLoginModule(mcontext).doNewReg(paramsMap);
        }
    }


    @Event(value = R.id.comm_btn_back, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        // In the three-step flow step 2 was never shown, so Back from step 3 returns to 1;
        // otherwise it goes down one. Example without SMS: 4 goes to 3, then 1, then 0, which
        // finishes. Returning to step 1 fetches the config again.
        if (nowStep == 3 && !isUseRegCode) {
            nowStep = 1;
        } else {
            nowStep--;
        }
        if (nowStep <= 0) {
            finish();
        } else {
            refreshStepView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware Back is routed into the same step logic; onBackClick ignores its view, so null
        // is passed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void refreshStepView() {
        // Step 1 hides the other panels and asks for the config; the header labels and button text
        // are set later by the config handler.
        if (nowStep == 1) {//输入手机号
            tv_step2.setTextColor(getResources().getColor(R.color.text_gray));
            tv_step1.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_step3.setTextColor(getResources().getColor(R.color.text_gray));


            lt_yhxyi.setVisibility(View.GONE);
            bn_reg.setText("下一步");

            lt_step2.setVisibility(View.GONE);
            lt_step1.setVisibility(View.VISIBLE);
            lt_step3.setVisibility(View.GONE);
            lt_step4.setVisibility(View.GONE);

            // The config request carries no parameters.
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            onLoading();
            new DataMsgLoginModule(mcontext).dogetRegConfig(paramsMap);


        } else if (nowStep == 2) {//输入手机短信验证码
            tv_step1.setTextColor(getResources().getColor(R.color.text_gray));
            tv_step2.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_step3.setTextColor(getResources().getColor(R.color.text_gray));

            lt_stepinfo.setVisibility(View.VISIBLE);
            tv_step1.setText(stepArray[0]);
            tv_step2.setText(stepArray[1]);
            tv_step3.setText(stepArray[2]);


            lt_yhxyi.setVisibility(View.GONE);
            bn_reg.setText("提交验证码");

            lt_step1.setVisibility(View.GONE);
            lt_step2.setVisibility(View.VISIBLE);
            lt_step3.setVisibility(View.GONE);
            lt_step4.setVisibility(View.GONE);

            // Entering step 2 starts the countdown, so the resend control stays disabled for 60
            // seconds after the code was sent.
            tv_getcode.setEnabled(false);
            timer.start();

            setTitleOnly("注册（2/4）");
        } else if (nowStep == 3) {//输入密码
            tv_step1.setTextColor(getResources().getColor(R.color.text_gray));
            tv_step2.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_step3.setTextColor(getResources().getColor(R.color.text_gray));

            lt_yhxyi.setVisibility(View.GONE);
            bn_reg.setText("下一步");

            lt_step1.setVisibility(View.GONE);
            lt_step2.setVisibility(View.GONE);
            lt_step3.setVisibility(View.VISIBLE);
            lt_step4.setVisibility(View.GONE);
            lt_stepinfo.setVisibility(View.VISIBLE);

            // The header shows the window of labels that fits the active flow, and the title shows
            // the step out of 4 or 3.
            if (isUseRegCode) {

                tv_step1.setText(stepArray[1]);
                tv_step2.setText(stepArray[2]);
                tv_step3.setText(stepArray[3]);
                setTitleOnly("注册（3/4）");
            } else {
                tv_step1.setText(stepArray2[0]);
                tv_step2.setText(stepArray2[1]);
                tv_step3.setText(stepArray2[2]);
                setTitleOnly("注册（2/3）");
            }


        } else if (nowStep == 4) {//输入邀请码
            lt_stepinfo.setVisibility(View.VISIBLE);
            tv_step1.setTextColor(getResources().getColor(R.color.text_gray));
            // On step 4 the third label is the highlighted one.
            tv_step3.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_step2.setTextColor(getResources().getColor(R.color.text_gray));

            lt_yhxyi.setVisibility(View.GONE);
            bn_reg.setText("立即注册");

            lt_step1.setVisibility(View.GONE);
            lt_step2.setVisibility(View.GONE);
            lt_step3.setVisibility(View.GONE);
            lt_step4.setVisibility(View.VISIBLE);

            if (isUseRegCode) {
                tv_step1.setText(stepArray[1]);
                tv_step2.setText(stepArray[2]);
                tv_step3.setText(stepArray[3]);
                setTitleOnly("注册（4/4）");
            } else {
                tv_step1.setText(stepArray2[0]);
                tv_step2.setText(stepArray2[1]);
                tv_step3.setText(stepArray2[2]);
                setTitleOnly("注册（3/3）");
            }

        }
    }

    //获取配置文件数据
    @Subscribe
    public void onEvent(GetRegConfigBean mbean) {
        onLoadComplete();
        try {
            // Only a normal reply marks the config as loaded; otherwise the error is shown and
            // isInitConfig stays false, so the next submit retries.
            if (mbean.isDataNormal()) {
                isInitConfig = true;
                lt_stepinfo.setVisibility(View.VISIBLE);
                // Only a switch value of exactly "1" selects the SMS flow; missing, empty or any
                // other value gives the three-step flow.
                if (Utils.isStrCanUse(mbean.getServiceData().getApp_phone_code_switch()) && mbean.getServiceData().getApp_phone_code_switch().equals("1")) {
                    tv_step1.setText(stepArray[0]);
                    tv_step2.setText(stepArray[1]);
                    tv_step3.setText(stepArray[2]);
                    bn_reg.setText("获取验证码");
                    isUseRegCode = true;
                    setTitleOnly("注册（1/4）");
                } else {
                    isUseRegCode = false;
                    tv_step1.setText(stepArray2[0]);
                    tv_step2.setText(stepArray2[1]);
                    tv_step3.setText(stepArray2[2]);
                    bn_reg.setText("下一步");
                    setTitleOnly("注册（1/3）");
                }
            } else {
                mbean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取注册验证码
    @Subscribe
    public void onEvent(GetRegCodeBean mbean) {
        onLoadComplete();
        try {
            if (mbean.isDataNormal()) {
                // State "1" means the code was sent, so the wizard moves to step 2; any other
                // state shows the server message and keeps the current step.
                if (mbean.getServiceData().getState().equals("1")) {
                    WinToast.toast(Utils.context, "短信验证码已发送，请注意查收！");
                    nowStep = 2;
                    refreshStepView();
                    et_reg_msgcode.requestFocus();
                } else {
                    mbean.dealErrorMsg(mcontext);
                }
            } else {
                mbean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检查短信验证码是否有效
    @Subscribe
    public void onEvent(GetCheckMsgCodeBean mbean) {
        onLoadComplete();
        try {
            if (mbean.isDataNormal()) {
                // State "1" accepts the code and moves on to the password step; otherwise the
                // message is shown and the user stays on step 2.
                if (mbean.getServiceData().getState().equals("1")) {
                    nowStep = 3;
                    refreshStepView();
                    et_psd1.requestFocus();
                } else {
                    mbean.dealErrorMsg(mcontext);
                }
            } else {
                mbean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检查手机号是否有效
    @Subscribe
    public void onEvent(GetCheckRegPhoneBean mbean) {
        onLoadComplete();
        try {
            if (mbean.isDataNormal()) {
                // State "1" means the number may register, so the wizard skips to the password
                // step.
                if (mbean.getServiceData().getState().equals("1")) {
                    LLog.v("===============GetCheckRegPhoneBean=====");
                    nowStep = 3;
                    refreshStepView();
                    et_psd1.requestFocus();
                } else {
                    mbean.dealErrorMsg(mcontext);
                }
            } else {
                mbean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //新注册
    @Subscribe
    public void onEvent(GetNewRegBean mbean) {
        onLoadComplete();
        try {
            if (mbean.isDataNormal()) {
                if (mbean.getServiceData().getState().equals("1")) {

                    // On success the phone and password fields are read again and stored with the
                    // REG_FIRST_REG flag, then a login is sent with the same pair; its reply goes
                    // to onLoginEvent.
                    SharePreferenceUtil.setSharedStringData(getApplicationContext(), "phone", et_reg_phone.getText().toString().trim());
                    SharePreferenceUtil.setSharedStringData(getApplicationContext(), "password",
                            et_psd1.getText().toString().trim());
                    SharePreferenceUtil.setSharedBooleanData(getApplicationContext(),
                            "REG_FIRST_REG", true);
                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("username", et_reg_phone.getText().toString().trim());
                    paramsMap.put("passwd", et_psd1.getText().toString().trim());
                    onLoading();
                    new DataMsgLoginModule(mcontext).doLoginpressData(paramsMap);
                } else {
                    mbean.dealErrorMsg(mcontext);
                }
            } else {
                mbean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //登录接口回调处理
    @Subscribe
    public void onLoginEvent(LoginBean mbean) {
        onLoadComplete();
        try {
            if (mbean.isDataNormal()) {
                // Stores the uid and session id, then lets the bean save its own login settings.
                SharePreferenceUtil.setSharedStringData(getApplicationContext(), "access_id",
                        mbean.getServiceData().getUid() + "");
                SharePreferenceUtil.setSharedStringData(getApplicationContext(), "JSESSIONID",
                        mbean.getServiceData().getJSESSIONID());

                mbean.saveLoginConfig(mcontext);

                //友盟注册统计
                Map regMap = new HashMap<String, String>();
                // Records a "__register" analytics event through MobclickAgent, keyed by the new
                // user id.
                regMap.put("userid", mbean.getServiceData().getUid());
                MobclickAgent.onEvent(mcontext, "__register", regMap);

                //极光推送绑定用户
                try {
                    // Binds the uid as the JPush alias; the callback does nothing, and its own try
                    // keeps a failure here from stopping the steps below.
                    JPushInterface.setAlias(getApplicationContext(), mbean.getServiceData()
                                    .getUid() + ""
                            , new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Reports the UTDevice id as an extension of type "20"; it is wrapped
                    // separately for the same reason.
                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("type", "20");
                    paramsMap.put("value",
                            UTDevice.getUtdid(mcontext.getApplicationContext()));
                    new DataMsgLoginModule(mcontext.getApplicationContext()).addUserExtent
                            (paramsMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                WinToast.toast(Utils.context, "注册成功");

                // Opens MainActivity with isFromReg set and CLEAR_TOP, then closes the wizard.
                Intent intent = new Intent();
                intent.setClass(mcontext, MainActivity.class);
                intent.putExtra("isFromReg", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            } else {
                mbean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 60-second countdown with 1-second ticks shared by the resend tap and step 2 entry. A tick
     * with 42350 ms left shows 42 seconds, and the control gets a fixed gray background; onFinish
     * restores colorPrimary and re-enables it.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_getcode.setText("(" + (millisUntilFinished / 1000) + " 秒)后重新获取");
            tv_getcode.setBackgroundColor(Color.parseColor("#A5A5A5"));
        }

        @Override
        public void onFinish() {
            tv_getcode.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_getcode.setEnabled(true);
            tv_getcode.setText("重获验证码");
        }
    };

    private void showDiaMsg(String msg) {
        // Every local validation message goes through this cancelable dialog with a fixed title
        // and one positive button, shown on the activity's fragment manager under the tag
        // "showregDialog".
        DiaFragCommon mdia = DiaFragCommon.GetFragmetDiacommon(true);
        mdia.setContentGravty(Gravity.CENTER);
        mdia.setdiaTitleMsg("提示");
        mdia.setConetnMsg(msg);
        mdia.setCancelable(true);
        mdia.setBtnpositiveTitle("好 的");
        mdia.show(mcontext.getFragmentManager(), "showregDialog");
    }
}
