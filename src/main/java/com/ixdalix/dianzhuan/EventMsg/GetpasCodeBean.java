/*
 * BaseBean subclass whose serviceData carries a single string, verCdPasswd, which is null until
 * set.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class GetpasCodeBean  extends BaseBean {

    private ServiceData serviceData;


    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    public class ServiceData {
        private String verCdPasswd;

        public String getVerCdPasswd() {
            return verCdPasswd;
        }

        public void setVerCdPasswd(String verCdPasswd) {
            this.verCdPasswd = verCdPasswd;
        }
    }
}
