/*
 * Shows and edits the user's Alipay payout details: real name and Alipay account, with the stored
 * phone number prefilled. onCreate requests the existing details. The EditUserinfoInitBean reply
 * fills the Alipay field, and if an account is already present it locks every field and hides
 * submit, making the screen read-only. Otherwise the user fills in the form, and onSubmitClick
 * validates it and sends realname and aliPay. The EditUserinfosubmitBean reply closes the screen
 * on success. Each reply handler re-logs in on session timeout and replays its own request.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.EditUserinfoInitBean;
import com.ixdalix.dianzhuan.EventMsg.EditUserinfosubmitBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ChangeUserinfoActivity extends BaseActivity {
    @ViewInject(R.id.tv_phonestr)
    public TextView tv_phonestr;
    @ViewInject(R.id.tv_namestr)
    public TextView tv_namestr;
    @ViewInject(R.id.tv_zfbaostr)
    public TextView tv_zfbaostr;
    @ViewInject(R.id.et_phone)
    public EditText et_phone;
    @ViewInject(R.id.et_zfbao)
    public EditText et_zfbao;
    @ViewInject(R.id.et_name)
    public EditText et_name;
    @ViewInject(R.id.lt_submit)
    public LinearLayout lt_submit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeuserinfo);
        setTitleWithBack("支付宝资料");
        // The phone is read from the "phone" preference and is only displayed and checked; it is
        // not part of either request.
        et_phone.setText(SharePreferenceUtil.getSharedStringData(mcontext, "phone"));
        initPayInfo();
    }

    // -----------------------------------提交
    @Event(value = 2131558600, type = View.OnClickListener.class)
    private void onSubmitClick(View v) {
        // Validation order: phone, name and Alipay must each pass Utils.isStrCanUse, then the name
        // must pass Tools.isCommonStrWithSpace; the first failure shows a toast and stops.
        String phoneStr = et_phone.getText().toString().trim();
        if (!Utils.isStrCanUse(phoneStr)) {
            WinToast.toast(mcontext, "绑定手机号不能为空");
            return;
        }
        String et_nameStr = et_name.getText().toString().trim();
        if (!Utils.isStrCanUse(et_nameStr)) {
            WinToast.toast(mcontext, "姓名不能为空");
            return;
        }
        String et_zfbaoStr = et_zfbao.getText().toString().trim();
        if (!Utils.isStrCanUse(et_zfbaoStr)) {
            WinToast.toast(mcontext, "支付宝不能为空");
            return;
        }
        if (!Tools.isCommonStrWithSpace(et_nameStr)) {
            WinToast.toast(Utils.context, "姓名只能由中文、字母、空格或数字组成");
            return;
        }
        // Only the name and Alipay account are sent; the phone value checked above is not
        // included.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("realname", et_nameStr);
        paramsMap.put("aliPay", et_zfbaoStr);
        new DataGetmoney(mcontext).doeditUserDatasubmitData(paramsMap);
        onLoading();
    }

    /***
     * 提交结果处理
     */
    @Subscribe
    public void onEvent(EditUserinfosubmitBean bean) {
        try {
            // Runs before branching so the loading indicator from onSubmitClick closes on every
            // outcome.
            onLoadComplete();
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext, "修改成功");
                finish();
            } else if (bean.isLoginSessionTimeOutError()) {
                // 做重登成功后的回调处理
                new DataMsgLoginModule(mcontext)
                        .doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {

                            @Override
                            public void onloginSucess() {
                                // Replays the submit with the current field contents after
                                // re-login.
                                onSubmitClick(null);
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
     * 初始化个人信息
     */
    private void initPayInfo() {
        // The init request carries no parameters.
        Map<String, Object> paramsMap = new HashMap<>();
        new DataGetmoney(mcontext).doeditUserDataInitData(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(EditUserinfoInitBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                // The Alipay text is set even when the value is unusable; the lock-down below
                // applies only when Utils.isStrCanUse accepts it.
                et_zfbao.setText(bean.getServiceData().getAlipay());
                if (Utils.isStrCanUse(bean.getServiceData().getAlipay())) {
                    // With an account already on file the form becomes read-only: fields are
                    // disabled, the real name is filled in, the submit row is hidden and the label
                    // views are shown.
                    et_phone.setEnabled(false);
                    et_name.setEnabled(false);
                    et_zfbao.setEnabled(false);
                    et_name.setText(bean.getServiceData().getRealname());
                    lt_submit.setVisibility(View.GONE);
                    tv_namestr.setVisibility(View.VISIBLE);
                    tv_zfbaostr.setVisibility(View.VISIBLE);
                }
            } else if (bean.isLoginSessionTimeOutError()) {
                // 做重登成功后的回调处理
                new DataMsgLoginModule(mcontext)
                        .doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {

                            // Re-login replays initPayInfo, which shows the loading indicator
                            // again and requests the details anew.
                            @Override
                            public void onloginSucess() {
                                // 重登成功后的回调处理，一般是重提上一次的请求操作
                                initPayInfo();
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

}
