/*
 * Reply type that adds an empty ServiceData holder to the inherited BaseBean status fields, so
 * callers read only the status.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Text:  验证码
 */

public class BindphonegetCodeBean extends BaseBean  {
    private final String BindphonegetCodeBean ="BindphonegetCodeBean";
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    public class ServiceData{


    }
}
