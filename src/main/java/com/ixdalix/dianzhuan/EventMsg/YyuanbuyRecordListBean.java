/*
 * Holds purchase records. ServiceData pairs an item count with snappedUserList, a list of
 * MygoodsResult entries. Each entry has count, buy time, nickname, head picture, ip and ipaddress,
 * all as strings. Both nested classes are inner, not static, so each instance belongs to an
 * enclosing bean and is built by hand as bean.new ServiceData() or bean.new MygoodsResult().
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

public class YyuanbuyRecordListBean extends BaseBean {
    private final String YyuanbuyRecordListBean = "YyuanbuyRecordListBean";
    private ServiceData serviceData;

    public YyuanbuyRecordListBean() {
    }

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }
    public class ServiceData{
        /**
         * itemCnt is stored on its own and is not computed from snappedUserList.size(). It is 0 if
         * never set.
         */
        private int itemCnt;
        private List<MygoodsResult> snappedUserList;

        public int getItemCnt() {
            return itemCnt;
        }

        public void setItemCnt(int itemCnt) {
            this.itemCnt = itemCnt;
        }

        public List<MygoodsResult> getSnappedUserList() {
            return snappedUserList;
        }

        public void setSnappedUserList(List<MygoodsResult> snappedUserList) {
            this.snappedUserList = snappedUserList;
        }
    }
    public class MygoodsResult implements Serializable{
        /**
         * cnt and buytime are strings, so sorting or summing them needs the caller to parse them
         * first. Every field is null until its setter runs.
         */
        private String cnt;
        private String headPicture;
        private String buytime;
        private String nickname;
        private String ip;
        private String ipaddress;

        public String getHeadPicture() {
            return headPicture;
        }

        public void setHeadPicture(String headPicture) {
            this.headPicture = headPicture;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getIpaddress() {
            return ipaddress;
        }

        public void setIpaddress(String ipaddress) {
            this.ipaddress = ipaddress;
        }

        public String getCnt() {
            return cnt;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }

        public String getBuytime() {
            return buytime;
        }

        public void setBuytime(String buytime) {
            this.buytime = buytime;
        }
    }
}
