/*
 * Reads and writes typed values in one private preferences file. The file is always opened through
 * the application context, so any Context can be passed. Each setter opens its own editor and
 * commits with apply, which updates the in-memory copy at once and writes to disk in the
 * background, so a get right after a set already sees the new value.
 */
package com.ixdalix.dianzhuan.uitils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences数据存储. Every key of the app lives in the one preferences file
 * {@link #FILE_NAME}. A missing key reads as "", false, 0 or 0L.
 */
public class SharePreferenceUtil {
    /**
     * Changing this name would leave all earlier stored values behind in the old file, where
     * nothing reads them.
     */
    public static final String FILE_NAME = "dianzhuan_config";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored with a different type makes the typed getter throw
     * ClassCastException.
     */
    public static String getSharedStringData(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getSharedIntData(Context context, String key) {
        return getSp(context).getInt(key, 0);
    }

    public static void setSharedIntData(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static long getSharedlongData(Context context, String key) {
        return getSp(context).getLong(key, 0L);
    }

    public static void setSharedlongData(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }
}
