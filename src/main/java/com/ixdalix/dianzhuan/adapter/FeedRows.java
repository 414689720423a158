/*
 * Static helpers for feed adapters, all working through RecyclerView holders. pictureOptions
 * builds the shared image settings, getAd picks the ad for a row index, and emptyHolder and the
 * three holder classes give each row kind its views. The bind methods fill a holder that was
 * already created. NewDetailListAdapter shows the order of calls: getAd inside getItemViewType,
 * the matching holder in onCreateViewHolder, then the matching bind method with the same position
 * in onBindViewHolder. The class keeps no state, so every call takes what it needs as arguments.
 * Taps go back to the caller through NewsListAdapter.OnShareClick, or through a listener the
 * adapter sets itself.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * The rows the feed adapters (NewsListAdapter, VideoListAdapter, NewDetailListAdapter) share: the
 * feed ad of a position (fragment4_item), the empty row of an ad slot without an ad, the article
 * row (fragment2_item) and the share-mode row (item_news6).
 */
final class FeedRows {
    /**
     * The class is never instantiated, because every member is static.
     */
    private FeedRows() {
    }

    /**
     * The row picture: 114x75dp, cropped to fill.
     */
    static ImageOptions.Builder pictureOptions() {
        // Returns the builder rather than built options, so a caller can change settings before
        // build(). NewDetailListAdapter builds it once in its constructor and reuses the result
        // for every row. dip2px converts at the device density, so 114dp becomes 342px at density
        // 3.0.
        return new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(114), DensityUtil.dip2px(75))
                .setAutoRotate(true)
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * The ad for that position, or null. ads may be null (callers without ads).
     */
    static TTFeedAd getAd(List<TTFeedAd> ads, int position) {
        // Ads are matched to rows by index alone. With 3 ads, positions 0 to 2 get
        // ads.get(position), which may itself be null, and every position from 3 on gets null.
        if (ads != null && position < ads.size()) {
            return ads.get(position);
        }
        return null;
    }

    /**
     * A row of no height: an ad slot the server reserved whose ad has not come.
     */
    static RecyclerView.ViewHolder emptyHolder(Context context) {
        // Full width with height 0 keeps the slot in the adapter's positions, so data and ads stay
        // aligned by index while nothing is drawn.
        View empty = new View(context);
        empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(empty) {
        };
    }

    /**
     * Shows the ad's title, description and first picture; a click on the row reports an ad click
     * of the list named where.
     */
    static void bindAd(final Context context, AdHolder holder, TTFeedAd ad, ImageOptions imageOptions, final String where) {
        // Swipe is turned off for every ad row, so the layout's swipe actions never open on an ad.
        holder.swipe.setSwipeEnabled(false);
        holder.tv_name.setText(ad.getTitle());
        holder.tv_money.setText(ad.getDescription());
        // Each step is checked, so an ad with no image list, an empty list, a null first image or
        // an invalid one leaves the picture unset instead of throwing.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty() && ad.getImageList().get(0) != null
                && ad.getImageList().get(0).isValid()) {
            x.image().bind(holder.iv_img, ad.getImageList().get(0).getImageUrl(), imageOptions);
        }
        // Only lt_view is registered as a click view, and the creative list is left empty.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(holder.lt_view);
        List<View> creativeViewList = new ArrayList<>();
        ad.registerViewForInteraction(holder.lt_view, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Each click the SDK reports is recorded through a new DataGetmoney, built on the
                // context passed at bind time. The call carries the fixed source tag and the list
                // name given as where.
                if (ad != null) {
                    new DataGetmoney(context).onClickAdData("csj", where);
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

    /**
     * The article row's picture ("[weixin]" marks dropped) and its taps: the share button goes to
     * onShareClick, the row to onItemClick.
     */
    static void bindArticle(ArticleHolder holder, String pic, ImageOptions imageOptions, final int position,
                            final NewsListAdapter.OnShareClick click) {
        try {
            // The marker is removed before encodeUrl, so it never reaches the image request. A
            // failure here, including a null pic, is only printed, and the tap listeners below are
            // still set.
            x.image().bind(holder.iv_img, Utils.encodeUrl(pic.replace("[weixin]", "")), imageOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both listeners capture position as it was at bind time, so a tap reports the index the
        // row had when it was last bound.
        holder.bn_share2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click may be null, and then taps do nothing.
                if (click != null) {
                    click.onShareClick(position);
                }
            }
        });
        holder.lt_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onItemClick(position);
                }
            }
        });
    }

    /**
     * The share-mode row: title (grey once read), source, time and the first picture.
     */
    static void bindRead(ReadHolder holder, String title, String readState, String source, String time,
                         List<String> pic, ImageOptions imageOptions) {
        holder.inew_text_title3.setText(title);
        // A readState of "1" gives grey #999999, and any other value, null included, gives
        // #333333. Writing "1".equals(readState) avoids a null pointer when readState is null.
        holder.inew_text_title3.setTextColor("1".equals(readState) ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        holder.inew_text_from3.setText(source);
        holder.inew_text_time3.setText(time);
        try {
            // isListCanUse guards the get(0) call, and only the first picture is shown even when
            // the list holds more.
            if (Utils.isListCanUse(pic)) {
                x.image().bind(holder.inew_img_pic, Utils.encodeUrl(pic.get(0)), imageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views of fragment4_item that an ad row uses. They are looked up once when the holder is
     * created and reused on every bind.
     */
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

    /**
     * bindArticle sets only the picture and the two tap listeners. The text views and bn_share are
     * left for the calling adapter to fill.
     */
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
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_reanum = (TextView) itemView.findViewById(R.id.tv_reanum);
            tv_pubtime = (TextView) itemView.findViewById(R.id.tv_pubtime);
            bn_share = (Button) itemView.findViewById(R.id.bn_share);
            bn_share2 = (Button) itemView.findViewById(R.id.bn_share2);
        }
    }

    /**
     * Views of item_news6. The adapter sets the tap on lt_view3 itself, since bindRead only fills
     * texts and the picture.
     */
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
}
