/*
 * Carries the message list as rows with id, title, date, link and read flag. Every field is
 * read-only except states, so the only change a screen can make to a row is its read flag.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Message list (msg/listMsg). states "1" = read.
 */
public class HomeNoticeBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private List<MyhomeNoticeResult> msgList;

        public List<MyhomeNoticeResult> getMsgList() {
            return msgList;
        }
    }

    public static class MyhomeNoticeResult implements Serializable {
        private String msgid;
        private String title;
        private String ins_date;
        private String url;
        private String states;

        public String getMsgid() {
            return msgid;
        }

        public String getTitle() {
            return title;
        }

        public String getIns_date() {
            return ins_date;
        }

        public String getUrl() {
            return url;
        }

        public String getStates() {
            return states;
        }

        /**
         * The one setter in this bean, letting a row's flag be changed in place, for example to
         * "1", without fetching the list again.
         */
        public void setStates(String states) {
            this.states = states;
        }
    }
}
