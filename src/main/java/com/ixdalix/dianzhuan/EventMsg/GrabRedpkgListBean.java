/*
 * BaseBean subclass for a list response. Its serviceData carries total and count, a title, info
 * and button texts, an is_warn string and a List of RedpkgList entries. RedpkgList is static and
 * Serializable, so entries stand apart from the bean, while ServiceData is an inner class tied to
 * one.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

public class GrabRedpkgListBean extends BaseBean{
    /**
     * The field is named YyuanLuckyListBean but holds "GrabRedpkgListBean", the class's own name.
     */
    private final String YyuanLuckyListBean = "GrabRedpkgListBean";
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    public class ServiceData{
        /**
         * total and count are plain ints with no relation enforced between them or to list.size();
         * each reads 0 when unset.
         */
        private int total;
        private int count;
        /**
         * Null until setList is called; getList returns the stored reference, so changes made
         * through it show up in this bean.
         */
        private List<RedpkgList> list;
        private String title;
        private String info;
        private String is_warn;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        /**
         * Declared after some of the methods but still ordinary ServiceData fields; button_info
         * and button_url are independent strings that are not checked against each other.
         */
        private String button_info;
        private String button_url;

        public String getButton_info() {
            return button_info;
        }

        public void setButton_info(String button_info) {
            this.button_info = button_info;
        }

        public String getButton_url() {
            return button_url;
        }

        public void setButton_url(String button_url) {
            this.button_url = button_url;
        }

        public String getIs_warn() {
            return is_warn;
        }

        public void setIs_warn(String is_warn) {
            this.is_warn = is_warn;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<RedpkgList> getList() {
            return list;
        }

        public void setList(List<RedpkgList> list) {
            this.list = list;
        }
    }
    /**
     * Static and Serializable, so an entry can be created without a GrabRedpkgListBean and written
     * through Java serialization, which includes isCanclick along with the data fields.
     */
    public static class RedpkgList implements Serializable {
        public boolean isCanclick() {
            return isCanclick;
        }

        public void setCanclick(boolean canclick) {
            isCanclick = canclick;
        }

        /**
         * Starts true for every new entry and reads true until setCanclick(false) is called; all
         * the other fields here start null.
         */
        private boolean isCanclick = true;
        private String id;
        private String name;
        private String intro;
        private String first_money;
        private String first_name;
        private String add_point;
        private String best_money;

        private String best_name;

        public String getBest_name() {
            return best_name;
        }

        public void setBest_name(String best_name) {
            this.best_name = best_name;
        }

        public String getBest_money() {
            return best_money;
        }

        public void setBest_money(String best_money) {
            this.best_money = best_money;
        }

        public String getAdd_point() {
            return add_point;
        }

        public void setAdd_point(String add_point) {
            this.add_point = add_point;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getFirst_money() {
            return first_money;
        }

        public void setFirst_money(String first_money) {
            this.first_money = first_money;
        }
    }

}
