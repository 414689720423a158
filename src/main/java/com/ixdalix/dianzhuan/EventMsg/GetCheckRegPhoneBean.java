/*
 * Gson target for the phone check; serviceData is null when the answer lacks it, so check it
 * before reading state.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Phone check before registering (state "1" = the phone can register).
 */
public class GetCheckRegPhoneBean extends BaseBean {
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
