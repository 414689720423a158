/*
 * Reply type with an empty ServiceData holder, so only the inherited BaseBean status fields carry
 * information.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Text:  修改密码
 */

public class ChangePsdBean extends BaseBean  {
    private final String ChangePsdBean ="ChangePsdBean";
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
