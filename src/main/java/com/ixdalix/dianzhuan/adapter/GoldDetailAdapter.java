/*
 * Shows a list of MygoldcashResult records as simple rows of item_golddetail_list, each with a
 * title, a creation time and a gold amount. The list passed to the constructor is kept by
 * reference and read through getItemCount. Changes made to it show up once the adapter is
 * notified.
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

public class GoldDetailAdapter extends RecyclerView.Adapter<GoldDetailAdapter.NewLearnAdapterHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<MygoldcashListBean.MygoldcashResult> mdatalist;

    public GoldDetailAdapter(Context context, final List<MygoldcashListBean.MygoldcashResult> GoodsList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = GoodsList;
    }


    @Override
    public GoldDetailAdapter.NewLearnAdapterHolder onCreateViewHolder(
            ViewGroup parent, int i) {
        View view = mInflater.inflate(R.layout.item_golddetail_list, parent, false);
        return new NewLearnAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(GoldDetailAdapter.NewLearnAdapterHolder holder, final int position) {
        holder.detail_title.setText(mdatalist.get(position).getTitle());
        holder.detail_time.setText(mdatalist.get(position).getGmt_create());
        // The gold value is always prefixed with "+" and suffixed with the unit; for example, gold
        // "50" shows "+50金币".
        holder.detail_gold.setText("+"+mdatalist.get(position).getGold() + "金币");
    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    /**
     * Finds its three text views once, at holder creation, so each bind only sets text.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public TextView detail_title;
        public TextView detail_time;
        public TextView detail_gold;


        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            this.detail_title = (TextView) itemView.findViewById(R.id.detail_title);
            this.detail_time = (TextView) itemView.findViewById(R.id.detail_time);
            this.detail_gold = (TextView) itemView.findViewById(R.id.detail_gold);
        }
    }
}
