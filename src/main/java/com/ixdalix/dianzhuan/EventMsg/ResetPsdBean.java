/*
 * Decoded password-reset answer. state is a String, so callers compare it as text with
 * "1".equals(state) rather than with == or as a number.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Password reset (state "1" = reset).
 */
public class ResetPsdBean extends BaseBean {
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
