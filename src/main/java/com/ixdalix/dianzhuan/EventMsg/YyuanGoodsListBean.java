/*
 * Decoded page of ongoing lottery goods: ServiceData gives itemCnt and goodsList, a list of
 * MygoodsResult rows. Each row carries goodsNo, name and a single picture address, sellCount and
 * totalCount as ints, and unitPrice as a float. All of these fields are read-only.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Ongoing lottery goods (goods/onGoingList): one page of goodsList, itemCnt the page size.
 */
public class YyuanGoodsListBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private int itemCnt;
        private List<MygoodsResult> goodsList;

        public int getItemCnt() {
            return itemCnt;
        }

        public List<MygoodsResult> getGoodsList() {
            return goodsList;
        }
    }

    public static class MygoodsResult implements Serializable {
        private String goodsNo;
        private String name;
        private String picture;
        /**
         * Both counts are ints, so a ratio needs a float cast: 30 / 100 in int arithmetic is 0,
         * while 30f / 100 is 0.3. A totalCount of 0 makes int division throw ArithmeticException.
         */
        private int sellCount;
        private int totalCount;
        private float unitPrice;

        public String getGoodsNo() {
            return goodsNo;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public int getSellCount() {
            return sellCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public float getUnitPrice() {
            return unitPrice;
        }
    }
}
