/*
 * Decides whether sharing should go through an external helper app, records the chosen target app,
 * and launches share screens for QQ, QZONE, WEIXIN and WEIXIN_CIRCLE. checkInitShare (or
 * checkFadeShare) parses the JSON config stored in shared preferences into otherPlatbean, then
 * checks which listed apps are installed. When an app is missing or too old, it opens a
 * confirmation dialog that downloads the APK with xUtils, shows progress and starts the system
 * installer. setShareInfo and shareToPlatForm both read otherPlatbean, so a check method must run
 * first. Only one download handle is kept, in mdownloadcancel, and the progress dialog cancels it
 * through onProgressCancel.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixdalix.dianzhuan.EventMsg.OtherPlatShareBean;
import com.ixdalix.dianzhuan.EventMsg.OtherPlatShareBean.ShareotherInfolist;
import com.ixdalix.dianzhuan.db.ContentProviderShare;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements MdowloadProgressDia.OnProgressCancel so the progress dialog created during a download
 * can cancel that download.
 */
public class OtherPlatShare2 implements MdowloadProgressDia.OnProgressCancel {

    /**
     * Link appended to every share text and passed as both "url" and "wxurl" to the helper; empty
     * until setShareInfo stores a value.
     */
    private String shreTargetUrl = "";
    /**
     * Passed unchanged as the "image" extra in shareToPlatForm; it is never read for the QQ and
     * QZONE text shares.
     */
    private String mImgUrl;

    private String msgText = "";
    private String msgTitle = "";

    public static final String APP_DOWLOADMODE = "0";//用apk的方式下载
    public static final String BROWSER_DOWLOADMODE = "1";//用使用浏览器的方式下载

    /**
     * Parsed from the OTHER_SHARE_JSON preference by each check method; it stays null until one of
     * them runs.
     */
    private OtherPlatShareBean otherPlatbean;


    /**
     * Static, so the helper update check in checkInitShare runs at most once per process, even
     * across new instances of this class.
     */
    private static boolean isCheckUpdate = false;//只检查一次分享依赖app的升级

    private Activity mactivity;
    private MdowloadProgressDia mdownloadDia = null;//下载进度框

    /**
     * Handle returned by x.http().get; every download callback resets it to null, so a non-null
     * value means a download may still be running.
     */
    private Callback.Cancelable mdownloadcancel = null;//当前下载任务

    /**
     * Holds the same Activity as mactivity; both are used interchangeably to start activities and
     * read preferences.
     */
    private Activity mcontext;

    public OtherPlatShare2(Activity context) {
        super();
        mactivity = context;
        this.mcontext = context;
        // Requests storage access up front, because later downloads save the APK into the app's
        // file directory.
        Utils.verifyStoragePermissions(mactivity);
    }

    private String intentstitle;
    private String intentstitleqqzone;

    public String getIntentstitle() {
        return intentstitle;
    }

    /**
     * Builds two variants of the caption from one input: for example "abc" gives "👇abc👇" for the
     * QQ text and "abc\n" for the QZONE text.
     */
    public void setIntentstitle(String intentstitle) {
        this.intentstitle = "👇" + intentstitle + "👇";
        intentstitleqqzone = intentstitle + "\n";
    }

    /**
     * QQ and QZONE are sent directly as plain-text ACTION_SEND intents to fixed activities; the
     * two WEIXIN targets go through the helper app via shareToPlatForm. Any other SHARE_MEDIA
     * value does nothing.
     */
    public void sharetoPlat(final SHARE_MEDIA plat) {
        if (plat == SHARE_MEDIA.QQ || plat == SHARE_MEDIA.QZONE) {
            try {
                Intent sharetoQQ = new Intent(Intent.ACTION_SEND);
                sharetoQQ.setType("text/plain");
                sharetoQQ.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
                // Reloads the caption from preferences on every share, so a changed INTENTSTITLE
                // value takes effect without building a new object.
                setIntentstitle(SharePreferenceUtil.getSharedStringData(mactivity, "INTENTSTITLE"));
                if (plat == SHARE_MEDIA.QZONE) {
                    sharetoQQ.setComponent(new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity"));
                    MobclickAgent.onEvent(mcontext, "android_otherplatshare_qzone");
                    // The QZONE text is body, newline, caption, then link; the caption already
                    // ends in "\n", so the link starts on its own line.
                    sharetoQQ.putExtra(Intent.EXTRA_TEXT, msgText + "\n" + intentstitleqqzone + shreTargetUrl);
                } else {
                    sharetoQQ.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                    MobclickAgent.onEvent(mcontext, "android_otherplatshare_qq");
                    // The QQ text is body, caption wrapped in emoji, and link, each on its own
                    // line.
                    sharetoQQ.putExtra(Intent.EXTRA_TEXT, msgText + "\n" + intentstitle + "\n" + shreTargetUrl);
                }
                // A missing target app makes startActivity throw; the catch below only logs it, so
                // the share silently does nothing.
                sharetoQQ.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mcontext.startActivity(sharetoQQ);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (plat == SHARE_MEDIA.WEIXIN) {
            MobclickAgent.onEvent(mcontext, "android_otherplatshare_wx");
            shareToPlatForm(0);
        } else if (plat == SHARE_MEDIA.WEIXIN_CIRCLE) {
            MobclickAgent.onEvent(mcontext, "android_otherplatshare_wxc");
            shareToPlatForm(1);
        }
    }

    /**
     * pflat selects the helper's share type; sharetoPlat passes 0 for WEIXIN and 1 for
     * WEIXIN_CIRCLE.
     */
    public void shareToPlatForm(final int pflat) {
        // The package comes from the parsed config, so otherPlatbean must be non-null here; the
        // activity class name is fixed.
        final ComponentName componentName = new ComponentName(otherPlatbean.getShareHelperPkgname(), "com.tencent.beizhuan.ShareActivity");
        Intent localObject1 = new Intent();
        localObject1.setComponent(componentName);
        localObject1.putExtra("url", shreTargetUrl);
        localObject1.putExtra("image", mImgUrl);
        localObject1.putExtra("text", msgText);
        localObject1.putExtra("title", msgTitle);
        localObject1.putExtra("wxurl", shreTargetUrl);
        // Unlike the QQ path, this intent gets no NEW_TASK flag and no try/catch, so a missing
        // helper activity raises to the caller.
        localObject1.putExtra("sharetype", pflat);
        mcontext.startActivity(localObject1);
    }


    public void setShareInfo(String title, String obj, String url, String pathorImgUrl) {
        // When no config has been parsed or it has no usable helper package name, the new share
        // content is dropped and the previous values remain.
        if (otherPlatbean == null || !Utils.isStrCanUse(otherPlatbean.getShareHelperPkgname())) {
            return;
        }
        this.msgTitle = title;
        this.msgText = obj;
        this.shreTargetUrl = url;
        this.mImgUrl = pathorImgUrl;
    }

    /**
     * @param context
     * @param packageName
     * @return true 表示已安装 false表示未安装
     */
    public boolean isAvilible(Context context, String packageName) {
        // Scans every installed package and compares names case-insensitively for an exact match;
        // nothing else in this code calls it.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    /**
     * 检查初始化分享方式
     *
     * @param isCheckSharemode true 时要求分享模式为3，false 时不检查分享模式
     * @return -1 表示不走其他分享方式；0 表示有可用的其他分享方式；1 表示需要下载或更新分享依赖app
     */
    public int checkInitShare(boolean isCheckSharemode) {
        // Any exception, such as a null list in the parsed bean, is caught and the method ends
        // with -1.
        try {
            if (!isCheckUpdate) {
                isCheckUpdate = true;
                // On the first call only, an outdated helper triggers the update dialog and
                // returns 1 before the share config is checked at all.
                if (checkhelperShareUpdate())//检查分享依赖app的升级
                    return 1;
            }
            String shareMode = SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE");
            String other_share_info = SharePreferenceUtil.getSharedStringData(mcontext, "OTHER_SHARE_JSON");
            LLog.v("OtherPlatShare---checkInitShare-----" + other_share_info);
            otherPlatbean = Tools.getInstance().getGson().fromJson(other_share_info, OtherPlatShareBean.class);
            // The config check runs when SHAREMODE is "3", or always when isCheckSharemode is
            // false; otherwise the method skips to -1.
            if ((Utils.isStrCanUse(shareMode) && shareMode.equals("3")) || !isCheckSharemode) {
                if (otherPlatbean != null && otherPlatbean.getShareByotherInfolist().size() > 0) {
                    int pos = getAvilibleOtherSharepos(mcontext, otherPlatbean.getShareByotherInfolist());
                    // When no listed app is installed, the first entry with isrecdownload "1" is
                    // offered for download (return 1); if no entry has that flag, the method
                    // returns -1.
                    if (pos < 0) {
                        for (int j = 0; j < otherPlatbean.getShareByotherInfolist().size(); j++) {
                            if (otherPlatbean.getShareByotherInfolist().get(j).getIsrecdownload().equals("1")) {
                                doDownloadApk("为分享更稳定，需要安装" + otherPlatbean.getShareByotherInfolist().get(j).getName() + ",是否下载安装?", otherPlatbean.getShareByotherInfolist().get(j).getDownloadurl(), "0");
                                return 1;
                            }
                        }
                        return -1;
                    } else {
                        // A listed app is installed but the helper itself is also required;
                        // without the helper, its download dialog is shown and 1 is returned.
                        if (isAppInstalled(mcontext, otherPlatbean.getShareHelperPkgname())) {
                            // Stores the chosen app as "pkgname,appid" through the content
                            // provider, for example "a.b.c,123".
                            insertSqlites(otherPlatbean.getShareByotherInfolist().get(pos).getPkgname() + "," + otherPlatbean.getShareByotherInfolist().get(pos).getAppid());
                            return 0;
                        } else {
                            doDownloadApk(otherPlatbean.getDownhelperTips(), otherPlatbean.getShareHelperdownloagurl(), "0");
                            return 1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 检查获得备选分享的方式
     *
     * @return 最后选中分享
     */
    public ShareotherInfolist checkFadeShare() {
        // Parses the same config as checkInitShare but ignores SHAREMODE and the helper package.
        // It returns the first installed list entry, or null after possibly offering a download.
        try {
            String other_share_info = SharePreferenceUtil.getSharedStringData(mcontext, "OTHER_SHARE_JSON");
            LLog.v("OtherPlatShare---checkInitShare-----" + other_share_info);
            otherPlatbean = Tools.getInstance().getGson().fromJson(other_share_info, OtherPlatShareBean.class);
            if (otherPlatbean != null && otherPlatbean.getShareByotherInfolist().size() > 0) {
                int pos = getAvilibleOtherSharepos(mcontext, otherPlatbean.getShareByotherInfolist());
                if (pos >= 0)
                    return otherPlatbean.getShareByotherInfolist().get(pos);
                else {
                    // Only the first entry flagged isrecdownload "1" is offered; the loop returns
                    // null right after showing that one dialog.
                    for (int j = 0; j < otherPlatbean.getShareByotherInfolist().size(); j++) {
                        if (otherPlatbean.getShareByotherInfolist().get(j).getIsrecdownload().equals("1")) {
                            doDownloadApk("为分享更稳定，需要安装" + otherPlatbean.getShareByotherInfolist().get(j).getName() + ",是否下载安装?", otherPlatbean.getShareByotherInfolist().get(
                                    j).getDownloadurl(), "0");
                            return null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 判断app是否安装
    private boolean isClientInstalled(PackageManager pm,
                                      String appPackageName) {
        // Checks only whether the package has a launcher intent, so an installed app with no
        // launcher activity counts as absent here.
        boolean isInstalled;
        // 能获取到启动Intent即视为已安装
        if (pm.getLaunchIntentForPackage(appPackageName) != null) {
            LLog.v("============isClientInstalled=====================true=======");
            isInstalled = true;
        } else {
            LLog.v("============isClientInstalled=====================false=======");
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * 检查分享依赖的App是否更新
     */
    public boolean checkhelperShareUpdate() {
        // Like checkInitShare, this reparses the config and replaces otherPlatbean; a null bean
        // throws inside the try and yields false.
        try {
            String shareMode = SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE");
            String other_share_info = SharePreferenceUtil.getSharedStringData(mcontext, "OTHER_SHARE_JSON");
            LLog.v("OtherPlatShare---checkInitShare-----" + other_share_info);
            otherPlatbean = Tools.getInstance().getGson().fromJson(other_share_info, OtherPlatShareBean.class);
            if (Utils.isStrCanUse(shareMode) && shareMode.equals("3")) {
                // All three of helper package, target version and download URL must be usable
                // before versions are compared.
                if (!Utils.isStrCanUse(otherPlatbean.getShareHelperPkgname()) || !Utils.isStrCanUse(otherPlatbean.getNowhelperVersion()) || !Utils.isStrCanUse(otherPlatbean.getShareHelperdownloagurl()))
                    return false;
                // If the configured version does not parse, it stays 0. No installed versionCode
                // is below 0, so no update is offered in that case.
                int nowVersion = 0;
                try {
                    nowVersion = Integer.parseInt(otherPlatbean.getNowhelperVersion());
                } catch (Exception e) {
                    // 版本号无法解析时按0处理
                }
                // Example: installed versionCode 3 with a configured version of 5 shows the update
                // dialog and returns true.
                if (isAppNeedUpdate(mcontext, otherPlatbean.getShareHelperPkgname(), nowVersion)) {
                    doDownloadApk(otherPlatbean.getHelperUpdateTips(), otherPlatbean.getShareHelperdownloagurl(), "0");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 用sqlites 插入选中的包数据 供 分享打开时提取
     *
     * @param paramString
     */
    private void insertSqlites(String paramString) {
        // Empty or unusable values are never written, so the provider only receives a real
        // "pkgname,appid" pair.
        if (Utils.isStrCanUse(paramString)) {
            Uri localUri = Uri.parse(ContentProviderShare.shareUri);
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("shareappid", paramString);
            mcontext.getContentResolver().insert(localUri, localContentValues);
        }
    }

    /**
     * 获取可用的分享方式
     *
     * @param context
     * @param shareByotherInfolist
     * @return
     */
    private int getAvilibleOtherSharepos(Context context,
                                         List<ShareotherInfolist> shareByotherInfolist) {
        // Returns the index of the first installed entry in list order, so list order sets
        // priority; -1 means none is installed or the list is unusable.
        int aviliblepos = -1;
        if (Utils.isListCanUse(shareByotherInfolist)) {
            for (int j = 0; j < shareByotherInfolist.size(); j++) {
                if (isAppInstalled(context, shareByotherInfolist.get(j).getPkgname())) {
                    aviliblepos = j;
                    break;
                }
            }
        }
        return aviliblepos;
    }

    /**
     * 判断app是否安装
     *
     * @param context
     * @return
     */
    private boolean isAppInstalled(Context context, String pkgName) {
        // Three checks in order: a package name containing pkgName, then a launch intent, then
        // getPackageInfo. The first one that succeeds decides the result.
        boolean isInstalled = false;
        try {
            PackageManager pm = context.getPackageManager();
            try {
                List<PackageInfo> pinfo = pm.getInstalledPackages(0);// 获取所有已安装程序的包信息
                if (Utils.isListCanUse(pinfo)) {
                    for (int i = 0; i < pinfo.size(); i++) {
                        // This uses contains rather than equals, so any installed package whose
                        // name includes pkgName as a substring also counts as a match.
                        if (pinfo.get(i).packageName.contains(pkgName))
                            return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isClientInstalled(pm, pkgName)) {
                isInstalled = true;
            } else {
                //判断手机里面看是否有已有安装
                PackageInfo minfo = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
                // getPackageInfo throws NameNotFoundException for an absent package; the outer
                // catch then leaves isInstalled false.
                if (minfo != null) {
                    isInstalled = true;
                    System.out.println("已安装" + pkgName);
                }
            }
        } catch (Exception e) {
            System.out.println("没有安装" + pkgName);
        }
        return isInstalled;
    }

    /**
     * 判断app是否需要升级
     *
     * @param context
     * @return
     */
    private boolean isAppNeedUpdate(Context context, String pkgName, int nowverson) {
        // The result is true only when the package is installed and its versionCode is below
        // nowverson; an absent package never asks for an update.
        boolean isInstalled = false;
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);// 获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(pkgName) && pinfo.get(i).versionCode < nowverson) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }


    /**
     * 下载外部分享的apk
     *
     * @param downloadmode 0代表用apk下载方式 1代表用浏览器的下载方式
     */
    private void doDownloadApk(String mtext, final String downloadurl, final String downloadmode) {
        // Shows a cancelable confirmation dialog; nothing is downloaded or opened unless the
        // positive button is pressed.
        DiaFragCommon mdia = DiaFragCommon.GetFragmetDiacommon(false);
        mdia.setConetnMsg(mtext);
        mdia.setBtnpositiveTitle("现在下载");
        mdia.setBtnnegTitle("以后再说");
        mdia.setCancelable(true);
        mdia.setMdiaPoslistner(new DiaFragCommon.DialogPosClickListener() {

            @Override
            public void doPositiveClick() {
                // Browser mode hands the URL to any ACTION_VIEW handler. Every call shown here
                // passes "0", so they all take the in-app download branch.
                if (downloadmode.equals(BROWSER_DOWLOADMODE)) {
                    Uri uri = Uri.parse(downloadurl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    mactivity.startActivity(it);
                } else {
                    // The file name is derived from downloadurl.hashCode(), so the same URL always
                    // maps to the same file, which lets a cached APK be reused.
                    final String apk_path = Utils.getFileSaveDirOfFile(mactivity, true, null).getAbsolutePath() + "/" + downloadurl.hashCode() + ".apk";
                    File apk_file = new File(apk_path);
                    // A cached file is installed directly only when it exists, is a regular file
                    // and Utils.isTryInstallBrowserFromCache() returns true.
                    if (apk_file.exists() && apk_file.isFile() && Utils.isTryInstallBrowserFromCache()) {
                        installPkg(apk_path);
                    } else {
                        try {
                            apk_file.deleteOnExit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final RequestParams requestParams = new RequestParams(downloadurl);
                        requestParams.setHeader("Referer", "--------------Referer-----------test");
                        // Auto-resume and auto-rename are off, so the download always starts fresh
                        // and writes exactly to apk_path, the path later passed to installPkg.
                        requestParams.setAutoResume(false);//不做断点续传
                        requestParams.setAutoRename(false);//取消自动定名
                        requestParams.setSaveFilePath(apk_path);
                        requestParams.setCancelFast(true);
                        // The returned handle is kept so that onProgressCancel can stop this
                        // download.
                        mdownloadcancel = x.http().get(requestParams, new Callback.ProgressCallback<File>() {

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                // Each ending callback dismisses the dialog only if it is showing
                                // and clears the handle, so onProgressCancel has nothing left to
                                // cancel.
                                if (mdownloadDia != null && mdownloadDia.isShowing())
                                    mdownloadDia.dismiss();
                                mdownloadcancel = null;
                                WinToast.toast(mactivity, "已取消下载");
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                if (mdownloadDia != null && mdownloadDia.isShowing())
                                    mdownloadDia.dismiss();
                                mdownloadcancel = null;
                                WinToast.toast(mactivity, "下载失败");
                            }

                            @Override
                            public void onFinished() {
                                if (mdownloadDia != null && mdownloadDia.isShowing())
                                    mdownloadDia.dismiss();
                                mdownloadcancel = null;
                            }

                            @Override
                            public void onSuccess(File file) {
                                // A successful download goes straight to the system installer,
                                // using the path the library reports for the saved file.
                                if (mdownloadDia != null && mdownloadDia.isShowing())
                                    mdownloadDia.dismiss();
                                mdownloadcancel = null;
                                LLog.v("total" + file.getName() + "-----------doDownloadApk--------------------" + file.getPath());
                                installPkg(file.getPath());
                            }

                            @Override
                            public void onWaiting() {
                                // The progress dialog is created lazily and then reused by later
                                // downloads of this instance; it registers this object as its
                                // cancel listener.
                                if (mdownloadDia == null) {
                                    mdownloadDia = new MdowloadProgressDia(mactivity);
                                    mdownloadDia.setMprogressCancel(OtherPlatShare2.this);
                                }
                                // Shows zero progress before sizes are known; onLoading then
                                // replaces the maximum with the real size.
                                mdownloadDia.setMax(20000);
                                mdownloadDia.setProgress(0);
                                if (!mdownloadDia.isShowing())
                                    mdownloadDia.show();
                            }

                            @Override
                            public void onStarted() {
                            }

                            @Override
                            public void onLoading(long total, long current,
                                                  boolean isDownloading) {
                                LLog.v("total" + current + "-------------------------------" + total);
                                if (mdownloadDia == null) {
                                    mdownloadDia = new MdowloadProgressDia(mactivity);
                                    mdownloadDia.setMprogressCancel(OtherPlatShare2.this);
                                }
                                // Sizes are shown in KB to fit in an int: for example, total
                                // 5,242,880 bytes gives a maximum of 5120 and current 1,048,576
                                // gives progress 1024.
                                mdownloadDia.setMax((int) (total / 1024));
                                mdownloadDia.setProgress((int) (current / 1024));
                                if (!mdownloadDia.isShowing())
                                    mdownloadDia.show();
                            }
                        });
                    }
                }
            }
        });
        // Uses the Activity's framework FragmentManager, so mcontext must still be attached to a
        // live Activity when the dialog is shown.
        mdia.show(mcontext.getFragmentManager(), "showupdateDialog");

    }

    private void installPkg(String mpath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + mpath), "application/vnd.android.package-archive");
            mactivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressCancel() {
        // Cancels only a live, not-yet-cancelled task; the library then calls onCancelled, which
        // dismisses the dialog and shows the cancel toast.
        if (mdownloadcancel != null && !mdownloadcancel.isCancelled()) {
            mdownloadcancel.cancel();
        }
    }
}
