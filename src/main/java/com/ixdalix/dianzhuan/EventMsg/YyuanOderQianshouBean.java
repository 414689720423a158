/*
 * Pairs an int position with a ServiceData payload holding one int signCnt. Both ints default to
 * 0, and serviceData stays null until set.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * 一元购订单确认签收
 */
@SuppressWarnings("ALL")
public class YyuanOderQianshouBean extends BaseBean {
    private final String beanName = "YyuanOderQianshouBean";

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private int position;
    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    private ServiceData serviceData;
    public class ServiceData {
        /**
         * An int, so it reads 0 both when never set and when set to zero.
         */
        private int signCnt;

        public int getSignCnt() {
            return signCnt;
        }

        public void setSignCnt(int signCnt) {
            this.signCnt = signCnt;
        }
    }
}
