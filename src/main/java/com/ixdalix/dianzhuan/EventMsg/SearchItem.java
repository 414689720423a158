/*
 * Name and time of one history entry, both kept as text. There are no setters, so the values are
 * filled from outside this class's code.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * One row of a search history list.
 */
public class SearchItem {
    private String name;
    private String time;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
