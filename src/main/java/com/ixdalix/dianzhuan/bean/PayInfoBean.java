/*
 * Holds two tip texts, one for phone payouts and one for Alipay payouts, plus two further account
 * values. Each is read and written through a matching getter and setter.
 */
package com.ixdalix.dianzhuan.bean;

import com.ixdalix.base.BaseBean;

/**
 * Payout settings and tips. The parent is com.ixdalix.base.BaseBean, not the EventMsg BaseBean,
 * and all four values are Strings.
 */
public class PayInfoBean extends BaseBean {
    private String phoneTxTips;
    private String aliPayTxTips;
    private String alipay;
    private String bangdingPhone;

    public String getPhoneTxTips() {
        return phoneTxTips;
    }

    /**
     * Setters store exactly what they receive, with no trimming or checks, so null or empty text
     * passes through unchanged.
     */
    public void setPhoneTxTips(String phoneTxTips) {
        this.phoneTxTips = phoneTxTips;
    }

    public String getAliPayTxTips() {
        return aliPayTxTips;
    }

    public void setAliPayTxTips(String aliPayTxTips) {
        this.aliPayTxTips = aliPayTxTips;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getBangdingPhone() {
        return bangdingPhone;
    }

    public void setBangdingPhone(String bangdingPhone) {
        this.bangdingPhone = bangdingPhone;
    }
}
