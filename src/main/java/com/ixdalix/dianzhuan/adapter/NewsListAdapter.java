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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.daimajia.swipe.SwipeLayout;
import com.ixdalix.dianzhuan.EventMsg.ArticleListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * The article feed (ListFragment), the article ranking, the search results and the collection.
 * It shows one of two lists: articles (NewsResult, reading mode, fragment2_item rows, with an
 * optional ranking header first) or share-mode items (ListBean, item_news6 rows). Feed ads from
 * mData take the row of the same position (ListFragment places them on the slots the server
 * reserves, show_type -1); a reserved slot without an ad stays empty. Taps and buttons go to
 * OnShareClick; the caller opens the detail screen.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_READ = 1;
    private static final int TYPE_AD = 2;
    private static final int TYPE_RANKHEAD = 3;
    private static final int TYPE_EMPTY = 4;

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ArticleListBean.NewsResult> mdatalist;
    private List<ArticleListBean.ListBean> mdatalist1;
    /**
     * Ads by position, null where there is none. Callers without ads pass null.
     */
    private List<TTFeedAd> mData;
    private OnShareClick mshareClick = null;
    private String gaojia_type_id = "";
    public ImageOptions imageOptions;

    public NewsListAdapter(Context context, List<ArticleListBean.NewsResult> datalist,
                           List<ArticleListBean.ListBean> datalist1, List<TTFeedAd> adlist) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mdatalist = datalist;
        this.mdatalist1 = datalist1;
        this.mData = adlist;
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(114), DensityUtil.dip2px(75))
                .setRadius(DensityUtil.dip2px(2))
                .setAutoRotate(true)
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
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
        if (mdatalist.size() > 0) {
            return mdatalist.size();
        }
        return mdatalist1.size();
    }

    private TTFeedAd getAd(int position) {
        if (mData != null && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (mdatalist.size() > 0) {
            if (mdatalist.get(position).isRankHead()) {
                return TYPE_RANKHEAD;
            }
            return getAd(position) != null ? TYPE_AD : TYPE_ARTICLE;
        }
        if (getAd(position) != null) {
            return TYPE_AD;
        }
        return mdatalist1.get(position).getShow_type() == -1 ? TYPE_EMPTY : TYPE_READ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_RANKHEAD:
                return new RankHeadHolder(mInflater.inflate(R.layout.item_news_rankhead, parent, false));
            case TYPE_AD:
                return new AdHolder(mInflater.inflate(R.layout.fragment4_item, parent, false));
            case TYPE_READ:
                return new ReadHolder(mInflater.inflate(R.layout.item_news6, parent, false));
            case TYPE_EMPTY:
                View empty = new View(mContext);
                empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new RecyclerView.ViewHolder(empty) {
                };
            default:
                return new ArticleHolder(mInflater.inflate(R.layout.fragment2_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof RankHeadHolder) {
                bindRankHead((RankHeadHolder) holder);
            } else if (holder instanceof AdHolder) {
                bindAd((AdHolder) holder, getAd(position));
            } else if (holder instanceof ReadHolder) {
                bindRead((ReadHolder) holder, position);
            } else if (holder instanceof ArticleHolder) {
                bindArticle((ArticleHolder) holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindArticle(ArticleHolder holder, final int position) {
        ArticleListBean.NewsResult item = mdatalist.get(position);
        // Only the collection swipes open, to show its "取消收藏" button.
        holder.swipe.close(false);
        holder.swipe.setSwipeEnabled(item.isShoucang());
        if (item.isShoucang()) {
            holder.bn_share.setText("取消收藏");
            holder.bn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mshareClick != null) {
                        mshareClick.onShoucangDelClick(position);
                    }
                }
            });
        }
        if ("1".equals(item.getTop())) {
            setTitleWithIcon(holder.tv_name, R.drawable.zhiding, item.getTitle());
        } else if (Utils.isStrCanUse(gaojia_type_id) && gaojia_type_id.equals(item.getType())) {
            setTitleWithIcon(holder.tv_name, R.drawable.recommend, item.getTitle());
        } else {
            holder.tv_name.setText(item.getTitle());
        }
        holder.tv_name.setTextColor("1".equals(item.getReadState()) ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        holder.tv_reanum.setText("阅读:" + (item.getPv() == null ? "0" : item.getPv()));
        try {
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
        try {
            x.image().bind(holder.iv_img, Utils.encodeUrl(item.getPic().replace("[weixin]", "")), imageOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.bn_share2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mshareClick != null) {
                    mshareClick.onShareClick(position);
                }
            }
        });
        holder.lt_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mshareClick != null) {
                    mshareClick.onItemClick(position);
                }
            }
        });
    }

    private void setTitleWithIcon(TextView tv_name, int drawableId, String title) {
        try {
            Drawable drawable = mContext.getResources().getDrawable(drawableId);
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

    private void bindRead(ReadHolder holder, final int position) {
        final ArticleListBean.ListBean item = mdatalist1.get(position);
        holder.inew_text_title3.setText(item.getTitle());
        holder.inew_text_title3.setTextColor("1".equals(item.getReadState()) ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        holder.inew_text_from3.setText(item.getSource());
        holder.inew_text_time3.setText(item.getGmt_create());
        holder.inew_text_comment3.setText(item.getShow_type() == 3 ? "视频" : "");
        try {
            if (Utils.isListCanUse(item.getPic())) {
                x.image().bind(holder.inew_img_pic, Utils.encodeUrl(item.getPic().get(0)), imageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    private void bindAd(AdHolder holder, TTFeedAd ad) {
        holder.swipe.setSwipeEnabled(false);
        holder.tv_name.setText(ad.getTitle());
        holder.tv_money.setText(ad.getDescription());
        if (ad.getImageList() != null && !ad.getImageList().isEmpty() && ad.getImageList().get(0) != null
                && ad.getImageList().get(0).isValid()) {
            x.image().bind(holder.iv_img, ad.getImageList().get(0).getImageUrl(), imageOptions);
        }
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(holder.lt_view);
        List<View> creativeViewList = new ArrayList<>();
        ad.registerViewForInteraction(holder.lt_view, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    new DataGetmoney(mContext).onClickAdData("csj", "文章列表");
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }
        });
    }

    static class ArticleHolder extends RecyclerView.ViewHolder {
        public SwipeLayout swipe;
        public LinearLayout lt_view;
        public TextView tv_name, tv_money, tv_reanum, tv_pubtime;
        public ImageView iv_img;
        public Button bn_share, bn_share2;

        public ArticleHolder(View itemView) {
            super(itemView);
            swipe = (SwipeLayout) itemView.findViewById(R.id.swipe);
            lt_view = (LinearLayout) itemView.findViewById(R.id.lt_view);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_reanum = (TextView) itemView.findViewById(R.id.tv_reanum);
            tv_pubtime = (TextView) itemView.findViewById(R.id.tv_pubtime);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            bn_share = (Button) itemView.findViewById(R.id.bn_share);
            bn_share2 = (Button) itemView.findViewById(R.id.bn_share2);
        }
    }

    static class ReadHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lt_view3;
        public TextView inew_text_title3, inew_text_from3, inew_text_comment3, inew_text_time3;
        public ImageView inew_img_pic;

        public ReadHolder(View itemView) {
            super(itemView);
            lt_view3 = (RelativeLayout) itemView.findViewById(R.id.lt_view3);
            inew_text_title3 = (TextView) itemView.findViewById(R.id.inew_text_title3);
            inew_text_from3 = (TextView) itemView.findViewById(R.id.inew_text_from3);
            inew_text_comment3 = (TextView) itemView.findViewById(R.id.inew_text_comment3);
            inew_text_time3 = (TextView) itemView.findViewById(R.id.inew_text_time3);
            inew_img_pic = (ImageView) itemView.findViewById(R.id.inew_img_pic);
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        public SwipeLayout swipe;
        public LinearLayout lt_view;
        public TextView tv_name, tv_money;
        public ImageView iv_img;

        public AdHolder(View itemView) {
            super(itemView);
            swipe = (SwipeLayout) itemView.findViewById(R.id.swipe);
            lt_view = (LinearLayout) itemView.findViewById(R.id.lt_view);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }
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
