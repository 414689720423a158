/*
 * Shows a list of purchase records, one row per buyer, with no click handling. Each row shows the
 * nickname or an anonymous fallback, the IP location followed by the address, the count and the
 * purchase time. It also shows a circular avatar loaded through the xUtils image loader. One
 * ImageOptions instance built in the constructor is shared by every row.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.YyuanbuyRecordListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CyjluAdapter extends RecyclerView.Adapter<CyjluAdapter.NewLearnAdapterHolder> {

    private List<YyuanbuyRecordListBean.MygoodsResult> mdatalist;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Built once and reused for every avatar: the image is decoded at 85dp square, center-cropped
     * and faded in, and headportrait is shown while loading and on failure.
     */
    public ImageOptions imageOptions;


    public CyjluAdapter(Context context, List<YyuanbuyRecordListBean.MygoodsResult> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = data;

        imageOptions = new ImageOptions.Builder().setSize(DensityUtil.dip2px(85), DensityUtil.dip2px(85))
                .setAutoRotate(true)
                .setFadeIn(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.headportrait)
                .setFailureDrawableId(R.drawable.headportrait).build();
    }


    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_cyjlu_item,
                parent, false);
        return new NewLearnAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewLearnAdapterHolder holder, final int position) {

        // Utils.isStrCanUse decides whether the nickname can be shown; otherwise the
        // anonymous-user label is used.
        if (Utils.isStrCanUse(mdatalist.get(position).getNickname())) {
            holder.tv_name.setText(mdatalist.get(position).getNickname());
        } else {
            holder.tv_name.setText("匿名用户");
        }

        // The location text and the raw address are joined with a single space.
        holder.tv_ip.setText(mdatalist.get(position).getIpaddress() + " " + mdatalist.get(position).getIp());
        holder.tv_nums.setText(mdatalist.get(position).getCnt());
        holder.tv_time.setText(mdatalist.get(position).getBuytime());
        // Binding replaces whatever avatar a recycled holder showed, and the loading drawable
        // stays visible until the new image arrives.
        x.image().bind(holder.iv_avatar, mdatalist.get(position).getHeadPicture(), imageOptions);
    }


    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    /**
     * Holds the views of one purchase row, looked up once when it is inflated.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {



        public LinearLayout item_wrapper;
        public CircleImageView iv_avatar;
        public TextView tv_name;
        public TextView tv_ip;
        public TextView tv_nums;
        public TextView tv_time;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            item_wrapper = (LinearLayout) itemView.findViewById(R.id.item_wrapper);
            iv_avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_ip = (TextView) itemView.findViewById(R.id.tv_ip);
            tv_nums = (TextView) itemView.findViewById(R.id.tv_nums);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
