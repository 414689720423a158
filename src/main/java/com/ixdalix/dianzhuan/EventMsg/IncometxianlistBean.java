/*
 * Holds apprentice withdrawal income records. serviceData gives a count and a list named tdtxList
 * whose rows take their time, title and money fields from the red-packet income row.
 */
package com.ixdalix.dianzhuan.EventMsg;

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
        /**
         * An int that reads 0 when the answer lacks it.
         */
        private int itemCnt;
        private List<MyIncometdtxianResult> tdtxList;

        public int getItemCnt() {
            return itemCnt;
        }

        public List<MyIncometdtxianResult> getTdtxList() {
            return tdtxList;
        }
    }

    /**
     * One record: time, title and money, as IncomeRedpkgListBean's.
     */
    public static class MyIncometdtxianResult extends IncomeRedpkgListBean.IncomeRedpkgList {
    }
}
