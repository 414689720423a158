/*
 * One message of the relay socket, kept as one flat class. Every message type shares the same
 * fields, so a field that a given type does not carry is simply left unset. type is a String, so
 * callers match it as text, for example "init".equals(getType()). The packet's rows use their own
 * Child class, which holds an int type, a text and luckUid.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * A message of the red-packet relay WebSocket. type "init" carries client_id; "1" a packet (id,
 * head_picture, username, now_time) with its child rows; "5" the result (uid, money) of one user;
 * "close" a message before the group closes.
 */
public class WebSocketBean {
    /**
     * Only type and client_id have setters. Every other field is read-only.
     */
    private String type;
    private String client_id;
    private String id;
    private String head_picture;
    private String username;
    private String now_time;
    private String uid;
    private String money;
    private String message;
    private List<Child> child;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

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

    public String getUid() {
        return uid;
    }

    public String getMoney() {
        return money;
    }

    public String getMessage() {
        return message;
    }

    public List<Child> getChild() {
        return child;
    }

    /**
     * This Child is a separate class from RedLpkgListBean.Child and has no sender fields or
     * setters. A row from a socket message cannot join a list of that other type without being
     * copied field by field.
     */
    public static class Child implements Serializable {
        private int type;
        private String text;
        private String luckUid;

        public int getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getLuckUid() {
            return luckUid;
        }
    }
}
