/*
 * Carries a single String value through a getter and setter; it starts as null.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

public class SelectHomeGuideMsg implements Serializable {
    private int selectpos;

    public String getSelectHomeTabMsg() {
        return SelectHomeTabMsg;
    }

    public void setSelectHomeTabMsg(String selectHomeTabMsg) {
        SelectHomeTabMsg = selectHomeTabMsg;
    }

    private String SelectHomeTabMsg ;
}
