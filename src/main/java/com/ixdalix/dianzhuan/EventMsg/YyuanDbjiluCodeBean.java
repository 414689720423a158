/*
 * Holds a goods-number record and a list of lucky-number strings side by side in ServiceData.
 * GoodsNoInfo keeps goods number, name, lottery time, lucky number and a current user count, all
 * as strings. luckyNoList is a plain list of strings with no link to those fields beyond living in
 * the same ServiceData.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.util.List;

/**
 * 揭晓码
 */
@SuppressWarnings("ALL")
public class YyuanDbjiluCodeBean extends BaseBean{
    private final String beanName = "YyuanDbjiluDetailBean";

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    private ServiceData serviceData;

    /**
     * Non-static inner class, so instances need an enclosing bean, as bean.new GoodsNoInfo(). It
     * is a distinct type from the like-named class in YyuanDbjiluDetailBean, so instances can't be
     * passed across the two.
     */
    public class GoodsNoInfo{
        private String goods_no;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public String getLottery_datetime() {
            return lottery_datetime;
        }

        public void setLottery_datetime(String lottery_datetime) {
            this.lottery_datetime = lottery_datetime;
        }

        public String getLucky_no() {
            return lucky_no;
        }

        public void setLucky_no(String lucky_no) {
            this.lucky_no = lucky_no;
        }

        public String getCurrentUserCnt() {
            return currentUserCnt;
        }

        public void setCurrentUserCnt(String currentUserCnt) {
            this.currentUserCnt = currentUserCnt;
        }

        private String lottery_datetime;
        private String lucky_no;
        /**
         * A String, so a count such as "8" must be parsed before arithmetic. Null until set.
         */
        private String currentUserCnt;

    }
    public class ServiceData{
        private GoodsNoInfo goodsNoInfo;
        /**
         * Null until setLuckyNoList runs. The getter returns the stored list itself, so edits made
         * through it change this bean.
         */
        private List<String> luckyNoList;

        public GoodsNoInfo getGoodsNoInfo() {
            return goodsNoInfo;
        }

        public void setGoodsNoInfo(GoodsNoInfo goodsNoInfo) {
            this.goodsNoInfo = goodsNoInfo;
        }

        public List<String> getLuckyNoList() {
            return luckyNoList;
        }

        public void setLuckyNoList(List<String> luckyNoList) {
            this.luckyNoList = luckyNoList;
        }
    }
}
