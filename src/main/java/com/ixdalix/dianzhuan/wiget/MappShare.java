/*
 * Drives sharing of a link. share opens a platform picker, and the chosen platform is kept on the
 * ShareAppBean while getShareUrl asks the server for the link of that aid. On a usable answer,
 * shareToPlat routes by platform to one of three senders, all fed from the same bean fields. On a
 * timed-out session it logs in again and repeats the request. The optional ShareLodingIt is shown
 * before each request and dismissed when the answer arrives, and the Umeng result listener is also
 * used by QrcodeShare.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.GetShareSiteBean;
import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares an article, video or invite link.
 * <ul>
 * <li>share: the article share of the lists and detail screens. The user picks a platform in
 * ShareUi, the share link of the article is asked from the server (article/sharesite, by aid)
 * and the link is shared to that platform.</li>
 * <li>doShareFadePlat: a ready link (ShareAppBean.shareUrl) to WeChat / Moments through Umeng.</li>
 * <li>doShareOtherPlat: the same through the share helper app (OtherPlatShare2, SHAREMODE "4").</li>
 * <li>doSharebyIntent: QQ / QQ Zone through their own send screens (IntentShare).</li>
 * </ul>
 */
public class MappShare {

    /**
     * The picker, the HTTP request, the toasts and the Umeng action all work on this Activity.
     */
    private Activity mactivity;
    private ShareLodingIt mloading;

    /**
     * context must be an Activity.
     */
    public MappShare(Context context) {
        // A context that is not an Activity throws ClassCastException here.
        mactivity = (Activity) context;
    }

    public void setMloading(ShareLodingIt mloading) {
        this.mloading = mloading;
    }

    public void share(final ShareAppBean appSharebean) {
        ShareUi shareUi = new ShareUi(mactivity);
        shareUi.setmItemClickListener(new ShareUi.OnShareUiItemClick() {
            @Override
            public void onShareUiClick(int position, SHARE_MEDIA youmengSharePlatform) {
                // The platform is stored on the bean because the request is asynchronous and the
                // answer handler reads it back from there, also after a re-login retry.
                appSharebean.setShareMedia(youmengSharePlatform);
                getShareUrl(appSharebean);
            }
        });
        shareUi.show();
    }

    private void getShareUrl(final ShareAppBean appSharebean) {
        if (mloading != null) {
            mloading.monLoading();
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("aid", appSharebean.getAid());
        new HttpDataRequest(mactivity, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                // Dismissed before parsing, so the indicator closes whether the answer is used,
                // retried or reported as an error; a retry shows it again.
                if (mloading != null) {
                    mloading.dismisLoading();
                }
                try {
                    GetShareSiteBean bean = Tools.getInstance().getGson().fromJson(result, GetShareSiteBean.class);
                    // The link is used only when the answer is normal and the link passes
                    // isStrCanUse. Otherwise a session timeout leads to re-login, and anything
                    // else goes to dealErrorMsg.
                    if (bean.isDataNormal() && Utils.isStrCanUse(bean.getServiceData().getSharesite())) {
                        appSharebean.setShareUrl(bean.getServiceData().getSharesite());
                        shareToPlat(appSharebean, appSharebean.getShareMedia());
                    } else if (bean.isLoginSessionTimeOutError()) {
                        new DataMsgLoginModule(mactivity).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                            @Override
                            public void onloginSucess() {
                                // After the new login the whole request is repeated with the same
                                // bean, platform included.
                                getShareUrl(appSharebean);
                            }
                        });
                    } else {
                        bean.dealErrorMsg(mactivity);
                    }
                } catch (Exception e) {
                    // Any parse or share failure ends in one generic failure toast.
                    e.printStackTrace();
                    WinToast.toast(mactivity, "分享失败");
                }
            }
        }).doHttpPost(Utils.BaseNewUrl + "article/sharesite?");
    }

    /**
     * WeChat goes through the helper app in SHAREMODE "4" (when it is ready) and through Umeng
     * otherwise; QQ through its own screen; the short link is copied.
     */
    private void shareToPlat(ShareAppBean appSharebean, SHARE_MEDIA plat) {
        LLog.v("-----MappShare-----" + plat + "----" + appSharebean.getShareUrl());
        if (plat == SHARE_MEDIA.WEIXIN || plat == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // The stored SHAREMODE picks the WeChat path; any value other than "4", including
            // none, goes through Umeng.
            if ("4".equals(SharePreferenceUtil.getSharedStringData(mactivity, "SHAREMODE"))) {
                doShareOtherPlat(appSharebean, plat);
            } else {
                doShareFadePlat(appSharebean, plat);
            }
        } else if (plat == SHARE_MEDIA.QQ || plat == SHARE_MEDIA.QZONE) {
            doSharebyIntent(appSharebean, plat);
        } else if (plat == SHARE_MEDIA.LINE) {
            ClipboardManager clipboardManager = (ClipboardManager) mactivity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("link", appSharebean.getShareUrl()));
            WinToast.toast(mactivity, "已成功复制链接" + appSharebean.getShareUrl());
        }
    }

    public void doShareFadePlat(ShareAppBean appSharebean, SHARE_MEDIA plat) {
        // Public and callable with a ready bean, so it checks the link itself instead of relying
        // on getShareUrl.
        if (!Utils.isStrCanUse(appSharebean.getShareUrl())) {
            WinToast.toast(mactivity, "分享链接获取失败，请稍后再试");
            return;
        }
        UMWeb web = new UMWeb(appSharebean.getShareUrl());
        web.setTitle(appSharebean.getTitle());
        // The title is used as both title and description.
        web.setDescription(appSharebean.getTitle());
        // A given picture URL becomes the thumbnail; otherwise the app logo resource is decoded
        // and used.
        if (Utils.isStrCanUse(appSharebean.getPictrueurl())) {
            web.setThumb(new UMImage(mactivity, appSharebean.getPictrueurl()));
        } else {
            web.setThumb(new UMImage(mactivity, BitmapFactory.decodeResource(mactivity.getResources(), R.mipmap.logo)));
        }
        new ShareAction(mactivity).setPlatform(plat).withMedia(web).setCallback(getShareListener(mactivity)).share();
    }

    public void doShareOtherPlat(ShareAppBean appSharebean, SHARE_MEDIA plat) {
        OtherPlatShare2 otherPlatShare = new OtherPlatShare2(mactivity);
        // Shares only when checkInitShare(false) returns 0; for any other result nothing more
        // happens here.
        if (otherPlatShare.checkInitShare(false) == 0) {
            otherPlatShare.setShareInfo(appSharebean.getTitle(), appSharebean.getTitle(), appSharebean.getShareUrl(),
                    appSharebean.getPictrueurl());
            otherPlatShare.sharetoPlat(plat);
        }
    }

    public void doSharebyIntent(ShareAppBean appSharebean, SHARE_MEDIA plat) {
        IntentShare intentShare = new IntentShare(mactivity);
        intentShare.setShareInfo(appSharebean.getTitle(), appSharebean.getTitle(), appSharebean.getShareUrl(),
                appSharebean.getPictrueurl());
        intentShare.shareToPlat(plat);
    }

    /**
     * Umeng result toasts, as AndroidShare shows them.
     */
    static UMShareListener getShareListener(final Context context) {
        // A new listener is made per call and keeps the given context for its toasts; onStart
        // shows nothing.
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                WinToast.toast(context, " 分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                WinToast.toast(context, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                WinToast.toast(context, "分享已取消");
            }
        };
    }

    public interface ShareLodingIt {
        void monLoading();

        void dismisLoading();
    }
}
