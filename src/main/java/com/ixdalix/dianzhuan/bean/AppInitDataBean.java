/*
 * Carries app start-up settings on top of the fields of OnlyMsgCodeBean. These are the current
 * version name and code, forced-update and tip flags, about, privacy and contact texts, the APK
 * link and download mode, and a share mode. Two nested lists hold browser entries, each with its
 * own download data, and WeChat app credentials. Nearly every value is a String, flags included;
 * nowVersionCode and shareMode are ints and ishashowUpdateMsg is a boolean. Getters hand back the
 * stored references, so a returned list is the same object this bean holds.
 */
package com.ixdalix.dianzhuan.bean;

import java.util.List;

public class AppInitDataBean extends OnlyMsgCodeBean {
          private  String nowVersionName;

          /**
           * Defaults to 0 when never set, unlike the String fields here, which default to null.
           */
          private  int nowVersionCode;
          private  String aboutUs;
          /**
           * Held as a String, so a caller comparing versions must parse it; a null or non-numeric
           * value makes Integer.parseInt throw NumberFormatException.
           */
          private  String mustUpdateVersion;
          private  String privacyAgreement;
          /**
           * A flag carried as text: compare it with equals on the expected value, not with ==, and
           * expect null when it was never set.
           */
          private  String isShowupdateTips;
    private  String changeLog;
    private  String apkUrl;
          private  String updateTips;
          private  String contactUs;
          private  String mustUpdateLog;
          private  String apkDownLoadMode;
          /**
           * The only field with an initializer; it starts false and changes only through
           * setIshashowUpdateMsg.
           */
          private boolean ishashowUpdateMsg=false;

          private  String intentstitle;

          /**
           * An int, so an unset value reads as 0 rather than null.
           */
          private  int shareMode;

          /**
           * Both lists stay null until set, so callers must check for null as well as for an empty
           * list before iterating.
           */
          private  List<ShareBrowser> shareBrowser;
          private  List<WeichatInterface> weichatInterface;

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public String getIntentstitle() {
        return intentstitle;
    }

    public void setIntentstitle(String intentstitle) {
        this.intentstitle=intentstitle;
    }

    /**
     * The getter has no get or is prefix, so JavaBeans introspection, which finds boolean
     * properties by isXxx or getXxx names, does not see it as a property.
     */
    public  boolean ishashowUpdateMsg() {
        return ishashowUpdateMsg;
    }

    public void setIshashowUpdateMsg(boolean boo) {
        this.ishashowUpdateMsg = boo;
    }

    public String getApkDownLoadMode() {
        return apkDownLoadMode;
    }

    public void setApkDownLoadMode(String apkDownLoadMode) {
        this.apkDownLoadMode = apkDownLoadMode;
    }

    public String getContactUs() {
        return contactUs;
    }

    public void setContactUs(String contactUs) {
        this.contactUs = contactUs;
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

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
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

    public List<WeichatInterface> getWeichatInterface() {
        return weichatInterface;
    }

    public void setWeichatInterface(List<WeichatInterface> weichatInterface) {
        this.weichatInterface = weichatInterface;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getUpdateTips() {
        return updateTips;
    }

    public void setUpdateTips(String updateTips) {
        this.updateTips = updateTips;
    }

    public int getNowVersionCode() {
        return nowVersionCode;
    }

    public void setNowVersionCode(int nowVersionCode) {
        this.nowVersionCode = nowVersionCode;
    }

    public List<ShareBrowser> getShareBrowser() {
        return shareBrowser;
    }

    public void setShareBrowser(List<ShareBrowser> shareBrowser) {
        this.shareBrowser = shareBrowser;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing instance, as in bean.new
     * WeichatInterface().
     */
    public class WeichatInterface{
        private String AppID;
        private String AppSecret;

        public String getAppID() {
            return AppID;
        }

        /**
         * Field names begin with capitals, so the parameter appID differs from the field AppID and
         * the assignment needs no this.
         */
        public void setAppID(String appID) {
            AppID = appID;
        }

        public String getAppSecret() {
            return AppSecret;
        }

        public void setAppSecret(String appSecret) {
            AppSecret = appSecret;
        }
    }
    /**
     * One browser entry: its display name, the matching package name, an activity name, and its
     * own APK download mode and link. These are separate from the top-level apkUrl and
     * apkDownLoadMode. It is also a non-static inner class.
     */
    public class ShareBrowser{
        private String browserNm ;       //第三方浏览器的名字
        private String packageNm ;   //对应browserNm的包名
        private String activity;
        private String downloadMode;//apk下载模式
        private String downloadurl;//apk下载地址

        public String getDownloadMode() {
            return downloadMode;
        }

        public void setDownloadMode(String downloadMode) {
            this.downloadMode = downloadMode;
        }

        public String getBrowserNm() {
            return browserNm;
        }

        public void setBrowserNm(String browserNm) {
            this.browserNm = browserNm;
        }

        public String getPackageNm() {
            return packageNm;
        }

        public void setPackageNm(String packageNm) {
            this.packageNm = packageNm;
        }

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }
    }
}
