/*
 * Runs once per process before any screen is created: keeps the application context for static
 * lookups, starts xUtils, then initialises the push, analytics, WeChat share, ad and YunCeng SDKs
 * in a fixed order. The Umeng and ad steps sit in try blocks, so a throw there is logged and
 * startup goes on to the next step.
 */
package com.ixdalix.base;

import android.app.Application;
import android.content.Context;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.ixdalix.dianzhuan.config.TTAdManagerHolder;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import cn.jpush.android.api.JPushInterface;

import org.xutils.x;

/**
 * The app: sets up xUtils (http, image, view injection) before any screen runs, then the SDKs the
 * screens use: JPush, Umeng analytics and share, the CSJ ad SDK and YunCeng.
 */
public class BaseApplication extends Application {
    // Keys of the outside services (placeholders, like the ad code ids in the screens)
    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    private static final String UMENG_CHANNEL = "dianzhuan";
    private static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
    private static final String WEIXIN_APPSECRET = "YOUR_WEIXIN_APPSECRET";
    private static final String YUNCENG_APPKEY = "YOUR_YUNCENG_APPKEY";

    /**
     * Set in onCreate and read through getContext by BaseRequestParams and PackageName; a read
     * made before onCreate runs gets null.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else, so code reached from the calls below, and every later
        // screen, can already read it through getContext or Utils.context.
        context = getApplicationContext();
        Utils.context = context;

        // xUtils must be ready before the base screens run view injection or any request is sent.
        x.Ext.init(this);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        // The outside SDKs must not stop the app from starting: a failing one is only logged.
        try {
            UMConfigure.init(this, UMENG_APPKEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (Throwable e) {
            LLog.v("UMConfigure.init failed: " + e);
        }
        PlatformConfig.setWeixin(WEIXIN_APPID, WEIXIN_APPSECRET);

        try {
            TTAdManagerHolder.init(this);
        } catch (Throwable e) {
            LLog.v("TTAdManagerHolder.init failed: " + e);
        }

        YunCeng.initEx(YUNCENG_APPKEY, "");
    }
}
