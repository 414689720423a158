/*
 * Reply type whose only payload is an empty ServiceData holder beside the status fields inherited
 * from BaseBean.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class ChangNichengBean extends BaseBean  {
    private final String GetMoneyalipayBean ="ChangNichengBean";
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
