/*
 * BaseBean subclass whose serviceData carries a single string, app_phone_code_switch.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class GetRegConfigBean extends BaseBean {
    private final String GetRegConfigBean = "GetRegConfigBean";
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    public class ServiceData {
        /**
         * Kept as a string rather than a boolean, so callers decide which values mean on; it is
         * null until set.
         */
        private String app_phone_code_switch;

        public String getApp_phone_code_switch() {
            return app_phone_code_switch;
        }

        public void setApp_phone_code_switch(String app_phone_code_switch) {
            this.app_phone_code_switch = app_phone_code_switch;
        }
    }
}
