/*
 * Holds a response's status codes and texts, plus a payload of a state and a button title and URL.
 * It answers its status queries by copying the codes into a fresh BaseBean each time.
 * isDataNormal, isLoginSessionTimeOutError and dealErrorMsg each call toBaseBean and delegate, so
 * their results follow whatever BaseBean does with the copied values.
 */
package com.ixdalix.dianzhuan.EventMsg;

import android.content.Context;

/**
 * Unlike the BaseBean subclasses, this declares its own info, warn and error code fields; its
 * checks hand them to a BaseBean.
 */
public class GetMoneyalipayBean{

    /**
     * infoCd and infoFormate are left out of the copy that toBaseBean makes, so they never reach
     * the delegated checks.
     */
    private String infoCd;
    private String warnCd;
    private String errorCd;
    private String infoFormate;
    private String warnFormate;
    private String errorFormate;
    private ServiceDataBean serviceData;
    /**
     * Also not copied by toBaseBean, so it plays no part in the status checks.
     */
    private String typeId;//请求id
    private boolean errorMsgDispalyFlg;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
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
     * A new BaseBean is built on every call, so a setter used between two checks is seen by the
     * next one; nothing is cached.
     */
    public boolean isDataNormal() {
        return toBaseBean().isDataNormal();
    }

    public boolean isLoginSessionTimeOutError() {
        return toBaseBean().isLoginSessionTimeOutError();
    }

    public void dealErrorMsg(Context context) {
        toBaseBean().dealErrorMsg(context);
    }

    /**
     * Copies five fields: errorCd, warnCd, errorFormate, warnFormate and errorMsgDispalyFlg. Any
     * new code, text or flag field that the delegated checks should see must be copied here too,
     * or the fresh BaseBean will not have it.
     */
    private BaseBean toBaseBean() {
        BaseBean codes = new BaseBean();
        codes.setErrorCd(errorCd);
        codes.setWarnCd(warnCd);
        codes.setErrorFormate(errorFormate);
        codes.setWarnFormate(warnFormate);
        codes.setErrorMsgDispalyFlg(errorMsgDispalyFlg);
        return codes;
    }

    /**
     * Static nested payload class with a state and a button title and URL; unlike
     * CodeBean.ServiceDataBean, it keeps the implicit no-argument constructor.
     */
    public static class ServiceDataBean {
        private String state;
        private String button_title;
        private String button_url;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getButton_title() {
            return button_title;
        }

        public void setButton_title(String button_title) {
            this.button_title = button_title;
        }

        public String getButton_url() {
            return button_url;
        }

        public void setButton_url(String button_url) {
            this.button_url = button_url;
        }
    }
}
