/*
 * Reply that adds sharing settings to the BaseBean status fields: an integer share mode, an APK
 * download mode string and a list of ShareBrowser entries. Each entry describes one browser by
 * display name, package name, activity, download URL and its own download mode.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.util.List;

public class BrowserShareBean extends BaseBean {

    private int shareMode;
    private String apkDownLoadMode;
    private List<ShareBrowser> shareBrowser;

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public String getApkDownLoadMode() {
        return apkDownLoadMode;
    }

    public void setApkDownLoadMode(String apkDownLoadMode) {
        this.apkDownLoadMode = apkDownLoadMode;
    }

    public List<ShareBrowser> getShareBrowser() {
        return shareBrowser;
    }

    public void setShareBrowser(List<ShareBrowser> shareBrowser) {
        this.shareBrowser = shareBrowser;
    }

    /**
     * Static, so a parser or caller can create entries without an enclosing BrowserShareBean.
     */
    public static class ShareBrowser {

        private String browserNm;
        private String activity;
        private String downloadurl;
        private String downloadMode;
        private String packageNm;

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
