/*
 * Holds a ServiceData pair of token and soft_url inside a BaseBean subclass, with no logic beyond
 * getters and setters; both strings stay null until set.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class ShoutuSoftShareurl extends BaseBean {

    private ServiceData serviceData;
    private final String ShoutuSoftShareurl = "ShoutuSoftShareurl";

    public ShoutuSoftShareurl() {
    }


    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing ShoutuSoftShareurl to be created.
     */
    public class ServiceData {

        private String token;

        private String soft_url;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSoft_url() {
            return soft_url;
        }

        public void setSoft_url(String soft_url) {
            this.soft_url = soft_url;
        }
    }
}
