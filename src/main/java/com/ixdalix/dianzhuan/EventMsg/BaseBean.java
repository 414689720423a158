/*
 * Common base for server replies that xUtils parses with JsonResponseParser. errorCd and warnCd
 * carry status codes, where "0" means normal, and the format strings carry the text to show.
 * isDataNormal needs both codes to be "0". dealErrorMsg turns a reply into user feedback: an error
 * takes precedence over a warning and is toasted only when the display flag is set, while one
 * specific warning text opens a login dialog instead of a toast.
 */
package com.ixdalix.dianzhuan.EventMsg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.JsonResponseParser;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class BaseBean implements Serializable {
    private static final String ERROCODE_NORMAL = "0";
    private String errorCd;
    private boolean errorMsgDispalyFlg;
    private String warnFormate;
    private String errorFormate;
    private String warnCd;

    public String getErrorCd() {
        return errorCd;
    }

    public void setErrorCd(String errorCd) {
        this.errorCd = errorCd;
    }

    public boolean isErrorMsgDispalyFlg() {
        return errorMsgDispalyFlg;
    }

    public void setErrorMsgDispalyFlg(boolean errorMsgDispalyFlg) {
        this.errorMsgDispalyFlg = errorMsgDispalyFlg;
    }

    public String getWarnFormate() {
        return warnFormate;
    }

    public void setWarnFormate(String warnFormate) {
        this.warnFormate = warnFormate;
    }

    public String getErrorFormate() {
        return errorFormate;
    }

    public void setErrorFormate(String errorFormate) {
        this.errorFormate = errorFormate;
    }

    public String getWarnCd() {
        return warnCd;
    }

    public void setWarnCd(String warnCd) {
        this.warnCd = warnCd;
    }

    /**
     * False when either code fails Utils.isStrCanUse, so a reply without warnCd is not normal even
     * when errorCd is "0".
     */
    public boolean isDataNormal(){
        return Utils.isStrCanUse(errorCd) && Utils.isStrCanUse(warnCd) &&
                errorCd.equals(ERROCODE_NORMAL) && warnCd.equals(ERROCODE_NORMAL);
    }

    /**
     * Returns an empty string rather than null when errorFormate is not usable, so the result can
     * go straight to Utils.isStrCanUse or a toast.
     */
    public String getErrorToastMsg(){
        String msg = "";
        if(Utils.isStrCanUse(errorFormate)){
            msg = errorFormate;
        }
        return msg;
    }

    /**
     * A null errorCd counts as an error.
     */
    public boolean isHaveError(){
        return !ERROCODE_NORMAL.equals(errorCd);
    }

    /**
     * Calls equals on warnCd directly, so warnCd must be set.
     */
    public boolean isHaveWarning(){
        return !warnCd.equals(ERROCODE_NORMAL);
    }

    /**
     * Calls equals on the field, so errorCd must be set; isPayLeftNomore likewise needs warnCd.
     */
    public boolean isLoginSessionTimeOutError(){
        return errorCd.equals("ERROR0002");
    }
    public boolean isPayLeftNomore(){
        return warnCd.equals("PAY0004");
    }

    /**
     * isHaveWarning is reached only when errorCd is "0", and warnCd must be set at that point.
     */
    public void dealErrorMsg(Context context){
        if(isHaveError()){
            if(isErrorMsgDispalyFlg() && Utils.isStrCanUse(getErrorToastMsg())){
                WinToast.toast(context,getErrorToastMsg());
            }
        }else if(isHaveWarning()){
            if(Utils.isStrCanUse(getWarnFormate())){
                // This exact warning text shows the login dialog; any other usable warning text is
                // toasted.
                if(getWarnFormate().equals("手机号已被注册")){
                    showDia(context,"");
                }else {
                    WinToast.toast(context, getWarnFormate());
                }
            }
        }
    }

    private void showDia(final Context mcontext,String afterMoney){
        LinearLayout layout = (LinearLayout)LayoutInflater.from(mcontext).inflate(R.layout.dialog_login, null);
        final Dialog dialog = new AlertDialog.Builder(mcontext).create();
        dialog.show();
        // The background and content view are set after show(), so the inflated layout replaces
        // the content that AlertDialog builds when it is first shown.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        TextView tv_fqian=layout.findViewById(R.id.tv_fqian);
        TextView tv_fhou=layout.findViewById(R.id.tv_fhou);
        ImageView iv_close=layout.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        tv_fqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // Only this button leads on to LoginActivity; the close icon and tv_fhou just
                // dismiss the dialog.
                mcontext.startActivity(new Intent(mcontext, LoginActivity.class));
            }
        });
        tv_fhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }
}
