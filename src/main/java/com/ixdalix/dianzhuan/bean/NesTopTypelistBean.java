/*
 * Carries a news headline title and text, a display switch, and a list of headline types on top of
 * OnlyMsgCodeBean. Each type is an id and a name, both Strings.
 */
package com.ixdalix.dianzhuan.bean;

import java.util.List;

public class NesTopTypelistBean extends OnlyMsgCodeBean {
    private String listNoticeTile;   //  资讯头条title
    private String listNotice;  //资讯头条
    /**
     * A String switch: Boolean.parseBoolean gives true only for "true" in any letter case, and
     * false for null or any other text.
     */
    private String listNoticeDisplayFlg;  //资讯开关  true or false
    private List<NesTopTypeResult> typedata ;

    public String getListNoticeTile() {
        return listNoticeTile;
    }

    public void setListNoticeTile(String listNoticeTile) {
        this.listNoticeTile = listNoticeTile;
    }

    public String getListNotice() {
        return listNotice;
    }

    public void setListNotice(String listNotice) {
        this.listNotice = listNotice;
    }

    public String getListNoticeDisplayFlg() {
        return listNoticeDisplayFlg;
    }

    public void setListNoticeDisplayFlg(String listNoticeDisplayFlg) {
        this.listNoticeDisplayFlg = listNoticeDisplayFlg;
    }

    public List<NesTopTypeResult> getTypedata() {
        return typedata;
    }

    public void setTypedata(List<NesTopTypeResult> typedata) {
        this.typedata = typedata;
    }

    /**
     * Static nested class, so a type entry can be created without an enclosing bean, unlike the
     * inner classes of the other beans.
     */
    public static class NesTopTypeResult{
        private String  id   ;
        private String  name   ;    //头条名字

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
    }


}
