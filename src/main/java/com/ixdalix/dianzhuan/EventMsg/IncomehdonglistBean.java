package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Activity income records (getInfo/hdList).
 */
public class IncomehdonglistBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private int itemCnt;
        private List<MyIncomehdongResult> hdList;

        public int getItemCnt() {
            return itemCnt;
        }

        public List<MyIncomehdongResult> getHdList() {
            return hdList;
        }
    }

    public static class MyIncomehdongResult implements Serializable {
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
