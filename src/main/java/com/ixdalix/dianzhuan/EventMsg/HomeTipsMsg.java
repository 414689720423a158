/*
 * Serializable type with one private constant string and a no-argument constructor.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

public class HomeTipsMsg implements Serializable {
    private final String HomeTipsMsg = "HomeTipsMsg";
    public HomeTipsMsg(){
        super();
    }
}
