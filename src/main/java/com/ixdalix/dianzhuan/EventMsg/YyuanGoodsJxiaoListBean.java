/*
 * Splits goods into two lists inside ServiceData. Each alreadyList entry carries goods number,
 * lottery time, lucky number, name, nickname, participants number, picture and unit price. Each
 * waitList entry carries only goods number, end time, name, picture and unit price. Every field in
 * both entry types is a String, including prices and counts. Callers attach a ServiceData to the
 * bean and read or replace each list through its accessors.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * 揭晓商品列表
 */
@SuppressWarnings("ALL")
public class YyuanGoodsJxiaoListBean extends BaseBean{
    private final String beanName = "YyuanGoodsJxiaoListBean";

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    private ServiceData serviceData;
    /**
     * alreadyList holds AlreadyList elements and waitList WaitList elements; both are null until
     * set. The getters return the stored lists themselves.
     */
    public class ServiceData{
        private List<AlreadyList> alreadyList;
        private List<WaitList> waitList;

        public List<AlreadyList> getAlreadyList() {
            return alreadyList;
        }

        public void setAlreadyList(List<AlreadyList> alreadyList) {
            this.alreadyList = alreadyList;
        }

        public List<WaitList> getWaitList() {
            return waitList;
        }

        public void setWaitList(List<WaitList> waitList) {
            this.waitList = waitList;
        }
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing bean and is created outside
     * as bean.new AlreadyList().
     */
    public class AlreadyList implements Serializable {
        private String goodsNo;

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public String getLotteryDateTime() {
            return lotteryDateTime;
        }

        public void setLotteryDateTime(String lotteryDateTime) {
            this.lotteryDateTime = lotteryDateTime;
        }

        public String getLuckyNo() {
            return luckyNo;
        }

        public void setLuckyNo(String luckyNo) {
            this.luckyNo = luckyNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getParticipantsNumber() {
            return participantsNumber;
        }

        public void setParticipantsNumber(String participantsNumber) {
            this.participantsNumber = participantsNumber;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        /**
         * Named lotteryDateTime here but lottery_datetime in the GoodsNoInfo classes, so any code
         * keyed on field names treats the two as different.
         */
        private String lotteryDateTime;
        private String luckyNo;
        private String name;
        private String nickname;
        /**
         * A String, so a count such as "12" must be parsed before arithmetic. A null value means
         * it was never set.
         */
        private String participantsNumber;
        private String picture;
        /**
         * A String here, while unit price is a float in YyuanDbjiluListBean entries. Moving values
         * between them needs conversion; for example, Float.parseFloat("1.00") gives 1.0f.
         */
        private String unitPrice;
    }

    /**
     * Shares goodsNo, name, picture and unitPrice with AlreadyList but has no common supertype, so
     * code handling both lists must treat each type on its own. endSnappedDatetime appears only
     * here.
     */
    public class WaitList implements Serializable{
        /**
         * Returned exactly as set; this class does no parsing or format check on it.
         */
        private String endSnappedDatetime;

        public String getEndSnappedDatetime() {
            return endSnappedDatetime;
        }

        public void setEndSnappedDatetime(String endSnappedDatetime) {
            this.endSnappedDatetime = endSnappedDatetime;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        private String goodsNo;
        private String name;
        private String picture;
        private String unitPrice;
    }
}
