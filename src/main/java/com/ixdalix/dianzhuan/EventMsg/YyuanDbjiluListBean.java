/*
 * Carries one page of record entries plus a long systemtime. ServiceData holds itemCnt, a list of
 * DbjiluoResult entries and that time value. Each entry describes one goods item with its numbers,
 * names, picture, state, end time and lucky user. It keeps surplusCount, totalCount and unitPrice
 * as numbers and the rest as strings. An int pos sits on the bean beside the payload.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class YyuanDbjiluListBean extends BaseBean {
    private final String beanName = "YyuanDbjiluListBean";
    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Defaults to 0 and is stored without bounds checks, so a caller pairing it with snappedlist
     * must keep it within that list's size.
     */
    private int pos;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }
    private ServiceData serviceData;

    /**
     * Static nested class, so entries can be created without an enclosing bean. Its ints default
     * to 0 and unitPrice to 0.0f when never set.
     */
    public static class DbjiluoResult implements Serializable {
       /**
        * Kept as a String, so its format is whatever the setter received. Comparing it with the
        * long systemtime needs a conversion first.
        */
       private String endSnappedDatetime;

        public String getEndSnappedDatetime() {
            return endSnappedDatetime;
        }

        public void setEndSnappedDatetime(String endSnappedDatetime) {
            this.endSnappedDatetime = endSnappedDatetime;
        }

        private String cnt;

        public String getCnt() {
            return cnt;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }

        public String getCurrentGoodsNo() {
            return currentGoodsNo;
        }

        public void setCurrentGoodsNo(String currentGoodsNo) {
            this.currentGoodsNo = currentGoodsNo;
        }

        private String currentGoodsNo;
        private String goodsCd;

        public String getGoodsCd() {
            return goodsCd;
        }

        public void setGoodsCd(String goodsCd) {
            this.goodsCd = goodsCd;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public String getLuckyUid() {
            return luckyUid;
        }

        public void setLuckyUid(String luckyUid) {
            this.luckyUid = luckyUid;
        }

        public String getLuckyUidCnt() {
            return luckyUidCnt;
        }

        public void setLuckyUidCnt(String luckyUidCnt) {
            this.luckyUidCnt = luckyUidCnt;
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

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getSurplusCount() {
            return surplusCount;
        }

        public void setSurplusCount(int surplusCount) {
            this.surplusCount = surplusCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public float getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(float unitPrice) {
            this.unitPrice = unitPrice;
        }

        private String goodsNo;
        private String luckyUid;
        private String luckyUidCnt;
        private String name;
        private String nickname;
        private String picture;
        private String state;
        /**
         * surplusCount and totalCount are independent ints with nothing here tying them together.
         * A derived figure such as 100 minus 30 giving 70 must be computed by the caller and holds
         * only if both setters got consistent values.
         */
        private int surplusCount;
        private int totalCount;
        /**
         * A float, so prices such as 0.1 have no exact binary form, and sums over many entries can
         * drift from the decimal total.
         */
        private float unitPrice;
    }


    /**
     * Leaves pos at 0 and serviceData null until the setters run.
     */
    public YyuanDbjiluListBean() {

    }

    /**
     * Non-static inner class, created from outside as bean.new ServiceData().
     */
    public class ServiceData {
        /**
         * Set separately from snappedlist, so itemCnt need not equal snappedlist.size().
         */
        private int itemCnt;
        private List<DbjiluoResult> snappedlist;
        /**
         * A long, unlike the String time in each DbjiluoResult. It reads 0 until set.
         */
        private long systemtime;
        public long getSystemtime() {
            return systemtime;
        }

        public void setSystemtime(long systemtime) {
            this.systemtime = systemtime;
        }

        public int getItemCnt() {
            return itemCnt;
        }

        public void setItemCnt(int itemCnt) {
            this.itemCnt = itemCnt;
        }
        public List<DbjiluoResult> getSnappedlist() {
            return snappedlist;
        }

        public void setSnappedlist(List<DbjiluoResult> snappedlist) {
            this.snappedlist = snappedlist;
        }
    }
}
