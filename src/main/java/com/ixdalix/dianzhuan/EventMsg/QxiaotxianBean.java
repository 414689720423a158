/*
 * Wraps a ServiceData type that declares no members, so the only thing a reader can observe is
 * whether it is present or null.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class QxiaotxianBean extends BaseBean {
    private final String QxiaotxianBean = "QxiaotxianBean";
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
