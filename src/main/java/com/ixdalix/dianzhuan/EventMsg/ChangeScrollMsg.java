/*
 * Serializable type with no methods, holding only one private constant string.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

public class ChangeScrollMsg implements Serializable {
    private final String ChangeModelMsg = "ChangeModelMsg";


}
