/*
 * Holds the reward info for the ShoutuFist screen in a BaseBean subclass whose only state is one
 * ServiceData reference, handled through a plain getter and setter. ServiceData carries the reward
 * and activity texts, a button label with its link, an image, and claim counts. Nothing here
 * computes or checks anything; every value comes in through a setter, so each field reads null (or
 * 0 for the int) until assigned.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class ShoutuFistRewardInfoBean extends BaseBean {


    /**
     * Null until setServiceData is called; getServiceData returns this same reference, so changes
     * made to the returned object show through the bean.
     */
    private ServiceData serviceData;
    private final String ShoutuFistRewardInfoBean = "ShoutuFistRewardInfoBean";

    public ShoutuFistRewardInfoBean() {
    }


    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Non-static inner class: creating one outside the bean needs an enclosing instance, as in
     * bean.new ServiceData().
     */
    public class ServiceData{

        private String reward_money;

        private String activity_content;

        private String button_info;
        private String button_url;

        private String apprentice_img;
        private String total_number;
        /**
         * The only int field here, so it defaults to 0 rather than null; total_number beside it is
         * a String here, while ShoutuScndRewardInfoBean.Result holds its total_number as an int.
         */
        private int unclaimed_number;
        private String unclaimed_totalmoney;

        public String getApprentice_img() {
            return apprentice_img;
        }

        public void setApprentice_img(String apprentice_img) {
            this.apprentice_img = apprentice_img;
        }

        public String getTotal_number() {
            return total_number;
        }

        public void setTotal_number(String total_number) {
            this.total_number = total_number;
        }

        public String getButton_url() {
            return button_url;
        }

        public void setButton_url(String button_url) {
            this.button_url = button_url;
        }

        public String getButton_info() {
            return button_info;
        }

        public void setButton_info(String button_info) {
            this.button_info = button_info;
        }

        public int getUnclaimed_number() {
            return unclaimed_number;
        }

        public void setUnclaimed_number(int unclaimed_number) {
            this.unclaimed_number = unclaimed_number;
        }

        public String getUnclaimed_totalmoney() {
            return unclaimed_totalmoney;
        }

        public void setUnclaimed_totalmoney(String unclaimed_totalmoney) {
            this.unclaimed_totalmoney = unclaimed_totalmoney;
        }

        public String getReward_money() {
            return reward_money;
        }

        public void setReward_money(String reward_money) {
            this.reward_money = reward_money;
        }

        public String getActivity_content() {
            return activity_content;
        }

        public void setActivity_content(String activity_content) {
            this.activity_content = activity_content;
        }
    }
}
