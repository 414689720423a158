/*
 * Holds one page of apprentices. serviceData gives the page count and rows with day, real name,
 * phone and total money, all as read-only strings.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Apprentice list (apprentice/apprenticeList). total is the number of pages.
 */
public class MystupidListBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        /**
         * Counts pages, not rows; it reads 0 when the answer omits it.
         */
        private int total;
        private List<MystupidResult> list;

        public int getTotal() {
            return total;
        }

        public List<MystupidResult> getList() {
            return list;
        }
    }

    /**
     * Rows are Serializable; ServiceData is not.
     */
    public static class MystupidResult implements Serializable {
        private String day;
        private String realname;
        private String phone;
        /**
         * Text, parsed by callers before arithmetic.
         */
        private String totalmoney;

        public String getDay() {
            return day;
        }

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }

        public String getTotalmoney() {
            return totalmoney;
        }
    }
}
