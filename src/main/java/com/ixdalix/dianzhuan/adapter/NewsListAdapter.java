/*
 * Works out which of five row kinds each position gets and binds each kind through the FeedRows
 * helpers that VideoListAdapter also uses. getItemCount and getItemViewType both choose the
 * article list whenever it has entries, so the share-mode list is read only while the article list
 * is empty. Positions index the chosen list and mData alike, and both data lists must be non-null.
 * In article mode a rank header wins over an ad and an ad wins over an article; in share mode an
 * ad wins over an empty slot, which wins over a read row.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixdalix.dianzhuan.EventMsg.ArticleListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

/**
 * The article feed (ListFragment), the article ranking, the search results and the collection.
 * It shows one of two lists: articles (NewsResult, reading mode, fragment2_item rows, with an
 * optional ranking header first) or share-mode items (ListBean, item_news6 rows). Feed ads from
 * mData take the row of the same position (ListFragment places them on the slots the server
 * reserves, show_type -1); a reserved slot without an ad stays empty. Taps and buttons go to
 * OnShareClick; the caller opens the detail screen.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; TYPE_RANKHEAD
     * arises only in article mode and TYPE_EMPTY only in share mode.
     */
    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_READ = 1;
    private static final int TYPE_AD = 2;
    private static final int TYPE_RANKHEAD = 3;
    private static final int TYPE_EMPTY = 4;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Article rows; once it holds a single entry the adapter is in article mode and mdatalist1 is
     * not read.
     */
    private List<ArticleListBean.NewsResult> mdatalist;
    /**
     * Share-mode rows, shown only while mdatalist is empty; an entry with show_type -1 is a
     * reserved ad slot.
     */
    private List<ArticleListBean.ListBean> mdatalist1;
    /**
     * Ads by position, null where there is none. Callers without ads pass null.
     */
    private List<TTFeedAd> mData;
    private OnShareClick mshareClick = null;
    private String gaojia_type_id = "";
    /**
     * Shared by every picture this adapter loads: FeedRows' base options with corners rounded by 2
     * dp, converted to pixels for the device.
     */
    public ImageOptions imageOptions;

    public NewsListAdapter(Context context, List<ArticleListBean.NewsResult> datalist,
                           List<ArticleListBean.ListBean> datalist1, List<TTFeedAd> adlist) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mdatalist = datalist;
        this.mdatalist1 = datalist1;
        this.mData = adlist;
        imageOptions = FeedRows.pictureOptions().setRadius(DensityUtil.dip2px(2)).build();
    }

    public void setMshareClick(OnShareClick mshareClick) {
        this.mshareClick = mshareClick;
    }

    /**
     * Articles of this type id get the "recommend" mark before the title.
     */
    public void setGaojia_type_id(String gaojia_type_id) {
        this.gaojia_type_id = gaojia_type_id;
    }

    @Override
    public int getItemCount() {
        // Example: 20 articles and 15 share items give 20 rows; 0 articles and 15 share items give
        // 15.
        if (mdatalist.size() > 0) {
            return mdatalist.size();
        }
        return mdatalist1.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mdatalist.size() > 0) {
            // The header check comes first, so a header entry never becomes an ad row even when
            // mData has an ad at its position.
            if (mdatalist.get(position).isRankHead()) {
                return TYPE_RANKHEAD;
            }
            return FeedRows.getAd(mData, position) != null ? TYPE_AD : TYPE_ARTICLE;
        }
        if (FeedRows.getAd(mData, position) != null) {
            return TYPE_AD;
        }
        // Reached only when this position has no ad: a reserved slot becomes an empty row, and
        // anything else becomes a read row.
        return mdatalist1.get(position).getShow_type() == -1 ? TYPE_EMPTY : TYPE_READ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_RANKHEAD:
                return new RankHeadHolder(mInflater.inflate(R.layout.item_news_rankhead, parent, false));
            case TYPE_AD:
                return new FeedRows.AdHolder(mInflater.inflate(R.layout.fragment4_item, parent, false));
            case TYPE_READ:
                return new FeedRows.ReadHolder(mInflater.inflate(R.layout.item_news6, parent, false));
            case TYPE_EMPTY:
                return FeedRows.emptyHolder(mContext);
            default:
                return new FeedRows.ArticleHolder(mInflater.inflate(R.layout.fragment2_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class, not the list mode, picks the bind path; an exception is only logged
        // and leaves the row as far as it was bound.
        try {
            if (holder instanceof RankHeadHolder) {
                bindRankHead((RankHeadHolder) holder);
            } else if (holder instanceof FeedRows.AdHolder) {
                FeedRows.bindAd(mContext, (FeedRows.AdHolder) holder, FeedRows.getAd(mData, position), imageOptions, "文章列表");
            } else if (holder instanceof FeedRows.ReadHolder) {
                bindRead((FeedRows.ReadHolder) holder, position);
            } else if (holder instanceof FeedRows.ArticleHolder) {
                bindArticle((FeedRows.ArticleHolder) holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindArticle(FeedRows.ArticleHolder holder, final int position) {
        ArticleListBean.NewsResult item = mdatalist.get(position);
        // Only the collection swipes open, to show its "取消收藏" button.
        holder.swipe.close(false);
        holder.swipe.setSwipeEnabled(item.isShoucang());
        if (item.isShoucang()) {
            holder.bn_share.setText("取消收藏");
            // The listener keeps the bind-time position, which is the index passed to
            // onShoucangDelClick.
            holder.bn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mshareClick != null) {
                        mshareClick.onShoucangDelClick(position);
                    }
                }
            });
        }
        // A pinned article (top "1") gets the pin icon, which wins over the recommend mark; that
        // mark needs a usable gaojia_type_id equal to the article's type.
        if ("1".equals(item.getTop())) {
            setTitleWithIcon(holder.tv_name, R.drawable.zhiding, item.getTitle());
        } else if (Utils.isStrCanUse(gaojia_type_id) && gaojia_type_id.equals(item.getType())) {
            setTitleWithIcon(holder.tv_name, R.drawable.recommend, item.getTitle());
        } else {
            holder.tv_name.setText(item.getTitle());
        }
        // Read articles (readState "1") are grey #999999 and all others #333333; setting both
        // cases stops a recycled row from keeping the wrong colour.
        holder.tv_name.setTextColor("1".equals(item.getReadState()) ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        holder.tv_reanum.setText("阅读:" + (item.getPv() == null ? "0" : item.getPv()));
        try {
            // Any parse or format failure blanks the time, so a recycled row never keeps an old
            // value.
            holder.tv_pubtime.setText(Tools.formatTime(Tools.ConverToDate(item.getDay())));
        } catch (Exception e) {
            holder.tv_pubtime.setText("");
        }
        try {
            // The price must be a number; anything else shows no price.
            Float.parseFloat(item.getType_pp());
            holder.tv_money.setText(item.getType_pp() + "元");
        } catch (Exception e) {
            holder.tv_money.setText("");
        }
        // FeedRows gets the picture list, options, position and listener to bind the rest of the
        // row.
        FeedRows.bindArticle(holder, item.getPic(), imageOptions, position, mshareClick);
    }

    /**
     * Puts a drawable before the title. The six-character text "icon  " is covered by one
     * ImageSpan, so the image replaces it, and then a space and the title are appended. Example:
     * title "A" gives the image followed by " A". On any failure the plain title is shown.
     */
    private void setTitleWithIcon(TextView tv_name, int drawableId, String title) {
        try {
            Drawable drawable = mContext.getResources().getDrawable(drawableId);
            // ImageSpan draws inside the drawable's bounds; if they were not set to the intrinsic
            // size, the icon would draw nothing.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            SpannableString spanString = new SpannableString("icon" + "  ");
            spanString.setSpan(imgSpan, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_name.setText(spanString);
            tv_name.append(" " + title);
        } catch (Exception e) {
            e.printStackTrace();
            tv_name.setText(title);
        }
    }

    private void bindRead(FeedRows.ReadHolder holder, final int position) {
        final ArticleListBean.ListBean item = mdatalist1.get(position);
        FeedRows.bindRead(holder, item.getTitle(), item.getReadState(), item.getSource(), item.getGmt_create(),
                item.getPic(), imageOptions);
        // show_type 3 marks a video, which gets the 视频 label here and the video callback on tap;
        // other rows clear the label.
        holder.inew_text_comment3.setText(item.getShow_type() == 3 ? "视频" : "");
        holder.lt_view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mshareClick == null) {
                    return;
                }
                if (item.getShow_type() == 3) {
                    mshareClick.onItemReadVideoClick(position);
                } else {
                    mshareClick.onItemReadClick(position);
                }
            }
        });
    }

    /**
     * One listener serves the three tabs and maps them by view id; any id other than day or week,
     * which here can only be the month tab, reports 2.
     */
    private void bindRankHead(RankHeadHolder holder) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mshareClick == null) {
                    return;
                }
                if (v.getId() == R.id.tv_rank_day) {
                    mshareClick.onRankHeadClick(0);
                } else if (v.getId() == R.id.tv_rank_week) {
                    mshareClick.onRankHeadClick(1);
                } else {
                    mshareClick.onRankHeadClick(2);
                }
            }
        };
        holder.tv_rank_day.setOnClickListener(listener);
        holder.tv_rank_week.setOnClickListener(listener);
        holder.tv_rank_month.setOnClickListener(listener);
    }

    static class RankHeadHolder extends RecyclerView.ViewHolder {
        public TextView tv_rank_day, tv_rank_week, tv_rank_month;

        public RankHeadHolder(View itemView) {
            super(itemView);
            tv_rank_day = (TextView) itemView.findViewById(R.id.tv_rank_day);
            tv_rank_week = (TextView) itemView.findViewById(R.id.tv_rank_week);
            tv_rank_month = (TextView) itemView.findViewById(R.id.tv_rank_month);
        }
    }

    /**
     * Positions passed here index the list currently shown: mdatalist in article mode, mdatalist1
     * in share mode.
     */
    public interface OnShareClick {
        /**
         * Share button of an article row.
         */
        void onShareClick(int pos);

        /**
         * Tap on an article row (reading mode).
         */
        void onItemClick(int pos);

        /**
         * Tap on a share-mode article.
         */
        void onItemReadClick(int pos);

        /**
         * Tap on a share-mode video (show_type 3).
         */
        void onItemReadVideoClick(int pos);

        /**
         * Ranking header: 0 day, 1 week, 2 month.
         */
        void onRankHeadClick(int type);

        /**
         * "取消收藏" of a collected article.
         */
        void onShoucangDelClick(int pos);
    }
}
