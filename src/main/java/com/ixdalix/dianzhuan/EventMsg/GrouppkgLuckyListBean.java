/*
 * Holds one page of a group red packet's winners. serviceData gives the page count and the rows,
 * and each row keeps name, time, amount and flags as raw strings for the screen to format.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Winners of a group red packet (redpacket/luckList). total is the number of pages.
 */
public class GrouppkgLuckyListBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private int total;
        /**
         * Stays null, not empty, when the answer has no list field.
         */
        private List<LuckyList> list;

        public int getTotal() {
            return total;
        }

        public List<LuckyList> getList() {
            return list;
        }
    }

    /**
     * Rows are Serializable but ServiceData is not, so a single row can be serialized while the
     * page wrapper cannot.
     */
    public static class LuckyList implements Serializable {
        private String userimg;
        private String username;
        private String gmt_create;
        private String get_money;
        private String is_best;
        private String is_first;

        public String getUserimg() {
            return userimg;
        }

        public String getUsername() {
            return username;
        }

        public String getGmt_create() {
            return gmt_create;
        }

        public String getGet_money() {
            return get_money;
        }

        public String getIs_best() {
            return is_best;
        }

        public String getIs_first() {
            return is_first;
        }
    }
}
