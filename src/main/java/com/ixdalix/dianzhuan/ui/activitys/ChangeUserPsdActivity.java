/*
 * Changes the login password. It checks the two new password fields, asks for an SMS code through
 * PhoneCodeDialog, and then sends the old password, both new passwords and the code to
 * dochangepasswd. The reply arrives as a ChangePsdBean event. On success the new password is
 * stored in shared preferences under "password" and the screen closes; on session timeout the
 * submit handler runs again after login.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.ChangePsdBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.PhoneCodeDialog;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ChangeUserPsdActivity extends BaseActivity {
    @ViewInject(R.id.et_psd_old)
    public EditText et_psd_old;

    @ViewInject(R.id.et_psd_new1)
    public EditText et_psd_new1;
    /**
     * Kept as a field because onEvent stores it in preferences after the reply, long after the
     * submit handler has returned.
     */
    String et_psd_new1Str;

    @ViewInject(R.id.et_psd_new2)
    public EditText et_psd_new2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        setTitleWithBack("修改密码");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.btn_ok})
    private void onSubmitClick(View view) {

        final String et_psd_oldStr = et_psd_old.getText().toString().trim();
        et_psd_new1Str = et_psd_new1.getText().toString().trim();
        if (!Utils.isStrCanUse(et_psd_new1Str)) {
            WinToast.toast(Utils.context, "请输入新密码");
            return;
        }

        final String et_psd_new2Str = et_psd_new2.getText().toString().trim();
        if (!Utils.isStrCanUse(et_psd_new2Str)) {
            WinToast.toast(Utils.context, "请再次输入新密码");
            return;
        }
        // The length check runs only after both fields are non-empty and before the match check,
        // e.g. "abc12" is rejected here even when both entries match.
        if (et_psd_new1Str.length()<6) {
            WinToast.toast(Utils.context, "密码长度不能少于6位");
            return;
        }
        if (!et_psd_new1Str.equals(et_psd_new2Str)) {
            WinToast.toast(Utils.context, "两次密码不一致");
            return;
        }
        // The dialog gets type "6" plus the new and old passwords; the entered code comes back
        // through the callback below.
        final PhoneCodeDialog mdialog = new PhoneCodeDialog(mcontext, SharePreferenceUtil.getSharedStringData(getApplicationContext(), "phone"), "6", et_psd_new1Str, et_psd_new2Str, et_psd_oldStr);
        mdialog.show();
        mdialog.setMitClick(new PhoneCodeDialog.OnSumbMitClick() {
            @Override
            public void sumbMitClick(View view, String phoneCode) {
                onLoading();
                mdialog.dismiss();
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("oldPasswd", et_psd_oldStr);
                paramsMap.put("newPasswd1", et_psd_new1Str);
                paramsMap.put("newPasswd2", et_psd_new2Str);
                paramsMap.put("verCode", phoneCode);
                new DataMsgLoginModule(mcontext).dochangepasswd(paramsMap);
            }
        });
    }
    @Subscribe
    public void onEvent(ChangePsdBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext,"修改成功");
                // et_psd_new1Str holds the value from the last submit, which equalled the
                // confirmation field, so it is the password the server just accepted.
                SharePreferenceUtil.setSharedStringData(getApplicationContext(), "password", et_psd_new1Str);
                finish();
            } else if (bean.isLoginSessionTimeOutError()) {
                // On session timeout, logs in again and calls onSubmitClick(null); the method
                // never reads its view argument, and it re-reads the fields and shows a new SMS
                // dialog.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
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

}
