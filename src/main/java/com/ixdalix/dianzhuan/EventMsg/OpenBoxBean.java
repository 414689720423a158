/*
 * Wraps one ServiceDataBean with the outcome of opening a box: an int gold amount, an int state,
 * and four share strings split into button labels and texts for two share targets. Both ints
 * default to 0, so an unset result reads the same as a zero amount and state 0. The strings
 * default to null.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

public class OpenBoxBean extends BaseBean implements Serializable{


    /**
     * Null until setServiceData runs, so readers should check it before calling its getters.
     */
    private ServiceDataBean serviceData;

    public ServiceDataBean getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceDataBean serviceData) {
        this.serviceData = serviceData;
    }


    /**
     * Static nested, so it can be built on its own without an OpenBoxBean.
     */
    public static class ServiceDataBean {

        private int gold;
        /**
         * Kept as a raw int; nothing here checks which values it may take.
         */
        private int state;
        private String share_friend_circle_button;
        private String share_friend_circle_text;
        private String share_wechat_friend_button;
        private String share_friend_text;

        public String getShare_friend_text() {
            return share_friend_text;
        }

        public void setShare_friend_text(String share_friend_text) {
            this.share_friend_text = share_friend_text;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getShare_friend_circle_button() {
            return share_friend_circle_button;
        }

        public void setShare_friend_circle_button(String share_friend_circle_button) {
            this.share_friend_circle_button = share_friend_circle_button;
        }

        public String getShare_wechat_friend_button() {
            return share_wechat_friend_button;
        }

        public void setShare_wechat_friend_button(String share_wechat_friend_button) {
            this.share_wechat_friend_button = share_wechat_friend_button;
        }

        public String getShare_friend_circle_text() {
            return share_friend_circle_text;
        }

        public void setShare_friend_circle_text(String share_friend_circle_text) {
            this.share_friend_circle_text = share_friend_circle_text;
        }
    }
}
