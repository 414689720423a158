/*
 * Reply type for this request that adds only an empty ServiceData holder to BaseBean's error and
 * warning fields.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Text: 绑定手机号
 */

public class BindphoneBean extends BaseBean  {
    private final String BindphoneBean ="BindphoneBean";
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
