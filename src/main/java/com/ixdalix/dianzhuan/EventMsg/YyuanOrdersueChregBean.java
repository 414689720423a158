/*
 * Carries a phone string and an int pos next to a ServiceData slot whose inner class declares no
 * fields. phone and serviceData stay null, and pos stays 0, until their setters run.
 */
package com.ixdalix.dianzhuan.EventMsg;

@SuppressWarnings("ALL")
public class YyuanOrdersueChregBean extends BaseBean{
    private final String beanName = "YyuanOrdersueChregBean";
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String phone;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    private int pos;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    private ServiceData serviceData;

    public class ServiceData{
        
    }
}
