/*
 * One shape serves three answers, so each answer fills only the fields it sends and the rest stay
 * null. serviceData gives the gold balance, exchange rate and rows, and each row holds id, title,
 * amounts, times and state strings.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Gold records: gold withdrawals (index/finance/goldCashList), gold detail (finance/goldDetail) and
 * apprentice reading tribute (apprentice/apprenticeReadPaytribute).
 */
public class MygoldcashListBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        /**
         * Both are strings; any arithmetic with them needs parsing first.
         */
        private String gold;
        private String exchange_rate;
        private List<MygoldcashResult> list;

        public String getGold() {
            return gold;
        }

        public String getExchange_rate() {
            return exchange_rate;
        }

        public List<MygoldcashResult> getList() {
            return list;
        }
    }

    /**
     * Every value is a string, and which of them are filled depends on the answer that produced
     * the row.
     */
    public static class MygoldcashResult implements Serializable {
        private String id;
        private String title;
        private String name;
        private String gold;
        /**
         * gold and money are separate strings, so a row can carry either or both.
         */
        private String money;
        /**
         * time and gmt_create are both kept; a row may have one, the other, or both.
         */
        private String time;
        private String gmt_create;
        private String txtype;
        private String state;
        private String pay_state;
        private String excuse;
        private String cancel_state;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getGold() {
            return gold;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }

        public String getGmt_create() {
            return gmt_create;
        }

        public String getTxtype() {
            return txtype;
        }

        public String getState() {
            return state;
        }

        public String getPay_state() {
            return pay_state;
        }

        public String getExcuse() {
            return excuse;
        }

        public String getCancel_state() {
            return cancel_state;
        }
    }
}
