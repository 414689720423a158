/*
 * Gson target for article list answers: serviceData carries paging values and two item shapes,
 * listArticle of NewsResult and list of ListBean. Gson leaves keys missing from the JSON at their
 * defaults, so either list may be null and the numbers 0. The only setters are for positon and the
 * item values readState, shoucang and rankHead, which code can change after parsing.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Article list answer (article/listArticle, recommend, search, collections). positon is set by the
 * data layer, not sent by the server: it tells subscribers which list asked.
 */
public class ArticleListBean extends BaseBean {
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

    /**
     * A plain holder and not Serializable; only the item classes can be put whole into an Intent
     * extra or a Bundle.
     */
    public static class ServiceData {
        private int itemCnt;
        /**
         * page is a String while itemCnt and limit are ints, so callers that do arithmetic with
         * page convert it first.
         */
        private String page;
        private int limit;
        private int ad_count;
        private List<NewsResult> listArticle;
        private List<ListBean> list;

        public int getItemCnt() {
            return itemCnt;
        }

        public String getPage() {
            return page;
        }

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
     * Every server value is a String here. The class is Serializable, so a single item can go into
     * an Intent extra or a Bundle.
     */
    public static class NewsResult implements Serializable {
        private String aid;
        private String title;
        private String type;
        private String top;
        private String pic;
        private String pv;
        private String day;
        private String type_pp;
        private String mode;
        private String show_type;
        private String readState;
        /**
         * false when the answer has no such key; setShoucang changes it locally.
         */
        private boolean shoucang;
        /**
         * false unless the answer or setRankHead sets it.
         */
        private boolean rankHead;

        public String getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getTop() {
            return top;
        }

        public String getPic() {
            return pic;
        }

        public String getPv() {
            return pv;
        }

        public String getDay() {
            return day;
        }

        public String getType_pp() {
            return type_pp;
        }

        public String getMode() {
            return mode;
        }

        public String getShow_type() {
            return show_type;
        }

        public String getReadState() {
            return readState;
        }

        public void setReadState(String readState) {
            this.readState = readState;
        }

        public boolean isShoucang() {
            return shoucang;
        }

        public void setShoucang(boolean shoucang) {
            this.shoucang = shoucang;
        }

        public boolean isRankHead() {
            return rankHead;
        }

        public void setRankHead(boolean rankHead) {
            this.rankHead = rankHead;
        }
    }

    /**
     * The second item shape: id and show_type are ints and pic is a list of strings rather than
     * one string, so it is not interchangeable with NewsResult.
     */
    public static class ListBean implements Serializable {
        private int id;
        private int show_type;
        private String title;
        private String source;
        private String gmt_create;
        /**
         * Null when the key is missing; an empty JSON array gives an empty list.
         */
        private List<String> pic;
        private String readState;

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

        public String getReadState() {
            return readState;
        }

        /**
         * The only ListBean value that code changes after parsing.
         */
        public void setReadState(String readState) {
            this.readState = readState;
        }
    }
}
