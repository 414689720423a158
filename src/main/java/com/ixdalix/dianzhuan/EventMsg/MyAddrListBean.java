/*
 * Holds the address list. Each row keeps the server's fields read-only and adds a select flag that
 * only the app sets.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Delivery addresses (address/list). defaultFlg "0" marks the default; select is set by the screen.
 */
public class MyAddrListBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private List<MyAddrResult> addressList;

        public List<MyAddrResult> getAddressList() {
            return addressList;
        }
    }

    /**
     * Serializable, so an address row can be serialized alone; ServiceData cannot.
     */
    public static class MyAddrResult implements Serializable {
        private String id;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String district_county;
        private String detail_address;
        /**
         * A string flag, so callers compare text; it is null if absent.
         */
        private String defaultFlg;
        /**
         * Starts false for every row and is not part of the answer's read-only fields. Nothing
         * here keeps just one row selected, so a caller that wants a single choice clears the
         * others itself.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict_county() {
            return district_county;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public String getDefaultFlg() {
            return defaultFlg;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
