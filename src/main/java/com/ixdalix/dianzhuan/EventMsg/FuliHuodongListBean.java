/*
 * BaseBean subclass whose serviceData holds a count and a reward text under the todayShoutu names.
 * ServiceData is an inner, non-static class, so each instance belongs to an enclosing
 * FuliHuodongListBean.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class FuliHuodongListBean extends  BaseBean{
    private final String FuliHuodongListBean = "FuliHuodongListBean";
    private ServiceData serviceData;

    public FuliHuodongListBean(){
        super();
    }
    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    public class ServiceData{
        /**
         * A primitive int, so it reads 0 when never set, while the reward string beside it stays
         * null.
         */
        private int todayShoutuCnt;
        private String todayShoutuReward;


        public int getTodayShoutuCnt() {
            return todayShoutuCnt;
        }

        public void setTodayShoutuCnt(int todayShoutuCnt) {
            this.todayShoutuCnt = todayShoutuCnt;
        }

        public String getTodayShoutuReward() {
            return todayShoutuReward;
        }

        public void setTodayShoutuReward(String todayShoutuReward) {
            this.todayShoutuReward = todayShoutuReward;
        }
    }
}
