/*
 * A dialog that edits the user's nickname. It prefills the input with the constructor's second
 * argument, checks the entered text locally, and posts it to the nickname endpoint. The server's
 * answer is reported with toasts. On a normal response it dismisses and calls the OnSumbMitClick
 * callback, so setMitClick has to be called before a submit can succeed. The second button only
 * closes the dialog.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.CodeBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class EditNickNameDialog extends BaseDialog {
    TextView title;
    TextView et_phone;
    EditText et_code;
    LinearLayout lt_reg_getcode;
    TextView tv_reg_getcode;
    TextView tv_submit;
    CodeBean bean;
    private Activity _mactivity;
    private String phone;
    private String type;
    private OnSumbMitClick mitClick;
    private EditText et_ncheng;


    public OnSumbMitClick getMitClick() {
        return mitClick;
    }

    public void setMitClick(OnSumbMitClick mitClick) {
        this.mitClick = mitClick;
    }

    /**
     * mPhone is used only as the initial text of the nickname field.
     */
    public EditNickNameDialog(Activity mactivity, String mPhone) {
        super(mactivity);
        _mactivity = mactivity;
        phone = mPhone;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        // Touches outside the dialog don't close it, so it closes through its buttons or after a
        // successful save.
        setCanceledOnTouchOutside(false);
        View inflate = View.inflate(_mactivity, R.layout.activity_edituserinfo,
                null);

        TextView animationIV = (TextView) inflate.findViewById(R.id.tv_submit);
        final TextView animationIV1 = (TextView) inflate.findViewById(R.id.tv_submit1);
        et_ncheng = (EditText) inflate.findViewById(R.id.et_ncheng);
        if (StringUtils.isNotEmpty(phone)) {
            et_ncheng.setText(phone);
        }
        animationIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The input is trimmed before every check, so leading and trailing spaces are
                // neither validated nor sent.
                String nchengStr = et_ncheng.getText().toString().trim();
                if (!Utils.isStrCanUse(nchengStr)) {
                    WinToast.toast(_mactivity, "请输入昵称");
                } else if (!Tools.isCommonStrWithSpace(nchengStr)) {
                    WinToast.toast(Utils.context, "昵称只能由中文、字母、空格或数字组成");
                } else if (nchengStr.length() > 50) {
                    WinToast.toast(_mactivity, "昵称长度不能超过50个字符");
                } else {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("nickname", nchengStr);
                    // Only the nickname goes into the request parameters.
                    getCodeData(paramsMap);
                }
            }
        });
        animationIV1.setOnClickListener(new View.OnClickListener() {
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
     * Posts the parameters to Utils.BaseNewShareUrl plus "editUserData/nickname?" and parses the
     * reply into a CodeBean. On normal data it dismisses, shows a toast and fires the callback. On
     * an error it shows a toast only when the bean's display flag allows it. Any other reply gets
     * the warning text.
     */
    public void getCodeData(Map<String, Object> paramsMap) {
        new HttpDataRequest(_mactivity, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                // Any exception in this block, for example from JSON parsing, is caught and
                // dropped with no toast.
                try {
                    bean = Tools.getInstance().getGson().fromJson(result, CodeBean.class);
                    if (bean.isDataNormal()) {
                        // The dialog is dismissed before the callback runs, so the callback sees
                        // it already closing.
                        dismiss();
                        WinToast.toast(mContext, "修改成功！");
                        mitClick.sumbMitClick();
                    } else if (bean.isHaveError()) {
                        if (bean.isErrorMsgDispalyFlg()) {
                            WinToast.toast(mContext, bean.getErrorFormate());
                        }
                    } else {
                        WinToast.toast(mContext, bean.getWarnFormate());
                    }
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewShareUrl + "editUserData/nickname?");
    }

    /**
     * Fired only after the server has confirmed the change.
     */
    public interface OnSumbMitClick {
        void sumbMitClick();
    }
}
