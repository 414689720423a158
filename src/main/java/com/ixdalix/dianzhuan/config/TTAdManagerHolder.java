/*
 * getInstance always calls init first, so callers need no set-up order. init is synchronized and
 * guarded by sInit, so TTAdSdk.init runs at most once per process even when screens ask at the
 * same time. The application context is used so that no activity is kept, and the app's label is
 * passed as the app name.
 */
package com.ixdalix.dianzhuan.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the CSJ (Pangle) ad SDK: it is set up once, on first use, and every screen gets the same
 * TTAdManager.
 */
public class TTAdManagerHolder {
    // 穿山甲应用ID (placeholder, like the code ids in the screens)
    private static final String APP_ID = "YOUR_CSJ_APP_ID";
    private static boolean sInit;

    public static TTAdManager getInstance(Context context) {
        init(context);
        return TTAdSdk.getAdManager();
    }

    public static synchronized void init(Context context) {
        if (sInit) {
            return;
        }
        Context appContext = context.getApplicationContext();
        TTAdSdk.init(appContext, new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString())
                .build());
        sInit = true;
    }
}
