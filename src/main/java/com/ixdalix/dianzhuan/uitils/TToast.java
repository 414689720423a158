/*
 * Keeps one static Toast built from the application context and updates its text and duration on
 * each call, so quick calls don't queue up several toasts. The first call must run on a thread
 * with a Looper, because Toast.makeText needs one.
 */
package com.ixdalix.dianzhuan.uitils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the ad screens. One Toast is reused, so a new text replaces the one on screen.
 */
public class TToast {
    private static Toast sToast;

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        if (sToast == null) {
            // Building from the application context keeps the static toast from holding an
            // Activity after that Activity closes.
            sToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        } else {
            sToast.setText(msg);
            sToast.setDuration(duration);
        }
        sToast.show();
    }
}
