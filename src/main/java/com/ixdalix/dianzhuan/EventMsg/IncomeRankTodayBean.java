/*
 * Holds one page of today's reading-income ranking. serviceData gives a time marker, a count and
 * the ranked rows, each keeping the user's id, picture, names and income as strings.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Today's reading income ranking (ranking/todayReadIncome). time is sent back to page on.
 */
public class IncomeRankTodayBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        /**
         * Stored as an opaque string and never parsed here.
         */
        private String time;
        /**
         * Reads 0 when the answer omits it, while list stays null.
         */
        private int itemCnt;
        private List<MyIncomeTodayResult> list;

        public String getTime() {
            return time;
        }

        public int getItemCnt() {
            return itemCnt;
        }

        public List<MyIncomeTodayResult> getList() {
            return list;
        }
    }

    public static class MyIncomeTodayResult implements Serializable {
        private String uid;
        private String headPic;
        private String realname;
        private String nickname;
        /**
         * Income is text, not a number, so sorting or summing needs parsing by the caller.
         */
        private String todayReadIncome;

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

        public String getTodayReadIncome() {
            return todayReadIncome;
        }
    }
}
