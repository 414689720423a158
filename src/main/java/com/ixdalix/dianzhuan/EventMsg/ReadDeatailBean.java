/*
 * Holds an article's detail: reading settings, a warning state, the article itself under
 * get_$Info207, and recommended items that share the article list's row fields. ServiceDataBean
 * and Info207Bean are Serializable, unlike most wrappers in these beans.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a read-feed article or video (article/appArticleRead) with its recommended list.
 */
public class ReadDeatailBean extends BaseBean {
    private ServiceDataBean serviceData;

    public ServiceDataBean getServiceData() {
        return serviceData;
    }

    public static class ServiceDataBean implements Serializable {
        private String articl_read_pic;
        /**
         * stop_time and reading_times are ints, so both read 0 when the answer leaves them out.
         */
        private int stop_time;
        private int reading_times;
        private String warnState;
        private Info207Bean info;
        private List<RecommendBean> recommend;

        public String getArticl_read_pic() {
            return articl_read_pic;
        }

        public int getStop_time() {
            return stop_time;
        }

        public int getReading_times() {
            return reading_times;
        }

        public String getWarnState() {
            return warnState;
        }

        /**
         * The field is info; only this accessor reads it, so callers use get_$Info207 by that
         * name.
         */
        public Info207Bean get_$Info207() {
            return info;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public static class Info207Bean implements Serializable {
            private String title;
            private int category;
            private String name;
            /**
             * An int flag that defaults to 0 when absent.
             */
            private int is_col;
            private String publish_time;
            private String content;

            /**
             * Returns title; there is no getTitle, so this is the only way to read it.
             */
            public String get_$Title211() {
                return title;
            }

            public int getCategory() {
                return category;
            }

            public String getName() {
                return name;
            }

            public int getIs_col() {
                return is_col;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * A recommended article or video: the fields of ArticleListBean.ListBean.
         */
        public static class RecommendBean extends ArticleListBean.ListBean {
        }
    }
}
