/*
 * Holds the money withdrawal list. serviceData gives a count, two text fields the screen sets, and
 * rows with id, time, amount, channel and state strings; the count and rows come from the answer
 * and are read-only.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Money withdrawal records (getInfo/txList). userlabel and txRecordTips are filled in by the screen
 * from the values saved at login.
 */
public class MyposcashListBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        /**
         * Reads 0 when the answer omits it.
         */
        private int itemCnt;
        /**
         * One of only two setters here, so these texts can be filled after the answer is read;
         * they stay null until then.
         */
        private String userlabel;
        private String txRecordTips;
        /**
         * Null, not empty, when the answer has no list.
         */
        private List<MyposcashResult> txlist;

        public int getItemCnt() {
            return itemCnt;
        }

        public String getUserlabel() {
            return userlabel;
        }

        public void setUserlabel(String userlabel) {
            this.userlabel = userlabel;
        }

        public String getTxRecordTips() {
            return txRecordTips;
        }

        public void setTxRecordTips(String txRecordTips) {
            this.txRecordTips = txRecordTips;
        }

        public List<MyposcashResult> getTxlist() {
            return txlist;
        }
    }

    /**
     * Has the same state fields as MygoldcashListBean's rows but is an unrelated class, so a
     * change to one is not seen by the other.
     */
    public static class MyposcashResult implements Serializable {
        private String txid;
        private String time;
        private String money;
        private String txtype;
        private String state;
        private String pay_state;
        private String excuse;
        private String cancel_state;

        public String getTxid() {
            return txid;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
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
