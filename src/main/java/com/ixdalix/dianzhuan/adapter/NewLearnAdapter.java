/*
 * Lists HomeNewlearnBean titles in a RecyclerView and opens NewlearnDetailActivity for the tapped
 * row. Each row comes from item_newlearn_list; the title fills a text view, and a click on the
 * row's container starts the detail screen with the row's news id under the extra key
 * "contenthtmlid". The adapter holds the caller's context and list, and the click reads that list
 * again at tap time.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.HomeNewlearnBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.activitys.NewlearnDetailActivity;

import java.util.List;

public class NewLearnAdapter extends RecyclerView.Adapter<NewLearnAdapter.NewLearnAdapterHolder>{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HomeNewlearnBean.NewlearnResult> mdatalist;

    /**
     * The inflater is made once here from the given context and reused for every row.
     */
    public NewLearnAdapter(Context mContext, List<HomeNewlearnBean.NewlearnResult> datalist) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mdatalist = datalist;
    }




    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_newlearn_list, parent,false);
        NewLearnAdapterHolder holder = new NewLearnAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, final int position) {

        holder.tv_text.setText(mdatalist.get(position).getTitle());

        // The listener is replaced on each bind, so a recycled holder opens the item it now shows.
        // It captures the position at bind time and reads mdatalist at that index only when
        // tapped.
        holder.lt_conview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewlearnDetailActivity.class);
                intent.putExtra("contenthtmlid", mdatalist.get(position).getNewsid());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder{

        public TextView tv_text;
        public LinearLayout lt_conview;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            tv_text=(TextView)itemView.findViewById(R.id.tv_text);
            lt_conview=(LinearLayout)itemView.findViewById(R.id.lt_conview);

        }
    }



}
