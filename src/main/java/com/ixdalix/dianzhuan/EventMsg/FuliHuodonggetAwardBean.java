/*
 * BaseBean subclass with an explicit no-argument constructor and a serviceData slot whose inner
 * ServiceData class has no fields.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class FuliHuodonggetAwardBean extends BaseBean {
    private final String FuliHuodonggetAwardBean = "FuliHuodonggetAwardBean";
    private ServiceData serviceData;

    public FuliHuodonggetAwardBean(){
        super();
    }
    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    public class ServiceData{
    }
}
