package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.daimajia.swipe.SwipeLayout;
import com.ixdalix.dianzhuan.EventMsg.ArticleVideoListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * The video feed of one video category (ListFragment1). Like NewsListAdapter: articles
 * (NewsResult) when the reply has them, otherwise the videos (ListBean, big-picture rows); feed
 * ads from mData take the row of the same position, and a reserved slot (show_type -1) without an
 * ad stays empty. A tap on a video goes to onItemReadVideoClick.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
    public ImageOptions videoImageOptions;

    public VideoListAdapter(Context context, List<ArticleVideoListBean.NewsResult> datalist,
                            List<ArticleVideoListBean.ListBean> datalist1, List<TTFeedAd> adlist) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mdatalist = datalist;
        this.mdatalist1 = datalist1;
        this.mData = adlist;
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(114), DensityUtil.dip2px(75))
                .setAutoRotate(true)
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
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

    private TTFeedAd getAd(int position) {
        if (mData != null && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (getAd(position) != null) {
            return TYPE_AD;
        }
        if (mdatalist.size() > 0) {
            return TYPE_ARTICLE;
        }
        return mdatalist1.get(position).getShow_type() == -1 ? TYPE_EMPTY : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_AD:
                return new AdHolder(mInflater.inflate(R.layout.fragment4_item, parent, false));
            case TYPE_VIDEO:
                return new VideoHolder(mInflater.inflate(R.layout.item_video_list, parent, false));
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
            if (holder instanceof AdHolder) {
                bindAd((AdHolder) holder, getAd(position));
            } else if (holder instanceof VideoHolder) {
                bindVideo((VideoHolder) holder, position);
            } else if (holder instanceof ArticleHolder) {
                bindArticle((ArticleHolder) holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindVideo(VideoHolder holder, final int position) {
        ArticleVideoListBean.ListBean item = mdatalist1.get(position);
        holder.tv_video_title.setText(item.getTitle());
        holder.tv_video_from.setText(item.getSource());
        holder.tv_video_time.setText(item.getGmt_create());
        try {
            if (Utils.isListCanUse(item.getPic())) {
                x.image().bind(holder.iv_video_pic, Utils.encodeUrl(item.getPic().get(0)), videoImageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.lt_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mshareClick != null) {
                    mshareClick.onItemReadVideoClick(position);
                }
            }
        });
    }

    private void bindArticle(ArticleHolder holder, final int position) {
        ArticleVideoListBean.NewsResult item = mdatalist.get(position);
        holder.swipe.setSwipeEnabled(false);
        holder.tv_name.setText(item.getTitle());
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
                    new DataGetmoney(mContext).onClickAdData("csj", "视频列表");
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

    static class ArticleHolder extends RecyclerView.ViewHolder {
        public SwipeLayout swipe;
        public LinearLayout lt_view;
        public TextView tv_name;
        public ImageView iv_img;
        public Button bn_share2;

        public ArticleHolder(View itemView) {
            super(itemView);
            swipe = (SwipeLayout) itemView.findViewById(R.id.swipe);
            lt_view = (LinearLayout) itemView.findViewById(R.id.lt_view);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            bn_share2 = (Button) itemView.findViewById(R.id.bn_share2);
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

    public interface OnShareClick {
        void onShareClick(int pos);

        void onItemClick(int pos);

        void onItemReadClick(int pos);

        void onItemReadVideoClick(int pos);

        void onRankHeadClick(int pos);

        void onShoucangDelClick(int pos);
    }
}
