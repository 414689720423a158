/*
 * Builds an explicit ACTION_SEND intent aimed at a named WeChat screen, picking the chat or
 * Moments screen from platform, and starts it from any Context. The text always travels as
 * EXTRA_TEXT, and a picture, when given, as a file uri.
 */
package com.ixdalix.dianzhuan.uitils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixdalix.dianzhuan.wiget.WinToast;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * Shares straight into the WeChat app through its send screens, without the WeChat SDK.
 */
public class WeiXinShareUtil {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * Sends text (and the picture at photoPath, when given) to a WeChat chat, or to Moments for
     * WEIXIN_CIRCLE. Without WeChat installed it only shows a toast.
     */
    public static void sharePhotoToWX(Context context, String text, String photoPath, SHARE_MEDIA platform) {
        if (!Tools.isAppInstalled(context, WEIXIN_PACKAGE)) {
            WinToast.toast(context, "您还没有安装微信");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Every platform other than WEIXIN_CIRCLE, including null, goes to the chat screen.
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            intent.setComponent(new ComponentName(WEIXIN_PACKAGE, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
            // Moments reads its caption from this extra.
            intent.putExtra("Kdescription", text);
        } else {
            intent.setComponent(new ComponentName(WEIXIN_PACKAGE, "com.tencent.mm.ui.tools.ShareImgUI"));
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (photoPath != null) {
            intent.setType("image/*");
            // The uri is built from photoPath as given, and the file's existence is not checked.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photoPath)));
        } else {
            intent.setType("text/plain");
        }
        // Needed because context may be the application context, and starting an activity from
        // outside an activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
