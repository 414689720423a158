/*
 * Decoded order-init answer: the goods name and picture, plus addressList. addressList reuses
 * MyAddrListBean.MyAddrResult, so the addresses here and on the address screen are the same type.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.util.List;

/**
 * Order confirmation page data (order/init): the goods and the user's addresses.
 */
public class YyuanOderInitBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private String name;
        private String picture;
        /**
         * Because the element type is shared with MyAddrListBean, an address can move between the
         * two lists without copying.
         */
        private List<MyAddrListBean.MyAddrResult> addressList;

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public List<MyAddrListBean.MyAddrResult> getAddressList() {
            return addressList;
        }
    }
}
