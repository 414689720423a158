// Stand-in for the Aliyun YunCeng security SDK (com.aliyun.security.yunceng.android.sdk, not served by
// any registry): only the members this app calls. The session is made on this device, no network.
package com.aliyun.security.yunceng.android.sdk;

import java.util.UUID;

public class YunCeng {
    // One session per process, like a device token that lasts while the app runs.
    private static final String SESSION = UUID.randomUUID().toString().replace("-", "");

    /**
     * Ignores both arguments, which YunCeng uses to initialise, and always returns 0.
     */
    public static int initEx(String appKey, String token) {
        return 0;
    }

    public static String GetSession() {
        return SESSION;
    }
}
