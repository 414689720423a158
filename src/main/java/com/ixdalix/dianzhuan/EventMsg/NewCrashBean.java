/*
 * Holds the withdrawal page: balance, two channel values, an information text, the amount options
 * for each channel and a list of task links, all read-only.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Withdrawal page data (finance/cashInit). The *_tx_money values are amount options joined by ";".
 */
public class NewCrashBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        /**
         * Balance is a string and must be parsed before it is compared with an option.
         */
        private String balance;
        private String alipay;
        private String wechat;
        private String information;
        /**
         * Kept joined; splitting "10;20;50" on ";" gives the three options "10", "20" and "50".
         */
        private String alipay_tx_money;
        private String wechat_tx_money;
        private List<taskBean> cash_task;

        public String getBalance() {
            return balance;
        }

        public String getAlipay() {
            return alipay;
        }

        public String getWechat() {
            return wechat;
        }

        public String getInformation() {
            return information;
        }

        public String getAlipay_tx_money() {
            return alipay_tx_money;
        }

        public String getWechat_tx_money() {
            return wechat_tx_money;
        }

        public List<taskBean> getCash_task() {
            return cash_task;
        }
    }

    /**
     * A title and url pair; the lowercase name is used as is. Rows are Serializable while
     * ServiceData is not.
     */
    public static class taskBean implements Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
