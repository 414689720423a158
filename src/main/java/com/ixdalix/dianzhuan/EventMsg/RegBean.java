/*
 * Decoded register answer. The new account's uid is read through getServiceData().getUid(), and
 * serviceData stays null when nothing filled it.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Register answer (reg/reg).
 */
public class RegBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
