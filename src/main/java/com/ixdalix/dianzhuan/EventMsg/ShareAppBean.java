/*
 * Bundles the inputs for one share action: a SHARE_MEDIA target from the Umeng social library,
 * share and browse URLs, a position, and item details (aid, title, istop, picture URL). The
 * constructor fills only the four item details. The target and both URLs start null and pos starts
 * at 0, so they must be set before use. Every field has a plain getter and setter with no checks.
 */
package com.ixdalix.dianzhuan.EventMsg;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

public class ShareAppBean implements Serializable {
    /**
     * SHARE_MEDIA is an enum, and Java enums are serializable, so this field does not block
     * serializing the bean.
     */
    private SHARE_MEDIA shareMedia;
    private String shareUrl;
    private String brosewUrl;
    private int pos = 0;
    private String aid;
    private String title;
    private String istop;
    private String pictrueurl;

    public ShareAppBean(String aid, String title, String istop, String pictrueurl) {
        this.aid = aid;
        this.title = title;
        this.istop = istop;
        this.pictrueurl = pictrueurl;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getBrosewUrl() {
        return brosewUrl;
    }

    public void setBrosewUrl(String brosewUrl) {
        this.brosewUrl = brosewUrl;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getPictrueurl() {
        return pictrueurl;
    }

    public void setPictrueurl(String pictrueurl) {
        this.pictrueurl = pictrueurl;
    }
}
