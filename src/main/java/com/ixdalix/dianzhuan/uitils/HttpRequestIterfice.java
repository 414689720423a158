/*
 * Holds only a nested callback type; the outer interface declares no methods of its own.
 */
package com.ixdalix.dianzhuan.uitils;

/**
 * Callbacks of the HTTP layer.
 */
public interface HttpRequestIterfice {

    /**
     * Told by DataMsgLoginModule.doLoginSessiontimeOutData when the silent re-login succeeded, so
     * the caller can send its request again.
     */
    interface OnSessionTimeOutLogin {
        void onloginSucess();
    }
}
