/*
 * Serializable message holding a single string, named like the class, that stays null until set.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

/**
 * Text: 绑定微信成功
 */

public class BindWeixinSucessMsg implements Serializable {
    private String BindWeixinSucessMsg;

    public String getBindWeixinSucessMsg() {
        return BindWeixinSucessMsg;
    }

    public void setBindWeixinSucessMsg(String bindWeixinSucessMsg) {
        BindWeixinSucessMsg = bindWeixinSucessMsg;
    }
}
