/*
 * Binds past-draw records to RecyclerView rows. Each row shows either a waiting layout with just a
 * pending number, or a revealed layout with the winner's avatar, name, IP text, id, lucky number
 * and participant count. The item's isWait flag picks the layout on every bind. Both layouts have
 * their visibility set each time, so a recycled row does not keep the other one showing. A single
 * image option set with a head-portrait placeholder is used for avatars.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.YyuanWqjxiaoListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class WqjxiaoAdapter extends RecyclerView.Adapter<WqjxiaoAdapter.NewLearnAdapterHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list, held by reference and read by position. Binding can change an item's
     * nickname in place.
     */
    private List<YyuanWqjxiaoListBean.WqijxiaoResult> mdatalist;
    /**
     * Avatar options: 85dp square, center-cropped, with the head-portrait drawable shown while
     * loading and on failure.
     */
    public ImageOptions imageOptions;

    public WqjxiaoAdapter(Context context, List<YyuanWqjxiaoListBean.WqijxiaoResult> datalist) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = datalist;
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(85), DensityUtil.dip2px(85))
                .setAutoRotate(true)
                .setFadeIn(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.headportrait)
                .setFailureDrawableId(R.drawable.headportrait)
                .build();

    }

    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_winrecord_item, parent, false);
        NewLearnAdapterHolder holder = new NewLearnAdapterHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, final int position) {
        holder.item_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // When isWait is true, only the waiting number is written. The revealed fields keep
        // whatever an earlier bind set, but stay hidden along with their layout.
        if (mdatalist.get(position).isWait()) {
            holder.layout_willreveal.setVisibility(View.VISIBLE);
            holder.layout_hasrevealed.setVisibility(View.GONE);
            holder.tv_period.setText(mdatalist.get(position).getWaitNo());
        } else {
            holder.layout_hasrevealed.setVisibility(View.VISIBLE);
            holder.layout_willreveal.setVisibility(View.GONE);
            x.image().bind(holder.iv_avatar, mdatalist.get(position).getHeadPicture(), imageOptions);
            // The period and reveal time are wrapped in fixed label text, unlike the waiting
            // number, which is shown bare.
            holder.tv_nor_period.setText("期号:" + mdatalist.get(position).getGoodsNo());
            holder.tv_revealTime.setText("揭晓时间(" + mdatalist.get(position).getLotteryDatetime() + ")");
            // An unusable nickname is replaced inside the item with a fixed placeholder before
            // display, so later binds of the same item show that placeholder directly.
            if (!Utils.isStrCanUse(mdatalist.get(position).getNickname())) {
                mdatalist.get(position).setNickname("匿名用户");
            }
            holder.tv_name.setText(mdatalist.get(position).getNickname());
            // The IP text joins the address name and the raw IP inside full-width brackets, and
            // the uid is followed by a fixed suffix.
            holder.tv_ip.setText("（" + mdatalist.get(position).getIpAddress()+"IP："+mdatalist.get(position).getIp() + "）");
            holder.tv_id.setText(mdatalist.get(position).getUid()+"(唯一不变标识)");
            holder.tv_luckycode.setText(mdatalist.get(position).getLuckyNo());
            holder.tv_buytime.setText(mdatalist.get(position).getParticipantsNumber());
        }


    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    /**
     * Finds each view in layout_winrecord_item once, at creation. The types must match that
     * layout, for example a RelativeLayout for the waiting block and a CircleImageView for the
     * avatar, or the casts fail.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {

        public LinearLayout item_wrapper;
        public RelativeLayout layout_willreveal;
        public LinearLayout layout_hasrevealed;
        public TextView tv_period;
        public TextView tv_nor_period;
        public TextView tv_revealTime;
        public CircleImageView iv_avatar;
        public TextView tv_name;
        public TextView tv_ip;
        public TextView tv_id;
        public TextView tv_luckycode;
        public TextView tv_buytime;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            item_wrapper = (LinearLayout) itemView.findViewById(R.id.item_wrapper);
            layout_willreveal = (RelativeLayout) itemView.findViewById(R.id.layout_willreveal);
            layout_hasrevealed = (LinearLayout) itemView.findViewById(R.id.layout_hasrevealed);
            tv_period = (TextView) itemView.findViewById(R.id.tv_period);
            tv_nor_period = (TextView) itemView.findViewById(R.id.tv_nor_period);
            tv_revealTime = (TextView) itemView.findViewById(R.id.tv_revealTime);
            iv_avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_ip = (TextView) itemView.findViewById(R.id.tv_ip);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            tv_luckycode = (TextView) itemView.findViewById(R.id.tv_luckycode);
            tv_buytime = (TextView) itemView.findViewById(R.id.tv_buytime);
        }
    }
}
