/*
 * Carries a single balance value as a double inside ServiceData, which is reached through the
 * bean's getter and setter.
 */
package com.ixdalix.dianzhuan.EventMsg;

@SuppressWarnings("ALL")
public class YyuanDbbiInitBean extends BaseBean {
    public YyuanDbbiInitBean() {
    }
    private final String beanName = "YyuanOderInitBean";

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }
    private ServiceData serviceData;

    public class ServiceData {
        /**
         * Held as a double, so decimal amounts such as 0.1 are only approximated in binary. It
         * reads 0.0 until set.
         */
        private  double indianaBalance;

        public double getIndianaBalance() {
            return indianaBalance;
        }

        public void setIndianaBalance(double indianaBalance) {
            this.indianaBalance = indianaBalance;
        }
    }

}
