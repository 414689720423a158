/*
 * Wraps a ServiceData holding one headPortRaitUrl string inside a BaseBean subclass, with getters
 * and setters only; the URL is null until set.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class UploadHeadUrlBean extends BaseBean {


    private ServiceData serviceData;
    private final String UploadHeadUrlBean = "UploadHeadUrlBean";

    public UploadHeadUrlBean() {
    }


    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Non-static inner class, so it needs an enclosing UploadHeadUrlBean to be created.
     */
    public class ServiceData {

        private String headPortRaitUrl;

        public String getHeadPortRaitUrl() {
            return headPortRaitUrl;
        }

        public void setHeadPortRaitUrl(String headPortRaitUrl) {
            this.headPortRaitUrl = headPortRaitUrl;
        }
    }

}
