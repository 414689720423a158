// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk, not served by any registry):
// only the members this app calls. Nothing is fetched: every load delivers one placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager sAdManager = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new PlaceholderAdNative(context);
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
            // The placeholder ads need no permission.
        }
    };

    public static TTAdManager init(Context context, TTAdConfig config) {
        // The placeholder ads need no app id.
        return sAdManager;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
