/*
 * Plain bean for one contact: name, phone, sort letter, list id and select flag, which default to
 * null, 0 and false until set.
 */
package com.ixdalix.dianzhuan.ui.contactui.ycontact.model;

/**
 * One phone contact of the invite list. sortLetters is the upper-case first pinyin letter or "#";
 * id is the contact's position in the full list.
 */
public class SortModel {
    private int id;
    private String name;
    private String phone;
    /**
     * Must be non-empty before the contact reaches SortAdapter, which reads its first char.
     */
    private String sortLetters;
    /**
     * Read by SortAdapter to draw each row's check box.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
