/*
 * Stores one ServiceData holding a button label and link, an info text, is_warn and rid inside a
 * BaseBean subclass. Values only pass through setters and getters, so all of them are null until
 * assigned.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class ShoutuStageRewardBean extends BaseBean {


    private ServiceData serviceData;
    private final String ShoutuStageRewardBean = "ShoutuStageRewardBean";

    public ShoutuStageRewardBean() {
    }


    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Non-static inner class; constructing it needs an enclosing ShoutuStageRewardBean instance.
     */
    public class ServiceData{
        private String button_info;

        private String button_url;

        private String info;

        /**
         * is_warn is a String, not a boolean, so callers must compare its text; it is null when
         * never set.
         */
        private String is_warn;

        private String rid;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getIs_warn() {
            return is_warn;
        }

        public void setIs_warn(String is_warn) {
            this.is_warn = is_warn;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getButton_info() {
            return button_info;
        }

        public void setButton_info(String button_info) {
            this.button_info = button_info;
        }

        public String getButton_url() {
            return button_url;
        }

        public void setButton_url(String button_url) {
            this.button_url = button_url;
        }
    }
}
