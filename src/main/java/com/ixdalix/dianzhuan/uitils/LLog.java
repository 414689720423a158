/*
 * Sends app messages to logcat under one fixed tag. String.valueOf turns a null message into the
 * text "null" before it is logged.
 */
package com.ixdalix.dianzhuan.uitils;

import android.util.Log;

/**
 * App log. Every message goes to logcat at verbose level under one tag.
 */
public class LLog {
    private static final String TAG = "dianzhuan";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
