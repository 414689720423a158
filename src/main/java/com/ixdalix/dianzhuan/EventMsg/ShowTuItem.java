/*
 * Plain holder of one int with a getter and a setter. The screen sets type when it builds each
 * tile, and it starts at 0.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * One tile of the invite grid; type picks the platform of the tile.
 */
public class ShowTuItem {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
