/*
 * Holds the total-income ranking. serviceData gives a count and rows with user id, picture, real
 * name, nickname and total money, all as read-only strings.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Total income ranking (ranking/totalIncome).
 */
public class IncomeRankTotalBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        /**
         * An int, so it reads 0 when the answer omits it, while list stays null.
         */
        private int itemCnt;
        private List<MyIncomeTotalResult> list;

        public int getItemCnt() {
            return itemCnt;
        }

        public List<MyIncomeTotalResult> getList() {
            return list;
        }
    }

    public static class MyIncomeTotalResult implements Serializable {
        private String uid;
        private String headPic;
        private String realname;
        private String nickname;
        /**
         * Text, not a number; callers parse it before doing arithmetic.
         */
        private String totalmoney;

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

        public String getTotalmoney() {
            return totalmoney;
        }
    }
}
