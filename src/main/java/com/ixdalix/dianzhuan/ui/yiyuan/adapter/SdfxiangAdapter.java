/*
 * Shows user share posts in RecyclerView rows. Each row has the author's avatar, name and time,
 * the goods name and number, the post text, up to three pictures and an optional review-status
 * label. Two image option sets are built once: a rounded square style for post pictures and a
 * style with a head-portrait placeholder for avatars. The isMineShare flag does not change what a
 * row shows; it only decides whether an extra is sent when a tapped row opens the share detail
 * screen.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.YyuanSdfxiangListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.yiyuan.act.ShareDetailActivity;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SdfxiangAdapter extends RecyclerView.Adapter<SdfxiangAdapter.NewLearnAdapterHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list reference is held directly and read by position on every bind, including
     * at tap time inside the click listener.
     */
    private List<YyuanSdfxiangListBean.CommentList> mdatalist;
    /**
     * Post pictures: 85dp square with 2dp corners. Unlike the avatar options, no loading or
     * failure drawable is set.
     */
    public ImageOptions imageOptions;
    /**
     * Avatars: the same size with no corner radius, showing the head-portrait drawable while
     * loading and on failure.
     */
    public ImageOptions imageOptionshead;
    /**
     * Read when a row is tapped, not when it is bound. Changing it takes effect on the next tap
     * without a rebind.
     */
    private boolean  isMineShare=false;
    public SdfxiangAdapter(Context context, List<YyuanSdfxiangListBean.CommentList> datalist) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = datalist;
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(85), DensityUtil.dip2px(85))
                .setRadius(DensityUtil.dip2px(2))
                .setAutoRotate(true)
                .setFadeIn(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        imageOptionshead = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(85), DensityUtil.dip2px(85))
                .setAutoRotate(true)
                .setFadeIn(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.headportrait)
                .setFailureDrawableId(R.drawable.headportrait)
                .build();
    }

    public boolean isMineShare() {
        return isMineShare;
    }

    public void setMineShare(boolean mineShare) {
        isMineShare = mineShare;
    }

    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_share_item_new, parent, false);
        NewLearnAdapterHolder holder = new NewLearnAdapterHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, final int position) {
        // A new listener is set on every bind, so it captures this bind's position. It then opens
        // the detail screen with the item's id.
        holder.item_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShareDetailActivity.class);
                intent.putExtra("id", mdatalist.get(position).getId());
                // The extra is added only when the flag is true, so for other lists it is absent
                // rather than set to false.
                if(isMineShare){
                    intent.putExtra("ismineshare",true);
                }
                mContext.startActivity(intent);
            }
        });
        holder.share_list_name.setText(mdatalist.get(position).getNickname());
        holder.share_list_time.setText(mdatalist.get(position).getCommentDateTime());
        holder.share_list_goodName.setText(mdatalist.get(position).getName());
        holder.goods_period.setText(mdatalist.get(position).getGoodsNo());
        holder.share_list_text.setText(mdatalist.get(position).getCommentText());
        x.image().bind(holder.iv_avatar, mdatalist.get(position).getHeadPicture(), imageOptionshead);

        // Picture slots: with n pictures, the first min(n, 3) slots get images and the rest become
        // INVISIBLE, which keeps their space in the row. For example, 2 pictures fill slots 1 and
        // 2 and hide slot 3. Every branch sets all three visibilities, because a recycled holder
        // keeps the previous item's state.
        if (mdatalist.get(position).getPicList().size() >= 3) {
            LLog.v("---------------------------------"+position);
            holder.iv_item1.setVisibility(View.VISIBLE);
            holder.iv_item2.setVisibility(View.VISIBLE);
            holder.iv_item3.setVisibility(View.VISIBLE);
            x.image().bind(holder.iv_item1, mdatalist.get(position).getPicList().get(0), imageOptions);
            x.image().bind(holder.iv_item2, mdatalist.get(position).getPicList().get(1), imageOptions);
            x.image().bind(holder.iv_item3, mdatalist.get(position).getPicList().get(2), imageOptions);
        } else if (mdatalist.get(position).getPicList().size() == 2) {
            x.image().bind(holder.iv_item1, mdatalist.get(position).getPicList().get(0), imageOptions);
            x.image().bind(holder.iv_item2, mdatalist.get(position).getPicList().get(1), imageOptions);
            holder.iv_item1.setVisibility(View.VISIBLE);
            holder.iv_item2.setVisibility(View.VISIBLE);
            holder.iv_item3.setVisibility(View.INVISIBLE);

        } else if (mdatalist.get(position).getPicList().size() == 1) {
            x.image().bind(holder.iv_item1, mdatalist.get(position).getPicList().get(0), imageOptions);
            holder.iv_item1.setVisibility(View.VISIBLE);
            holder.iv_item2.setVisibility(View.INVISIBLE);
            holder.iv_item3.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_item1.setVisibility(View.INVISIBLE);
            holder.iv_item2.setVisibility(View.INVISIBLE);
            holder.iv_item3.setVisibility(View.INVISIBLE);
        }
        // The status label is shown only when the state string is usable. The values "0", "1" and
        // "2" each set their own text and colour, and an unusable state hides the label entirely.
        if(Utils.isStrCanUse(mdatalist.get(position).getState())){
            holder.tv_shenhestate.setVisibility(View.VISIBLE);
            if(mdatalist.get(position).getState().equals("0")){
                holder.tv_shenhestate.setText("审核中");
                holder.tv_shenhestate.setTextColor(Color.parseColor("#0ab70e"));
            }else if(mdatalist.get(position).getState().equals("1")){
                holder.tv_shenhestate.setText("已通过审核");
                holder.tv_shenhestate.setTextColor(Color.parseColor("#009fe8"));
            }else if(mdatalist.get(position).getState().equals("2")){
                holder.tv_shenhestate.setText("未通过审核");
                holder.tv_shenhestate.setTextColor(Color.RED);
            }
        }else{
            holder.tv_shenhestate.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    /**
     * Finds each view in layout_share_item_new once, at creation. The avatar must be a
     * CircleImageView in that layout for its cast to succeed.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {

        public LinearLayout item_wrapper;
        public CircleImageView iv_avatar;
        public TextView share_list_name;
        public TextView share_list_time;
        public TextView share_list_goodName;
        public TextView goods_period;
        public TextView share_list_text;
        public ImageView iv_item1;
        public ImageView iv_item2;
        public ImageView iv_item3;
        public TextView tv_shenhestate;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            item_wrapper = (LinearLayout) itemView.findViewById(R.id.item_wrapper);
            iv_avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            share_list_name = (TextView) itemView.findViewById(R.id.share_list_name);
            share_list_time = (TextView) itemView.findViewById(R.id.share_list_time);
            share_list_goodName = (TextView) itemView.findViewById(R.id.share_list_goodName);
            goods_period = (TextView) itemView.findViewById(R.id.goods_period);
            share_list_text = (TextView) itemView.findViewById(R.id.share_list_text);
            iv_item1 = (ImageView) itemView.findViewById(R.id.iv_item1);
            iv_item2 = (ImageView) itemView.findViewById(R.id.iv_item2);
            iv_item3 = (ImageView) itemView.findViewById(R.id.iv_item3);
            tv_shenhestate = (TextView) itemView.findViewById(R.id.tv_shenhestate);
        }
    }
}
