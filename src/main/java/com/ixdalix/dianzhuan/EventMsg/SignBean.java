/*
 * Adds one nested reward payload to the fields of its parent: the sign-in reward amount and the
 * continuous sign-in day count.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Sign-in response. The parent is the BaseBean in this package, not com.ixdalix.base.BaseBean.
 */
public class SignBean extends BaseBean {

    private final String SignBean="SignBean";

    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing SignBean, as in sign.new
     * ServiceData().
     */
    public class ServiceData{
        /**
         * A float holds only about seven significant decimal digits, so round the amount before
         * showing it.
         */
        private float rewardMoney;
        /**
         * The day count is a String, so parse it before doing any arithmetic with it.
         */
        private String continueSignDays;

        public  float getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(float rewardMoney) {
            this.rewardMoney = rewardMoney;
        }

        public String getContinueSignDays() {
            return continueSignDays;
        }

        public void setContinueSignDays(String continueSignDays) {
            this.continueSignDays = continueSignDays;
        }


    }
}
