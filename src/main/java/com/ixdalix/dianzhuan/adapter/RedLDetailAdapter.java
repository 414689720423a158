/*
 * Shows red-packet detail entries in a RecyclerView, one row per child record, each with an
 * avatar, name, time, amount and an optional luck badge. The constructor builds one xUtils image
 * option set that every avatar load reuses. onCreateViewHolder inflates the row layout and caches
 * its views in a holder, and onBindViewHolder fills them from the list item at that position. The
 * adapter keeps the caller's list by reference, so the caller must notify the adapter after
 * changing that list.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.RedLPkgDetailBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RedLDetailAdapter extends RecyclerView.Adapter<RedLDetailAdapter.NewLearnAdapterHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<RedLPkgDetailBean.Child> mdatalist;
    public ImageOptions imageOptions;

    public RedLDetailAdapter(Context context , List<RedLPkgDetailBean.Child> datalist) {

        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mdatalist = datalist;
        // Avatars are requested at 60x60 dp converted to pixels and center-cropped, with the
        // head-portrait drawable shown both while loading and when the load fails.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(60), DensityUtil.dip2px(60))
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCrop(true)
                .setLoadingDrawableId(R.drawable.headportrait)
                .setFailureDrawableId(R.drawable.headportrait)
                .build();

    }
    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.redl_list_item, parent, false);

        NewLearnAdapterHolder holder = new NewLearnAdapterHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, int position) {

        // The avatar is loaded asynchronously through xUtils into the holder's ImageView using the
        // shared options.
        x.image().bind(holder.img_head, mdatalist.get(position).getHead_picture(),imageOptions );

        holder.tv_name.setText(mdatalist.get(position).getUsername());
        holder.tv_time.setText(mdatalist.get(position).getGmt_create());
        holder.tv_gold.setText(mdatalist.get(position).getGet_money());

        // The badge image and text are shown only when the luck text passes Utils.isStrCanUse. The
        // else branch hides both again, which is needed because a recycled holder may still show a
        // badge from an earlier row.
        if (Utils.isStrCanUse(mdatalist.get(position).getIs_luck())){

            holder.img_quene.setVisibility(View.VISIBLE);
            holder.tv_quene.setVisibility(View.VISIBLE);
            holder.tv_quene.setText(mdatalist.get(position).getIs_luck());
        }else {

            holder.img_quene.setVisibility(View.GONE);
            holder.tv_quene.setVisibility(View.GONE);
        }





    }



    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, and its current size is the row
        // count.
        return mdatalist.size();
    }



    /**
     * Caches the row's child views once per inflated row, so binding only sets values and does not
     * look views up again.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder{
        public ImageView img_head;
        public ImageView img_quene;
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_gold;
        public TextView tv_quene;


        public NewLearnAdapterHolder(View itemView) {
            super(itemView);

            img_head = itemView.findViewById(R.id.img_head);
            img_quene = itemView.findViewById(R.id.img_quene);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_gold = itemView.findViewById(R.id.tv_gold);
            tv_quene = itemView.findViewById(R.id.tv_quene);
        }
    }

}
