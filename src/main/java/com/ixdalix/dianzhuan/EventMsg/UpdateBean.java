/*
 * Holds app update settings and one share mode string as plain fields. StartBean.saveStartConfig
 * fills it from config name/value pairs and stores it as JSON, and nothing here checks or compares
 * the values.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class UpdateBean extends BaseBean{

    private String changeLog;
    /**
     * The only numeric setting: an int that defaults to 0, while the version-related fields beside
     * it are Strings.
     */
    private int nowVersionCode;
    private String nowVersionName;
    private String mustUpdateVersion;
    private String updateTips;
    private String apkDownLoadMode;
    private String apkUrl;
    /**
     * Held as a String rather than a boolean, so callers compare its text; StartBean copies it
     * from android_app_isshow_update_tips.
     */
    private String isShowupdateTips;
    private String mustUpdateLog;
    /**
     * StartBean.saveStartConfig also writes this value to shared preferences under its own key,
     * wechat_shoutu_share_mode.
     */
    private String wechat_shoutu_share_mode;
    /**
     * Starts false, and StartBean.saveStartConfig never sets it, so beans built there hold false;
     * only setIshashowUpdateMsg changes it.
     */
    private boolean ishashowUpdateMsg=false;


    public UpdateBean() {
        super();
    }


    public String getWechat_shoutu_share_mode() {
        return wechat_shoutu_share_mode;
    }

    public void setWechat_shoutu_share_mode(String wechat_shoutu_share_mode) {
        this.wechat_shoutu_share_mode = wechat_shoutu_share_mode;
    }


    public String getMustUpdateVersion() {
        return mustUpdateVersion;
    }

    public void setMustUpdateVersion(String mustUpdateVersion) {
        this.mustUpdateVersion = mustUpdateVersion;
    }


    public String getIsShowupdateTips() {
        return isShowupdateTips;
    }

    public void setIsShowupdateTips(String isShowupdateTips) {
        this.isShowupdateTips = isShowupdateTips;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public boolean ishashowUpdateMsg() {
        return ishashowUpdateMsg;
    }

    public void setIshashowUpdateMsg(boolean ishashowUpdateMsg) {
        this.ishashowUpdateMsg = ishashowUpdateMsg;
    }


    public String getApkDownLoadMode() {
        return apkDownLoadMode;
    }

    public void setApkDownLoadMode(String apkDownLoadMode) {
        this.apkDownLoadMode = apkDownLoadMode;
    }


    public String getMustUpdateLog() {
        return mustUpdateLog;
    }

    public void setMustUpdateLog(String mustUpdateLog) {
        this.mustUpdateLog = mustUpdateLog;
    }


    public String getNowVersionName() {
        return nowVersionName;
    }

    public void setNowVersionName(String nowVersionName) {
        this.nowVersionName = nowVersionName;
    }


    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }


    public int getNowVersionCode() {
        return nowVersionCode;
    }

    public void setNowVersionCode(int nowVersionCode) {
        this.nowVersionCode = nowVersionCode;
    }


    public String getUpdateTips() {
        return updateTips;
    }

    public void setUpdateTips(String updateTips) {
        this.updateTips = updateTips;
    }




}
