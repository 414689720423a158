/*
 * checkUpdate compares the served version code with the installed one and decides whether the
 * prompt is forced. For automatic checks it also records in the stored JSON that the optional
 * prompt was shown. The prompt's positive button leads to downloadApk. That method either hands
 * the URL to another app, or downloads through xUtils into the app's file directory while a
 * progress dialog follows the callbacks. Cancelling that dialog calls onProgressCancel, which
 * cancels the request held in mdownloadcancel; a finished download opens the package installer on
 * the saved file.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;

import com.ixdalix.dianzhuan.EventMsg.UpdateBean;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * App update check against the update info stored from the start config (APP_UPDATE_JSON, see
 * StartBean.saveStartConfig). A newer nowVersionCode than the installed one opens an update
 * prompt; when the installed version is at or below mustUpdateVersion the prompt is forced (one
 * button, cannot be closed). The APK is fetched like OtherPlatShare2 fetches its helper: in the
 * app with a progress box (apkDownLoadMode "0") or by the browser ("1").
 */
public class Update implements MdowloadProgressDia.OnProgressCancel {

    private static final String DIALOG_TAG = "showupdateDialog";

    /**
     * Used as a plain Context for toasts, and cast to Activity for the fragment prompt, the
     * progress dialog and the download path.
     */
    private Context mcontext;
    private MdowloadProgressDia mdownloadDia = null;
    /**
     * Handle of the running download, set when the request starts and cleared by dismissProgress.
     */
    private Callback.Cancelable mdownloadcancel = null;

    public Update(Context context) {
        this.mcontext = context;
    }

    /**
     * The installed package's info; an empty PackageInfo (version code 0) when it cannot be read.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh PackageInfo has versionCode 0, so any served version above 0 counts as newer.
        return new PackageInfo();
    }

    /**
     * @param isAuto true for the check on the main screen: an optional update is offered once per
     *               start config and not when the config says "0" for isShowupdateTips; false for
     *               the settings screen, which also says when the app is up to date
     */
    public void checkUpdate(UpdateBean bean, boolean isAuto) {
        int nowVersionCode = getPackageInfo(mcontext).versionCode;
        LLog.v("-----checkUpdate-----" + bean.getNowVersionCode() + "----installed----" + nowVersionCode);
        // An equal or lower served code means there is nothing to offer; for example, served 12
        // against installed 12 returns here.
        if (bean.getNowVersionCode() <= nowVersionCode) {
            if (!isAuto) {
                WinToast.toast(mcontext, "已是最新版本");
            }
            return;
        }
        boolean isMust = isMustUpdate(bean, nowVersionCode);
        // Forced updates skip both the once-only flag and the tips switch, so they appear on every
        // automatic check.
        if (isAuto && !isMust) {
            if ("0".equals(bean.getIsShowupdateTips()) || bean.ishashowUpdateMsg()) {
                return;
            }
            // Writing the flag back into APP_UPDATE_JSON is what limits the optional prompt to one
            // showing; the flag lives only in that stored copy.
            bean.setIshashowUpdateMsg(true);
            SharePreferenceUtil.setSharedStringData(mcontext, "APP_UPDATE_JSON", Tools.getInstance().toJson(bean));
        }
        showUpdateDialog(bean, isMust);
    }

    private boolean isMustUpdate(UpdateBean bean, int nowVersionCode) {
        try {
            // Forced when the installed code is at or below mustUpdateVersion: installed 10 with
            // "10" is forced, installed 11 is not. A non-numeric value makes parseInt throw, which
            // counts as not forced.
            return Utils.isStrCanUse(bean.getMustUpdateVersion())
                    && nowVersionCode <= Integer.parseInt(bean.getMustUpdateVersion().trim());
        } catch (Exception e) {
            return false;
        }
    }

    private void showUpdateDialog(final UpdateBean bean, boolean isMust) {
        // Fragment dialogs need an Activity; from any other context the prompt is dropped without
        // notice.
        if (!(mcontext instanceof Activity)) {
            return;
        }
        FragmentManager fm = ((Activity) mcontext).getFragmentManager();
        // The main screen checks on every resume; a prompt already on screen is not stacked.
        if (fm.findFragmentByTag(DIALOG_TAG) != null) {
            return;
        }
        DiaFragCommon mdia = DiaFragCommon.GetFragmetDiacommon(isMust);
        mdia.setdiaTitleMsg("发现新版本" + (Utils.isStrCanUse(bean.getNowVersionName()) ? bean.getNowVersionName() : ""));
        // Text priority: the forced-update log when forced and present, then the change log, then
        // the general tips.
        if (isMust && Utils.isStrCanUse(bean.getMustUpdateLog())) {
            mdia.setConetnMsg(bean.getMustUpdateLog());
        } else if (Utils.isStrCanUse(bean.getChangeLog())) {
            mdia.setConetnMsg(bean.getChangeLog());
        } else {
            mdia.setConetnMsg(bean.getUpdateTips());
        }
        mdia.setContentGravty(Gravity.LEFT);
        mdia.setBtnpositiveTitle("立即更新");
        mdia.setBtnnegTitle("以后再说");
        // A forced prompt cannot be closed with back or by tapping outside.
        mdia.setCancelable(!isMust);
        mdia.setMdiaPoslistner(new DiaFragCommon.DialogPosClickListener() {
            @Override
            public void doPositiveClick() {
                downloadApk(bean.getApkUrl(), bean.getApkDownLoadMode());
            }
        });
        mdia.show(fm, DIALOG_TAG);
    }

    private void downloadApk(final String downloadurl, String downloadmode) {
        if (!Utils.isStrCanUse(downloadurl)) {
            WinToast.toast(mcontext, "下载地址错误，请稍后再试");
            return;
        }
        // Browser mode hands the URL to whatever app handles ACTION_VIEW and returns here without
        // a progress dialog.
        if (OtherPlatShare2.BROWSER_DOWLOADMODE.equals(downloadmode)) {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadurl));
            mcontext.startActivity(it);
            return;
        }
        final Activity mactivity = (Activity) mcontext;
        // The file name comes from the URL's hashCode, so the same URL always maps to the same
        // file. An older copy is deleted so the download starts from zero, in line with
        // setAutoResume(false).
        final String apk_path = Utils.getFileSaveDirOfFile(mactivity, true, null).getAbsolutePath() + "/" + downloadurl.hashCode() + ".apk";
        File apk_file = new File(apk_path);
        if (apk_file.exists()) {
            apk_file.delete();
        }
        RequestParams requestParams = new RequestParams(downloadurl);
        requestParams.setAutoResume(false);
        requestParams.setAutoRename(false);
        requestParams.setSaveFilePath(apk_path);
        requestParams.setCancelFast(true);
        mdownloadcancel = x.http().get(requestParams, new Callback.ProgressCallback<File>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissProgress();
                WinToast.toast(mactivity, "已取消下载");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                WinToast.toast(mactivity, "下载失败");
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }

            @Override
            public void onSuccess(File file) {
                dismissProgress();
                LLog.v("-----Update-----downloaded--------" + file.getPath());
                installPkg(file.getPath());
            }

            @Override
            public void onWaiting() {
                showProgress(20000, 0);
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Bytes become KiB so the int values stay in range for large files; a 30 MB APK
                // gives a max of 30720.
                showProgress((int) (total / 1024), (int) (current / 1024));
            }
        });
    }

    private void showProgress(int max, int progress) {
        // Created on the first progress event and reused for later downloads by the same Update.
        if (mdownloadDia == null) {
            mdownloadDia = new MdowloadProgressDia((Activity) mcontext);
            mdownloadDia.setMprogressCancel(this);
        }
        mdownloadDia.setMax(max);
        mdownloadDia.setProgress(progress);
        if (!mdownloadDia.isShowing()) {
            mdownloadDia.show();
        }
    }

    private void dismissProgress() {
        if (mdownloadDia != null && mdownloadDia.isShowing()) {
            mdownloadDia.dismiss();
        }
        // With the handle cleared, a cancel press after this point does nothing.
        mdownloadcancel = null;
    }

    private void installPkg(String mpath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + mpath), "application/vnd.android.package-archive");
            mcontext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressCancel() {
        if (mdownloadcancel != null && !mdownloadcancel.isCancelled()) {
            mdownloadcancel.cancel();
        }
    }
}
