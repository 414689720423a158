/*
 * Declares only the reminder row type. The outer bean adds no fields to BaseBean, so an instance
 * carries nothing beyond what BaseBean holds.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

/**
 * Unread reminders shown in a dialog list.
 */
public class HomeFragDiaMsgListBean extends BaseBean {

    public static class NoReadRemind implements Serializable {
        private String name;
        private String content;
        private String icon;
        /**
         * Kept as unparsed text.
         */
        private String createDateTime;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }
    }
}
