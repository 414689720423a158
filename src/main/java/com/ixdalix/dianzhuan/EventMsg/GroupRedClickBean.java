/*
 * BaseBean subclass whose serviceData carries four strings: info, button_info, button_url and
 * is_warn.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * 类描述 点击抢红包返回后的提示内容
 */
public class GroupRedClickBean extends BaseBean {

    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }
    /**
     * Uses the same four field names as GrabRedpkgListBean.ServiceData, but it is a separate
     * class, so one cannot be assigned to the other.
     */
    public class ServiceData{
        private String info;
        private String button_info;

        private String button_url;
        /**
         * is_warn is kept as a string; nothing in this class turns it into a boolean.
         */
        private String is_warn;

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
