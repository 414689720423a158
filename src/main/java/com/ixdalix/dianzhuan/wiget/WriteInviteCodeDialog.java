/*
 * onCreateView inflates the layout, fills the reward line and wires the submit and cancel buttons;
 * submit trims the input and, if it is not empty, passes it to submitCode. submitCode posts the
 * code, parses the reply into CodeBean and branches on its status. A normal reply closes the
 * dialog and posts one BindWeixinSucessMsg on EventBus. A session timeout logs in again and sends
 * the same parameters once more, and other errors only show a toast. On any failure the dialog
 * stays open so the user can try again.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.BindWeixinSucessMsg;
import com.ixdalix.dianzhuan.EventMsg.CodeBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog for entering the inviter's code (the master who invited this user). The code is posted to
 * apprentice/inputInviteCode; on a normal reply the opener is told through BindWeixinSucessMsg:
 * from the "我 的" tab (type "1") the text "邀请码" hides the invite-code row, from the task page
 * (type "0") the reward gold makes Fragment3 reload and show the "邀请奖励" toast.
 */
public class WriteInviteCodeDialog extends BaseDialog {

    private Activity _mactivity;
    /**
     * The reward shown to the user, e.g. "+500".
     */
    private String gold;
    /**
     * Decides which message is posted: "1" sends the fixed text "邀请码", any other value sends the
     * gold amount.
     */
    private String type;
    private EditText et_invitecode;

    public WriteInviteCodeDialog(Activity mactivity, String gold, String type) {
        super(mactivity);
        _mactivity = mactivity;
        this.gold = gold;
        this.type = type;
    }

    @Override
    public View onCreateView() {
        // Dialog width is 85 percent of the screen; tapping outside does not close it.
        widthScale(0.85f);
        setCanceledOnTouchOutside(false);
        View inflate = View.inflate(_mactivity, R.layout.dialog_write_invitecode, null);
        TextView tv_reward = (TextView) inflate.findViewById(R.id.tv_reward);
        et_invitecode = (EditText) inflate.findViewById(R.id.et_invitecode);
        TextView tv_submit = (TextView) inflate.findViewById(R.id.tv_submit);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        // When no gold amount is known, the reward line is hidden instead of showing an empty
        // amount.
        if (StringUtils.isNotEmpty(gold)) {
            tv_reward.setText("填写邀请码可获得" + gold + "金币");
        } else {
            tv_reward.setVisibility(View.GONE);
        }
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = et_invitecode.getText().toString().trim();
                // Blank or whitespace-only input is caught here and never sent.
                if (!Utils.isStrCanUse(code)) {
                    WinToast.toast(_mactivity, "请输入邀请码");
                } else {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("invite_code", code);
                    submitCode(paramsMap);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
    }

    /**
     * paramsMap is final so the relogin callback can send exactly the same request again.
     */
    private void submitCode(final Map<String, Object> paramsMap) {
        new HttpDataRequest(_mactivity, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    CodeBean bean = Tools.getInstance().getGson().fromJson(result, CodeBean.class);
                    if (bean.isDataNormal()) {
                        dismiss();
                        BindWeixinSucessMsg msg = new BindWeixinSucessMsg();
                        if ("1".equals(type)) {
                            WinToast.toast(_mactivity, "邀请码填写成功！");
                            msg.setBindWeixinSucessMsg("邀请码");
                        } else {
                            // The server's amount wins over the one passed in: with gold "+500"
                            // and server gold "800", "800" is posted. Without a server value, the
                            // passed-in string is sent as it is.
                            String rewardGold = gold;
                            if (bean.getServiceData() != null && Utils.isStrCanUse(bean.getServiceData().getGold())) {
                                rewardGold = bean.getServiceData().getGold();
                            }
                            msg.setBindWeixinSucessMsg(rewardGold);
                        }
                        EventBus.getDefault().post(msg);
                    } else if (bean.isLoginSessionTimeOutError()) {
                        new DataMsgLoginModule(_mactivity).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                            @Override
                            public void onloginSucess() {
                                // After a successful login submitCode calls itself with the same
                                // map; each further timeout repeats the cycle.
                                submitCode(paramsMap);
                            }
                        });
                    } else if (bean.isHaveError()) {
                        WinToast.toast(_mactivity, Utils.isStrCanUse(bean.getErrorFormate()) ? bean.getErrorFormate() : "邀请码填写失败");
                    } else {
                        // The reply is neither normal nor an error, so its warning text is shown.
                        WinToast.toast(_mactivity, bean.getWarnFormate());
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed is only logged; the dialog stays open and the
                    // user sees no message.
                    e.printStackTrace();
                }
            }
        }).doHttpPost(Utils.BaseNewPhpUrl + "apprentice/inputInviteCode?");
    }
}
