/*
 * Holds a ServiceData block with three tip and amount strings and three lists of RedpkgList
 * entries: novice, limit and group. Each RedpkgList carries String values such as redtype, state,
 * id, name, intro, money text, three image strings and a type. It also has two booleans:
 * isCanclick, which starts true, and istypeFirst, which starts false. The String values hold
 * whatever was set, and the booleans change only through their setters.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

public class RedpkgListBean extends BaseBean {
    private final String RedpkgListBean = "RedpkgListBean";
    /**
     * Null until setServiceData runs; all the lists and tips below are reached through it.
     */
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing RedpkgListBean; create it
     * with bean.new ServiceData().
     */
    public class ServiceData {

        public String getGetRedpkgTips() {
            return getRedpkgTips;
        }

        public void setGetRedpkgTips(String getRedpkgTips) {
            this.getRedpkgTips = getRedpkgTips;
        }

        /**
         * The field's name starts with "get", so its accessors are getGetRedpkgTips and
         * setGetRedpkgTips, and JavaBeans introspection sees the property as getRedpkgTips.
         */
        private String getRedpkgTips;

        public String getNewRedPkgMoney() {
            return newRedPkgMoney;
        }

        public void setNewRedPkgMoney(String newRedPkgMoney) {
            this.newRedPkgMoney = newRedPkgMoney;
        }

        /**
         * The money amount is kept as text, so parse it before any arithmetic.
         */
        private String newRedPkgMoney;

        public String getNewRedpkgTips() {
            return newRedpkgTips;
        }

        public void setNewRedpkgTips(String newRedpkgTips) {
            this.newRedpkgTips = newRedpkgTips;
        }

        private String newRedpkgTips;

        public List<RedpkgList> getNoviceList() {
            return noviceList;
        }

        public void setNoviceList(List<RedpkgList> noviceList) {
            this.noviceList = noviceList;
        }

        public List<RedpkgList> getLimitList() {
            return limitList;
        }

        public void setLimitList(List<RedpkgList> limitList) {
            this.limitList = limitList;
        }

        public List<RedpkgList> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<RedpkgList> groupList) {
            this.groupList = groupList;
        }

        /**
         * All three lists share one entry type. Each getter returns the stored list itself, so
         * edits through it change this object, and each list is null until set.
         */
        private List<RedpkgList> noviceList;
        private List<RedpkgList> limitList;
        private List<RedpkgList> groupList;

    }


    /**
     * Static nested and Serializable, so single entries can be passed around without the outer
     * bean.
     */
    public static class RedpkgList implements Serializable {
        /**
         * redtype : 1
         * state : 0
         * id : 14
         * name : 新手专享
         * intro : 新手站内赚钱方式
         * single_money : 可领取1元
         * limit_img : 限时免费次数
         * title : 绿色抽红包,100%赚钱
         * group_img : 拼手气专享
         */

        private String redtype;
        /**
         * state is a String, such as 0 in the sample above, so compare it as text, not as an int.
         */
        private String state;
        private String id;
        private String name;
        private String intro;
        private String novice_img;
        private String single_money;
        private String limit_img;
        private String title;
        private String group_img;
        /**
         * type sits beside redtype; both are plain Strings, and nothing here keeps them
         * consistent.
         */
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isCanclick() {
            return isCanclick;
        }

        public void setCanclick(boolean canclick) {
            isCanclick = canclick;
        }

        /**
         * Defaults to true, so isCanclick reports true for every new entry until
         * setCanclick(false) is called.
         */
        private boolean isCanclick = true;
        /**
         * Defaults to false and, like isCanclick, changes only through its own setter.
         */
        private boolean istypeFirst =false;

        public boolean istypeFirst() {
            return istypeFirst;
        }

        public void setIstypeFirst(boolean istypeFirst) {
            this.istypeFirst = istypeFirst;
        }

        public String getRedtype() {
            return redtype;
        }

        public void setRedtype(String redtype) {
            this.redtype = redtype;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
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

        public String getNovice_img() {
            return novice_img;
        }

        public void setNovice_img(String novice_img) {
            this.novice_img = novice_img;
        }

        public String getSingle_money() {
            return single_money;
        }

        public void setSingle_money(String single_money) {
            this.single_money = single_money;
        }

        public String getLimit_img() {
            return limit_img;
        }

        public void setLimit_img(String limit_img) {
            this.limit_img = limit_img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGroup_img() {
            return group_img;
        }

        public void setGroup_img(String group_img) {
            this.group_img = group_img;
        }
    }
}
