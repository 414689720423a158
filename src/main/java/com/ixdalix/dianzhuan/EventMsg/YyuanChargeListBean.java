/*
 * Holds one page of charge records. ServiceData pairs an item count with a list of CharegeList
 * entries, and each entry gives money, type, state, reason and creation time as strings. A
 * separate int pos is carried on the bean beside that payload, and the class itself never reads
 * it.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class YyuanChargeListBean extends BaseBean {
    private final String beanName = "YyuanLuckyListBean";
    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Defaults to 0 until setPos runs. Nothing here checks it against the size of rechargeList, so
     * a caller that uses it as an index must keep it in range.
     */
    private int pos;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }
    private ServiceData serviceData;

    /**
     * Static nested class, so entries can be created without an enclosing bean, unlike
     * ServiceData. Every field, money included, is a String and stays null until its setter runs.
     */
    public static class CharegeList implements Serializable {
        /**
         * 金额
         */
        private String money;
        /**
         * 类型
         */
        private String type;
        /**
         * 状态
         */
        private String state;
        /**
         * 原由
         */
        private String execuse;
        /**
         * 记录生成时间
         */
        private String createDatetime;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getExecuse() {
            return execuse;
        }

        public void setExecuse(String execuse) {
            this.execuse = execuse;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }
    }


    /**
     * Leaves pos at 0 and serviceData null; the caller fills both through the setters.
     */
    public YyuanChargeListBean() {

    }

    /**
     * Non-static inner class: code outside must create it from an existing bean, as bean.new
     * ServiceData().
     */
    public class ServiceData {
        /**
         * Stored apart from rechargeList and never derived from its size, so a list of 10 entries
         * with itemCnt 40 is possible. The two default to 0 and null.
         */
        private int itemCnt;
        private List<CharegeList> rechargeList;


        public int getItemCnt() {
            return itemCnt;
        }

        public void setItemCnt(int itemCnt) {
            this.itemCnt = itemCnt;
        }
        public List<CharegeList> getRechargeList() {
            return rechargeList;
        }

        public void setRechargeList(List<CharegeList> rechargeList) {
            this.rechargeList = rechargeList;
        }
    }

}
