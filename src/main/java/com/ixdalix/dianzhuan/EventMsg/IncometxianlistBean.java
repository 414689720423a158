package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Apprentice withdrawal income records (getInfo/tdtxList).
 */
public class IncometxianlistBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private int itemCnt;
        private List<MyIncometdtxianResult> tdtxList;

        public int getItemCnt() {
            return itemCnt;
        }

        public List<MyIncometdtxianResult> getTdtxList() {
            return tdtxList;
        }
    }

    public static class MyIncometdtxianResult implements Serializable {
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
