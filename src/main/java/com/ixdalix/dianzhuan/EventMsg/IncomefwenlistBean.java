package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Visit income records (getInfo/fwList).
 */
public class IncomefwenlistBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private int itemCnt;
        private List<MyIncomefwenResult> fwList;

        public int getItemCnt() {
            return itemCnt;
        }

        public List<MyIncomefwenResult> getFwList() {
            return fwList;
        }
    }

    public static class MyIncomefwenResult implements Serializable {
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
