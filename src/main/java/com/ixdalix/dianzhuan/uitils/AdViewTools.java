/*
 * Static helpers that request ads through the ad SDK and render them into views supplied by the
 * caller: a banner into a container, a native banner inflated from a layout, and a feed ad bound
 * to existing title, description and image views. Each load call builds an AdSlot, starts an
 * asynchronous request and binds the first ad returned inside its callback. Banner errors clear
 * the container, and feed errors or empty results hide the ad view, while native banner failures
 * leave the container as it was. Ad clicks are reported through DataGetmoney with a label per
 * placement. The creative button of the native ad bound last is kept in a static field so the
 * shared download listener can write progress onto it.
 */
package com.ixdalix.dianzhuan.uitils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AQuery2;
import com.androidquery.callback.ImageOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataGetmoney;

import java.util.ArrayList;
import java.util.List;

public class AdViewTools {
    /**
     * Created lazily by getInstance; every helper is static, so the instance carries no state of
     * its own.
     */
    private static AdViewTools tools;
    private static AQuery2 mAQuery;
    /**
     * Creative button of the native ad bound last; setAdData replaces it each time, so
     * mDownloadListener writes onto the newest native ad's button.
     */
    private static Button mCreativeButton;
    /**
     * Because it is static, it turns true on the first active download of any banner and stays
     * true.
     */
    private static boolean mHasShowDownloadActive = false;
    private static OnSumbMitClick mitClick;

    public static AdViewTools getInstance() {
        if (tools == null) {
            tools = new AdViewTools();

        }
        return tools;
    }

    /*
     * 加载图片类广告
     */
    public static void loadBannerAd(String codeId, TTAdNative mTTAdNative, final ViewGroup mBannerContainer, final Activity context, final int x
            , final int y) {
        // x and y are the accepted image size and also form the click label, e.g. 600 and 150 give
        // "banner600150".
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(x, y)
                .build();
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load empties the container so no earlier banner stays visible.
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // A null ad or a missing banner view leaves the container as it was.
                if (ad == null) {
                    return;
                }
                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }

                // Clearing before adding keeps repeated loads into the same container down to one
                // banner.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(bannerView);
//设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        new DataGetmoney(context).onClickAdData("csj", "banner" + x + y);
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }
                });
                //设置下载类广告的下载监听
                bindDownloadListener(ad, context);

                // Choosing any dislike reason removes the banner; cancelling keeps it.
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        mBannerContainer.removeAllViews();

                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }



        });

    }

    private static void bindDownloadListener(TTBannerAd ad, Context context) {
        //设置下载的监听
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The only download state recorded for banners; the other callbacks do nothing.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }


    /*
     * 加载信息流
     */
    public static void loadNativeBannerAd(String codeId, TTAdNative mTTAdNative, final ViewGroup mBannerContainer, final Activity context, final AQuery2 mAQuery) {

        //feed广告请求类型参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 400)
                //1: banner类型
                .setNativeAdType(1)
                .setAdCount(1)
                .build();
        //调用feed广告异步请求接口
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            // Load errors are ignored, so the container keeps its previous content.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {

                // Only the first ad is used; a null or empty list ends the load without touching
                // the container.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    return;
                }
                // Inflated with attachToRoot false so the layout params come from the container;
                // the view is then added explicitly after the container is cleared.
                final View bannerView = LayoutInflater.from(context).inflate(R.layout.native_ad, mBannerContainer, false);
                if (bannerView == null) {
                    return;
                }

                if (mCreativeButton != null) {
                    mCreativeButton = null;
                }
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(bannerView);

                // The AQuery2 used here is the method parameter, which shadows the static mAQuery
                // field.
                setAdData(bannerView, ads.get(0), mAQuery, context);


            }
        });

    }


    /**
     * Binds one native ad into the inflated native_ad layout and registers it for interaction: the
     * whole view is the click area, the creative button is the creative area, and imgDislike
     * serves as the dislike control.
     */
    private static void setAdData(View nativeView, TTNativeAd nativeAd, AQuery2 mAQuery, Activity mContext) {
        //绑定数据
        //标题
        TextView tvTitle = nativeView.findViewById(R.id.tv_native_ad_title);
        tvTitle.setText(nativeAd.getTitle());

        //描述
        TextView tvDesc = nativeView.findViewById(R.id.tv_native_ad_desc);
        tvDesc.setText(nativeAd.getDescription());

        //dislike
        ImageView imgDislike = nativeView.findViewById(R.id.img_native_dislike);

        //封面图片容器
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            // Only the first image is loaded, and only when it is valid; otherwise the cover view
            // stays as inflated.
            TTImage image = nativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                mAQuery.id(nativeView.findViewById(R.id.iv_native_image)).image(image.getImageUrl());

            }
        }

        //logo图标
        TTImage icon = nativeAd.getIcon();
        if (icon != null && icon.isValid()) {
            // Default options; this is the only difference from the cover image request.
            ImageOptions options = new ImageOptions();

            mAQuery.id(nativeView.findViewById(R.id.iv_native_icon)).image(icon.getImageUrl(), options);

        }
        //可以被点击的view, 也可以把nativeView放进来意味整个广告区域可被点击
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(nativeView);

        //触发创意广告的view（点击下载或拨打电话）
        mCreativeButton = nativeView.findViewById(R.id.btn_native_creative);
        // 交互类型: 2 浏览器, 3 落地页, 4 下载, 5 拨打电话
        switch (nativeAd.getInteractionType()) {
            // Types 2 and 3 show a view-details label, 4 registers the shared download listener
            // and the activity the download needs, 5 shows a call label, and any other type hides
            // the button. For type 4 no text is set here; the listener supplies it as download
            // states arrive.
            case 2:
            case 3:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            case 4:
                //下载类广告需要传入activity
                nativeAd.setActivityForDownloadApp(mContext);
                mCreativeButton.setVisibility(View.VISIBLE);
                nativeAd.setDownloadListener(mDownloadListener); // 注册下载监听器
                break;
            case 5:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            default:
                mCreativeButton.setVisibility(View.GONE);

        }
        // The cast below requires the root of the native_ad layout to be a ViewGroup; otherwise a
        // ClassCastException is thrown.
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(mCreativeButton);

//注册广告交互，nativeView必须是ViewGroup
        nativeAd.registerViewForInteraction((ViewGroup) nativeView, clickViewList, creativeViewList, imgDislike, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Every click on a native banner is reported with the same fixed label, whatever
                // the codeId.
                if (ad != null) {
                    new DataGetmoney(mContext).onClickAdData("csj", "详情页列表非list");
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
     * One listener shared by every download-type native ad; it updates whichever button
     * mCreativeButton holds when the callback runs, and does nothing if that is null.
     */
    private static final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            if (mCreativeButton != null) {
                mCreativeButton.setText("开始下载");
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                // The percentage uses long integer division, e.g. 2,500,000 of 10,000,000 bytes
                // shows 25; a total of zero or less shows 0 instead of dividing by zero.
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载中 percent: 0");
                } else {
                    mCreativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                // Same calculation as onDownloadActive, with the paused label.
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载暂停 percent: 0");
                } else {
                    mCreativeButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("重新下载");
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击安装");
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击打开");
            }
        }
    };

    //加载信息流文章列表

    public static void loadListAd(final Activity mcontext, TTAdNative mTTAdNative, final View adView, final TextView titileView,
                                  final TextView descView, String ad_id, final ImageView imageView, int x, int y) {

        //feed广告请求类型参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ad_id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(x, y)
                .setAdCount(1)
                .build();
        //请求广告，调用feed广告异步请求接口，加载到广告后，拿到广告素材自定义渲染
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // On an error, or below on a null or empty result, the ad view is hidden;
                // otherwise the first feed ad is bound into the caller's views.
                LLog.v("mData.size()yyyyyy错误" + message + code);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    adView.setVisibility(View.GONE);
                    return;
                }
                bindData(mcontext, adView, ads.get(0), titileView, descView, imageView);
            }
        });


    }

    public static OnSumbMitClick getMitClick() {
        return mitClick;
    }

    /**
     * A single static callback shared by all callers; setting it replaces any earlier one.
     */
    public static void setMitClick(OnSumbMitClick mitClick) {
        AdViewTools.mitClick = mitClick;
    }

    public interface OnSumbMitClick {
        void sumbMitClick(View view);
    }

    /**
     * Replaces the static mAQuery with a new one for this activity on each call. It then registers
     * the whole adView, which must be a ViewGroup, as the click area with no creative views, and
     * fills in the caller's title and description.
     */
    private static void bindData(final Activity mcontext, final View adView, TTFeedAd ad, TextView titileView, TextView
            descView, ImageView imageView) {

        mAQuery = new AQuery2(mcontext);

        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(adView);

        List<View> creativeViewList = new ArrayList<>();

        ad.registerViewForInteraction((ViewGroup) adView, clickViewList, creativeViewList, new TTNativeAd
                .AdInteractionListener() {
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdShow(TTNativeAd ad) {

            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    new DataGetmoney(mcontext).onClickAdData("csj", "详情页原生banner");
                }
            }
        });

        titileView.setText(ad.getTitle());//标题
        descView.setText(ad.getDescription());//描述
        //单图片
        if (ad.getImageList() != null && !ad.getImageList().isEmpty() && ad.getImageList().get(0) != null && ad.getImageList()
                .get(0).isValid()) {
            // The image is set only when the first image is valid; otherwise imageView keeps
            // whatever it showed before.
            mAQuery.id(imageView).image(ad.getImageList().get(0).getImageUrl());

        }


    }
}
