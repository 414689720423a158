/*
 * Unlike NewsListAdapter, getItemViewType checks for an ad before looking at the mode, so an ad
 * position replaces an article row as well as a video row. Only in video mode does a show_type -1
 * slot without an ad become an empty row. Article rows are bound with swipe off and the title
 * only, then passed to FeedRows.bindArticle. Video rows load only their first picture, with their
 * own center-crop options. As in NewsListAdapter, both lists must be non-null, and the article
 * list decides the mode whenever it has entries.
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

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixdalix.dianzhuan.EventMsg.ArticleVideoListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * The video feed of one video category (ListFragment1). Like NewsListAdapter: articles
 * (NewsResult) when the reply has them, otherwise the videos (ListBean, big-picture rows); feed
 * ads from mData take the row of the same position, and a reserved slot (show_type -1) without an
 * ad stays empty. A tap on a video goes to onItemReadVideoClick.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_EMPTY arises only in video mode, for a slot that has no ad.
     */
    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_AD = 2;
    private static final int TYPE_EMPTY = 3;

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ArticleVideoListBean.NewsResult> mdatalist;
    private List<ArticleVideoListBean.ListBean> mdatalist1;
    private List<TTFeedAd> mData;
    private OnShareClick mshareClick = null;
    private String gaojia_type_id = "";
    public ImageOptions imageOptions;
    /**
     * Video pictures are center-cropped and auto-rotated, built apart from
     * FeedRows.pictureOptions, which is the source of imageOptions for ads and article rows.
     */
    public ImageOptions videoImageOptions;

    public VideoListAdapter(Context context, List<ArticleVideoListBean.NewsResult> datalist,
                            List<ArticleVideoListBean.ListBean> datalist1, List<TTFeedAd> adlist) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mdatalist = datalist;
        this.mdatalist1 = datalist1;
        this.mData = adlist;
        imageOptions = FeedRows.pictureOptions().build();
        videoImageOptions = new ImageOptions.Builder()
                .setAutoRotate(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
    }

    public void setMshareClick(OnShareClick mshareClick) {
        this.mshareClick = mshareClick;
    }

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

    @Override
    public int getItemViewType(int position) {
        // Ads are checked before the mode, so in article mode an ad also takes the row at its
        // position.
        if (FeedRows.getAd(mData, position) != null) {
            return TYPE_AD;
        }
        if (mdatalist.size() > 0) {
            return TYPE_ARTICLE;
        }
        // Example: in video mode, position 4 with no ad and show_type -1 gives TYPE_EMPTY, while
        // show_type 0 gives TYPE_VIDEO.
        return mdatalist1.get(position).getShow_type() == -1 ? TYPE_EMPTY : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_AD:
                return new FeedRows.AdHolder(mInflater.inflate(R.layout.fragment4_item, parent, false));
            case TYPE_VIDEO:
                return new VideoHolder(mInflater.inflate(R.layout.item_video_list, parent, false));
            case TYPE_EMPTY:
                return FeedRows.emptyHolder(mContext);
            default:
                return new FeedRows.ArticleHolder(mInflater.inflate(R.layout.fragment2_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof FeedRows.AdHolder) {
                FeedRows.bindAd(mContext, (FeedRows.AdHolder) holder, FeedRows.getAd(mData, position), imageOptions, "视频列表");
            } else if (holder instanceof VideoHolder) {
                bindVideo((VideoHolder) holder, position);
            } else if (holder instanceof FeedRows.ArticleHolder) {
                FeedRows.ArticleHolder article = (FeedRows.ArticleHolder) holder;
                // Swiping is always off for article rows in this list.
                article.swipe.setSwipeEnabled(false);
                // Only the title is set directly; there is no pin or recommend icon, read colour,
                // time or price here.
                article.tv_name.setText(mdatalist.get(position).getTitle());
                FeedRows.bindArticle(article, mdatalist.get(position).getPic(), imageOptions, position, mshareClick);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds title, source and creation time as given, then the first picture, then the tap.
     */
    private void bindVideo(VideoHolder holder, final int position) {
        ArticleVideoListBean.ListBean item = mdatalist1.get(position);
        holder.tv_video_title.setText(item.getTitle());
        holder.tv_video_from.setText(item.getSource());
        holder.tv_video_time.setText(item.getGmt_create());
        try {
            // Only the first picture is used, after Utils.encodeUrl; with no usable list nothing
            // is loaded, and a load error is only logged.
            if (Utils.isListCanUse(item.getPic())) {
                x.image().bind(holder.iv_video_pic, Utils.encodeUrl(item.getPic().get(0)), videoImageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every video row reports onItemReadVideoClick with its bind-time position, whatever its
        // show_type.
        holder.lt_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mshareClick != null) {
                    mshareClick.onItemReadVideoClick(position);
                }
            }
        });
    }

    /**
     * Views of item_video_list; lt_video is the tap target.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        public LinearLayout lt_video;
        public TextView tv_video_title, tv_video_from, tv_video_time;
        public ImageView iv_video_pic;

        public VideoHolder(View itemView) {
            super(itemView);
            lt_video = (LinearLayout) itemView.findViewById(R.id.lt_video);
            tv_video_title = (TextView) itemView.findViewById(R.id.tv_video_title);
            tv_video_from = (TextView) itemView.findViewById(R.id.tv_video_from);
            tv_video_time = (TextView) itemView.findViewById(R.id.tv_video_time);
            iv_video_pic = (ImageView) itemView.findViewById(R.id.iv_video_pic);
        }
    }

    /**
     * The same taps as NewsListAdapter's (videos go to onItemReadVideoClick).
     */
    public interface OnShareClick extends NewsListAdapter.OnShareClick {
    }
}
