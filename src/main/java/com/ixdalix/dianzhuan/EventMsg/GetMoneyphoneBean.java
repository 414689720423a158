/*
 * BaseBean subclass whose serviceData slot holds an inner ServiceData class with no fields, so no
 * payload values are carried.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class GetMoneyphoneBean  extends BaseBean{
    private final String GetMoneyphoneBean = "GetMoneyphoneBean";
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
