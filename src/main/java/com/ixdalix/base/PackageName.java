/*
 * Gives the app's label and key in a new map on each call.
 */
package com.ixdalix.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's name and key, which MainActivity keeps in the preferences "appname" / "appkey".
 */
public class PackageName {
    // 应用key (placeholder)
    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * "name": the app's label; "appkey": its key.
     */
    public static Map<String, String> getAppMap() {
        // Needs BaseApplication.onCreate to have run; before that the context is null.
        Context context = BaseApplication.getContext();
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        map.put("appkey", APP_KEY);
        return map;
    }
}
