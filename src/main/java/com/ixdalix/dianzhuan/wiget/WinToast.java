/*
 * Both public methods lead to show, which drops a null context or message and builds the toast
 * from the application context.
 */
package com.ixdalix.dianzhuan.wiget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixdalix.dianzhuan.uitils.LLog;

/**
 * Short toast helper used by every screen. Callers may be on a worker thread (progress threads,
 * HTTP callbacks), so the toast is always shown on the main thread.
 */
public class WinToast {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void toast(Context context, CharSequence msg) {
        show(context, msg);
    }

    public static void makeText(Context context, CharSequence msg) {
        show(context, msg);
    }

    private static void show(final Context context, final CharSequence msg) {
        if (context == null || msg == null) {
            return;
        }
        // On the main thread the toast shows at once. From any other thread it is posted to a
        // Handler bound to the main looper, so it appears later, after the log line below.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
        LLog.v("WinToast: " + msg);
    }
}
