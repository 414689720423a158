/*
 * Lets the user open a share link in a chosen browser app, and offers to fetch and install that
 * browser when it is missing. setShareInfo must run first: it stores the title, text, target URL
 * and the BrowserShareBean whose browser list drives every later step. sharetoPlat tries each
 * listed browser in order and falls back to show, whose picker either launches the picked browser
 * or hands its index to showdownloadDia. That dialog either opens the download URL in an outside
 * viewer or downloads the APK through xUtils. The download shares mdownloadDia and mdownloadcancel
 * with onProgressCancel, so the progress dialog can abort the request.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixdalix.dianzhuan.EventMsg.BrowserShareBean;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public  class BrowserShare2 implements Serializable, MdowloadProgressDia.OnProgressCancel {
    public static final int SHAREBY_BROWSER = 1;

    private Activity mactivity;

    private String mImgPath;

    private int shreType = SHAREBY_BROWSER;

    private String shreTargetUrl = "";

    private String msgText = "";
    private BrowserShareBean mappbean;
    private String msgTitle = "";

    /**
     * The progress dialog is created lazily by the first download callback and reused afterwards;
     * mdownloadcancel holds the request in flight and is reset to null when a callback closes the
     * dialog.
     */
    private MdowloadProgressDia mdownloadDia = null;
    private Callback.Cancelable mdownloadcancel = null;

    /**
     * Values of a browser entry's download mode: BROWSER_DOWLOADMODE hands the URL to an outside
     * viewer, and any other value, such as APP_DOWLOADMODE, makes this class download the APK
     * itself.
     */
    public static final String APP_DOWLOADMODE = "0";
    public static final String BROWSER_DOWLOADMODE = "1";

    public BrowserShare2(Activity context) {
        this.mactivity = context;
    }

    public String getShreTargetUrl() {

        return shreTargetUrl;
    }

    public void setShreTargetUrl(String shreTargetUrl) {

        this.shreTargetUrl = shreTargetUrl;

    }

    /**
     * Stores all share state in one call. show rejects a null bean, a share mode other than 1 or
     * an empty browser list, and sharetoPlat's outer catch turns a null bean into an error toast.
     */
    public void setShareInfo(String msgTitle, String msgText, String shreTargetUrl, BrowserShareBean appbean) {
        this.msgTitle = msgTitle;
        this.msgText = msgText;
        this.shreTargetUrl = shreTargetUrl;
        this.mappbean = appbean;
    }

    /**
     * Scans the installed package list case-insensitively first, then falls back to an exact-name
     * lookup through isAppInstalled. For example, a stored name that differs from the installed
     * one only in letter case still matches in the loop.
     */
    public boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return isAppInstalled(context, packageName);
    }

    /**
     * Returns true only when getPackageInfo finds the exact package; NameNotFoundException is the
     * not-installed signal and yields false.
     */
    private boolean isAppInstalled(Context context, String pkgName) {
        boolean appInstalled = false;
        try {
            PackageInfo minfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            if (minfo != null) {
                System.out.println("已安装" + pkgName);
                appInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("没有安装" + pkgName);
        }
        return appInstalled;
    }

    public void share() {
        if (mappbean == null || mappbean.getShareMode() != 1 || mappbean.getShareBrowser() == null || mappbean.getShareBrowser().size() == 0) {
            WinToast.toast(mactivity, "初始化分享信息失败");
            return;
        }

    }

    /**
     * Builds a chooser from the bean's browser list in list order and tags the first entry as
     * recommended. Picking an installed browser opens shreTargetUrl in that browser's named
     * activity, and picking a missing one asks whether to download it.
     */
    public void show(final String DiaTitle) {
        if (mappbean == null || mappbean.getShareMode() != 1 || mappbean.getShareBrowser() == null || mappbean.getShareBrowser().size() == 0) {
            WinToast.toast(mactivity, "初始化分享信息失败");
            return;
        }

        Utils.verifyStoragePermissions(mactivity);

        AlertDialog.Builder builder = new AlertDialog.Builder(mactivity);
        builder.setTitle(DiaTitle);
        // Labels keep the list's indices, so the which index passed to the click listener maps
        // straight back into getShareBrowser().
        final String[] Spinnerstr1 = new String[mappbean.getShareBrowser().size()];
        for (int i = 0; i < mappbean.getShareBrowser().size(); i++) {
            if (i == 0) {
                Spinnerstr1[i] = mappbean.getShareBrowser().get(i).getBrowserNm() + "(推荐)";
            } else {
                Spinnerstr1[i] = mappbean.getShareBrowser().get(i).getBrowserNm();
            }
        }
        builder.setItems(Spinnerstr1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isAvilible(mactivity, mappbean.getShareBrowser().get(which).getPackageNm())) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(shreTargetUrl);
                    intent.setData(content_url);
                    intent.setComponent(new ComponentName(mappbean.getShareBrowser().get(which).getPackageNm(), mappbean.getShareBrowser().get(which).getActivity()));
                    mactivity.startActivity(intent);
                } else {
                    // The recommended suffix is stripped so the prompt names only the browser.
                    showdownloadDia("为分享更稳定，需要安装第三方浏览器,是否下载安装" + Spinnerstr1[which].replace("(推荐)", "") + "？", which);

                }

            }
        });
        builder.show();

    }

    /**
     * pos is the index into getShareBrowser() chosen in show; the positive button's listener
     * captures it and reads the entry again when clicked.
     */
    private void showdownloadDia(String mtext, final int pos) {
        Utils.verifyStoragePermissions(mactivity);

        AlertDialog.Builder builder = new AlertDialog.Builder(mactivity);
        String ssfsf = "现在下载";
        builder.setMessage(mtext);
        builder.setCancelable(true);
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        builder.setTitle("提示");
        builder.setPositiveButton(ssfsf, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Browser mode opens the download URL with ACTION_VIEW and leaves the rest to
                // whichever app handles it; every other mode downloads the APK here.
                if (mappbean.getShareBrowser().get(pos).getDownloadMode().equals(BROWSER_DOWLOADMODE)) {
                    Uri uri = Uri.parse(mappbean.getShareBrowser().get(pos).getDownloadurl());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    mactivity.startActivity(it);
                } else {
                    // The cache file name is the download URL's hashCode plus .apk, so the same
                    // URL always maps to the same file in the save directory, and repeated taps on
                    // one entry reuse one path.
                    final String apk_path = Utils.getFileSaveDirOfFile(mactivity, true, null).getAbsolutePath() + "/" + mappbean.getShareBrowser().get(pos).getDownloadurl().hashCode() + ".apk";

                    File apk_file = new File(apk_path);
                    // A cached APK is installed directly only when it exists as a regular file and
                    // Utils.isTryInstallBrowserFromCache allows it. Otherwise any leftover file is
                    // deleted before the download starts.
                    if (apk_file.exists() && apk_file.isFile() && Utils.isTryInstallBrowserFromCache()) {
                        installPkg(apk_path);
                        return;
                    } else {
                        try {
                            apk_file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    RequestParams params = new RequestParams(mappbean.getShareBrowser().get(pos).getDownloadurl());
                    params.setHeader("Referer", "--------------Referer-----------test");
                    params.setAutoResume(true);
                    // Auto-rename is off so the result lands exactly at apk_path, which is the
                    // path the cache check above looks for next time.
                    params.setAutoRename(false);
                    params.setSaveFilePath(apk_path);
                    params.setCancelFast(true);
                    // Keeps the Cancelable so onProgressCancel can stop this request from the
                    // progress dialog.
                    mdownloadcancel = x.http().get(params, new Callback.ProgressCallback<File>() {

                        @Override
                        public void onSuccess(File result) {
                            // Each terminal callback closes the dialog and clears mdownloadcancel,
                            // but only while the dialog is showing. onFinished repeats this after
                            // success, error or cancel.
                            if (mdownloadDia != null && mdownloadDia.isShowing()) {
                                mdownloadDia.dismiss();
                                mdownloadcancel = null;
                            }
                            LLog.v("total" + result.getName() + "-------------------------------" + result.getPath());
                            installPkg(result.getPath());
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            if (mdownloadDia != null && mdownloadDia.isShowing()) {
                                mdownloadDia.dismiss();
                                mdownloadcancel = null;
                            }
                            WinToast.toast(mactivity, "下载失败");
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            if (mdownloadDia != null && mdownloadDia.isShowing()) {
                                mdownloadDia.dismiss();
                                mdownloadcancel = null;
                            }
                            WinToast.toast(mactivity, "已取消下载");

                        }

                        @Override
                        public void onFinished() {
                            if (mdownloadDia != null && mdownloadDia.isShowing()) {
                                mdownloadDia.dismiss();
                                mdownloadcancel = null;
                            }

                        }

                        @Override
                        public void onWaiting() {
                            // Waiting and loading both create the dialog lazily and register this
                            // object as its cancel listener before showing it.
                            if (mdownloadDia == null) {
                                mdownloadDia = new MdowloadProgressDia(mactivity);
                                mdownloadDia.setMprogressCancel(BrowserShare2.this);
                            }
                            mdownloadDia.setMax(20000);
                            mdownloadDia.setProgress(0);

                            if (!mdownloadDia.isShowing()) {
                                mdownloadDia.show();
                            }
                        }

                        @Override
                        public void onStarted() {

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isDownloading) {
                            LLog.v("total" + current + "-------------------------------" + total);
                            if (mdownloadDia == null) {
                                mdownloadDia = new MdowloadProgressDia(mactivity);
                                mdownloadDia.setMprogressCancel(BrowserShare2.this);
                            }
                            // Sizes are shown in KiB because total and current are divided by 1024
                            // before the int cast. For example, 5,242,880 of 10,485,760 bytes
                            // gives progress 5120 of max 10240.
                            mdownloadDia.setMax((int) (total / 1024));
                            mdownloadDia.setProgress((int) (current / 1024));
                            if (!mdownloadDia.isShowing()) {
                                mdownloadDia.show();
                            }

                        }
                    });
                }

            }
        }).create().show();

    }


    /**
     * Called by the progress dialog. It cancels only a request that is still in flight and does
     * nothing once a callback has set mdownloadcancel to null.
     */
    public void onProgressCancel() {
        if (mdownloadcancel != null && !mdownloadcancel.isCancelled()) {
            mdownloadcancel.cancel();
        }

    }

    /**
     * Opens the APK at mpath with the package-archive MIME type so the system installer handles
     * it; NEW_TASK is added, and any launch failure is only printed.
     */
    private void installPkg(String mpath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + mpath), "application/vnd.android.package-archive");
            mactivity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Walks the browser list in order and opens the share URL in the first installed browser whose
     * activity launches; if none launches, it falls back to the chooser in show. WeChat targets
     * append a shareType parameter: a URL ending in ?id=7 becomes ?id=7&shareType=weixin for
     * SHARE_MEDIA.WEIXIN, and other platforms keep the URL unchanged.
     */
    public void sharetoPlat(SHARE_MEDIA plat) {
        int i = 0;
        try {
            for (i = 0; i < mappbean.getShareBrowser().size(); i++) {

                if (isAvilible(mactivity, mappbean.getShareBrowser().get(i).getPackageNm())) {
                    // if launching this browser fails, try the next installed one
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // A fresh copy on each iteration keeps the appended parameter from piling
                        // up across retries.
                        String targetUrl = shreTargetUrl;
                        if (plat == SHARE_MEDIA.WEIXIN) {
                            targetUrl += "&shareType=weixin";
                        } else if (plat == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            targetUrl += "&shareType=weixinFriend";
                        }
                        Uri content_url = Uri.parse(targetUrl);
                        intent.setData(content_url);
                        intent.setComponent(new ComponentName(mappbean.getShareBrowser().get(i).getPackageNm(), mappbean.getShareBrowser().get(i).getActivity()));
                        mactivity.startActivity(intent);



                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            show("请选择分享方式");

        } catch (Exception ex) {
            ex.printStackTrace();
            WinToast.toast(mactivity, "软件出错了哦");
            return;
        }
    }
}
