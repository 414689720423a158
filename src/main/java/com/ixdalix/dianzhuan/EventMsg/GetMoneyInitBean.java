/*
 * BaseBean subclass whose serviceData carries seven string values: a tx_money amount and a tips
 * text for each of the alipay and phone paths, plus bangdingPhone, alipay and cash_switch. All of
 * them are null until set.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * 类描述 App获取提现金额
 */
public class GetMoneyInitBean  extends  BaseBean{
    private final String GetMoneyInitBean = "GetMoneyInitBean";
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Inner, non-static class, so an instance exists only alongside an enclosing GetMoneyInitBean,
     * created as bean.new ServiceData().
     */
    public class ServiceData{
        private String alipay_tx_money;
        private String phone_tx_money;
        private String bangdingPhone;
        private String alipay;
        private String aliPayTxTips;
        private String phoneTxTips;
        private String cash_switch;

        /**
         * cash_switch has a getter but no setter. In the shown code it can only be filled from
         * inside ServiceData or by field-level means such as reflection.
         */
        public String getCash_switch() {
            return cash_switch;
        }

        public String getPhone_tx_money() {
            return phone_tx_money;
        }

        public void setPhone_tx_money(String phone_tx_money) {
            this.phone_tx_money = phone_tx_money;
        }

        public String getAlipay_tx_money() {
            return alipay_tx_money;
        }

        public void setAlipay_tx_money(String alipay_tx_money) {
            this.alipay_tx_money = alipay_tx_money;
        }

        public String getPhoneTxTips() {
            return phoneTxTips;
        }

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
}
