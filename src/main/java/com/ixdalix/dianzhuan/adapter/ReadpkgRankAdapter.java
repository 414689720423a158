/*
 * Shows GrouppkgLuckyListBean.LuckyList entries as rank rows with an avatar, a time, an amount in
 * 元, a name and an optional badge. Avatars load through xUtils with shared ImageOptions. Each bind
 * reads only the row at its position and either sets or hides every view that varies, so a
 * recycled holder shows nothing from its earlier row.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.GrouppkgLuckyListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ReadpkgRankAdapter extends RecyclerView.Adapter<ReadpkgRankAdapter.NewLearnAdapterHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<GrouppkgLuckyListBean.LuckyList> mdatalist;
    public ImageOptions imageOptions;

    public ReadpkgRankAdapter(Context mContext, List<GrouppkgLuckyListBean.LuckyList> datalist) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mdatalist = datalist;

        // Both sides are 85 dp converted to pixels and cropped with CENTER_CROP. The same
        // headportrait drawable is used while loading and when loading fails, so a missing or
        // broken image URL still shows a default head.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(85), DensityUtil.dip2px(85))
                .setAutoRotate(true)//随系统自动旋转。
                .setFadeIn(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.headportrait)
                .setFailureDrawableId(R.drawable.headportrait).build();
    }



    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_envelopes_rank, parent,false);
        NewLearnAdapterHolder holder = new NewLearnAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, int position) {

        x.image().bind(holder.user_avatar_img,mdatalist.get(position).getUserimg(),imageOptions);

        holder.time_tv.setText(mdatalist.get(position).getGmt_create());

        // get_money is appended to 元 as is, with no number formatting.
        holder.money_tv.setText(mdatalist.get(position).getGet_money()+"元");
        // Unless Utils.isStrCanUse accepts the username, the row shows the fixed text 匿名用户 in its
        // place.
        if(!Utils.isStrCanUse(mdatalist.get(position).getUsername())){
            holder.user_name_tv.setText("匿名用户");
        }else {
            holder.user_name_tv.setText(mdatalist.get(position).getUsername());
        }

        // A badge shows when Utils.isStrCanUse accepts either is_best or is_first. is_best wins
        // when both are accepted, so such a row shows its is_best text with envelopes_best_icon.
        // The accepted flag's own text becomes the badge label.
        if(Utils.isStrCanUse(mdatalist.get(position).getIs_best()) || Utils.isStrCanUse(mdatalist.get(position).getIs_first())){
            holder.top_icon.setVisibility(View.VISIBLE);
            holder.top_name_tv.setVisibility(View.VISIBLE);
            if(Utils.isStrCanUse(mdatalist.get(position).getIs_best())){
                holder.top_name_tv.setText(mdatalist.get(position).getIs_best());

                holder.top_icon.setImageResource(R.mipmap.envelopes_best_icon);
            }else {
                holder.top_name_tv.setText(mdatalist.get(position).getIs_first());

                holder.top_icon.setImageResource(R.mipmap.rank_fast);
            }

        }else {
            // Both badge views are hidden together, so a recycled holder drops the badge of an
            // earlier row.
            holder.top_icon.setVisibility(View.GONE);
            holder.top_name_tv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    /**
     * Looks up the rank row's views once at inflation, so each bind only fills them.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {

        public TextView tv_id, tv_name, time_tv, user_name_tv, money_tv;
        public LinearLayout item_wrapper;
        public CircleImageView user_avatar_img;
        public ImageView top_icon;
        public TextView top_name_tv;
        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            user_name_tv = (TextView) itemView.findViewById(R.id.user_name_tv);
            money_tv = (TextView) itemView.findViewById(R.id.money_tv);
            user_avatar_img = (CircleImageView) itemView.findViewById(R.id.user_avatar_img);
            top_name_tv = (TextView) itemView.findViewById(R.id.top_name_tv);
            top_icon = (ImageView)itemView.findViewById(R.id.top_icon);
        }
    }
}
