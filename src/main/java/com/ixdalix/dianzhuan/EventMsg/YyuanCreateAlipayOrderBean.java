/*
 * Decoded order answer: outTradeNo is the order number and orderInfo is a signed request string.
 * orderInfo should be used exactly as it stands, because any change to a signed string makes its
 * signature fail.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Alipay order for a lottery purchase or top-up (pay/orderInfo): orderInfo is the signed request string.
 */
public class YyuanCreateAlipayOrderBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private String outTradeNo;
        private String orderInfo;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
