/*
 * Serializable message holding a single int state, which stays 0 until setmCurrentState is called.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

public class jzdStateMsg implements Serializable {
    private int mCurrentState;

    public int getmCurrentState() {
        return mCurrentState;
    }

    public void setmCurrentState(int mCurrentState) {
        this.mCurrentState = mCurrentState;
    }
}
