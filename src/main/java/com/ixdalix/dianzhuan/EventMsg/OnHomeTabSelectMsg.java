/*
 * Carries a tab change as two int positions, the one selected before and the one selected now;
 * both read 0 until set.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

public class OnHomeTabSelectMsg implements  Serializable{
    private final String OnHomeTabSelectMsg ="OnHomeTabSelectMsg";

    public int getPreselectPos() {
        return preselectPos;
    }

    public void setPreselectPos(int preselectPos) {
        this.preselectPos = preselectPos;
    }

    private int preselectPos;

    public int getSelectpos() {
        return selectpos;
    }

    public void setSelectpos(int selectpos) {
        this.selectpos = selectpos;
    }

    private int selectpos;
}
