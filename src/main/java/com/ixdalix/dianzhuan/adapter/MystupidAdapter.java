/*
 * Shows a list of MystupidListBean.MystupidResult rows in a RecyclerView, each inflated from
 * item_stupid_list with a day, a real name, a phone number and a total amount followed by 元. The
 * adapter keeps the caller's list itself rather than a copy and reads it on every bind, so changes
 * to that list appear only after the adapter is notified.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.MystupidListBean;
import com.ixdalix.dianzhuan.R;

import java.util.List;

public class MystupidAdapter extends RecyclerView.Adapter<MystupidAdapter.NewLearnAdapterHolder>{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MystupidListBean.MystupidResult> mdatalist;

    public MystupidAdapter(Context mContext, List<MystupidListBean.MystupidResult> datalist) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mdatalist = datalist;
    }




    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_stupid_list, parent,false);
        NewLearnAdapterHolder holder = new NewLearnAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, int position) {

        // String.split never returns null, so the length check chooses the case. A value with one
        // space, such as "day time", gives two parts for the two views; with no space there is one
        // part, so the whole string goes to tv_time1 and tv_time2 is hidden.
        String[] mtime=mdatalist.get(position).getDay().split(" ");
        if(mtime!=null && mtime.length>1){
            holder.tv_time1.setText(mtime[0]);
            holder.tv_time2.setText(mtime[1]);
            // Needed because a recycled holder may still have tv_time2 hidden from an earlier
            // one-part row.
            holder.tv_time2.setVisibility(View.VISIBLE);
        }else{
            holder.tv_time1.setText(mdatalist.get(position).getDay());
            holder.tv_time2.setVisibility(View.GONE);
        }

        holder.tv_name.setText(mdatalist.get(position).getRealname());
        holder.tv_id.setText(mdatalist.get(position).getPhone());
        // The amount is concatenated unformatted, so 12.5 shows as 12.5元.
        holder.tv_money.setText(mdatalist.get(position).getTotalmoney()+"元");

    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    /**
     * Looks up the five text views once per inflated row, so each bind only sets their text.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder{

        public TextView tv_time1,tv_time2,tv_name,tv_id,tv_money;


        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            tv_time1=(TextView)itemView.findViewById(R.id.tv_time1);
            tv_time2=(TextView)itemView.findViewById(R.id.tv_time2);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_id=(TextView)itemView.findViewById(R.id.tv_id);
            tv_money=(TextView)itemView.findViewById(R.id.tv_money);
        }
    }



}
