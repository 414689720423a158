/*
 * Binds HomeNoticeBean.MyhomeNoticeResult notices into card rows of item_homenotice, each showing
 * a title and a time. A state of "1" colours both texts gray and any other state colours them
 * blue. Each card forwards taps, with its bound position, to the optional OnMsgListClick. The list
 * is held by reference, so callers change it and then notify the adapter.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.HomeNoticeBean;
import com.ixdalix.dianzhuan.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class HomeMsgAdapter extends RecyclerView.Adapter<HomeMsgAdapter.NewLearnAdapterHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<HomeNoticeBean.MyhomeNoticeResult> mdatalist;
    private OnMsgListClick itemClick = null;

    public OnMsgListClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(OnMsgListClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface OnMsgListClick {
        void onItemClick(int pisition);
    }

    public HomeMsgAdapter(Context context, final List<HomeNoticeBean.MyhomeNoticeResult> datalist) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = datalist;
    }


    @Override
    public HomeMsgAdapter.NewLearnAdapterHolder onCreateViewHolder(
            ViewGroup parent, int i) {
        View view = mInflater.inflate(R.layout.item_homenotice, parent, false);
        return new NewLearnAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeMsgAdapter.NewLearnAdapterHolder holder, final int position) {
        // Elevation and corner radius are reapplied on every bind; the 4dp radius is converted to
        // pixels through DensityUtil so it scales with screen density.
        holder.lt_msg.setCardElevation(2);
        holder.lt_msg.setRadius(DensityUtil.dip2px(4));
        // Only the exact string "1" picks gray; every other value, including "0", picks blue.
        if (mdatalist.get(position).getStates().equals("1")) {
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        } else {
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.text_blue));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.text_blue));
        }
        holder.tv_title.setText(mdatalist.get(position).getTitle());
        holder.tv_time.setText(mdatalist.get(position).getIns_date());
        // A new listener is attached on each bind, capturing the bound position; while itemClick
        // is null, the tap does nothing.
        holder.lt_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClick != null)
                    itemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    /**
     * Looks up the title, time and card views once, so each bind only sets colours, text and the
     * click listener.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_time;
        public CardView lt_msg;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            this.lt_msg = (CardView) itemView.findViewById(R.id.lt_msg);
        }
    }
}
