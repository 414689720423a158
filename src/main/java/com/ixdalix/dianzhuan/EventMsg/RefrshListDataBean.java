/*
 * Carries one int model value, which is 0 until setModel is called, plus a constant class-name
 * string.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class RefrshListDataBean extends BaseBean {
    private final String RefrshListDataBean = "RefrshListDataBean";
    private int model;

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
