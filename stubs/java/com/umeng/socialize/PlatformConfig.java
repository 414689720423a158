// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry): the platform
// keys the Application sets. The stand-in contacts no platform, so they are only kept.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
