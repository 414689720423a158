package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

/**
 * Ongoing lottery goods (goods/onGoingList).
 */
public class YyuanGoodsListBean extends BaseBean {

    public static class MygoodsResult implements Serializable {
        private String goodsNo;
        private String name;
        private String picture;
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
