/*
 * Gson target for the profile answer. Every field, age included, is a String and is null when its
 * key is missing, so callers check a field before showing it or parsing it.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Profile data for the user pages (editUserData/init).
 */
public class EditUserinfoInitBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private String nickname;
        private String age;
        private String sex;
        private String wechat;
        /**
         * Kept as text, as sent; a caller that needs a number parses it.
         */
        private String wechat_reward_gold;
        private String alipay;
        private String alipay_nickname;
        private String realname;
        /**
         * A URL string; loading the image is left to the caller.
         */
        private String headPortraitUrl;

        public String getNickname() {
            return nickname;
        }

        public String getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWechat_reward_gold() {
            return wechat_reward_gold;
        }

        public String getAlipay() {
            return alipay;
        }

        public String getAlipay_nickname() {
            return alipay_nickname;
        }

        public String getRealname() {
            return realname;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }
    }
}
