/*
 * Delivers messages on the main thread to an IHandler that the Handler refers to only weakly. The
 * caller must keep its own strong reference to the IHandler; an anonymous one held nowhere else
 * can be collected, and its messages are then silently dropped.
 */
package com.ixdalix.dianzhuan.uitils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its receiver weakly, so a pending message does not keep a
 * finished screen alive. Messages that arrive after the receiver is gone are dropped.
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> mRef;

    public WeakHandler(IHandler handler) {
        // Bound to the main looper, so handleMsg runs on the UI thread whichever thread built the
        // handler.
        super(Looper.getMainLooper());
        mRef = new WeakReference<IHandler>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        // Read into a local once, so the reference cannot be cleared between the check and the
        // call.
        IHandler handler = mRef.get();
        if (handler != null && msg != null) {
            handler.handleMsg(msg);
        }
    }
}
