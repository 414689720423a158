/*
 * Backs a ListView-style list of search entries, each showing a name and a time, and forwards row
 * taps to a callback given to the constructor. getView reuses a recycled row view when one is
 * passed in. It then rebinds that row's text and click listener on every call, so a reused row
 * never keeps stale data.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.SearchItem;
import com.ixdalix.dianzhuan.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context context;
    private List<SearchItem> jyzhanList;
    private MOnClickLisner mlsner;

    public SearchAdapter(Context context,MOnClickLisner mcilck, List<SearchItem> shangjiaList) {
        this.context = context;
        this.jyzhanList = shangjiaList;
        this.mlsner = mcilck;
    }

    @Override
    public int getCount() {
        return jyzhanList.size();
    }

    @Override
    public Object getItem(int position) {
        return jyzhanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Only a missing convert view causes inflation. Inflating with a null parent means the row
        // root's layout attributes are not resolved against the list.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_list, null);
        }

        TextView tv_name = (TextView) view.findViewById(R.id.tv_text);
        LinearLayout lt_conview  =  view.findViewById(R.id.lt_conview);
        TextView tv_time  =  view.findViewById(R.id.tv_time);


        tv_name.setText(jyzhanList.get(position).getName());
        tv_time.setText(jyzhanList.get(position).getTime());
        // A new listener is set on each bind, so the position it reports always matches the data
        // now shown in the recycled row.
        lt_conview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback may be null, in which case taps do nothing.
                if (mlsner != null){
                    mlsner.itemClick(position);
                }
            }
        });

        return view;
    }


    public interface MOnClickLisner{

        public void itemClick(int pos);


    }

}
