/*
 * Answers connectivity questions from the active network that ConnectivityManager reports: whether
 * any network is up or coming up, and whether the connected one is Wi-Fi. Both checks share
 * getActiveInfo, which treats a missing service the same as having no network.
 */
package com.ixdalix.dianzhuan.uitils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device, read from ConnectivityManager.
 */
public class NetworkUtil {

    public enum NetType {
        NETWORK_TYPE_NONE, NETWORK_TYPE_WIFI, NETWORK_TYPE_MOBILE
    }

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * True while a network is connected or on its way to being connected.
     */
    public static boolean isConnectedOrConnecting(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * WIFI for a connected Wi-Fi network, MOBILE for any other connected network, NONE otherwise.
     */
    public static NetType getNetWorkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Unlike isConnectedOrConnecting, this counts a network that is still connecting as no
        // network.
        if (info == null || !info.isConnected()) {
            return NetType.NETWORK_TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.NETWORK_TYPE_WIFI;
        }
        // Every connected type other than Wi-Fi, such as ethernet, is reported as MOBILE.
        return NetType.NETWORK_TYPE_MOBILE;
    }
}
