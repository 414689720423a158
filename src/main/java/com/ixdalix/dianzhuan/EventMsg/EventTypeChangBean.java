/*
 * BaseBean subclass adding only a private constant string and a no-argument constructor.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class EventTypeChangBean extends BaseBean {
    private final String EventTypeChangBean = "EventTypeChangBean";

    public EventTypeChangBean(){
        super();
    }
}
