/*
 * Callback contract for RecyclerView item clicks, passing the clicked position, view and holder.
 */
package com.ixdalix.dianzhuan.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * recyclerView 点击监听
 */
public interface MOnItemClickListener {
    void onItemClick(int position,View v, RecyclerView.ViewHolder viewHolder);
}
