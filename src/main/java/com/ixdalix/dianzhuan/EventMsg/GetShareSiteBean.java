/*
 * BaseBean subclass whose serviceData carries two strings, sharePicTxtFileNm and sharesite, both
 * null until set.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * 类描述 请求分享界面是否有库内信息
 */
public class GetShareSiteBean extends  BaseBean{
    private final String GetShareSiteBean = "GetShareSiteBean";
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Inner, non-static class, so creating one outside this file needs an enclosing
     * GetShareSiteBean instance, as in bean.new ServiceData().
     */
    public class ServiceData{
        private String sharePicTxtFileNm;
        private String sharesite;

        public String getSharePicTxtFileNm() {
            return sharePicTxtFileNm;
        }

        public void setSharePicTxtFileNm(String sharePicTxtFileNm) {
            this.sharePicTxtFileNm = sharePicTxtFileNm;
        }

        public String getSharesite() {
            return sharesite;
        }

        public void setSharesite(String sharesite) {
            this.sharesite = sharesite;
        }
    }
}
