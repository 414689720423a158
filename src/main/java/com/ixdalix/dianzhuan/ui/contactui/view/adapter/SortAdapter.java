/*
 * Adapts a SortModel list, already sorted by letter, to ListView rows, reusing each row's views
 * through a ViewHolder kept in the view's tag. A row shows its letter header only when it is the
 * first row with that letter, found by scanning the list from the top. This needs the list to be
 * sorted so that equal letters sit together. The list can be swapped for a filtered one, and
 * getPositionForSection lets callers find where a letter starts.
 */
package com.ixdalix.dianzhuan.ui.contactui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.contactui.ycontact.model.SortModel;

import java.util.List;

/**
 * Phone contacts of the SMS invite screen, sorted by pinyin. The first contact of each letter
 * shows the letter as a header; the check box mirrors the contact's select flag (the screen
 * toggles it on row tap).
 */
public class SortAdapter extends BaseAdapter {

    /**
     * Not copied: the adapter shows the caller's list, so the caller's changes appear after
     * notifyDataSetChanged.
     */
    private List<SortModel> list;
    private Context mContext;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Shows another (filtered) list.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<SortModel> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when a filtered list is shown.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        final SortModel mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_contact, null);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_catalog);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_contact_name);
            viewHolder.tvPhone = (TextView) view.findViewById(R.id.tv_contact_phone);
            viewHolder.cbSelect = (CheckBox) view.findViewById(R.id.cb_contact_select);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The header shows only where a new letter starts.
        int section = getSectionForPosition(position);
        // E.g. letters A, A, B: row 1 has section 'A', whose first position is 0, so its header
        // hides; row 2 is the first B and shows it.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            // Hidden explicitly because a recycled view may still show the header of the row it
            // last held.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvName.setText(mContent.getName());
        viewHolder.tvPhone.setText(mContent.getPhone());
        // Set on every bind so a recycled row does not keep another contact's check state.
        viewHolder.cbSelect.setChecked(mContent.isSelect());
        return view;
    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvPhone;
        CheckBox cbSelect;
    }

    /**
     * The char of the letter at this position, e.g. 'A'.
     */
    private int getSectionForPosition(int position) {
        // Returned as an int char code so it compares directly with the chars in
        // getPositionForSection; sortLetters must be non-empty here.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * The first position whose letter is this section, -1 when there is none.
     */
    public int getPositionForSection(int section) {
        // A linear scan from the top on every call, so each getView costs up to the list length.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            // Upper-cased before the compare, so section 'A' also matches a stored "a".
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
