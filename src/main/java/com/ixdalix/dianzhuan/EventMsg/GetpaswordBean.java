/*
 * BaseBean subclass whose inner ServiceData holds only a private type string preset to
 * "GetpaswordBean", with no accessor for it.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class GetpaswordBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    public class ServiceData {

        private String type = "GetpaswordBean";

    }
}
