/*
 * BaseBean subclass whose serviceData carries a title and two share URL strings. A positon string
 * is held on the bean itself rather than in the payload.
 */
package com.ixdalix.dianzhuan.EventMsg;

public class GetShareUrlBean  extends BaseBean{
    private final String GetShareUrlBean = "GetShareUrlBean";
    private ServiceData serviceData;
    /**
     * Sits beside serviceData at the top level, so it is not part of ServiceData and is read
     * through getPositon on the bean.
     */
    private String positon;

    public String getPositon() {
        return positon;
    }

    public void setPositon(String positon) {
        this.positon = positon;
    }

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    public class ServiceData{
        private String shareUrl;
        /**
         * A separate value from shareUrl; neither falls back to the other when unset.
         */
        private String shareUrl2;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShareUrl2() {
            return shareUrl2;
        }

        public void setShareUrl2(String shareUrl2) {
            this.shareUrl2 = shareUrl2;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
