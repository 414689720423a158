/*
 * Decoded answer for an invite text: serviceData holds one Info whose only field is content. Info
 * is Serializable while ServiceData is not, so only the inner object can be passed on in
 * serialized form.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

/**
 * An invite text to copy (apprentice/spreadInfo).
 */
public class ShoutuSpeakInfo extends BaseBean {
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

    public static class Info implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
