// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk, not served by any registry):
// the ad loader behind TTAdManager.createAdNative. Nothing is fetched: each load delivers one plain
// placeholder ad (a grey view with the word "Ad"), and every listener is called on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class PlaceholderAdNative implements TTAdNative {
    private static final String TAG = "PlaceholderAd";
    // How long the splash ad stays before it reports its time over.
    private static final long SPLASH_SHOW_MILLIS = 3000;
    // Interaction type 3: the ad opens a landing page (nothing to download or call).
    private static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final Context mContext;

    PlaceholderAdNative(Context context) {
        mContext = context;
    }

    /**
     * The placeholder ad view: the word "Ad" on a grey background.
     */
    private static View newAdView(Context context, int height) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.DKGRAY);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    private static void clickable(final View view, final View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, final FeedAdListener listener) {
        Log.d(TAG, "feed ad " + adSlot.getCodeId());
        final List<TTFeedAd> ads = new ArrayList<>();
        // Always exactly one ad, whatever setAdCount asked for, and never a failure; Pangle may
        // deliver several ads or report an error through onError.
        ads.add(new NativeAd());
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFeedAdLoad(ads);
            }
        });
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, final NativeAdListener listener) {
        Log.d(TAG, "native ad " + adSlot.getCodeId());
        final List<TTNativeAd> ads = new ArrayList<>();
        ads.add(new NativeAd());
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoad(ads);
            }
        });
    }

    @Override
    public void loadBannerAd(AdSlot adSlot, final BannerAdListener listener) {
        Log.d(TAG, "banner ad " + adSlot.getCodeId());
        final BannerAd ad = new BannerAd(newAdView(mContext, ViewGroup.LayoutParams.WRAP_CONTENT));
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(ad);
            }
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        Log.d(TAG, "splash ad " + adSlot.getCodeId());
        final SplashAd ad = new SplashAd(newAdView(mContext, ViewGroup.LayoutParams.MATCH_PARENT));
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(ad);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        Log.d(TAG, "reward video ad " + adSlot.getCodeId());
        final RewardVideoAd ad = new RewardVideoAd(adSlot.getRewardAmount(), adSlot.getRewardName());
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(ad);
                // Cached follows the load at once here; Pangle reports onRewardVideoCached only
                // after the video has been downloaded.
                listener.onRewardVideoCached();
            }
        });
    }

    /**
     * A feed or native ad: title "Ad", no description, one image without a URL (so nothing is
     * fetched). Its registered views report clicks; registering reports it shown.
     */
    private static class NativeAd implements TTFeedAd {
        private final TTImage image = new TTImage(0, 0, "");

        @Override
        public String getTitle() {
            return "Ad";
        }

        @Override
        public String getDescription() {
            return "";
        }

        @Override
        public TTImage getIcon() {
            return image;
        }

        @Override
        public List<TTImage> getImageList() {
            List<TTImage> images = new ArrayList<>();
            images.add(image);
            return images;
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_LANDING_PAGE;
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                               List<View> creativeViews, AdInteractionListener listener) {
            registerViewForInteraction(container, clickViews, creativeViews, null, listener);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                               List<View> creativeViews, View dislikeView,
                                               final AdInteractionListener listener) {
            if (listener == null) {
                return;
            }
            for (View view : clickViews) {
                clickable(view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, NativeAd.this);
                    }
                });
            }
            for (View view : creativeViews) {
                clickable(view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdCreativeClick(v, NativeAd.this);
                    }
                });
            }
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow(NativeAd.this);
                }
            });
        }
    }

    /**
     * A banner or splash ad: one view, whose click is reported, and which reports itself shown.
     */
    private static class ViewAd {
        final View view;

        ViewAd(View view) {
            this.view = view;
        }

        void report(final TTBannerAd.AdInteractionListener listener) {
            clickable(view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, INTERACTION_TYPE_LANDING_PAGE);
                }
            });
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow(view, INTERACTION_TYPE_LANDING_PAGE);
                }
            });
        }
    }

    private static class BannerAd extends ViewAd implements TTBannerAd {
        BannerAd(View view) {
            super(view);
        }

        @Override
        public View getBannerView() {
            return view;
        }

        @Override
        public void setBannerInteractionListener(AdInteractionListener listener) {
            report(listener);
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
            // The placeholder shows no dislike icon.
        }
    }

    /**
     * Reports itself shown, then its time over after SPLASH_SHOW_MILLIS.
     */
    private static class SplashAd extends ViewAd implements TTSplashAd {
        SplashAd(View view) {
            super(view);
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(final AdInteractionListener listener) {
            report(listener);
            // Time over comes after a fixed 3 seconds, with no countdown or skip button; Pangle's
            // splash shows a skip control that reports onAdSkip.
            sMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAdTimeOver();
                }
            }, SPLASH_SHOW_MILLIS);
        }
    }

    /**
     * Showing it reports, in order: shown, video complete, reward verified and closed.
     */
    private static class RewardVideoAd implements TTRewardVideoAd {
        private final int rewardAmount;
        private final String rewardName;
        private RewardAdInteractionListener listener;

        RewardVideoAd(int rewardAmount, String rewardName) {
            this.rewardAmount = rewardAmount;
            this.rewardName = rewardName;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setShowDownLoadBar(boolean show) {
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            final RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            // All four callbacks fire in one go with no video played and the reward always
            // verified; in Pangle they follow the real playback and the user closing the ad.
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onAdShow();
                    l.onVideoComplete();
                    l.onRewardVerify(true, rewardAmount, rewardName);
                    l.onAdClose();
                }
            });
        }
    }
}
