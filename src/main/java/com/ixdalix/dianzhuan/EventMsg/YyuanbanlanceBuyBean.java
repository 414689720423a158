/*
 * Response bean with an empty ServiceData class. The only data it adds is that payload link, which
 * stays null until setServiceData is called.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class YyuanbanlanceBuyBean extends BaseBean {
    private final String YyuanbanlanceBuyBean = "YyuanbanlanceBuyBean";

    public class ServiceData {

    }

    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }
}
