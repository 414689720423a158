/*
 * Holds a ServiceData with a single state string inside a BaseBean subclass, set and read only
 * through accessors.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class SumAliCodeBean extends BaseBean {

    private ServiceData serviceData;
    private final String EditUserinfosubmitBean = "EditUserinfosubmitBean";

    public SumAliCodeBean() {
    }


    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }



    public class ServiceData {

       /**
        * Package-private rather than private, so other classes in this package can read it without
        * the getter.
        */
       String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }




}
