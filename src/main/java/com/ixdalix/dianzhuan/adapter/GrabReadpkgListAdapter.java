/*
 * Binds GrabRedpkgListBean.RedpkgList entries into item_envelopes_group rows showing a time, the
 * intro and the name. Each row also has two optional sections, one for the first entry and one for
 * the best entry. A section is shown only when its money field passes Utils.isStrCanUse, and its
 * name is cut to four characters. A tap on the main button area goes to the optional
 * OnGroupListClick, while the rank button starts RedpkgRankListActivity directly with the entry's
 * id under "redpkgId". All binding sits inside a catch-all, so an exception in one row is printed
 * and leaves that row partly bound.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.GrabRedpkgListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.activitys.RedpkgRankListActivity;
import com.ixdalix.dianzhuan.uitils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class GrabReadpkgListAdapter extends RecyclerView.Adapter<GrabReadpkgListAdapter.NewLearnAdapterHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<GrabRedpkgListBean.RedpkgList> mdatalist;
    /**
     * Built once in the constructor: an 85dp square target, center-crop scaling, fade-in, and the
     * same drawable for loading and failure.
     */
    public ImageOptions imageOptions;
    /**
     * Optional; while it is null, taps on the main area do nothing.
     */
    private OnGroupListClick itemClick = null;

    public OnGroupListClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(OnGroupListClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface OnGroupListClick {

        void onpkgClick(int position);

        void onpkgRankClick(int position);
    }

    public GrabReadpkgListAdapter(Context context, final List<GrabRedpkgListBean.RedpkgList> redpkgList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = redpkgList;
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
    public GrabReadpkgListAdapter.NewLearnAdapterHolder onCreateViewHolder(
            ViewGroup parent, int i) {
        View view = mInflater.inflate(R.layout.item_envelopes_group, parent, false);
        return new NewLearnAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final GrabReadpkgListAdapter.NewLearnAdapterHolder holder, final int position) {
        try {
            holder.get_envelopes_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClick != null)
                        itemClick.onpkgClick(position);
                }
            });
            // This button does not go through itemClick; it opens the rank screen itself.
            holder.get_envelopes_rank_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, RedpkgRankListActivity.class);
                    // Reads the list at click time, so the id comes from whatever entry occupies
                    // the bound index when the tap happens.
                    intent.putExtra("redpkgId", mdatalist.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
            holder.publish_envelopes_time_tv.setText(mdatalist.get(position).getAdd_point());
            holder.hongbao_name.setText(mdatalist.get(position).getIntro());
            holder.hongbao_content_tv.setText(mdatalist.get(position).getName());
            // The section appears only when the money value is usable; otherwise it is hidden, so
            // a reused row does not keep the previous entry's section.
            if (Utils.isStrCanUse(mdatalist.get(position).getFirst_money())) {
                // A usable name longer than four characters is cut, so "abcdefg" shows "abcd...";
                // an unusable name gets the fixed "匿名用户" label, and any other name is shown as is.
                if (Utils.isStrCanUse(mdatalist.get(position).getFirst_name()) && mdatalist.get(position).getFirst_name().length() > 4)
                    holder.lucky_user_name.setText(mdatalist.get(position).getFirst_name().substring(0, 4) + "...");
                else if (!Utils.isStrCanUse(mdatalist.get(position).getFirst_name()))
                    holder.lucky_user_name.setText("匿名用户");
                else
                    holder.lucky_user_name.setText(mdatalist.get(position).getFirst_name());
                // The unit is appended to the raw money string; for example, "1.5" becomes "1.5元".
                holder.lucky_money.setText(mdatalist.get(position).getFirst_money() + "元");
                holder.lucky_layout.setVisibility(View.VISIBLE);
            } else
                holder.lucky_layout.setVisibility(View.GONE);
            // The best section follows the same rules as the first section: it is shown only for
            // usable money, and its name is cut at four characters or replaced by the fixed label.
            if (Utils.isStrCanUse(mdatalist.get(position).getBest_money())) {
                if (Utils.isStrCanUse(mdatalist.get(position).getBest_name()) && mdatalist.get(position).getBest_name().length() > 4)
                    holder.best_user_name.setText(mdatalist.get(position).getBest_name().substring(0, 4) + "...");
                else if (!Utils.isStrCanUse(mdatalist.get(position).getBest_name()))
                    holder.best_user_name.setText("匿名用户");
                else
                    holder.best_user_name.setText(mdatalist.get(position).getBest_name());
                holder.best_money.setText(mdatalist.get(position).getBest_money() + "元");
                holder.best_layout.setVisibility(View.VISIBLE);
            } else
                holder.best_layout.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any exception is only printed; views set before the failure keep their new values,
            // and the rest keep what they showed last.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    /**
     * item_wrapper, iv_avatar, layout_hasrevealed and tv_name are never assigned in the
     * constructor and stay null, so binding code must not use them.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public LinearLayout item_wrapper;
        public CircleImageView iv_avatar;
        public LinearLayout layout_hasrevealed;
        public TextView tv_name;
        public RelativeLayout get_envelopes_btn;
        public Button get_envelopes_rank_btn;
        public TextView hongbao_name;
        public TextView hongbao_content_tv;
        public TextView publish_envelopes_time_tv;
        public TextView lucky_user_name;
        public TextView lucky_money;
        public TextView lucky_title;
        public TextView best_user_name;
        public TextView best_money;
        public RelativeLayout best_layout;
        public RelativeLayout lucky_layout;


        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            get_envelopes_btn = (RelativeLayout) itemView.findViewById(R.id.get_envelopes_btn);
            get_envelopes_rank_btn = (Button) itemView.findViewById(R.id.get_envelopes_rank_btn);
            hongbao_name = (TextView) itemView.findViewById(R.id.hongbao_name);
            hongbao_content_tv = (TextView) itemView.findViewById(R.id.hongbao_content_tv);
            lucky_user_name = (TextView) itemView.findViewById(R.id.lucky_user_name);
            lucky_money = (TextView) itemView.findViewById(R.id.lucky_money);
            publish_envelopes_time_tv = (TextView) itemView.findViewById(R.id.publish_envelopes_time_tv);
            lucky_title = (TextView) itemView.findViewById(R.id.lucky_title);
            lucky_layout = (RelativeLayout) itemView.findViewById(R.id.lucky_layout);
            best_layout = (RelativeLayout) itemView.findViewById(R.id.best_layout);
            best_user_name = (TextView) itemView.findViewById(R.id.best_user_name);
            best_money = (TextView) itemView.findViewById(R.id.best_money);
        }
    }
}
