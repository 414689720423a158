/*
 * Describes sharing through other apps. Six strings cover a helper app: a download tip, an update
 * tip, the current version string, a display name, a package name and a download URL. A list of
 * ShareotherInfolist entries gives one share target each, with package name, display name, app id,
 * download URL and an isrecdownload flag. All values are Strings held exactly as given, with no
 * parsing or checks, and any unset field reads as null.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.util.List;

public class OtherPlatShareBean extends BaseBean {

    private String downhelperTips;
    private String helperUpdateTips;
    /**
     * The version is kept as text, so comparing it with an installed version is left to callers;
     * string order does not match numeric order, since "10" sorts before "9".
     */
    private String nowhelperVersion;
    private String shareHelpername;
    private String shareHelperPkgname;
    private String shareHelperdownloagurl;
    /**
     * Holds the caller's list itself, and getShareByotherInfolist hands back the same reference,
     * so edits on either side are shared.
     */
    private List<ShareotherInfolist> shareByotherInfolist;

    public String getDownhelperTips() {
        return downhelperTips;
    }

    public void setDownhelperTips(String downhelperTips) {
        this.downhelperTips = downhelperTips;
    }

    public String getHelperUpdateTips() {
        return helperUpdateTips;
    }

    public void setHelperUpdateTips(String helperUpdateTips) {
        this.helperUpdateTips = helperUpdateTips;
    }

    public String getNowhelperVersion() {
        return nowhelperVersion;
    }

    public void setNowhelperVersion(String nowhelperVersion) {
        this.nowhelperVersion = nowhelperVersion;
    }

    public String getShareHelpername() {
        return shareHelpername;
    }

    public void setShareHelpername(String shareHelpername) {
        this.shareHelpername = shareHelpername;
    }

    public String getShareHelperPkgname() {
        return shareHelperPkgname;
    }

    public void setShareHelperPkgname(String shareHelperPkgname) {
        this.shareHelperPkgname = shareHelperPkgname;
    }

    public String getShareHelperdownloagurl() {
        return shareHelperdownloagurl;
    }

    public void setShareHelperdownloagurl(String shareHelperdownloagurl) {
        this.shareHelperdownloagurl = shareHelperdownloagurl;
    }

    public List<ShareotherInfolist> getShareByotherInfolist() {
        return shareByotherInfolist;
    }

    public void setShareByotherInfolist(List<ShareotherInfolist> shareByotherInfolist) {
        this.shareByotherInfolist = shareByotherInfolist;
    }

    /**
     * Static nested, so entries need no enclosing OtherPlatShareBean.
     */
    public static class ShareotherInfolist{
        /**
         * pkgname : com.qzone
         * name : qq分享
         * appid : qzone
         */

        private String pkgname;
        private String name;
        private String appid;
        private String downloadurl;

        public String getIsrecdownload() {
            return isrecdownload;
        }

        public void setIsrecdownload(String isrecdownload) {
            this.isrecdownload = isrecdownload;
        }

        /**
         * This flag is kept as a String rather than a boolean, so callers compare its text.
         */
        private String isrecdownload;

        public String getDownloadurl() {
            return downloadurl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public String getPkgname() {
            return pkgname;
        }

        public void setPkgname(String pkgname) {
            this.pkgname = pkgname;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
