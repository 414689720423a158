/*
 * Reports two balance values, from before and after a cancellation, as Strings on top of
 * OnlyMsgCodeBean.
 */
package com.ixdalix.dianzhuan.bean;

public class QuxiaoTxianBean extends  OnlyMsgCodeBean {
    private String oldMoney;//取消前的现有余额；

    public String getOldMoney() {
        return oldMoney;
    }

    public void setOldMoney(String oldMoney) {
        this.oldMoney = oldMoney;
    }

    public String getNewMoney() {
        return newMoney;
    }

    public void setNewMoney(String newMoney) {
        this.newMoney = newMoney;
    }

    /**
     * Declared after its accessors; field order in Java does not affect them.
     */
    private String newMoney;//取消后的余额

}
