/*
 * Gson target for the code check; state is a String, so compare it with "1" using equals.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * SMS code check (state "1" = the code is right).
 */
public class GetCheckMsgCodeBean extends BaseBean {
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
