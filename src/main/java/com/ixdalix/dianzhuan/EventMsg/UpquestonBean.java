/*
 * BaseBean subclass holding a ServiceData that declares no fields, so this class adds no data of
 * its own beyond that reference, which stays null until set.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class UpquestonBean extends BaseBean {


    private ServiceData serviceData;
    private final String UpquestonBean = "UpquestonBean";

    public UpquestonBean() {
    }


    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    public class ServiceData {
    }
}
