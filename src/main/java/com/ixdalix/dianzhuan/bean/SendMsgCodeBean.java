/*
 * Carries two String values, a message and a code, through plain getters and setters.
 */
package com.ixdalix.dianzhuan.bean;

import com.ixdalix.base.BaseBean;

/**
 * Reply to a message-code request. The parent is com.ixdalix.base.BaseBean.
 */
public class SendMsgCodeBean extends BaseBean {
    private  String msg;
    /**
     * Stays null until set; compare it with equals rather than ==.
     */
    private String msgCd;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgCd() {
        return msgCd;
    }

    public void setMsgCd(String msgCd) {
        this.msgCd = msgCd;
    }
}
