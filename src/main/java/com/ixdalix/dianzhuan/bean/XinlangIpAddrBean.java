/*
 * Read-only holder of the province and city strings; it has no setters, so a parser fills the
 * fields directly.
 */
package com.ixdalix.dianzhuan.bean;

/**
 * Answer of the IP address lookup (iplookup.php?format=json).
 */
public class XinlangIpAddrBean {
    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
