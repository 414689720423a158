/*
 * Read-only answer type with getters only, apart from pos; Shippers holds ShipperCode and
 * ShipperName pairs.
 */
package com.ixdalix.dianzhuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Courier recognition answer of the Kdniao API (its JSON keys start with a capital letter). pos is set
 * by the data layer: the order row that asked.
 */
public class OderTranceInfoBean {
    private boolean Success;
    private List<ShippersBean> Shippers;
    /**
     * If never set, pos stays 0 and cannot be told apart from a request for the first order row.
     */
    private int pos;

    public boolean isSuccess() {
        return Success;
    }

    public List<ShippersBean> getShippers() {
        return Shippers;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public static class ShippersBean implements Serializable {
        private String ShipperCode;
        private String ShipperName;

        public String getShipperCode() {
            return ShipperCode;
        }

        public String getShipperName() {
            return ShipperName;
        }
    }
}
