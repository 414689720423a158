/*
 * Holds one page of apprentice withdrawal rewards. serviceData gives the page count and rows with
 * creation time, remark and money, all as read-only strings.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Apprentice withdrawal rewards (apprentice/apprenticeCash). total is the number of pages.
 */
public class IncomeStjliListBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        /**
         * Counts pages, not rows; it reads 0 when the answer leaves it out.
         */
        private int total;
        private List<IncomeResult> list;

        public int getTotal() {
            return total;
        }

        public List<IncomeResult> getList() {
            return list;
        }
    }

    /**
     * Rows are Serializable; ServiceData is not.
     */
    public static class IncomeResult implements Serializable {
        private String create_time;
        private String remark;
        /**
         * Money is text, so it must be parsed before any arithmetic.
         */
        private String money;

        public String getCreate_time() {
            return create_time;
        }

        public String getRemark() {
            return remark;
        }

        public String getMoney() {
            return money;
        }
    }
}
