/*
 * Gson target for the video category tabs: a list of id and name pairs.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Video category tabs (article/type with type "2").
 */
public class ArticleVideoTypeBean extends BaseBean {
    private ServiceDataBean serviceData;

    public ServiceDataBean getServiceData() {
        return serviceData;
    }

    /**
     * Serializable down to each tab, so the whole tab list can go into a Bundle.
     */
    public static class ServiceDataBean implements Serializable {
        /**
         * Null when the answer has no typedata key; ids stay Strings as sent.
         */
        private List<TypedataBean> typedata;

        public List<TypedataBean> getTypedata() {
            return typedata;
        }

        public static class TypedataBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
