/*
 * Holds result entries. ServiceData gives an item count, a wait string and alreadyList, which is a
 * list of WqijxiaoResult records. Each record carries string fields such as goods number, lottery
 * time, lucky number and participant count, plus a boolean wait flag that starts false.
 * ServiceData is an inner class tied to an enclosing bean. WqijxiaoResult is static and
 * Serializable, so records can be passed around apart from the bean.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

public class YyuanWqjxiaoListBean extends BaseBean {
    private final String YyuanWqjxiaoListBean = "YyuanWqjxiaoListBean";
    private ServiceData serviceData;

    public YyuanWqjxiaoListBean() {
    }

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }
    public class ServiceData{
        /**
         * itemCnt is stored separately and is not derived from alreadyList, so the two can
         * disagree. It is 0 when never set.
         */
        private int itemCnt;

        /**
         * This String wait is separate from the boolean flag on each WqijxiaoResult, even though
         * both classes have a setWait method. ServiceData.setWait takes a String, and
         * WqijxiaoResult.setWait takes a boolean.
         */
        private String wait;
        private List<WqijxiaoResult> alreadyList;
        public int getItemCnt() {
            return itemCnt;
        }

        public void setItemCnt(int itemCnt) {
            this.itemCnt = itemCnt;
        }

        public List<WqijxiaoResult> getAlreadyList() {
            return alreadyList;
        }

        public void setAlreadyList(List<WqijxiaoResult> alreadyList) {
            this.alreadyList = alreadyList;
        }

        public String getWait() {
            return wait;
        }

        public void setWait(String wait) {
            this.wait = wait;
        }
    }
    public static class WqijxiaoResult implements Serializable{
        private String headPicture;
        private String goodsNo;
        private String lotteryDatetime;
        private String nickname;
        private String ipAddress;
        private String ip;
        private String uid;
        private String luckyNo;
        private String participantsNumber;
        private String waitNo;
        /**
         * Every new record starts false, so a record that never gets setWait(true) reads as not
         * waiting.
         */
        private boolean isWait=false;

        public String getHeadPicture() {
            return headPicture;
        }

        public void setHeadPicture(String headPicture) {
            this.headPicture = headPicture;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public String getLotteryDatetime() {
            return lotteryDatetime;
        }

        public void setLotteryDatetime(String lotteryDatetime) {
            this.lotteryDatetime = lotteryDatetime;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getLuckyNo() {
            return luckyNo;
        }

        public void setLuckyNo(String luckyNo) {
            this.luckyNo = luckyNo;
        }

        public String getParticipantsNumber() {
            return participantsNumber;
        }

        public void setParticipantsNumber(String participantsNumber) {
            this.participantsNumber = participantsNumber;
        }

        public String getWaitNo() {
            return waitNo;
        }

        public void setWaitNo(String waitNo) {
            this.waitNo = waitNo;
        }

        /**
         * The field is named isWait, but the accessor pair isWait() and setWait(boolean) follows
         * the bean convention for a boolean property named wait.
         */
        public boolean isWait() {
            return isWait;
        }

        public void setWait(boolean wait) {
            isWait = wait;
        }
    }
}
