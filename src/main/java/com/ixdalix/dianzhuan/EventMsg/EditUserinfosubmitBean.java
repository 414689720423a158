/*
 * BaseBean subclass whose serviceData slot holds an inner ServiceData class that declares no
 * fields, so it carries no payload values.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class EditUserinfosubmitBean extends  BaseBean{
    private final String EditUserinfosubmitBean = "EditUserinfosubmitBean";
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
