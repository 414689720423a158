/*
 * Holds a response's status codes, message texts and a nested service payload, and turns those
 * codes into checks and a toast. The code and text fields are filled through setters.
 * isDataNormal, isHaveError and isHaveWarning then read errorCd and warnCd. dealErrorMsg combines
 * those checks with errorMsgDispalyFlg to pick which text, if any, is passed to WinToast.toast.
 * ServiceDataBean carries the payload: one int field and the rest strings.
 */
package com.ixdalix.dianzhuan.EventMsg;

import android.content.Context;

import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.io.Serializable;

public class CodeBean implements Serializable {

    /**
     * When false, dealErrorMsg shows nothing for an error even if errorFormate has text; warning
     * texts are not gated by it.
     */
    private boolean errorMsgDispalyFlg;

    private String infoCd;
    private String warnCd;


    private String errorCd;
    private String infoFormate;

    private String warnFormate;

    private String errorFormate;

    private String article_read_reward;

    private ServiceDataBean serviceData;




    /**
     * Passes only when Utils.isStrCanUse accepts both codes and both equal "0"; for example,
     * errorCd "0" with warnCd "PAY0004" gives false. Because of the && order, equals is reached
     * only after both isStrCanUse checks pass. Each branch calls LLog.v with its own marker
     * string.
     */
    public boolean isDataNormal() {
        boolean flg = false;
        if (Utils.isStrCanUse(errorCd) && Utils.isStrCanUse(warnCd) && errorCd.equals("0") && warnCd.equals("0")) {
            flg = true;
            LLog.v("---------ooooooooooook");
        } else {
            LLog.v("---------eeeeeeeeeeeeeeeeee");
            flg = false;
        }
        return flg;
    }

    /**
     * Returns errorFormate when Utils.isStrCanUse accepts it, otherwise the empty string set at
     * the start.
     */
    public String getErrorToastMsg() {
        String msg = "";
        if (Utils.isStrCanUse(errorFormate)) {
            msg = errorFormate;
        }
        return msg;
    }

    /**
     * Exact, case-sensitive match of errorCd against "ERROR0002"; errorCd must be set, since
     * equals is called on it.
     */
    public boolean isLoginSessionTimeOutError() {

        return this.errorCd.equals("ERROR0002");
    }

    /**
     * The same exact-match test, this time on warnCd against "PAY0004"; warnCd must be set.
     */
    public boolean isPayLeftNomore() {
        return this.warnCd.equals("PAY0004");
    }

    /**
     * Any errorCd other than "0" counts as an error, including an empty string and null.
     */
    public boolean isHaveError() {
        if ("0".equals(errorCd)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Unlike isHaveError, equals is called on warnCd itself, so warnCd must be set; any value
     * other than "0", the empty string included, counts as a warning.
     */
    public boolean isHaveWarning() {
        if (warnCd.equals("0")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * An error takes priority: when isHaveError is true, the warning branch is skipped even if
     * warnCd is not "0". Error text needs errorMsgDispalyFlg and an isStrCanUse pass; warning text
     * needs only the isStrCanUse pass. Example: errorCd "0", warnCd "PAY0004" and warnFormate "x"
     * send "x" to WinToast.toast.
     */
    public void dealErrorMsg(Context mContext) {
        if (isHaveError()) {
            if (isErrorMsgDispalyFlg()) {
                if (Utils.isStrCanUse(getErrorToastMsg())) {
                    WinToast.toast(mContext, getErrorToastMsg());
                }

            }
        } else if (isHaveWarning()) {
            if (Utils.isStrCanUse(getWarnFormate())) {
                WinToast.toast(mContext, getWarnFormate());
            }
        }
    }

    public String getArticle_read_reward() {
        return article_read_reward;
    }

    public void setArticle_read_reward(String article_read_reward) {
        this.article_read_reward = article_read_reward;
    }


    public String getInfoCd() {
        return infoCd;
    }

    public void setInfoCd(String infoCd) {
        this.infoCd = infoCd;
    }

    public String getWarnCd() {
        return warnCd;
    }

    public void setWarnCd(String warnCd) {
        this.warnCd = warnCd;
    }

    public String getErrorCd() {
        return errorCd;
    }

    public void setErrorCd(String errorCd) {
        this.errorCd = errorCd;
    }

    public String getInfoFormate() {
        return infoFormate;
    }

    public void setInfoFormate(String infoFormate) {
        this.infoFormate = infoFormate;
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
    /**
     * Static nested payload class, so it can be built without a CodeBean; its only constructor
     * takes the code, so it has no no-argument constructor.
     */
    public static class ServiceDataBean {
        private String code;

        private String warnState;
        private String state;
        private String gold;
        private String extra_pic;
        private String mark;
        private String novice_gold;
        private String novice_title;

        /**
         * The one int payload field; it reads 0 until setExtra is called.
         */
        private int extra;

        public String getMark() {
            return mark;
        }

        public String getNovice_title() {
            return novice_title;
        }

        public void setNovice_title(String novice_title) {
            this.novice_title = novice_title;
        }

        public String getNovice_gold() {
            return novice_gold;
        }

        public void setNovice_gold(String novice_gold) {
            this.novice_gold = novice_gold;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public ServiceDataBean(String code) {
            this.code = code;
        }
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
        public String getExtra_pic() {
            return extra_pic;
        }

        public void setExtra_pic(String extra_pic) {
            this.extra_pic = extra_pic;
        }
        public int getExtra() {
            return extra;
        }

        public void setExtra(int extra) {
            this.extra = extra;
        }

        public String getWarnState() {
            return warnState;
        }

        public void setWarnState(String warnState) {
            this.warnState = warnState;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
