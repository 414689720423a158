/*
 * Carries one allowMoney amount inside a nested ServiceData, which callers read as
 * getServiceData().getAllowMoney().
 */
package com.ixdalix.dianzhuan.EventMsg;

public class YyuangetAllowmoneyBean extends BaseBean {
    private final String YyuangetAllowmoneyBean = "YyuangetAllowmoneyBean";
    private ServiceData serviceData;

    public YyuangetAllowmoneyBean() {
    }

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }
    public class ServiceData{
        /**
         * Stored as a double, so it reads 0.0 when never set. As binary floating point, it may not
         * hold decimal amounts exactly.
         */
        private double allowMoney;

        public double getAllowMoney() {
            return allowMoney;
        }

        public void setAllowMoney(double allowMoney) {
            this.allowMoney = allowMoney;
        }
    }
}
