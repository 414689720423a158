/*
 * Serializable message that carries a single integer model value, which is 0 until set.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

public class ChangeModelMsg implements Serializable {
    private final String ChangeModelMsg="ChangeModelMsg";
    private int model;

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
