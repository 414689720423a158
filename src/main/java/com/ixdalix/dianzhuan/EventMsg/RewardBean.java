/*
 * Decoded reward answer shared by the time-slot and video calls. state gives the outcome as text,
 * time is a plain int that starts at 0, and gold is kept as a string.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Time-slot and video reward answer (task/taskWholePointReward, callback/videoCallback).
 */
public class RewardBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private String state;
        private int time;
        private String gold;

        public String getState() {
            return state;
        }

        public int getTime() {
            return time;
        }

        public String getGold() {
            return gold;
        }
    }
}
