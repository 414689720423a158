package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Video list answer (article/listArticle for the video tabs); positon is set by the data layer.
 */
public class ArticleVideoListBean extends BaseBean {
    private String positon;
    private ServiceData serviceData;

    public String getPositon() {
        return positon;
    }

    public void setPositon(String positon) {
        this.positon = positon;
    }

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private int limit;
        private int ad_count;
        private List<NewsResult> listArticle;
        private List<ListBean> list;

        public int getLimit() {
            return limit;
        }

        public int getAd_count() {
            return ad_count;
        }

        public List<NewsResult> getListArticle() {
            return listArticle;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class NewsResult implements Serializable {
        private String aid;
        private String title;
        private String top;
        private String pic;

        public String getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public String getTop() {
            return top;
        }

        public String getPic() {
            return pic;
        }
    }

    public static class ListBean implements Serializable {
        private int id;
        private int show_type;
        private String title;
        private String source;
        private String gmt_create;
        private List<String> pic;

        public int getId() {
            return id;
        }

        public int getShow_type() {
            return show_type;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getGmt_create() {
            return gmt_create;
        }

        public List<String> getPic() {
            return pic;
        }
    }
}
