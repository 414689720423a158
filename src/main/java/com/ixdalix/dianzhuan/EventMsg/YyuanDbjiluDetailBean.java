/*
 * Bundles a goods-number record with a list of purchase entries inside ServiceData. GoodsNoInfo
 * has the same fields as its namesake in YyuanDbjiluCodeBean. Each SnappedList entry gives an out
 * trade number, buying time, uid, count and nickname, all as strings. Callers attach a ServiceData
 * to the bean and then fill or read its two members.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.util.List;

/**
 * 记录详情
 */
@SuppressWarnings("ALL")
public class YyuanDbjiluDetailBean extends BaseBean{
    private final String beanName = "YyuanDbjiluDetailBean";

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    private ServiceData serviceData;

    /**
     * Tied to this bean type. Although its fields match GoodsNoInfo in YyuanDbjiluCodeBean, the
     * two are separate types, and an instance of one can't stand in for the other.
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
        private String currentUserCnt;

    }
    /**
     * Each instance is one element of snappedList. It is a non-static inner class, so it is
     * created from a bean, as bean.new SnappedList().
     */
    public class SnappedList{
        private String out_trade_no;
        private String buying_time;
        private String uid;
        /**
         * A String, so totals need each entry parsed first; for example, "2" and "3" give 5 only
         * after Integer.parseInt on both.
         */
        private String cnt;
        private String nickname;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getBuying_time() {
            return buying_time;
        }

        public void setBuying_time(String buying_time) {
            this.buying_time = buying_time;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCnt() {
            return cnt;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }
    }
    /**
     * Non-static inner class: code outside must build it as bean.new ServiceData().
     */
    public class ServiceData{
        private GoodsNoInfo goodsNoInfo;
        /**
         * Null until set, and a null list differs from an empty one for readers of getSnappedList.
         * The getter returns the stored list itself.
         */
        private List<SnappedList> snappedList;

        public GoodsNoInfo getGoodsNoInfo() {
            return goodsNoInfo;
        }

        public void setGoodsNoInfo(GoodsNoInfo goodsNoInfo) {
            this.goodsNoInfo = goodsNoInfo;
        }

        public List<SnappedList> getSnappedList() {
            return snappedList;
        }

        public void setSnappedList(List<SnappedList> snappedList) {
            this.snappedList = snappedList;
        }
    }
}
