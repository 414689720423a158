/*
 * Gson target for the goods list: itemCnt and a goodsList of results, each with state, leftcount,
 * unitPrice, nickname, luckyNo and lotteryDateTime.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Newest revealed lottery goods (goods/newestList). state 0 = counting down (leftcount ms), 1 =
 * revealing, 2 = revealed.
 */
public class DuobaoGdsJiexiaoListBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private int itemCnt;
        private List<DuobaoGdsJiexiaodResult> goodsList;

        public int getItemCnt() {
            return itemCnt;
        }

        public List<DuobaoGdsJiexiaodResult> getGoodsList() {
            return goodsList;
        }
    }

    /**
     * Serializable, so one result can go into an Intent extra or a Bundle; the ServiceData wrapper
     * cannot.
     */
    public static class DuobaoGdsJiexiaodResult implements Serializable {
        private String goodsNo;
        private String name;
        private String picture;
        /**
         * Compared as an int against 0, 1 and 2; setState lets code change it locally without a
         * new request.
         */
        private int state;
        /**
         * A long, because a millisecond count passes the int limit of 2147483647 after about 24.8
         * days.
         */
        private long leftcount;
        private float unitPrice;
        /**
         * setNickname is the only other value that code changes after parsing.
         */
        private String nickname;
        private String participantsNumber;
        private String luckyNo;
        private String lotteryDateTime;

        public String getGoodsNo() {
            return goodsNo;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getLeftcount() {
            return leftcount;
        }

        public float getUnitPrice() {
            return unitPrice;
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

        public String getLuckyNo() {
            return luckyNo;
        }

        public String getLotteryDateTime() {
            return lotteryDateTime;
        }
    }
}
