/*
 * Lets the user bind or change an Alipay account, either by typing the account and real name or by
 * one-key authorization through the Alipay SDK. On create and on every resume it requests the
 * current user info, and the EditUserinfoInitBean reply arrives through an EventBus subscriber
 * that fills the nickname, name and account views. Both paths ask for an SMS code in
 * PhoneCodeDialog before anything is sent, and server replies come back as EditUserinfosubmitBean,
 * CodeBean or SumAliCodeBean events. Authorization runs on a worker thread and passes its result
 * map to mHandler on the main thread, which then asks for the SMS code and sends the auth code.
 * The static key fields are shared by every instance, and readAssetsTxt fills RSA2_PRIVATE in
 * onCreate, before any authorization can start.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.AuthTask;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.CodeBean;
import com.ixdalix.dianzhuan.EventMsg.EditUserinfoInitBean;
import com.ixdalix.dianzhuan.EventMsg.EditUserinfosubmitBean;
import com.ixdalix.dianzhuan.EventMsg.SumAliCodeBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.alipay.AuthResult;
import com.ixdalix.dianzhuan.alipay.OrderInfoUtil2_0;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.PhoneCodeDialog;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

/*
换绑支付宝
 */

public class ChangeNewalipayActivity extends BaseActivity {
    /**
     * Trimmed name and account are captured at submit time and read later by the SMS dialog
     * callback, so they are fields rather than locals.
     */
    String et_zfbaoStr, et_nameStr;
    @BindView(R.id.ali_image)
    ImageView ali_image;
    @BindView(R.id.ali_nickname)
    TextView ali_nickname;
    /**
     * Button label taken from the "submit" intent extra; it is read again in onResume so it is
     * reapplied every time the screen returns.
     */
    String SUMBIT;
    /**
     * Authorization settings read by onbn_onekeyClick, which refuses to start if PID, APPID or
     * TARGET_ID is empty, or if both private keys are empty.
     */
    public static String APPID = "YOUR_ALIPAY_APP_ID";
    public static String PID = "YOUR_ALIPAY_PID";
    public static String TARGET_ID = "YOUR_ALIPAY_TARGET_ID";
    /**
     * RSA2_PRIVATE is overwritten by readAssetsTxt; because it is static, the loaded value
     * persists for the life of the process across instances.
     */
    public static String RSA_PRIVATE = "";
    public static String RSA2_PRIVATE = "";
    @BindView(R.id.et_zfbao)
    EditText et_zfbao;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.onekey_bind)
    TextView onekey_bind;
    @BindView(R.id.err_tip)
    TextView err_tip;
    @BindView(R.id.err_tip1)
    TextView err_tip1;
    @BindView(R.id.linear_name)
    LinearLayout linear_name;
    @BindView(R.id.linear_phone)
    LinearLayout linear_phone;
    /**
     * Message codes for mHandler; only SDK_AUTH_FLAG is sent by onbn_onekeyClick and handled by
     * the handler below.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int WX_AUTH_FLAG = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated layout
        // picks it up.
        setTheme(R.style.AppTheme3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changenewalipay);
        // Binding must follow setContentView because the @BindView fields are looked up in the
        // inflated layout; the watchers and setText calls below need them non-null.
        ButterKnife.bind(this);
        // Together with the call in onResume, which runs right after onCreate, this sends two info
        // requests when the screen first opens.
        initUserInfo();
        // The return value is ignored; on a read failure RSA2_PRIVATE keeps whatever value it had
        // before.
        readAssetsTxt(this);
        // Without the extra, getStringExtra returns null and the button shows no text.
        SUMBIT = getIntent().getStringExtra("submit");
        submit.setText(SUMBIT);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Every edit first greys the button; afterTextChanged then restores the active
                // style if the name is non-empty.
                submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pure_main2_ali));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty name: hide the error and keep the grey style; clickability is left
                // unchanged in this branch.
                if (!StringUtils.isNotEmpty(et_name.getText().toString())) {
                    err_tip1.setVisibility(View.GONE);
                    submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pure_main2_ali));
                } else {
                    String txt = et_name.getText().toString();
                    // With matches(), "[0-9]*" accepts only input made entirely of digits, e.g.
                    // "123" shows the error while "A1" does not; empty text never reaches here.
                    Pattern p = Pattern.compile("[0-9]*");
                    Matcher m = p.matcher(txt);
                         /*输入内容全为数字时提示姓名格式不正确*/
                    if (m.matches()) {
                        err_tip1.setVisibility(View.VISIBLE);
                        err_tip1.setText("*输入姓名格式不正确");
                    } else {
                        err_tip1.setVisibility(View.GONE);
                    }
                    // Submit is enabled and styled active even when the digits-only error is
                    // visible; the checks that block sending are in onViewClicked.
                    submit.setClickable(true);
                        submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pure_main1_ali));
                }
            }
        });
        et_zfbao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Unlike the name watcher, this one does not grey the button before each edit, and
                // it makes the button active only when the account has no Chinese characters.
                if (!StringUtils.isNotEmpty(et_zfbao.getText().toString())) {

                    submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pure_main2_ali));
                    err_tip.setVisibility(View.GONE);
                } else {
                    String txt = et_zfbao.getText().toString();
                    Pattern p = Pattern.compile("[\u4e00-\u9fa5]") ;
                    Matcher m = p.matcher(txt);
                         /*账号中含有中文时提示格式不正确*/
                    if (m.find()) {
                        err_tip.setVisibility(View.VISIBLE);
                        err_tip.setText("*输入账号格式不正确");
                    } else {
                        err_tip.setVisibility(View.GONE);
                        submit.setClickable(true);
                            submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pure_main1_ali));
                    }
                }
            }
        });
        setTitleWithBack("绑定支付宝");
    }

    /**
     * Handles the reply to initUserInfo. Views are filled only when the data is normal and no
     * "code" extra was passed; a bound nickname turns the one-key button into a change button, and
     * an existing account prefills name and account.
     */
    @Subscribe
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onEvent(EditUserinfoInitBean bean) {
        try {
            // Clears the loading indicator before branching, so it is dismissed on every outcome,
            // including an exception below.
            onLoadComplete();
            if (bean.isDataNormal() && StringUtils.isEmpty(getIntent().getStringExtra("code"))) {
                    if (!StringUtils.isEmpty(bean.getServiceData().getAlipay_nickname())) {
                        ali_nickname.setText("已绑定支付宝账号：" + bean.getServiceData().getAlipay_nickname());
                        ali_nickname.setVisibility(View.VISIBLE);
                        onekey_bind.setText("换帮支付宝");
                        ali_image.setVisibility(View.VISIBLE);

                    } else {
                        onekey_bind.setText("一键绑定");
                        ali_image.setVisibility(View.GONE);
                        ali_nickname.setVisibility(View.GONE);
                        onekey_bind.setVisibility(View.VISIBLE);
                    }
                if (!StringUtils.isEmpty(bean.getServiceData().getAlipay())){
                    et_name.setText(bean.getServiceData().getRealname());
                    et_zfbao.setText(bean.getServiceData().getAlipay());
                    // Must come after the two setText calls: setText fires the watchers, which set
                    // submit clickable again, so disabling earlier would be undone.
                    submit.setClickable(false);

                    submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pure_main2_ali));
                }
            } else if (bean.isLoginSessionTimeOutError()) {
                // On session timeout, logs in again and repeats the info request once login
                // succeeds.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initUserInfo();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }

        } catch (Exception ex) {
            // Any exception while reading the bean or filling the views is printed and swallowed,
            // leaving the views as they were.
            ex.printStackTrace();
        }
    }

    /**
     * Sends the user-info request with an empty parameter map; the reply arrives asynchronously as
     * an EditUserinfoInitBean event, whose handler clears the loading indicator shown here.
     */
    private void initUserInfo() {
        Map<String, Object> paramsMap = new HashMap<>();
        new DataGetmoney(mcontext).doeditUserDataInitData(paramsMap);
        onLoading();
    }
    /**
     * Checks that the name and account are non-empty, then checks the name's characters, and only
     * then asks for an SMS code. It also runs again after a session-timeout login, so it re-reads
     * the fields each time.
     */
    @OnClick(R.id.submit)
    public void onViewClicked() {

        et_nameStr = et_name.getText().toString().trim();
        if (!Utils.isStrCanUse(et_nameStr)) {
            WinToast.toast(mcontext, "姓名不能为空");
            return;
        }
        et_zfbaoStr = et_zfbao.getText().toString().trim();
        if (!Utils.isStrCanUse(et_zfbaoStr)) {
            WinToast.toast(mcontext, "支付宝不能为空");
            return;
        }
        // Only the name goes through Tools.isCommonStrWithSpace; the account's only format check
        // is the watcher's Chinese-character hint, which does not block sending.
        if (!Tools.isCommonStrWithSpace(et_nameStr)) {
            WinToast.toast(Utils.context, "姓名只能由中文、字母、空格或数字组成");
            return;
        }

            // The phone number is read from shared preferences under "phone"; the code the user
            // enters comes back through the callback set below.
            final PhoneCodeDialog mdialog = new PhoneCodeDialog(mcontext, SharePreferenceUtil.getSharedStringData(getApplicationContext(), "phone"), "5","","","");
            mdialog.show();
            mdialog.setMitClick(new PhoneCodeDialog.OnSumbMitClick() {
                @Override
                public void sumbMitClick(View view, String phoneCode) {
                    onLoading();
                    mdialog.dismiss();
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("realname", et_nameStr);
                    paramsMap.put("alipay", et_zfbaoStr);
                    paramsMap.put("phone_code", phoneCode);
                    // Without a "code" extra the data goes to doeditUserDatasubmitData, otherwise
                    // to editalipayData; realname, alipay and phone_code are sent either way.
                    if (StringUtils.isEmpty(getIntent().getStringExtra("code"))){
                        new DataGetmoney(mcontext).doeditUserDatasubmitData(paramsMap);
                    }else {
                        new DataGetmoney(mcontext).editalipayData(paramsMap);
                    }
                }
            });
        }
    /**
     * Asks for confirmation before authorizing when a nickname text or a typed name is present,
     * because the dialog offers to replace the current account; otherwise it authorizes at once.
     */
    @OnClick(R.id.onekey_bind)
    public void onOnekeyClicked() {

        if (StringUtils.isNotEmpty(ali_nickname.getText().toString())||StringUtils.isNotEmpty(et_name.getText().toString())) {
            final SweetAlertDialog pdialog = new SweetAlertDialog(this, SweetAlertDialog
                    .WARNING_TYPE);
            pdialog.setTitleText("温馨提示").setContentText("是否更换当前支付宝账号").setConfirmText("立即更换").setCancelText("取 消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    onbn_onekeyClick(ChangeNewalipayActivity.this, mHandler);
                }
            }).show();
        } else {
            onbn_onekeyClick(this, mHandler);
        }

    }


    /**
     * Refreshes user info on every return to the screen, e.g. after the Alipay app hands control
     * back, and reapplies the button label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initUserInfo();
        SUMBIT = getIntent().getStringExtra("submit");
        submit.setText(SUMBIT);
    }

    @Subscribe
    public void onEvent(CodeBean bean) {
        onLoadComplete();
        // State "1" means success: the user info is reloaded so the views show the new binding;
        // any other state shows the server's warning text.
        if (bean.getServiceData().getState().equals("1")) {
            WinToast.toast(Utils.context, "修改成功");
            initUserInfo();
            if (StringUtils.isNotEmpty(et_zfbao.getText().toString().trim())){
                // Hides the cursor of a non-empty account field after a successful change.
                et_zfbao.setCursorVisible(false);
            }
        } else {
            WinToast.toast(Utils.context, bean.getWarnFormate());
        }
    }

    @Subscribe
    public void onEvent(SumAliCodeBean bean) {
        onLoadComplete();
        // On state "1" the binding is finished and the screen closes; otherwise the warning is
        // shown and the screen stays open.
        if (bean.getServiceData().getState().equals("1")) {
            WinToast.toast(Utils.context, "绑定成功");
            finish();
        } else {
            WinToast.toast(Utils.context, bean.getWarnFormate());
        }
    }
    @Subscribe
    public void onEvent(EditUserinfosubmitBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext,"提交成功");
                finish();
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        onViewClicked();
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
     * Created with the no-argument Handler constructor during construction on the main thread, so
     * handleMessage runs there and may show dialogs. As an inner class, it holds a reference to
     * the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Receives the result map posted by the worker thread in onbn_onekeyClick.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj,true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code 为“200”
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Unlike the typed path, this dialog uses type "4". The auth code from the
                        // result is sent together with the SMS code to bindAliCodeInitData.
                        final PhoneCodeDialog mdialog = new PhoneCodeDialog(mcontext, SharePreferenceUtil.getSharedStringData(getApplicationContext(), "phone"), "4","","","");
                        mdialog.show();
                        mdialog.setMitClick(new PhoneCodeDialog.OnSumbMitClick() {
                            @Override
                            public void sumbMitClick(View view, String phoneCode) {
                                onLoading();
                                mdialog.dismiss();
                                Map<String, Object> paramsMap = new HashMap<>();
                                paramsMap.put("code", authResult.getAuthCode());
                                paramsMap.put("phone_code", phoneCode);
                                new DataGetmoney(mcontext).bindAliCodeInitData(paramsMap);
                            }
                        });

                    } else {
                        Toast.makeText(ChangeNewalipayActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 授权操作
     **/
    public static void onbn_onekeyClick(final BaseActivity context,
                                        final Handler handler) {

        // Checks run on the caller's thread and return early with a warning dialog. Only after
        // both pass is the request signed and authV2 started on a new thread, which keeps the call
        // off the main thread.
        if (!Tools.isAppInstalled(context, "com.eg.android.AlipayGphone")) {
            new AlertDialog.Builder(context).setTitle("警告").setMessage("您没有安装支付宝请先安装")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
            return;
        }
        // The request can be signed with either key, so it is refused only when both keys are
        // empty.
        if (TextUtils.isEmpty(PID) || TextUtils.isEmpty(APPID) || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE)) || TextUtils.isEmpty(TARGET_ID)) {
            new AlertDialog.Builder(context).setTitle("警告").setMessage("需要配置PARTNER |APP_ID| RSA_PRIVATE| TARGET_ID")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
            return;
        }

        // rsa2 is true when a key was loaded into RSA2_PRIVATE. The same flag selects both the
        // sign type in the auth map and the key below, so the two always match.
        boolean rsa2 = (RSA2_PRIVATE.length() > 0);
        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(PID, APPID, TARGET_ID,rsa2);
        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);

        String privateKey = rsa2 ? RSA2_PRIVATE : RSA_PRIVATE;
        String
                sign = OrderInfoUtil2_0.getSign(authInfoMap, privateKey, rsa2);
        // Final request string: the ordered parameter string, then "&", then the sign part
        // returned by getSign.
        final String authInfo = info + "&" + sign;
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(context);
                // 调用授权接口，获取授权结果
                Map<String,String> result = authTask.authV2(authInfo,true);

                // Posting the result through the handler moves it back to the handler's thread,
                // where mHandler can safely show dialogs.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
        /**
         * Reads the whole asset rsa_private_key.txt into RSA2_PRIVATE and returns it. On an
         * IOException it returns an error message instead and leaves the field unchanged.
         */
        public static String readAssetsTxt(Context context){
            try {
                InputStream is = context.getAssets().open("rsa_private_key.txt");
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();
                // Decoded as UTF-8 and stored without trimming, exactly as read from the file.
                RSA2_PRIVATE=new String(buffer, "utf-8");

            } catch (IOException e) {
                e.printStackTrace();
                return "读取错误，请检查文件名";
            }
            return RSA2_PRIVATE;
        }
    }
