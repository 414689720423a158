/*
 * Holds activity income records. serviceData gives a count and a list named hdList whose rows take
 * their time, title and money fields from the red-packet income row.
 */
package com.ixdalix.dianzhuan.EventMsg;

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
        /**
         * An int that reads 0 when the answer lacks it.
         */
        private int itemCnt;
        private List<MyIncomehdongResult> hdList;

        public int getItemCnt() {
            return itemCnt;
        }

        public List<MyIncomehdongResult> getHdList() {
            return hdList;
        }
    }

    /**
     * One record: time, title and money, as IncomeRedpkgListBean's.
     */
    public static class MyIncomehdongResult extends IncomeRedpkgListBean.IncomeRedpkgList {
    }
}
