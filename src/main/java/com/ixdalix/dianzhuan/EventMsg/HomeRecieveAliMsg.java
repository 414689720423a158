/*
 * Serializable marker type whose only state is a constant string equal to its class name.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

public class HomeRecieveAliMsg implements Serializable {
    private final String HomeRecieveAliMsg="HomeRecieveAliMsg";
}
