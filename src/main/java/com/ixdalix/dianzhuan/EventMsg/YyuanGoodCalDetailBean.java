/*
 * Decoded answer for how a winner was worked out. ServiceData holds the draw's figures numA, numB,
 * expect and luckyNo as text, the end time, the server clock, and a list of CalList purchase
 * records. Each record has a date, a time and a nickname. Nothing here can be set from code.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * How a lottery winner was worked out (goods/caldetail).
 */
public class YyuanGoodCalDetailBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private String endtime;
        /**
         * systemtime is the only numeric field, a long. endtime stays text, so comparing the two
         * needs endtime parsed first.
         */
        private long systemtime;
        private String numA;
        private String numB;
        private String expect;
        private String luckyNo;
        private List<CalList> calList;

        public String getEndtime() {
            return endtime;
        }

        public long getSystemtime() {
            return systemtime;
        }

        public String getNumA() {
            return numA;
        }

        public String getNumB() {
            return numB;
        }

        public String getExpect() {
            return expect;
        }

        public String getLuckyNo() {
            return luckyNo;
        }

        public List<CalList> getCalList() {
            return calList;
        }
    }

    /**
     * One purchase record. Its date and time arrive as two separate strings and must be joined to
     * show a full moment.
     */
    public static class CalList implements Serializable {
        private String buyDate;
        private String buyTime;
        private String nickname;

        public String getBuyDate() {
            return buyDate;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
