/*
 * Holds one ServiceData block with the apprentice page texts (a URL, a title and three step
 * strings) and a list of NewRedpkgList entries. Each entry describes one item by type, money, id,
 * picture, title, page-view count and day label. Every value here is kept as a String, including
 * money and counts, so callers parse numbers themselves. Any field that was never set reads as
 * null.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

public class NewRedpkgListBean extends BaseBean {
    /**
     * Constant equal to the class name; because it is a non-static final field, every instance
     * carries its own copy.
     */
    private final String NewRedpkgListBean = "NewRedpkgListBean";
    /**
     * Stays null until setServiceData is called, and getServiceData returns it unchanged.
     */
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing NewRedpkgListBean and must
     * be created through one, as in bean.new ServiceData().
     */
    public class ServiceData {
        private String apprentice_url;
        /**
         * apprentice_title : 拜师界面标题
         * first_step : 步骤1
         * second_step : 步骤1
         * third_step : 步骤1
         */
        private String apprentice_title;
        private String first_step;
        private String second_step;
        private String third_step;

        public String getApprentice_url() {
            return apprentice_url;
        }

        public void setApprentice_url(String apprentice_url) {
            this.apprentice_url = apprentice_url;
        }

        public String getApprentice_title() {
            return apprentice_title;
        }

        public void setApprentice_title(String apprentice_title) {
            this.apprentice_title = apprentice_title;
        }

        public String getFirst_step() {
            return first_step;
        }

        public void setFirst_step(String first_step) {
            this.first_step = first_step;
        }

        public String getSecond_step() {
            return second_step;
        }

        public void setSecond_step(String second_step) {
            this.second_step = second_step;
        }

        public String getThird_step() {
            return third_step;
        }

        public void setThird_step(String third_step) {
            this.third_step = third_step;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's edits show up in this object;
         * returns null if the list was never set.
         */
        public List<NewRedpkgList> getArticleInfo() {
            return articleInfo;
        }

        public void setArticleInfo(List<NewRedpkgList> articleInfo) {
            this.articleInfo = articleInfo;
        }

        private List<NewRedpkgList> articleInfo;
    }

    /**
     * Static nested and Serializable, so entries can be created and passed on without any outer
     * bean instance.
     */
    public static class NewRedpkgList implements Serializable {
        /**
         * type : 2
         * money : 1
         * id : 14
         * title : 新手红包
         * pv : 52021
         * day : 今天
         */

        private String type;
        /**
         * Money is text, such as 1 in the sample above, so parse it before doing arithmetic.
         */
        private String money;
        private String id;
        private String pic;
        private String title;
        /**
         * pv is a count held as text, such as 52021 in the sample.
         */
        private String pv;
        private String day;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }
}
