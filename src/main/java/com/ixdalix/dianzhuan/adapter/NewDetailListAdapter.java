package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.daimajia.swipe.SwipeLayout;
import com.ixdalix.dianzhuan.EventMsg.ReadDeatailBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Recommended articles under a share-mode article (MakeGoldDetailActivity), in item_news6 rows as
 * ReadVideodetailActivity shows its own. Items with show_type -1 are ad slots: the ad loaded for
 * that position (mData) is shown there, and nothing until it arrives. A tap goes to
 * onItemReadClick.
 */
public class NewDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_EMPTY = 2;

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ReadDeatailBean.ServiceDataBean.RecommendBean> mdatalist;
    private List<TTFeedAd> mData;
    private OnShareClick mshareClick = null;
    public ImageOptions imageOptions;

    public NewDetailListAdapter(Context context, List<ReadDeatailBean.ServiceDataBean.RecommendBean> datalist,
                                List<TTFeedAd> adlist) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mdatalist = datalist;
        this.mData = adlist;
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(114), DensityUtil.dip2px(75))
                .setAutoRotate(true)
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
    }

    public void setMshareClick(OnShareClick mshareClick) {
        this.mshareClick = mshareClick;
    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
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
        return mdatalist.get(position).getShow_type() == -1 ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new AdHolder(mInflater.inflate(R.layout.fragment4_item, parent, false));
        } else if (viewType == TYPE_EMPTY) {
            View empty = new View(mContext);
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new RecyclerView.ViewHolder(empty) {
            };
        }
        return new ItemHolder(mInflater.inflate(R.layout.item_news6, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof AdHolder) {
                bindAd((AdHolder) holder, getAd(position));
            } else if (holder instanceof ItemHolder) {
                bindItem((ItemHolder) holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindItem(ItemHolder holder, final int position) {
        ReadDeatailBean.ServiceDataBean.RecommendBean item = mdatalist.get(position);
        holder.inew_text_title3.setText(item.getTitle());
        holder.inew_text_title3.setTextColor("1".equals(item.getReadState()) ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        holder.inew_text_from3.setText(item.getSource());
        holder.inew_text_time3.setText(item.getGmt_create());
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
                if (mshareClick != null) {
                    mshareClick.onItemReadClick(position);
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
                    new DataGetmoney(mContext).onClickAdData("csj", "详情页推荐列表");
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

    static class ItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lt_view3;
        public TextView inew_text_title3, inew_text_from3, inew_text_time3;
        public ImageView inew_img_pic;

        public ItemHolder(View itemView) {
            super(itemView);
            lt_view3 = (RelativeLayout) itemView.findViewById(R.id.lt_view3);
            inew_text_title3 = (TextView) itemView.findViewById(R.id.inew_text_title3);
            inew_text_from3 = (TextView) itemView.findViewById(R.id.inew_text_from3);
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

    public interface OnShareClick {
        void onShareClick(int pos);

        void onItemReadClick(int pos);

        void onItemClick(int pos);
    }
}
