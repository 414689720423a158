/*
 * BaseBean subclass whose serviceData carries three strings: balance_gold, alipay_state and
 * tx_money.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * 类描述 App获取提现金额
 */
public class GetGoldInitBean  extends  BaseBean{
    /**
     * Holds "GetGoldInitBean", the class's own name, even though the field itself is named
     * GetMoneyInitBean.
     */
    private final String GetMoneyInitBean = "GetGoldInitBean";
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    public class ServiceData {
        /**
         * All three payload values are kept as strings, so any numeric use means parsing by the
         * caller; each is null until set.
         */
        private String balance_gold;
        private String alipay_state;
        private String tx_money;

        public String getAlipay_state() {
            return alipay_state;
        }

        public void setAlipay_state(String alipay_state) {
            this.alipay_state = alipay_state;
        }

        public String getBalance_gold() {
            return balance_gold;
        }

        public void setBalance_gold(String balance_gold) {
            this.balance_gold = balance_gold;
        }

        public String getTx_money() {
            return tx_money;
        }

        public void setTx_money(String tx_money) {
            this.tx_money = tx_money;
        }
    }
}
