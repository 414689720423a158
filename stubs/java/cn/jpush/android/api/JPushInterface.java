// Stand-in for the JPush Android SDK (cn.jpush.android.api, not served by any registry): only the
// members this app calls. No push service is contacted: setting an alias always succeeds.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static String sAlias;

    /**
     * Empty here, unlike JPush, where this turns on debug logging and init starts its push
     * service.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /**
     * Keeps the alias and reports code 0 (success) with it to the callback on the main thread.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        sAlias = alias;
        if (callback == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }
}
