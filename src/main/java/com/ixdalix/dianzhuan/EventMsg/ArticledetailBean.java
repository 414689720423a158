/*
 * Gson target for one article's detail: the content, is_collection and two int values.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Article detail answer (article/read).
 */
public class ArticledetailBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        /**
         * A String, so callers compare it as text, not as a boolean.
         */
        private String is_collection;
        private String content;
        /**
         * Both ints read as 0 when the answer lacks them.
         */
        private int stop_time;
        private int reading_times;

        public String getIs_collection() {
            return is_collection;
        }

        public String getContent() {
            return content;
        }

        public int getStop_time() {
            return stop_time;
        }

        public int getReading_times() {
            return reading_times;
        }
    }
}
