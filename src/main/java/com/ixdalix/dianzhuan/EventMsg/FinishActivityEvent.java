/*
 * Immutable event object carrying one message string, fixed at construction.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class FinishActivityEvent {

    public final String message;

    public FinishActivityEvent(String message) {
        this.message = message;
    }

}
