/*
 * Carries one pictxt string inside a nested ServiceData payload, which callers read as
 * getServiceData().getPictxt().
 */
package com.ixdalix.dianzhuan.EventMsg;

public class YyuanPictxtBean extends BaseBean {
    private final String HomeNewlearnDetailBean = "YyuanPictxtBean";
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * This is an inner class, not a static one, so building one by hand needs an enclosing bean,
     * as bean.new ServiceData().
     */
    public class ServiceData {
        private String pictxt;

        public String getPictxt() {
            return pictxt;
        }

        public void setPictxt(String pictxt) {
            this.pictxt = pictxt;
        }
    }
}
