/*
 * Unlike the server beans, it does not extend BaseBean and is built by its sender through setters.
 * type starts at 0, so a message whose type is never set already asks for the notice dialog.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * Sticky event that asks for the activity notice dialog (type 0) with its title and HTML text.
 */
public class InitActivityDiaMsg {
    private int type;
    private String htmltitle;
    private String htmldata;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHtmltitle() {
        return htmltitle;
    }

    public void setHtmltitle(String htmltitle) {
        this.htmltitle = htmltitle;
    }

    public String getHtmldata() {
        return htmldata;
    }

    public void setHtmldata(String htmldata) {
        this.htmldata = htmldata;
    }
}
