/*
 * Decoded lottery goods detail in one flat ServiceData: pictures and the participant list, the
 * state string, ticket counts, the draw's end time and server clock, and the winner's fields. Most
 * fields are read-only. state, count, leftcount and nickname have setters, so the screen can
 * change those in place after the answer arrives without making a new request.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.util.List;

/**
 * Lottery goods detail (goods/detail). state "0" = ongoing, "1" = revealing, "2" = revealed; count and
 * leftcount are worked out by the screen.
 */
public class YyuanGoodsDetailBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private String goodsCd;
        private String name;
        private String title;
        private String unitPrice;
        private List<String> picture;
        private List<String> participateList;
        private String state;
        /**
         * totalCount and surplusCount are ints from the answer. They are distinct from count and
         * leftcount below, which are longs that the screen fills.
         */
        private int totalCount;
        private int surplusCount;
        private String onGoingGoodsNo;
        private String endSnappedDateTime;
        /**
         * systemtime is a long while endSnappedDateTime is text. Working out a time between them
         * needs the text parsed first.
         */
        private long systemtime;
        /**
         * count and leftcount start at 0 and read 0 until the screen calls their setters.
         */
        private long count;
        private long leftcount;
        private String luckyNo;
        private String nickname;
        private String winningUid;
        /**
         * participantsNumber is text, unlike the int counts above, so it must be parsed before any
         * arithmetic.
         */
        private String participantsNumber;
        private String lotteryDateTime;
        private String ipAddress;
        private String headPortraitUrl;

        public String getGoodsCd() {
            return goodsCd;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public List<String> getPicture() {
            return picture;
        }

        public List<String> getParticipateList() {
            return participateList;
        }

        public String getState() {
            return state;
        }

        /**
         * Lets the screen move the goods to another state locally, for example from "0" to "1",
         * without fetching the detail again.
         */
        public void setState(String state) {
            this.state = state;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getSurplusCount() {
            return surplusCount;
        }

        public String getOnGoingGoodsNo() {
            return onGoingGoodsNo;
        }

        public String getEndSnappedDateTime() {
            return endSnappedDateTime;
        }

        public long getSystemtime() {
            return systemtime;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public long getLeftcount() {
            return leftcount;
        }

        public void setLeftcount(long leftcount) {
            this.leftcount = leftcount;
        }

        public String getLuckyNo() {
            return luckyNo;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * nickname is the only winner field with a setter. luckyNo, winningUid and the others stay
         * as they were filled.
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getWinningUid() {
            return winningUid;
        }

        public String getParticipantsNumber() {
            return participantsNumber;
        }

        public String getLotteryDateTime() {
            return lotteryDateTime;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }
    }
}
