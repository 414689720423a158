/*
 * Gson target for video list answers, shaped like ArticleListBean but with only limit, ad_count
 * and the two item lists in serviceData; Gson ignores any other keys in the answer.
 */
package com.ixdalix.dianzhuan.EventMsg;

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
        /**
         * Gson fills inherited private fields too, so the empty item subclasses below get every
         * ArticleListBean item field. Each item is also an ArticleListBean.NewsResult or ListBean,
         * so code that takes those types accepts it.
         */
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

    /**
     * An article of the list: the fields of ArticleListBean's (the video list reads aid, title, top, pic).
     */
    public static class NewsResult extends ArticleListBean.NewsResult {
    }

    /**
     * A video of the list: the fields of ArticleListBean's.
     */
    public static class ListBean extends ArticleListBean.ListBean {
    }
}
