/*
 * Decoded answer for an invite article: serviceData holds one Info with the article's id, title,
 * body text and picture address. Info is Serializable and ServiceData is not. Only the inner
 * object can therefore be passed where Java serialization is required, such as Android Intent
 * extras.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

/**
 * An invite article to share (apprentice/softInfo).
 */
public class ShoutuSoftInfo extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private Info info;

        public Info getInfo() {
            return info;
        }
    }

    /**
     * All four fields are read-only strings. soft_img is the picture address, kept as text.
     */
    public static class Info implements Serializable {
        private String id;
        private String title;
        private String content;
        private String soft_img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSoft_img() {
            return soft_img;
        }
    }
}
