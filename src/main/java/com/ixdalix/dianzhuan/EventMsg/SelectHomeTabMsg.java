/*
 * Carries one int tab position, which is 0 until setSelectpos is called, along with a constant
 * class-name string.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

public class SelectHomeTabMsg implements Serializable {
    private final String SelectHomeTabMsg = "SelectHomeTabMsg";

    public int getSelectpos() {
        return selectpos;
    }

    public void setSelectpos(int selectpos) {
        this.selectpos = selectpos;
    }

    private int selectpos;
}
