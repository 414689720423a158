/*
 * Wraps one comment-detail record in two levels: the bean holds a ServiceData, and the ServiceData
 * holds a DetailData. DetailData keeps every field as a string, plus a list of picture strings.
 * Callers read it through getServiceData().getCommentDetail(). Either link is null until it is
 * set, so each step needs a null check before use. Both nested classes are inner, not static, so
 * each instance belongs to an enclosing bean.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.util.List;

public class YyuanShareDetailBean extends BaseBean {

    private final String HomeNewlearnDetailBean = "YyuanPictxtBean";
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Holds only the single commentDetail link. If no detail is set, the link stays null rather
     * than pointing to an empty DetailData.
     */
    public class ServiceData {


        private DetailData commentDetail;

        public DetailData getCommentDetail() {
            return commentDetail;
        }

        public void setCommentDetail(DetailData commentDetail) {
            this.commentDetail = commentDetail;
        }
    }

    /**
     * Declared on the bean rather than inside ServiceData, so constructing one by hand uses
     * bean.new DetailData(). No field has an initial value, so every getter returns null until its
     * setter runs.
     */
    public class DetailData {

        private String commentDataTime;
        private String commentText;
        private String goodsNo;
        private String id;
        private String lotteryDateTime;
        private String luckyNo;
        private String name;
        private String nickname;
        /**
         * participantsNumber is kept as a String, so counting or comparing it as a number needs
         * the caller to parse it. Integer.parseInt throws on null or non-numeric text.
         */
        private String participantsNumber;
        /**
         * setPicList stores the caller's list reference itself, so later changes the caller makes
         * to that list show through getPicList().
         */
        private List<String> picList;
        private String state;
        private String execuse;

        public String getExecuse() {
            return execuse;
        }

        public void setExecuse(String execuse) {
            this.execuse = execuse;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCommentDataTime() {
            return commentDataTime;
        }

        public void setCommentDataTime(String commentDataTime) {
            this.commentDataTime = commentDataTime;
        }

        public String getCommentText() {
            return commentText;
        }

        public void setCommentText(String commentText) {
            this.commentText = commentText;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }
    }
}
