/*
 * Carries the init data for the Shoutu screen in a BaseBean subclass that holds one ServiceData
 * reference. ServiceData groups share texts and images, an invite code, reward and rule texts,
 * link fields, a String array for icon_tap_sort and a list of Tactic_list entries, each a title
 * with content. The types only store and return values; nothing validates or converts them, so
 * every field is null until its setter runs and callers decide how to read numeric-looking text.
 * Tactic_list sits beside ServiceData as an inner class of the outer bean, not inside ServiceData.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.util.List;

public class ShoutuInitBean extends BaseBean {


    /**
     * Null until setServiceData runs; getServiceData hands back this reference itself.
     */
    private ServiceData serviceData;
    private final String GetMoneyInitBean = "ShoutuInitBean";

    public ShoutuInitBean() {
    }


    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Non-static inner class, so creating an instance outside this bean needs an enclosing
     * ShoutuInitBean, as in bean.new ServiceData().
     */
    public class ServiceData {



        private String open_box_share_img;

        private String openbox;


        private String domain;


        private String activity_friend_text;


        private String invite_code;

        private String friend_text;

        private String friend_img;

        /**
         * Stored and returned as the same array reference; writing into the array obtained from
         * getIcon_tap_sort changes the bean's contents, and the entries keep whatever order the
         * setter was given.
         */
        private String[] icon_tap_sort;

        private String apprentice_reward;

        private String apprentice_url;

        private String reward_rule;

        private String message_content;

        private String message_content_url;


        private String first_cash_reward;

        private String apprentice_title;


        /**
         * Held as a String, as is apprentice_count; a caller wanting a number must parse it and
         * handle null or non-numeric text. For example, "3" parses to 3, while null makes
         * Integer.parseInt throw NumberFormatException.
         */
        private String today_apprentice_count;

        /**
         * The element type is the sibling inner class Tactic_list; the list is stored by reference
         * and is null when never set.
         */
        private List<Tactic_list> tactic_list;

        private String apprentice_count;

        private String apprentice_paytribute;

        private String friends_circle_pic;

        public String getMessage_content_url() {
            return message_content_url;
        }

        public void setMessage_content_url(String message_content_url) {
            this.message_content_url = message_content_url;
        }

        public String getFriends_circle_pic() {
            return friends_circle_pic;
        }

        public void setFriends_circle_pic(String friends_circle_pic) {
            this.friends_circle_pic = friends_circle_pic;
        }

        public String getApprentice_paytribute() {
            return apprentice_paytribute;
        }

        public void setApprentice_paytribute(String apprentice_paytribute) {
            this.apprentice_paytribute = apprentice_paytribute;
        }

        public String getActivity_friend_text() {
            return activity_friend_text;
        }

        public void setActivity_friend_text(String activity_friend_text) {
            this.activity_friend_text = activity_friend_text;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getOpenbox() {
            return openbox;
        }

        public void setOpenbox(String openbox) {
            this.openbox = openbox;
        }



        public String getOpen_box_share_img() {
            return open_box_share_img;
        }

        public void setOpen_box_share_img(String open_box_share_img) {
            this.open_box_share_img = open_box_share_img;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getFriend_text() {
            return friend_text;
        }

        public void setFriend_text(String friend_text) {
            this.friend_text = friend_text;
        }

        public String getFriend_img() {
            return friend_img;
        }

        public void setFriend_img(String friend_img) {
            this.friend_img = friend_img;
        }

        public String[] getIcon_tap_sort() {
            return icon_tap_sort;
        }

        /**
         * No copy is made, so later edits to the passed array show through getIcon_tap_sort.
         */
        public void setIcon_tap_sort(String[] icon_tap_sort) {
            this.icon_tap_sort = icon_tap_sort;
        }

        public String getToday_apprentice_count() {
            return today_apprentice_count;
        }

        public void setToday_apprentice_count(String today_apprentice_count) {
            this.today_apprentice_count = today_apprentice_count;
        }

        public String getApprentice_count() {
            return apprentice_count;
        }

        public void setApprentice_count(String apprentice_count) {
            this.apprentice_count = apprentice_count;
        }

        public String getFirst_cash_reward() {
            return first_cash_reward;
        }

        public void setFirst_cash_reward(String first_cash_reward) {
            this.first_cash_reward = first_cash_reward;
        }

        public String getApprentice_reward() {
            return apprentice_reward;
        }

        public void setApprentice_reward(String apprentice_reward) {
            this.apprentice_reward = apprentice_reward;
        }

        public String getReward_rule() {
            return reward_rule;
        }

        public void setReward_rule(String reward_rule) {
            this.reward_rule = reward_rule;
        }

        public String getMessage_content() {
            return message_content;
        }

        public void setMessage_content(String message_content) {
            this.message_content = message_content;
        }

        public String getApprentice_url() {
            return apprentice_url;
        }

        public void setApprentice_url(String apprentice_url) {
            this.apprentice_url = apprentice_url;
        }

        public String getApprentice_title() {
            return apprentice_title;
        }

        public void setApprentice_title(String apprentice_title) {
            this.apprentice_title = apprentice_title;
        }

        public List<Tactic_list> getTactic_list() {
            return tactic_list;
        }

        public void setTactic_list(List<Tactic_list> tactic_list) {
            this.tactic_list = tactic_list;
        }
    }

    /**
     * Inner class of ShoutuInitBean rather than of ServiceData, so each instance needs an
     * enclosing ShoutuInitBean; it pairs a title with its content text and has no other state.
     */
    public class Tactic_list {


        private String content;

        private String title;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return this.title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return this.content;
        }
    }
}
