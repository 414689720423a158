/*
 * Binds income-ranking rows in a RecyclerView from one of two lists, today's ranking or the total
 * ranking, with the isTodayRank flag choosing which list supplies both the row count and each
 * row's data. onCreateViewHolder inflates item_income_rank, and the holder looks up its views
 * once. onBindViewHolder then sets the rank badge, avatar, masked display name, caption and
 * amount. Both lists come from the constructor and are kept by reference, so the list currently
 * selected must be non-null before the RecyclerView lays out.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.IncomeRankTodayBean;
import com.ixdalix.dianzhuan.EventMsg.IncomeRankTotalBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class IncomeRankAdapter extends RecyclerView.Adapter<IncomeRankAdapter.NewLearnAdapterHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Rows for today's ranking. They are read only while isTodayRank is true, and getItemCount
     * calls size() on this list then.
     */
    private List<IncomeRankTodayBean.MyIncomeTodayResult> mdatalistToday = null;
    /**
     * Rows for the total ranking, read only while isTodayRank is false.
     */
    private List<IncomeRankTotalBean.MyIncomeTotalResult> mdatalistTotal = null;
    /**
     * Avatar load options shared by every row and built once in the constructor.
     */
    public ImageOptions imageOptions;
    private boolean isTodayRank = true;

    /**
     * Only stores the flag and does not refresh the list. After changing it the caller has to
     * notify the adapter, or the count and rows still follow the old mode.
     */
    public void setTodayRank(boolean todayRank) {
        isTodayRank = todayRank;
    }

    public IncomeRankAdapter(Context context, List<IncomeRankTodayBean.MyIncomeTodayResult> datalist,
                             List<IncomeRankTotalBean.MyIncomeTotalResult> datalist2) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalistToday = datalist;
        mdatalistTotal = datalist2;

        // Avatars are requested at 85dp square and center-cropped, with logo_hui shown while
        // loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(85), DensityUtil.dip2px(85))
                .setAutoRotate(true)
                .setFadeIn(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.logo_hui)
                .setFailureDrawableId(R.drawable.logo_hui)
                .build();
    }

    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_income_rank, parent, false);
        return new NewLearnAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, final int position) {


        // The first three positions show medal images instead of a number. Every branch sets the
        // visibility of both views, because a recycled holder keeps whatever visibility its
        // previous row had.
        if (position == 0) {
            holder.tv_rank.setVisibility(View.GONE);
            holder.iv_rank.setVisibility(View.VISIBLE);
            holder.iv_rank.setImageResource(R.mipmap.chat_rank_medal_1);
        } else if (position == 1) {
            holder.tv_rank.setVisibility(View.GONE);
            holder.iv_rank.setVisibility(View.VISIBLE);
            holder.iv_rank.setImageResource(R.mipmap.chat_rank_medal_2);
        } else if (position == 2) {
            holder.tv_rank.setVisibility(View.GONE);
            holder.iv_rank.setVisibility(View.VISIBLE);
            holder.iv_rank.setImageResource(R.mipmap.chat_rank_medal_3);
        } else {
            holder.tv_rank.setVisibility(View.VISIBLE);
            holder.iv_rank.setVisibility(View.GONE);
            // Rank numbers are 1-based, so position 3 shows "4".
            holder.tv_rank.setText("" + (position + 1));
        }

        if (isTodayRank) {
            // Names follow a fallback order. A real name of at least two characters that passes
            // Utils.isStrCanUse is masked. Otherwise a usable nickname is shown, and failing that,
            // "id:" plus the uid.
            x.image().bind(holder.iv_avatar, mdatalistToday.get(position).getHeadPic(), imageOptions);
            if (Utils.isStrCanUse(mdatalistToday.get(position).getRealname()) && mdatalistToday.get(position).
                    getRealname().length() >= 2) {
                String name = "";
                // Masking keeps the first character, plus the last one when the name has three or
                // more characters: "AB" becomes "A*" and "ABCD" becomes "A*D".
                if (mdatalistToday.get(position).getRealname().length() == 2) {
                    name = mdatalistToday.get(position).getRealname().substring(0, 1) +
                            "*";
                } else {
                    name = mdatalistToday.get(position).getRealname().substring(0, 1) + "*"
                            + mdatalistToday.get(position).getRealname().
                            substring(mdatalistToday.get(position).getRealname().length() - 1);
                }
                holder.tv_name.setText(name);
            } else if (Utils.isStrCanUse(mdatalistToday.get(position).getNickname())) {
                String name = "";
                // Nicknames longer than six characters are cut to six plus "...", so "abcdefgh"
                // becomes "abcdef...".
                if (mdatalistToday.get(position).getNickname().length() <= 6) {
                    name = mdatalistToday.get(position).getNickname();
                } else {
                    name = mdatalistToday.get(position).getNickname().substring(0, 6) + "...";
                }
                holder.tv_name.setText(name);
            } else {
                holder.tv_name.setText("id:" + mdatalistToday.get(position).getUid());
            }

            holder.tv_info.setText("今日收益（元）");
            // The amount is shown as the string the bean returns, with no formatting here.
            holder.tv_money.setText(mdatalistToday.get(position).getTodayReadIncome());

        } else {
            // Uses the same layout as the today branch, but the caption and amount come from the
            // total list and are set before the name.
            x.image().bind(holder.iv_avatar, mdatalistTotal.get(position).getHeadPic(), imageOptions);
            holder.tv_info.setText("总收益（元）");
            holder.tv_money.setText(mdatalistTotal.get(position).getTotalmoney());

            if (Utils.isStrCanUse(mdatalistTotal.get(position).getRealname()) && mdatalistTotal.get(position).
                    getRealname().length() >= 2) {
                String name = "";
                if (mdatalistTotal.get(position).getRealname().length() == 2) {
                    name = mdatalistTotal.get(position).getRealname().substring(0, 1) +
                            "*";
                } else {
                    name = mdatalistTotal.get(position).getRealname().substring(0, 1) + "*"
                            + mdatalistTotal.get(position).getRealname().
                            substring(mdatalistTotal.get(position).getRealname().length() - 1);
                }
                holder.tv_name.setText(name);
            } else if (Utils.isStrCanUse(mdatalistTotal.get(position).getNickname())) {
                String name = "";
                if (mdatalistTotal.get(position).getNickname().length() <= 6) {
                    name = mdatalistTotal.get(position).getNickname();
                } else {
                    name = mdatalistTotal.get(position).getNickname().substring(0, 6) + "...";
                }
                holder.tv_name.setText(name);
            } else {
                holder.tv_name.setText("id:" + mdatalistTotal.get(position).getUid());
            }
        }

    }

    @Override
    public int getItemCount() {
        // Must agree with the list that onBindViewHolder reads, which is why both methods branch
        // on isTodayRank.
        return isTodayRank ? mdatalistToday.size() : mdatalistTotal.size();
    }

    /**
     * Caches the row's views from item_income_rank so that binding does not search the view
     * hierarchy each time.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {

        public TextView tv_rank;
        public ImageView iv_rank;
        public CircleImageView iv_avatar;
        public TextView tv_name;
        public TextView tv_money;
        public TextView tv_info;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            iv_rank = itemView.findViewById(R.id.iv_rank);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_info = itemView.findViewById(R.id.tv_info);
        }
    }


}
