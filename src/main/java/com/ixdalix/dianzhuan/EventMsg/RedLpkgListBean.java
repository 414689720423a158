/*
 * Holds the decoded answer for a relay group's red packets, nested three deep: serviceData wraps
 * ListData, ListData wraps the list of RedList packets, and each packet carries its sender fields
 * and a list of Child rows. Only Child has setters, so it is the one type the screen can build
 * itself, for example a header row with type 1 that copies a packet's id, head_picture, username
 * and now_time. The other nested types have getters only and are filled from outside their own
 * code.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Red packets of a relay group (redpacket/longLinkBind). The screen flattens each packet into a header
 * row (type 1) and its child rows, all of them Child.
 */
public class RedLpkgListBean extends BaseBean {
    /**
     * Starts null until filled. Callers reach the packets through
     * getServiceData().getList().getList(), and each of the three steps can be null.
     */
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private ListData list;

        public ListData getList() {
            return list;
        }
    }

    public static class ListData implements Serializable {
        private List<RedList> list;

        public List<RedList> getList() {
            return list;
        }
    }

    /**
     * One packet. It carries the same four sender fields as Child, so a header row can be made
     * from it by copying those fields across.
     */
    public static class RedList implements Serializable {
        private String id;
        private String head_picture;
        private String username;
        private String now_time;
        private List<Child> child;

        public String getId() {
            return id;
        }

        public String getHead_picture() {
            return head_picture;
        }

        public String getUsername() {
            return username;
        }

        public String getNow_time() {
            return now_time;
        }

        public List<Child> getChild() {
            return child;
        }
    }

    /**
     * Child is used for both the header row and the child rows. type tells them apart, and the
     * setters let the screen fill a header from a RedList.
     */
    public static class Child implements Serializable {
        private int type;
        private String id;
        private String head_picture;
        private String username;
        private String now_time;
        private String text;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHead_picture() {
            return head_picture;
        }

        public void setHead_picture(String head_picture) {
            this.head_picture = head_picture;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNow_time() {
            return now_time;
        }

        public void setNow_time(String now_time) {
            this.now_time = now_time;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
