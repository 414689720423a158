/*
 * Holds one message's title and content strings under serviceData; both are read-only and stay
 * null when the answer leaves them out.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * One message (msg/read).
 */
public class HomeNoticeDetailBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
