/*
 * Holds the result of opening the packet as a state string and an info string under serviceData,
 * both read-only and null when absent.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Opening a beginner red packet (redpacket/noviceClick).
 */
public class NewRedClickBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private String state;
        private String info;

        public String getState() {
            return state;
        }

        public String getInfo() {
            return info;
        }
    }
}
