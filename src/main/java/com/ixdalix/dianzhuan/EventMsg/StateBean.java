/*
 * Interprets status codes: errorCd and warnCd are compared with "0" to decide whether data is
 * normal and whether an error or warning exists, and errorCd is checked for ERROR0002.
 * dealErrorMsg uses these checks to show at most one toast through WinToast. Errors take
 * precedence, so warning text is never shown while an error code is present, and an error toast
 * also needs errorMsgDispalyFlg to be true. The class is Serializable and holds a small
 * ServiceDataBean with a state string.
 */
package com.ixdalix.dianzhuan.EventMsg;

import android.content.Context;

import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.io.Serializable;

public class StateBean implements Serializable {
    private ServiceDataBean serviceData;
    private String infoCd;
    private String warnCd;
    private String errorCd;
    private String infoFormate;
    private String warnFormate;
    private String errorFormate;

    /**
     * A plain boolean, so it is false unless setErrorMsgDispalyFlg(true) is called, which keeps
     * dealErrorMsg from toasting error text by default.
     */
    private boolean errorMsgDispalyFlg;


    /**
     * 错误码与警告码均为"0"时返回true
     *
     * @return
     */
    public boolean isDataNormal() {
        boolean isValidate = false;
        // The equals calls are reached only after both codes pass Utils.isStrCanUse, because &&
        // stops at the first false operand.
        if (Utils.isStrCanUse(this.errorCd) && Utils.isStrCanUse(this.warnCd)
                && errorCd.equals("0") && warnCd.equals("0")) {
            LLog.v("---------ooooooooooook");
            isValidate = true;
        } else {
            LLog.v("---------eeeeeeeeeeeeeeeeee");
        }
        return isValidate;

    }

    public String getErrorToastMsg() {
        // Starts as an empty string, so callers get "" rather than null when errorFormate fails
        // Utils.isStrCanUse.
        String msg = "";
        if (Utils.isStrCanUse(errorFormate)) {
            msg = errorFormate;
        }

        return msg;
    }

    /**
     * 扩展用来处理服务器返回warning,error
     *
     * @param context
     */
    public void dealErrorMsg(Context context) {
        // For example, errorCd "E1" with the flag false shows nothing, and the warning branch is
        // skipped even if warnCd is set; errorCd "0", warnCd "W1" and warnFormate "Busy" toast
        // "Busy".
        if (this.isHaveError()) {
            if (this.isErrorMsgDispalyFlg() && Utils.isStrCanUse(this.getErrorToastMsg())) {
                WinToast.toast(context, getErrorToastMsg());
            }
        } else if (this.isHaveWarning() && Utils.isStrCanUse(this.getWarnFormate())) {
            WinToast.toast(context, this.getWarnFormate());

        }
    }


    /**
     * Calls equals on errorCd directly, so a null errorCd throws NullPointerException. The same
     * holds for warnCd in isHaveWarning.
     */
    public boolean isLoginSessionTimeOutError() {
        return this.errorCd.equals("ERROR0002");
    }

    /**
     * 有没有服务器端返回error错误
     *
     * @return
     */
    public boolean isHaveError() {
        // The constant is the receiver, so a null errorCd counts as an error here instead of
        // throwing.
        return !"0".equals(this.errorCd);
    }

    public boolean isHaveWarning() {
        return !this.warnCd.equals("0");
    }


    public String getInfoCd() {
        return this.infoCd;
    }

    public void setInfoCd(String infoCd) {
        this.infoCd = infoCd;
    }

    public String getWarnCd() {
        return this.warnCd;
    }


    public void setWarnCd(String warnCd) {
        this.warnCd = warnCd;
    }

    public String getErrorCd() {
        return this.errorCd;
    }

    public void setErrorCd(String errorCd) {
        this.errorCd = errorCd;
    }

    public String getInfoFormate() {
        return this.infoFormate;
    }

    public void setInfoFormate(String infoFormate) {
        this.infoFormate = infoFormate;
    }

    public String getWarnFormate() {
        return this.warnFormate;
    }

    public void setWarnFormate(String warnFormate) {
        this.warnFormate = warnFormate;
    }

    public String getErrorFormate() {
        return this.errorFormate;
    }

    public void setErrorFormate(String errorFormate) {
        this.errorFormate = errorFormate;
    }

    public boolean isErrorMsgDispalyFlg() {
        return errorMsgDispalyFlg;
    }

    public void setErrorMsgDispalyFlg(boolean errorMsgDispalyFlg) {
        this.errorMsgDispalyFlg = errorMsgDispalyFlg;
    }

    public ServiceDataBean getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceDataBean serviceData) {
        this.serviceData = serviceData;
    }

    public static class ServiceDataBean {

        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
