/*
 * Grid adapter that shows a list of amount strings (data) next to a parallel list (data1) of gold
 * prices, and highlights the cell at lastPosition. setData must run before the grid asks for a
 * count, and setTypeId before the first getView, because both values are used without checks. Type
 * "2" shows the price line with smaller amount text; other types hide the price line. A new
 * selection set through setSeclection appears only when the grid redraws, for example after
 * notifyDataSetChanged.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.LLog;

import java.util.ArrayList;

public class GridViewSim extends BaseAdapter {
    private ArrayList<String> data = null;
    private ArrayList<String> data1 = null;
    private Context context = null;
    private String typeId;

    public GridViewSim(Context context) {
        this.context = context;
    }

    /**
     * When typeId is "2", data1 must hold at least as many entries as data, because both are read
     * by the same index.
     */
    public void setData(ArrayList<String> data, ArrayList<String> data1, int position) {
        this.data = data;
        this.data1 = data1;
        lastPosition = position;
    }

    /**
     * Index of the highlighted cell; a value outside 0..getCount()-1 highlights no cell.
     */
    private int lastPosition;

    public void setSeclection(int position) {
        lastPosition = position;
    }

    public void setTypeId(String typeid) {
        typeId = typeid;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, not the string stored at that position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.grid_item_layout, null);
            holder = new Holder();
            holder.phone_mianzhi_item = (RelativeLayout) view.findViewById(R.id.phone_mianzhi_item);
            holder.item_tex = (TextView) view.findViewById(R.id.yibai_phone_item);
            holder.img_tip = (ImageView) view.findViewById(R.id.img_tip);
            holder.gold_count = (TextView) view.findViewById(R.id.gold_count);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The tip image is shown only on the first cell, and only when that cell's value is "1" or
        // "2" and the type is "2".
        if (i == 0 && (data.get(i).equals("1") || data.get(i).equals("2")) && typeId.equals("2"))
            holder.img_tip.setVisibility(View.VISIBLE);
        // The unit is appended to each amount; for example, "10" becomes "10元".
        holder.item_tex.setText(data.get(i) + "元");

        if (typeId.equals("2")) {
            holder.item_tex.setTextSize(14);
            holder.gold_count.setText("售价：" + data1.get(i) + "金币");
        } else {
            holder.gold_count.setVisibility(View.GONE);
            holder.item_tex.setTextSize(16);
        }
        LLog.v(lastPosition + "========+" + i);
        // Both branches set the background and both text colours, so a reused cell never keeps an
        // earlier highlight: the selected cell gets the select drawable and #f84855 text, and the
        // others get black and #666666.
        if (lastPosition == i) {
            holder.phone_mianzhi_item.setBackgroundResource(R.drawable.ic_get_money_num_select);
            holder.item_tex.setTextColor(Color.parseColor("#f84855"));
            holder.gold_count.setTextColor(Color.parseColor("#f84855"));
        } else {
            holder.item_tex.setTextColor(Color.parseColor("#000000"));
            holder.gold_count.setTextColor(Color.parseColor("#666666"));
            holder.phone_mianzhi_item.setBackgroundResource(R.drawable.ic_get_money_num_no);
        }
        return view;
    }

    private class Holder {
        RelativeLayout phone_mianzhi_item;
        TextView item_tex;
        ImageView img_tip;
        TextView gold_count;

        public TextView getItem_tex() {
            return item_tex;
        }

        public void setItem_tex(TextView item_tex) {
            this.item_tex = item_tex;
        }
    }
}
