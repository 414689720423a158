/*
 * Decoded top-up options: rechargeList holds RechargeData rows, each with an int amount, a reward
 * text and a selection flag. isselect starts false and changes only through setIsselect. Nothing
 * here clears the other rows, so keeping a single row selected is left to the caller.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Top-up amounts (pay/rechargeinit). isselect is set by the screen.
 */
public class YyuanchargeInitBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private List<RechargeData> rechargeList;

        public List<RechargeData> getRechargeList() {
            return rechargeList;
        }
    }

    public static class RechargeData implements Serializable {
        private int recharge;
        private String reward;
        private boolean isselect;

        public int getRecharge() {
            return recharge;
        }

        public String getReward() {
            return reward;
        }

        /**
         * The getter is named after the field rather than isIsselect. It pairs with setIsselect.
         */
        public boolean isselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}
