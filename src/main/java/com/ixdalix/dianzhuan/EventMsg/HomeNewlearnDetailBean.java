/*
 * Wraps one article two levels deep, serviceData then titleContent, so readers must null-check
 * both before reaching the title and content strings.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

/**
 * A beginner article (getInfo/newsRead).
 */
public class HomeNewlearnDetailBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private TitleContent titleContent;

        public TitleContent getTitleContent() {
            return titleContent;
        }
    }

    /**
     * Serializable, so the title and content pair can be serialized without its wrapper;
     * ServiceData itself is not.
     */
    public static class TitleContent implements Serializable {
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
