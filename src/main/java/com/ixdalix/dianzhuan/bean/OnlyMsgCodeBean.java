/*
 * Holds a message text and a message code as plain string properties on top of BaseBean, each with
 * a getter and setter.
 */
package com.ixdalix.dianzhuan.bean;

import com.ixdalix.base.BaseBean;

public class OnlyMsgCodeBean extends BaseBean {

	private String msg;
	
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
