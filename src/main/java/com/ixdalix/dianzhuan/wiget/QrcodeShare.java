/*
 * Shares one bitmap as a Umeng image to the chosen platform, with the result toasts taken from
 * MappShare. setShareInfo stores a title, text, URL and the bitmap. Only the bitmap is sent; the
 * other values appear only in the log line.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.ixdalix.dianzhuan.uitils.LLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares an invite poster (a QR code bitmap) as an image through Umeng, mostly to WeChat Moments.
 * setShareInfo must be called first; the QR code itself carries the link.
 */
public class QrcodeShare {

    private Activity mactivity;
    private String msgTitle = "";
    private String msgText = "";
    private String shreTargetUrl = "";
    private Bitmap mbitmap;

    /**
     * context must be an Activity.
     */
    public QrcodeShare(Context context) {
        mactivity = (Activity) context;
    }

    /**
     * Keeps a reference to the caller's bitmap; shareToPlat refuses it once it has been recycled.
     */
    public void setShareInfo(String title, String text, String url, Bitmap bitmap) {
        this.msgTitle = title;
        this.msgText = text;
        this.shreTargetUrl = url;
        this.mbitmap = bitmap;
    }

    public void shareToPlat(SHARE_MEDIA sharePlat) {
        // A missing or recycled bitmap ends in a toast and no share.
        if (mbitmap == null || mbitmap.isRecycled()) {
            WinToast.toast(mactivity, "分享图片生成失败，请稍后再试");
            return;
        }
        LLog.v("-----QrcodeShare-----" + sharePlat + "---" + msgTitle + "---" + shreTargetUrl);
        UMImage image = new UMImage(mactivity, mbitmap);
        new ShareAction(mactivity).setPlatform(sharePlat).withMedia(image)
                .setCallback(MappShare.getShareListener(mactivity)).share();
    }
}
