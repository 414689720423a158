/*
 * Holds who received a relay red packet. serviceData.list is one ListData object, not a list,
 * joining the packet's group summary with a list of receiver rows; readers go through serviceData,
 * list, then group or child, null-checking each step.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Who received a relay red packet (redpacket/solitaireGroupReceiveInfo).
 */
public class RedLPkgDetailBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        /**
         * Despite its name, this is a single object; the rows are in its child field.
         */
        private ListData list;

        public ListData getList() {
            return list;
        }
    }

    public static class ListData implements Serializable {
        private Group group;
        private List<Child> child;

        public Group getGroup() {
            return group;
        }

        public List<Child> getChild() {
            return child;
        }
    }

    /**
     * Serializable like ListData and Child, so the whole list tree can be serialized; ServiceData
     * is not.
     */
    public static class Group implements Serializable {
        private String username;
        private String head_picture;
        private String total_money;
        /**
         * number and rest_number are ints, so each reads 0 when absent, while total_money stays a
         * string.
         */
        private int number;
        private int rest_number;

        public String getUsername() {
            return username;
        }

        public String getHead_picture() {
            return head_picture;
        }

        public String getTotal_money() {
            return total_money;
        }

        public int getNumber() {
            return number;
        }

        public int getRest_number() {
            return rest_number;
        }
    }

    /**
     * One receiver: picture, name, time, amount and is_luck, all kept as strings and compared as
     * text.
     */
    public static class Child implements Serializable {
        private String head_picture;
        private String username;
        private String gmt_create;
        private String get_money;
        private String is_luck;

        public String getHead_picture() {
            return head_picture;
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

        public String getIs_luck() {
            return is_luck;
        }
    }
}
