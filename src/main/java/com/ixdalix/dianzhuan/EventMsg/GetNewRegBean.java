/*
 * Holds the registration answer's one state string under serviceData. It has getters only, so the
 * state stays null when the answer omits it.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * New registration (state "1" = registered).
 */
public class GetNewRegBean extends BaseBean {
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
