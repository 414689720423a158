/*
 * Adapts the xUtils text callback to one abstract step, successEnd, and logs every answer and
 * every error on the way.
 */
package com.ixdalix.base;

import com.ixdalix.dianzhuan.uitils.LLog;

import org.xutils.common.Callback;

/**
 * Callback of a request whose answer is read as text: the answer goes to successEnd. A failed
 * request (or a successEnd that throws) comes to onError, which only logs it; screens that must
 * react override it.
 */
public abstract class BaseRequestCallBack implements Callback.CommonCallback<String> {

    public abstract void successEnd(String result);

    @Override
    public void onSuccess(String result) {
        // The whole answer body is logged before the subclass sees it.
        LLog.v("http result: " + result);
        successEnd(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LLog.v("http error: " + ex + (isOnCallback ? " (in the callback)" : ""));
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
