/*
 * Groups account figures and display strings in one ServiceData block. It holds money, gold,
 * reward_gold, wechat_reward_gold and tuditxReward, today's and yesterday's income, user name and
 * avatar URL, invite and WeChat binding fields, and image/URL pairs for a popup and for two_spot.
 * It also has a hint text and a list of LunboPic items. Apart from the int unread-message count,
 * every scalar is a String, so amounts must be parsed before use. Fields are read and written only
 * through plain accessors, except wechat_reward_gold, which is also public.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.util.List;

public class PersonCenterBean extends BaseBean {
    /**
     * Constant equal to the class name, stored per instance as a final field.
     */
    private final String PersonCenterBean = "PersonCenterBean";

    /**
     * Null until setServiceData is called; every nested getter is reached through it, so check it
     * first.
     */
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Non-static inner class, so constructing one needs an existing PersonCenterBean, as in
     * bean.new ServiceData().
     */
    public class ServiceData {
        /**
         * The money amount is kept as text, so a value like "12.50" must be parsed, for example
         * with BigDecimal, before summing or comparing.
         */
        private String money;
        private String reward_gold;
        private String gold;
        private String tuditxReward;

        public String getWechat_reward_gold() {
            return wechat_reward_gold;
        }

        public void setWechat_reward_gold(String wechat_reward_gold) {
            this.wechat_reward_gold = wechat_reward_gold;
        }
            /**
             * Public, unlike its siblings, so code can read or overwrite it directly without going
             * through the accessors above.
             */
            public String wechat_reward_gold;

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getReward_gold() {
            return reward_gold;
        }

        public void setReward_gold(String reward_gold) {
            this.reward_gold = reward_gold;
        }

        public String getInput_invite_code() {
            return input_invite_code;
        }

        public void setInput_invite_code(String input_invite_code) {
            this.input_invite_code = input_invite_code;
        }

        private String input_invite_code;

        public String getBind_wechat() {
            return bind_wechat;
        }

        public void setBind_wechat(String bind_wechat) {
            this.bind_wechat = bind_wechat;
        }

        private String bind_wechat;

        public String getTwotx() {
            return twotx;
        }

        public void setTwotx(String twotx) {
            this.twotx = twotx;
        }

        private String twotx;

        public String getTwo_spot_img() {
            return two_spot_img;
        }

        public void setTwo_spot_img(String two_spot_img) {
            this.two_spot_img = two_spot_img;
        }

        public String getTwo_spot_url() {
            return two_spot_url;
        }

        public void setTwo_spot_url(String two_spot_url) {
            this.two_spot_url = two_spot_url;
        }

        private String two_spot_img;

        /**
         * two_spot_img pairs with two_spot_url, and popup_img pairs with popup_url; each is set on
         * its own, so one half may be null while the other is not.
         */
        private String two_spot_url;
        private String popup_img;
        private String popup_url;

        public String getPopup_img() {
            return popup_img;
        }

        public void setPopup_img(String popup_img) {
            this.popup_img = popup_img;
        }

        public String getPopup_url() {
            return popup_url;
        }

        public void setPopup_url(String popup_url) {
            this.popup_url = popup_url;
        }

        public String getHint_text() {
            return hint_text;
        }

        public void setHint_text(String hint_text) {
            this.hint_text = hint_text;
        }

        private String hint_text;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        private String username;

        public int getMsgNoReadCnt() {
            return msgNoReadCnt;
        }

        public void setMsgNoReadCnt(int msgNoReadCnt) {
            this.msgNoReadCnt = msgNoReadCnt;
        }

        /**
         * The only int field in the block; it reads 0 when never set, which looks the same as
         * having no unread messages.
         */
        private int msgNoReadCnt;

        public String getHeadPortRaitUrl() {
            return headPortRaitUrl;
        }

        public void setHeadPortRaitUrl(String headPortRaitUrl) {
            this.headPortRaitUrl = headPortRaitUrl;
        }

        private String headPortRaitUrl;
        private String todayIncome;
        private String yesterdayIncome;
        /**
         * Stored by reference; getLunboPic returns this same list, or null if it was never set.
         */
        private List<LunboPic> lunboPic;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getYesterdayIncome() {
            return yesterdayIncome;
        }

        public void setYesterdayIncome(String yesterdayIncome) {
            this.yesterdayIncome = yesterdayIncome;
        }

        public String getTuditxReward() {
            return tuditxReward;
        }

        public void setTuditxReward(String tuditxReward) {
            this.tuditxReward = tuditxReward;
        }

        public String getTudiCnt() {
            return tudiCnt;
        }

        public void setTudiCnt(String tudiCnt) {
            this.tudiCnt = tudiCnt;
        }

        public String getRefuseTx() {
            return refuseTx;
        }

        public void setRefuseTx(String refuseTx) {
            this.refuseTx = refuseTx;
        }

        /**
         * tudiCnt is held as a String, so any numeric use needs parsing and null handling.
         */
        private String tudiCnt;
        private String refuseTx;

        public String getTodayIncome() {
            return todayIncome;
        }

        public void setTodayIncome(String todayIncome) {
            this.todayIncome = todayIncome;
        }

        public List<LunboPic> getLunboPic() {
            return lunboPic;
        }

        public void setLunboPic(List<LunboPic> lunboPic) {
            this.lunboPic = lunboPic;
        }

        /**
         * Declared inside the inner ServiceData, so a Banner instance needs a ServiceData
         * instance, which in turn needs a PersonCenterBean.
         */
        public class Banner {
            private String img;
            private String url;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

    }

    /**
     * Static nested, so items can be created without an enclosing bean; it has both img and pic,
     * and nothing here links the two.
     */
    public static class LunboPic {
        private String img;
        private String pic;
        private String title;

        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
