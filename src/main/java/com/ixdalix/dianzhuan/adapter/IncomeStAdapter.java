/*
 * Binds a RecyclerView of gold-coin detail rows from a list given to the constructor. Each row in
 * item_golddetail_list shows the entry's name and gold amount, with the time view hidden.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.MygoldcashListBean;
import com.ixdalix.dianzhuan.R;

import java.util.List;

/**
 * 金币明细列表
 */
public class IncomeStAdapter extends RecyclerView.Adapter<IncomeStAdapter.NewLearnAdapterHolder> {
    private Context mContext;
    private LayoutInflater mInflater;

    private List<MygoldcashListBean.MygoldcashResult> mdatalist;


    public IncomeStAdapter(Context context, List<MygoldcashListBean.MygoldcashResult> datalist) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = datalist;
    }


    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_golddetail_list, parent, false);
        return new NewLearnAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, final int position) {

        holder.detail_title.setText(mdatalist.get(position).getName());
        // The time view is hidden on every bind, so this adapter never fills the layout's time
        // field.
        holder.detail_time.setVisibility(View.GONE);
        // Gold is shown with a leading plus and the coin suffix, so a gold value of 10 appears as
        // "+10" followed by the suffix.
        holder.detail_gold.setText("+" + mdatalist.get(position).getGold() + "金币");
    }

    @Override
    public int getItemCount() {
        // The list is held by reference and must be non-null. Changes to it appear only after the
        // caller notifies the adapter.
        return mdatalist.size();
    }

    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public TextView detail_title;
        public TextView detail_time;
        public TextView detail_gold;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);

            detail_title = (TextView) itemView.findViewById(R.id.detail_title);
            detail_time = (TextView) itemView.findViewById(R.id.detail_time);
            detail_gold = (TextView) itemView.findViewById(R.id.detail_gold);

        }
    }


}
