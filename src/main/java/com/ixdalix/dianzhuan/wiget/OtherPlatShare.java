/*
 * Decides, from share settings kept in shared preferences, whether sharing goes through a separate
 * helper app, and passes share content to that helper by an explicit intent. checkInitShare is the
 * entry point: on its first call in a process it runs checkhelperShareUpdate, then parses the
 * stored JSON, picks the first configured share app that is installed and records it through a
 * content provider, or else offers a download prompt. doDownloadApk asks for confirmation, then
 * either opens the URL in a browser or downloads the APK with xUtils, showing an
 * MdowloadProgressDia whose cancel action calls back into onProgressCancel. One shared instance is
 * rebound to the latest Activity by getinstance, and setInfoToShare relies on otherPlatbean having
 * been loaded by an earlier check.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ixdalix.dianzhuan.EventMsg.OtherPlatShareBean;
import com.ixdalix.dianzhuan.db.ContentProviderShare;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OtherPlatShare implements MdowloadProgressDia.OnProgressCancel {
    /**
     * 分享方式为其他分享
     */
    public static final int SHAREBY_OTHERPLAT =3;
    /**
     * Download modes compared in doDownloadApk: only "1" opens the browser, and any other value,
     * including "0", downloads inside the app.
     */
    public  static final String BROWSER_DOWLOADMODE ="1";
    public  static final String APP_DOWLOADMODE ="0";
    private   String shreTargetUrl = "";
    private   String msgText = "";
    private   String msgTitle = "";
    private String mImgUrl;

    private Activity mactivity;
    /**
     * Lazily created shared instance; its activity fields are overwritten on every getinstance
     * call.
     */
    private static OtherPlatShare _otherplatshare = null;
    private OtherPlatShareBean otherPlatbean;
    private Activity mcontext;
    /**
     * Static, so the helper update check runs at most once per process; it is set before the check
     * runs, so a check that throws is not retried.
     */
    private static boolean isCheckUpdate = false;
    /**
     * Created lazily by the download callbacks and reset by getinstance when the activity changes.
     */
    private   MdowloadProgressDia mdownloadDia = null;
    /**
     * Handle of the running download, kept so onProgressCancel can stop it; the callbacks set it
     * back to null when the download ends.
     */
    private Callback.Cancelable mdownloadcancel = null;

    public OtherPlatShare(Activity context) {

        this.mactivity = context;
        this.mcontext = context;
    }

    /**
     * Double-checked creation of the single instance; later calls with another Activity reuse it
     * and only swap the activity references.
     */
    public static OtherPlatShare getinstance(Activity context) {
        if (_otherplatshare == null) {
            synchronized (OtherPlatShare.class) {
                if (_otherplatshare == null) {
                    _otherplatshare = new OtherPlatShare(context);
                }
            }
        }
        // A progress dialog built for a previous activity is dropped, so the next progress
        // callback builds a new one on the current activity.
        if (_otherplatshare.mactivity != context) {
            _otherplatshare.mdownloadDia = null;
        }
        _otherplatshare.mactivity=context;
        _otherplatshare.mcontext = context;
        return _otherplatshare;
    }

    /**
     * @return -1代表不进行分享，0代表继续无其它动作，1 辅助APP需要下载安装，或者辅助APP版本需要更新
     */
    public int  checkInitShare() {
      // Stays -1 when the mode is not 3, when the share list is empty, when nothing is installed
      // and nothing is recommended for download, or when an exception is thrown before a value is
      // set.
      int isavalible=-1;
        try {
            if(!isCheckUpdate){
                isCheckUpdate=true;
               // 检测更新
                  if(checkhelperShareUpdate()){
                      return 1;
                  }

            }
            // The preferences are read again on every call, so otherPlatbean always reflects the
            // latest stored JSON.
            String sharestrmode = SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE");
            String otherPlatBeanstr = SharePreferenceUtil.getSharedStringData(mcontext, "OTHER_SHARE_JSON");
            LLog.v("OtherPlatShare---checkInitShare-----"+otherPlatBeanstr);
            otherPlatbean = Tools.getInstance().getGson().fromJson(otherPlatBeanstr, OtherPlatShareBean.class);
            // 分享方式为3其他第三方分享
            if (Utils.isStrCanUse(sharestrmode) && sharestrmode.equals("" + SHAREBY_OTHERPLAT)) {
                if(otherPlatbean ==null || otherPlatbean.getShareByotherInfolist().size()<=0){
                    return isavalible;
                }
                // 是否有可用的分享入口
                int pos = getAvilibleOtherSharepos(mcontext, otherPlatbean.getShareByotherInfolist());
                // With no configured app installed, only the first entry whose isrecdownload
                // equals "1" gets a download prompt. If no entry has it, the loop falls through
                // and -1 is returned.
                if (pos < 0) {
                    // 是否有推荐下载的分享入口
                    for (int j = 0; j < otherPlatbean.getShareByotherInfolist().size(); j++) {
                        if (otherPlatbean.getShareByotherInfolist().get(j).getIsrecdownload().equals("1")) {
                            doDownloadApk("为分享更稳定，需要安装" + otherPlatbean.getShareByotherInfolist().get(j).getName() + ",是否下载安装?", otherPlatbean.getShareByotherInfolist().get(j).getDownloadurl(), APP_DOWLOADMODE);
                            return 1;
                        }
                    }

                } else {
                    // Example: list [A not installed, B installed] gives pos 1. If the helper
                    // package is also installed, "Bpkg,Bappid" is stored and 0 is returned.
                    // Otherwise the helper download is offered and 1 is returned.
                    if (isAppInstalled(mcontext, otherPlatbean.getShareHelperPkgname())) {
                       insertSqlites(otherPlatbean.getShareByotherInfolist().get(pos).getPkgname() + "," + otherPlatbean.getShareByotherInfolist().get(pos).getAppid());
                        isavalible=0;
                    } else {
                        doDownloadApk(otherPlatbean.getDownhelperTips(), otherPlatbean.getShareHelperdownloagurl(), APP_DOWLOADMODE);
                        isavalible=1;
                    }

                }
            }


        } catch (Exception e) {
            // Exceptions are swallowed, and the value set so far is returned.
            e.printStackTrace();
        }

        return isavalible;
    }

    /**
     * Stores the "pkgname,appid" string under the column shareappid through the content resolver
     * at ContentProviderShare.shareUri. Strings rejected by Utils.isStrCanUse are not stored.
     */
    private void insertSqlites(String shareappid){
        if(Utils.isStrCanUse(shareappid)){
            // 存入辅助APP
            Uri uri = Uri.parse(ContentProviderShare.shareUri);
            ContentValues values = new ContentValues();
            values.put("shareappid", shareappid);
            mcontext.getContentResolver().insert(uri, values);
        }
    }

    /**
     * 是否有可用的分享入口
     *
     * @param context
     * @return 可用的坐标， -1 没有可用的分享，大于等于0 有可用的分享
     */
    private int getAvilibleOtherSharepos(Context context, List<OtherPlatShareBean.ShareotherInfolist> shareByotherInfolist) {
        // The outer loop walks the configured list, so the configured order sets priority, not the
        // order of installed packages. Packages are matched ignoring case, and the first hit
        // returns its index.
        int aviliblepos = -1;
        if (Utils.isListCanUse(shareByotherInfolist)) {
            List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
            for(int j=0;j<shareByotherInfolist.size();j++){
                for (int i = 0; i < pinfo.size(); i++) {
                    if (pinfo.get(i).packageName.equalsIgnoreCase(shareByotherInfolist.get(j).getPkgname())) {
                        aviliblepos = j;
                        return aviliblepos;
                    }
                }
            }
        }
        return aviliblepos;
    }

    /**
     * 是否有分享助手的更新
     */
    public boolean checkhelperShareUpdate() {
        // Also loads otherPlatbean from preferences, so a true result leaves the bean ready for
        // later calls.
        try {
            String sharestrmode = SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE");
            String otherPlatBeanstr = SharePreferenceUtil.getSharedStringData(mcontext, "OTHER_SHARE_JSON");
            LLog.v("OtherPlatShare---checkInitShare-----"+otherPlatBeanstr);
            otherPlatbean = Tools.getInstance().getGson().fromJson(otherPlatBeanstr, OtherPlatShareBean.class);
            // 分享方式为3其他第三方分享
            if (Utils.isStrCanUse(sharestrmode) && sharestrmode.equals("" + SHAREBY_OTHERPLAT)) {
                // The update check needs the helper package name, the target version and the
                // download URL all to be present; if any is missing it returns false.
                if (Utils.isStrCanUse(otherPlatbean.getShareHelperPkgname()) && Utils.isStrCanUse(otherPlatbean.getNowhelperVersion()) && Utils.isStrCanUse(otherPlatbean.getShareHelperdownloagurl())) {
                    int nowVersion = 0;
                    try {
                        // A version that cannot be parsed leaves nowVersion at 0. The comparison
                        // below then succeeds only for an installed versionCode under 0.
                        nowVersion = Integer.parseInt(otherPlatbean.getNowhelperVersion());
                    } catch (Exception e) {
                    }
                    // Example: configured "12" and installed versionCode 10 gives an update prompt
                    // and true. If the helper is not installed at all this returns false, and
                    // checkInitShare handles the missing helper instead.
                    if (isAppNeedUpdate(mcontext, otherPlatbean.getShareHelperPkgname(), nowVersion)) {
                        doDownloadApk(otherPlatbean.getHelperUpdateTips(), otherPlatbean.getShareHelperdownloagurl(),APP_DOWLOADMODE);
                        return  true;
                    }
                } else {
                    return  false;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null bean when no JSON is stored, reports that no update is
            // needed.
            e.printStackTrace();
            return false;
        }
        return false;

    }

    /**
     * 检测APP是否已安装
     *
     * @param context
     * @param pkgName
     */
    private boolean isAppInstalled(Context context, String pkgName) {
        // A linear scan over all installed packages with a case-insensitive name match.
        boolean isInstalled = false;
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(pkgName)) {
                isInstalled = true;
                return isInstalled;

            }
        }
        return isInstalled;
    }
   /**
    * Returns true only when the package is installed and its versionCode is strictly lower than
    * nowverson; a missing package gives false.
    */
   private boolean isAppNeedUpdate(Context context, String pkgName,int nowverson) {
        boolean isInstalled = false;
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
           if (pinfo.get(i).packageName.equalsIgnoreCase(pkgName) && pinfo.get(i).versionCode<nowverson) {
                isInstalled = true;
                return isInstalled;

            }
        }
        return isInstalled;
    }


    /**
     * @param stitle 传入shareTitle
     * @param msgtext 传入 shareDesc
     * @param shareTargetUrl 传入 shareTargetUrl
     * @param shareImgUrl 传入sharlogUrl
     */
    public void setInfoToShare(String stitle, String msgtext, String shareTargetUrl, String shareImgUrl) {
        // Nothing is launched until otherPlatbean has been loaded by checkInitShare or
        // checkhelperShareUpdate and names a helper package.
        if (otherPlatbean != null && Utils.isStrCanUse(otherPlatbean.getShareHelperPkgname())) {
            msgTitle=stitle;
            msgText=msgtext;
            this.shreTargetUrl=shareTargetUrl;
            this.mImgUrl =shareImgUrl;

            // The explicit component targets a fixed activity class inside the helper package, so
            // startActivity throws if the helper lacks it.
            ComponentName componetName = new ComponentName(
                    //这个是另外一个应用程序的包名
                    otherPlatbean.getShareHelperPkgname(),
                    //这个参数是要跳转到的Activity
                    "com.tencent.beizhuan.ShareActivity");
            Intent it = new Intent();
            it.setComponent(componetName);
            // The target URL is sent twice, under "url" and "wxurl".
            it.putExtra("url", shareTargetUrl);
            it.putExtra("image", shareImgUrl);
            it.putExtra("text", msgtext);
            it.putExtra("title",stitle);
            it.putExtra("wxurl",shareTargetUrl);
            mcontext.startActivity(it);

        }
    }

    /**
     *
     * @param mtext 文字提示
     * @param downloadurl 下载路径
     * @param downloadmode 下载方式mode =1 浏览器下载 =0 应用下载
     */
    private void doDownloadApk(String mtext,final String downloadurl, final String downloadmode) {
        // Storage Permissions
        Utils.verifyStoragePermissions(mactivity);
        // The negative button only dismisses the dialog; all work happens in the positive button's
        // handler.
        AlertDialog.Builder builder = new AlertDialog.Builder(mactivity);
        String updateStr = "现在下载";
        builder.setMessage(mtext);
        builder.setCancelable(true);
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle("提示");
        builder.setPositiveButton(updateStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(downloadmode.equals(BROWSER_DOWLOADMODE)){
                    Uri uri = Uri.parse(downloadurl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    mactivity.startActivity(it);
                }else{
                    /**
                     *
                     * 检查是否下载过或则存在缓存，如果存在则开启安装
                     */
                    String apk_path = Utils.getFileSaveDirOfFile(mactivity, true, null).getAbsolutePath() + "/" + downloadurl.hashCode() + ".apk";
                    // The cache file is named after downloadurl.hashCode(), so repeating the same
                    // URL maps to the same file and a cached copy can be reused.
                    File apk_file = new File(apk_path);
                    // A cached file is installed directly only when
                    // Utils.isTryInstallBrowserFromCache() allows it; otherwise the file is
                    // downloaded again to the same path.
                    if (apk_file.exists() && apk_file.isFile() && Utils.isTryInstallBrowserFromCache()) {
                        installPkg(apk_path);
                    }else {
                        try {
                            apk_file.deleteOnExit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        RequestParams params = new RequestParams(downloadurl);
                        params.setHeader("Referer", "--------------Referer-----------test");
                        // Auto-resume and auto-rename are off, so the download is saved exactly at
                        // apk_path, matching the cache lookup above.
                        params.setAutoResume(false);
                        params.setAutoRename(false);
                        params.setSaveFilePath(apk_path);
                        params.setCancelFast(true);
                        // The cancelable handle is stored so the progress dialog's cancel action
                        // can reach this request through onProgressCancel.
                        mdownloadcancel = x.http().get(params, new Callback.ProgressCallback<File>() {
                            @Override
                            public void onSuccess(File result) {
                                // The dialog is dismissed before the installer starts, so it does
                                // not stay over the install screen.
                                if (mdownloadDia != null && mdownloadDia.isShowing()) {
                                    mdownloadDia.dismiss();
                                    mdownloadcancel =null;
                                }
                                LLog.v("total" + result.getName() + "-----------doDownloadApk--------------------" + result.getPath());
                                installPkg(result.getPath());

                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                if (mdownloadDia != null && mdownloadDia.isShowing()) {
                                    mdownloadDia.dismiss();
                                }
                                mdownloadcancel =null;
                                WinToast.toast(mactivity, "下载失败");
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                if (mdownloadDia != null && mdownloadDia.isShowing()) {
                                    mdownloadDia.dismiss();
                                }
                                mdownloadcancel =null;
                                WinToast.toast(mactivity, "已取消下载");
                            }

                            @Override
                            public void onFinished() {
                                // xUtils calls onFinished after success, error or cancel, so the
                                // dialog and the handle are cleared in every outcome.
                                if (mdownloadDia != null && mdownloadDia.isShowing()) {
                                    mdownloadDia.dismiss();
                                }
                                mdownloadcancel =null;
                            }

                            @Override
                            public void onWaiting() {
                                if (mdownloadDia == null) {
                                    mdownloadDia = new MdowloadProgressDia(mactivity);
                                    mdownloadDia.setMprogressCancel(OtherPlatShare.this);

                                }
                                // Before any size is known, the dialog shows a fixed maximum and
                                // zero progress; onLoading replaces both with real values.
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
                                    mdownloadDia.setMprogressCancel(OtherPlatShare.this);

                                }
                                // Sizes are shown in KB so they fit in an int. Example: total
                                // 5,242,880 bytes and current 1,048,576 bytes give max 5120 and
                                // progress 1024.
                                mdownloadDia.setMax((int) (total / 1024));
                                mdownloadDia.setProgress((int) (current / 1024));
                                if (!mdownloadDia.isShowing()) {
                                    mdownloadDia.show();
                                }
                            }
                        });
                    }
                }

            }

        });
        builder.create().show();
    }
    private  void installPkg(String mpath){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + mpath),
                    "application/vnd.android.package-archive");
            mactivity.startActivity(intent);}
        catch (Exception ex){
            ex.printStackTrace();
        }

    }
    @Override
    public void onProgressCancel() {
        // Cancels only a running download that is not already cancelled. The onCancelled and
        // onFinished callbacks then dismiss the dialog and clear the handle.
        if(mdownloadcancel!=null && !mdownloadcancel.isCancelled()){
            mdownloadcancel.cancel();
        }
    }
}
