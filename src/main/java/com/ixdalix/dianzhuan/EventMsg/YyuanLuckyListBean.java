/*
 * Carries one page of records with order and delivery details. ServiceData holds itemCnt and a
 * list of LuckyList entries. Each entry has address, comment, goods, logistics, lucky-number,
 * order, phone and type fields as strings, two logistics-company fields, and a boolean iszhankai
 * that starts false. The bean also carries an int pos and a boolean isFromHome outside the
 * payload.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * 中奖列表
 */
@SuppressWarnings("ALL")
public class YyuanLuckyListBean extends BaseBean{
    private final String beanName = "YyuanLuckyListBean";
    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Defaults to 0 and is not checked against the size of luckyList, so callers using it as an
     * index must keep it in range.
     */
    private int pos;

    /**
     * Starts false. The field is private, so setFromHome is its only writer, and it is read
     * through isFromHome().
     */
    private boolean isFromHome = false;

    public boolean isFromHome() {
        return isFromHome;
    }

    public void setFromHome(boolean fromHome) {
        isFromHome = fromHome;
    }

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }
    private ServiceData serviceData;

    /**
     * Static nested class, so entries can be built without an enclosing bean. Every String field
     * is null until its setter runs.
     */
    public static class LuckyList implements Serializable {
        private String address;
        private String commentCd;
        private String commentState;
        private String goodsName;
        private String goodsNo;
        private String logisticsNo;
        private String luckyNo;
        private String orderName;
        private String orderState;
        private String phone;
        private String type;
        private String typeFicti;
        /**
         * 物流公司code
         */
        private String LogicCopanyCode;
        /**
         * 物流公司名称
         */
        private String LogicCopanyName;

        public String getTypeFicti() {
            return typeFicti;
        }

        public void setTypeFicti(String typeFicti) {
            this.typeFicti = typeFicti;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


        public String getLogicCopanyCode() {
            return LogicCopanyCode;
        }

        /**
         * Assigns without this. because the parameter and field names differ in the case of their
         * first letter, so there is no shadowing.
         */
        public void setLogicCopanyCode(String logicCopanyCode) {
            LogicCopanyCode = logicCopanyCode;
        }

        public String getLogicCopanyName() {
            return LogicCopanyName;
        }

        public void setLogicCopanyName(String logicCopanyName) {
            LogicCopanyName = logicCopanyName;
        }

        public String getCommentCd() {
            return commentCd;
        }

        public void setCommentCd(String commentCd) {
            this.commentCd = commentCd;
        }


        /**
         * The getter is named iszhankai() to match the field; setIszhankai is its paired writer.
         */
        public boolean iszhankai() {
            return iszhankai;
        }

        public void setIszhankai(boolean iszhankai) {
            this.iszhankai = iszhankai;
        }

        /**
         * Initialized at declaration, so every new entry starts with the flag false until
         * setIszhankai(true) is called.
         */
        private boolean iszhankai = false;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCommentState() {
            return commentState;
        }

        public void setCommentState(String commentState) {
            this.commentState = commentState;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public void setLogisticsNo(String logisticsNo) {
            this.logisticsNo = logisticsNo;
        }

        public String getLuckyNo() {
            return luckyNo;
        }

        public void setLuckyNo(String luckyNo) {
            this.luckyNo = luckyNo;
        }

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }


    }

    /**
     * Leaves pos at 0, isFromHome false and serviceData null.
     */
    public YyuanLuckyListBean() {

    }

    /**
     * Non-static inner class, so code outside creates it as bean.new ServiceData().
     */
    public class ServiceData {
        /**
         * Stored apart from luckyList and not recomputed from its size, so a list of 10 with
         * itemCnt 25 is possible.
         */
        private int itemCnt;
        private List<LuckyList> luckyList;


        public int getItemCnt() {
            return itemCnt;
        }

        public void setItemCnt(int itemCnt) {
            this.itemCnt = itemCnt;
        }
        public List<LuckyList> getLuckyList() {
            return luckyList;
        }

        public void setLuckyList(List<LuckyList> luckyList) {
            this.luckyList = luckyList;
        }
    }

}
