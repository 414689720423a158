/*
 * Holds the recent successful withdrawals. serviceData gives a count and rows naming the user, the
 * channel code, the amount and the payment time, with every row value kept as a string.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Latest successful withdrawals (tx/success). txtype "0" = Alipay, "1" = WeChat.
 */
public class IncomeRankTxianBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        /**
         * Defaults to 0 when absent.
         */
        private int itemCnt;
        private List<MyIncomeTixResult> list;

        public int getItemCnt() {
            return itemCnt;
        }

        public List<MyIncomeTixResult> getList() {
            return list;
        }
    }

    public static class MyIncomeTixResult implements Serializable {
        private String uid;
        private String headPic;
        private String realname;
        private String nickname;
        /**
         * A code string compared as text, so it must match exactly; any value other than the two
         * codes is neither channel.
         */
        private String txtype;
        /**
         * Amount as text; parse it before arithmetic.
         */
        private String txMoney;
        private String paytime;

        public String getUid() {
            return uid;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getRealname() {
            return realname;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTxtype() {
            return txtype;
        }

        public String getTxMoney() {
            return txMoney;
        }

        public String getPaytime() {
            return paytime;
        }
    }
}
