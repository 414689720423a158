/*
 * Holds one page of red-packet income rows, each with time, title and money strings. The row class
 * is also the base of the visit, activity and apprentice-withdrawal record rows.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Red-packet income records (redpacket/redPacketProfit). total is the number of pages.
 */
public class IncomeRedpkgListBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private int total;
        private List<IncomeRedpkgList> list;

        public int getTotal() {
            return total;
        }

        public List<IncomeRedpkgList> getList() {
            return list;
        }
    }

    /**
     * Subclassed by three income list beans, so adding or renaming a field here changes all of
     * them at once.
     */
    public static class IncomeRedpkgList implements Serializable {
        private String time;
        private String title;
        private String money;

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }
    }
}
