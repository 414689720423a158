/*
 * Holds visit income records. serviceData gives a count and a list named fwList whose rows take
 * their time, title and money fields from the red-packet income row.
 */
package com.ixdalix.dianzhuan.EventMsg;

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
        /**
         * An int that reads 0 when the answer lacks it.
         */
        private int itemCnt;
        private List<MyIncomefwenResult> fwList;

        public int getItemCnt() {
            return itemCnt;
        }

        public List<MyIncomefwenResult> getFwList() {
            return fwList;
        }
    }

    /**
     * One record: time, title and money, as IncomeRedpkgListBean's.
     */
    public static class MyIncomefwenResult extends IncomeRedpkgListBean.IncomeRedpkgList {
    }
}
