/*
 * Wraps one ServiceData block describing a result: an id, a user name and picture, an info
 * message, a main button with text and URL, an is_warn flag, and a second button's profit URL and
 * info. All nine values are Strings stored exactly as given. Callers must compare or parse the
 * flag and ids themselves, and each value reads null until set.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class RedLPkgClickBean extends BaseBean {
    private final String RedLPkgClickBean = "RedLPkgClickBean";
    /**
     * Null until set; callers reach every field through it.
     */
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * rid : 16
     * username :
     * info : 恭喜你与冠军失之交臂
     * head_picture :
     * button_info : 做免费单试试看
     * <p>
     * button_profit_url : 8593
     * button_profit_info : 3
     */

    public class ServiceData {
        /**
         * rid is text, such as 16 in the sample above; no numeric form is kept.
         */
        private String rid;
        private String username;
        private String info;
        private String head_picture;
        private String button_url;
        private String button_info;
        /**
         * is_warn is a String flag; nothing here turns it into a boolean, so callers decide which
         * text means on.
         */
        private String is_warn;
        /**
         * The sample above shows a bare number in this URL field, so do not assume it always holds
         * a full address.
         */
        private String button_profit_url;
        private String button_profit_info;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getButton_profit_info() {
            return button_profit_info;
        }

        public void setButton_profit_info(String button_profit_info) {
            this.button_profit_info = button_profit_info;
        }

        public String getButton_profit_url() {
            return button_profit_url;
        }

        public void setButton_profit_url(String button_profit_url) {
            this.button_profit_url = button_profit_url;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHead_picture() {
            return head_picture;
        }

        public void setHead_picture(String head_picture) {
            this.head_picture = head_picture;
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
