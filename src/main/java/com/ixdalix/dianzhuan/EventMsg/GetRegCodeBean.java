/*
 * Has the same shape as the registration answer: one state string under serviceData, with no
 * setters, left null when the answer has none.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * SMS code sent (state "1" = sent).
 */
public class GetRegCodeBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private String state;

        public String getState() {
            return state;
        }
    }
}
