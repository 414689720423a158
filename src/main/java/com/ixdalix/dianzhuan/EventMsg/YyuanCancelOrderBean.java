/*
 * Subclass of BaseBean with one ServiceData slot whose inner class declares no fields.
 * getServiceData returns null until setServiceData is called.
 */
package com.ixdalix.dianzhuan.EventMsg;

@SuppressWarnings("ALL")
public class YyuanCancelOrderBean extends BaseBean {
    private final String beanName = "YyuanCancelOrderBean";

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    private ServiceData serviceData;

    public class ServiceData {

    }
}
