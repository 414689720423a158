/*
 * Response bean whose nested ServiceData declares no fields, so the payload adds nothing to what
 * BaseBean holds. serviceData stays null until set.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class YyuanZhzhangBean extends BaseBean {
    private final String YyuanZhzhangBean = "YyuanZhzhangBean";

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
