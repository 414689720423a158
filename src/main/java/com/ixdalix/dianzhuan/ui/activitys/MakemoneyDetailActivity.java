/*
 * Shows one article in a WebView and runs a reading timer that earns gold, with a collect toggle,
 * sharing, a feed ad and a list of recommended articles below. onCreate reads the intent extras,
 * builds the WebView and sends the detail and recommend-list requests. Replies arrive as event-bus
 * events: onArticleEvent loads the HTML and starts the timer through initProgressView, and
 * onArticletypEvent builds the list rows. When the timer reports 99% or 100%, getGoldData asks for
 * the reward, and onGoldEvent shows the result and hides the timer through mhandler. The static
 * fields FINSHALL, count, nameIndex and mCurrentProgress are shared by every instance of this
 * screen.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AQuery2;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.ArticleCollectBean;
import com.ixdalix.dianzhuan.EventMsg.ArticleListBean;
import com.ixdalix.dianzhuan.EventMsg.ArticledetailBean;
import com.ixdalix.dianzhuan.EventMsg.CodeBean;
import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.config.TTAdManagerHolder;
import com.ixdalix.dianzhuan.data.DataArticleModule;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataOnClickModule;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.uitils.AdViewTools;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.CompletedView;
import com.ixdalix.dianzhuan.wiget.MappShare;
import com.ixdalix.dianzhuan.wiget.ProgressRunable;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SwipeLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Each row tapped in the recommended list opens a new instance of this same activity, so several
 * instances can be alive at once and share the static state below.
 */
@SuppressLint("ValidFragment")
public class MakemoneyDetailActivity extends BaseActivity {
    private String gaojia_type_id = "";
    /**
     * Its scroll listener in initView sends the read-slide report and fades the toolbar title in
     * once the header has scrolled out of view.
     */
    @ViewInject(R.id.ntscollview)
    public NestedScrollView ntscollview;
    /**
     * The instance injected here is replaced in onCreate by a WebView built on the application
     * context, which is then added to ft_webview.
     */
    @ViewInject(R.id.web_view)
    public WebView web_view;
    /**
     * Holds the WebView. Its height is switched to MATCH_PARENT when the article arrives or when
     * bn_seeall is tapped.
     */
    @ViewInject(R.id.ft_webview)
    public FrameLayout ft_webview;
    @ViewInject(R.id.bn_seeall)
    public Button bn_seeall;
    /**
     * Reports the timer's percentage text and its current value through the two listeners that
     * initProgressView registers.
     */
    @ViewInject(R.id.tasks_view)
    CompletedView mTasksView;     // 自定义View

    @ViewInject(R.id.progress_bag)
    protected ImageView progress_bag;
    /**
     * Shows "+gold" after a successful reward. onWindowFocusChanged reads its measured size.
     */
    @ViewInject(R.id.new_progress_bag)
    protected TextView new_progress_bag;

    // 阅读领金币布局
    @ViewInject(R.id.progress_layout)
    RelativeLayout progress_layout;
    // =======营收模块
    @ViewInject(R.id.tv_native_ad_title)
    protected TextView tv_native_ad_title;
    @ViewInject(R.id.iv_native_image)
    protected ImageView iv_native_image;
    @ViewInject(R.id.tv_native_ad_desc)
    protected TextView tv_native_ad_desc;
    @ViewInject(R.id.parent_linear)
    public FrameLayout parent_linear;
    private List<TTFeedAd> mData;
    private AQuery2 mAQuery;
    private int heightImage, widthImage;
    private TTAdNative mTTAdNative;
    /**
     * Tag passed with the recommend-list request. onArticletypEvent compares it with the reply's
     * position, so it handles only list replies that carry this tag.
     */
    private static final String DetailPos = "-10";

    /**
     * Reply to getGoldData. State "1" shows the gold and posts message 0, which hides the timer
     * after 7 s. State "0" shows a toast and posts message 1, which hides it after 2 s. A reply
     * whose data is not normal changes nothing and leaves the loading indicator shown.
     */
    @Subscribe
    public void onGoldEvent(CodeBean bean) {
        try {

            if (bean.isDataNormal()) {
                onLoadComplete();

                if (bean.getServiceData().getState().equals("1")) {
                    new_progress_bag.setText("+" + bean.getServiceData().getGold());
                    mhandler.sendEmptyMessage(0);
                } else if (bean.getServiceData().getState().equals("0")) {
                    WinToast.toast(this, "祝您阅读愉快！");
                    mhandler.sendEmptyMessage(1);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reply to getHtmlData. It is applied only while isClick is true, so once this screen has
     * opened another detail screen, later detail replies no longer overwrite this one.
     */
    @Subscribe
    public void onArticleEvent(ArticledetailBean bean) {
        try {

            if (bean.isDataNormal() && isClick) {
                onLoadComplete();

                // The collect flag comes from the reply. Only "1" counts as collected; a missing
                // or other value shows the uncollected icon and gray text.
                if (Utils.isStrCanUse(bean.getServiceData().getIs_collection()) && bean.getServiceData().getIs_collection().equals("1")) {
                    isFavirite = true;
                    iv_right.setImageResource(R.drawable.beauty_item_favorited);
                    tv_sctxt.setText("已收藏");
                } else {
                    isFavirite = false;
                    iv_right.setImageResource(R.drawable.beauty_item_favorite);
                    tv_sctxt.setText("收藏");
                    tv_sctxt.setTextColor(getResources().getColor(R.color.text_gray1));
                }
                // Tools.getHtmlData wraps the article body into a page. With a null base URL,
                // relative links in it have no origin to resolve against.
                String data = Tools.getHtmlData(bean.getServiceData().getContent());
                web_view.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                bn_seeall.setVisibility(View.GONE);

                // Expands the container just as the see-all button does, and hides that button, so
                // the whole article is shown without a tap.
                ViewGroup.LayoutParams lp = ft_webview.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ft_webview.setLayoutParams(lp);
                // stop_time becomes readMintime, which initProgressView multiplies by 10 for
                // ProgressRunable. A reading_times of 0 or less keeps the timer from starting.
                readMintime = bean.getServiceData().getStop_time();
                visbleCount = bean.getServiceData().getReading_times();
                initProgressView();
            } else if (bean.isLoginSessionTimeOutError()) {
                // After the re-login succeeds, the detail request is sent again, and its reply
                // comes back through this same method.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        getHtmlData();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    private String type_id;

    /**
     * Shows a login prompt dialog instead of opening LoginActivity directly, unlike the timer
     * callbacks in initProgressView.
     */
    private void intentTodoLogin() {
        Tools.showLoginDia(mcontext, "提示", "登录才可以赚钱哦");
    }


    /**
     * Shares the article shown here. The share data is built from the intent extras read in
     * onCreate, and onShareClick then checks the login before sharing.
     */
    @Event(value = R.id.tv_touming, type = View.OnClickListener.class)
    private void onF1menuClick(View view) {
        appSharebean = new ShareAppBean(aid, title, istop, shrepicUrl);
        appSharebean.setPos(0);
        onShareClick();
    }

    /**
     * Requires a stored access_id. Both branches send aid and type_id and show the loading
     * indicator, which onCollectEvent clears; the request sent depends on isFavirite, uncollect
     * when true and collect when false.
     */
    @Event(value = R.id.lt_shoucang, type = View.OnClickListener.class)
    private void onRightClick(View view) {
        String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
        if (!Utils.isStrCanUse(access_id)) {
            intentTodoLogin();
            return;
        }
        collectAsked = true;
        if (isFavirite) {  ////已经收藏
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("aid", aid);
            paramsMap.put("type_id", type_id);
            onLoading();
            new DataArticleModule(mcontext).doquxiaoarticleCollect(paramsMap);
        } else {   ///未收藏
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("aid", aid);
            paramsMap.put("type_id", type_id);
            onLoading();
            new DataArticleModule(mcontext).doarticleCollection(paramsMap);
        }

    }

    /** Set when this screen sends a collect or uncollect request, so another detail screen's reply is left alone. */
    private boolean collectAsked = false;

    @Subscribe
    public void onCollectEvent(ArticleCollectBean bean) {
        try {
            if (!collectAsked) {
                return;
            }
            collectAsked = false;
            onLoadComplete();
            if (bean.isDataNormal()) {
                // The flag is inverted, not read from the reply. It stays correct because each
                // collect or uncollect request of this screen gets exactly one reply.
                isFavirite = !isFavirite;
                if (isFavirite) {
                    iv_right.setImageResource(R.drawable.beauty_item_favorited);
                    tv_sctxt.setText("已收藏");
                    WinToast.toast(mcontext, "收藏成功");
                } else {
                    iv_right.setImageResource(R.drawable.beauty_item_favorite);
                    tv_sctxt.setText("收藏");
                    WinToast.toast(mcontext, "取消收藏成功");
                }
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shares whatever appSharebean the caller last set, either this article or a list row. It
     * needs both a stored access_id and a stored SHAREMODE, and a missing value for either shows
     * the login dialog. MappShare's loading callbacks are mapped onto this screen's loading
     * indicator.
     */
    private void onShareClick() {
        if (mcontext != null) {
            String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
            if (!Utils.isStrCanUse(access_id)) {
                intentTodoLogin();
                return;
            }

            String shareMode = SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE");
            if (!Utils.isStrCanUse(shareMode)) {
                intentTodoLogin();
                return;
            }

            MappShare mshare = new MappShare(mcontext);
            mshare.setMloading(new MappShare.ShareLodingIt() {
                @Override
                public void monLoading() {
                    LLog.v("============makeMoney======monLoading========");
                    onLoading();
                }

                @Override
                public void dismisLoading() {
                    LLog.v("============makeMoney======dismisLoading========");
                    onLoadComplete();
                }

            });
            mshare.share(appSharebean);
        }
    }

    private String shrepicUrl;
    /**
     * istop starts as "0" but onCreate overwrites it with the "istop" extra, which is null when
     * the extra is absent.
     */
    private String aid, title, istop = "0", time, price;
    private boolean isFavirite = false;

    @ViewInject(R.id.iv_common_back)
    public ImageView iv_common_back;
    @ViewInject(R.id.iv_right)
    public ImageView iv_right;
    @ViewInject(R.id.tv_sctxt)
    public TextView tv_sctxt;
    @ViewInject(R.id.tv_top_title1)
    public TextView tv_top_title1;
    @ViewInject(R.id.tv_common_title)
    public TextView tv_common_title;
    @ViewInject(R.id.lt_like_content)
    public LinearLayout lt_like_content;
    @ViewInject(R.id.lt_shoucang)
    public LinearLayout lt_shoucang;
    @ViewInject(R.id.tv_price)
    public TextView tv_price;
    @ViewInject(R.id.tv_time)
    public TextView tv_time;

    /**
     * Set to false just before a list row opens another detail screen. From then on,
     * onArticleEvent and onArticletypEvent skip their normal-data branch for this instance.
     */
    private boolean isClick = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_makemoneydetail);
        // After 1.5 s the title is selected; selection is what lets a TextView with marquee
        // ellipsizing start scrolling.
        tv_common_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_common_title.setSelected(true);
            }
        }, 1500);

        // One core and one maximum thread with an unbounded queue, so timer tasks run one at a
        // time and queue instead of being rejected. AbortPolicy throws only after shutdownNow in
        // onDestroy, and initProgressView catches that throw.
        executorPool = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());

        // Built on the application context and added to ft_webview with WRAP_CONTENT height, so it
        // starts clipped until the container is expanded.
        web_view = new WebView(this.getApplication());
        web_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ft_webview.addView(web_view);

        title = getIntent().getStringExtra("title");
        String finalpos = getIntent().getStringExtra("final");
        // A non-empty "final" extra restarts the shared chain counter. Example: A is opened with
        // the extra (1), B from A's list (2), C from B's (3). When a row is tapped in C, the check
        // in the row handler sees 3 and finishes C after starting the next screen. Rows launched
        // from the list never carry the extra, so the count keeps rising along the chain.
        if (StringUtils.isNotEmpty(finalpos)) {
            FINSHALL = 0;
        }
        FINSHALL = FINSHALL + 1;
        shrepicUrl = getIntent().getStringExtra("shrepicUrl");
        aid = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("time");
        price = getIntent().getStringExtra("price");
        istop = getIntent().getStringExtra("istop");
        type_id = getIntent().getStringExtra("type_id");
        setTitleWithBack("");

        initView();
        initWebview();
        // Without an article id, neither the detail nor the list is requested, so the timer never
        // starts either.
        if (Utils.isStrCanUse(aid)) {
            getHtmlData();
            getLikelist();
        }

        // Runs after the list request has been sent. The list rows built later in
        // onArticletypEvent reuse the mTTAdNative that this sets.
        initTouTiaoBanner();
    }

    /**
     * Shared across instances. The scroll listener uses it so the toolbar title is set only once
     * each time the header scrolls out of view. nameIndex numbers the timer thread names.
     */
    private static int count = 0;
    private static int nameIndex = 0;
    private ProgressRunable progressThread;
    /**
     * The page value from the last list reply, sent back as "page" on the next list request, such
     * as a refresh tap.
     */
    private String likeListBeforePage = "";
    /**
     * The list reply that the current rows were built from. The row click handlers read their
     * article from it by index.
     */
    private ArticleListBean likeBotomBean = null;

    private LayoutInflater layouflater;

    private int visbleCount;
    /**
     * Header title height plus 16 dp. Scrolling past it shows the toolbar title, and it is
     * recomputed on every layout of the header.
     */
    private int stitleToTopHeight = 0;

    /**
     * Creates the ad loader, asks for permissions if the ad manager needs them, and loads one feed
     * ad into the header ad views at 690×440.
     */
    private void initTouTiaoBanner() {
        mTTAdNative = TTAdManagerHolder.getInstance(this).createAdNative(MakemoneyDetailActivity.this);
        mAQuery = new AQuery2(this);
        TTAdManagerHolder.getInstance(MakemoneyDetailActivity.this).requestPermissionIfNecessary(MakemoneyDetailActivity.this);
        AdViewTools.loadListAd(mcontext, mTTAdNative, parent_linear, tv_native_ad_desc, tv_native_ad_title, "YOUR_FEED_AD_CODE_ID", iv_native_image, 690, 440);
    }

    private ThreadPoolExecutor executorPool;

    /**
     * Lets at most one timer start per screen. The shown code only ever sets it to 1, so a second
     * detail reply does not start a second ProgressRunable.
     */
    private int threadCount = 0;

    /**
     * The timer starts from mCurrentProgress, which is static, so a new screen resumes from the
     * value the previous screen last reported. With stop_time 30, ProgressRunable gets 300. If the
     * timer is not started here, the timer layout is hidden. The progress listeners are registered
     * on every call, whether or not the timer started.
     */
    private void initProgressView() {
        nameIndex = nameIndex + 1;
        try {
            if (threadCount == 0 && visbleCount > 0) {
                progressThread = new ProgressRunable("thread" + nameIndex, mCurrentProgress, readMintime * 10, mTasksView, "0");
                progress_layout.setVisibility(View.VISIBLE);
                executorPool.execute(progressThread);
                threadCount = 1;
            } else {
                progress_layout.setVisibility(View.GONE);
            }
            Log.e("threadtest——count", "活动线程数" + executorPool.getActiveCount() + "排队线程数" + executorPool.getQueue() + "总线程数" + executorPool.getTaskCount() + "完成数" + executorPool.getCompletedTaskCount());
        } catch (Exception e) {
            LLog.v("AbortPolicy...已超出规定的线程数量，不能再增加了....");
        }

        //CompletedView 接口回调函数
        mTasksView.setOnCurrentProgressActionLister(new CompletedView.OnCurrentProgressActionListener() {
            @Override
            public void getCurrentProgress(int current_txt) {
                mCurrentProgress = current_txt;
            }
        });


        mTasksView.setOnProgressActionLister(new CompletedView.OnProgressActionListener() {
            @Override
            public void getProgress(String txt) {
                // At 99% the timer is paused. A logged-out user is sent to LoginActivity and n
                // stays 0, so onResume runs the timer on again when they come back. A logged-in
                // user triggers getGoldData only while n is 0.
                if (txt.equals("99%")) {
                    progressThread.suspend();
                    if (StringUtils.isEmpty(SharePreferenceUtil.getSharedStringData(mcontext, "access_id"))) {
                        WinToast.toast(MakemoneyDetailActivity.this, "登录获取金币！");
                        startActivity(new Intent(mcontext, LoginActivity.class));
                        return;
                    } else {
                        if (n == 0) {
                            getGoldData();
                        }
                    }
                }
                // Same handling as at 99%, in case the view skips that value. The n guard stops a
                // second gold request when both values are reported.
                if (txt.equals("100%")) {
                    progressThread.suspend();
                    if (StringUtils.isEmpty(SharePreferenceUtil.getSharedStringData(mcontext, "access_id"))) {
                        WinToast.toast(MakemoneyDetailActivity.this, "登录获取金币！");
                        startActivity(new Intent(mcontext, LoginActivity.class));
                        return;
                    } else {
                        if (n == 0) {
                            getGoldData();
                        }

                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (web_view != null) {
            web_view.onResume();
        }
        // The timer that onPause paused runs on while no gold has been asked for.
        if (progressThread != null && n == 0)
            progressThread.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (web_view != null) {
            web_view.onPause();
        }

        // Pausing the timer while the screen is hidden stops reading time from building up;
        // onResume lets it run on.
        if (progressThread != null)
            progressThread.suspend();
    }

    @Override
    protected void onDestroy() {
        // The timer is paused, the pool shut down and the WebView released before super.onDestroy().
        if (progressThread != null)
            progressThread.suspend();
        // shutdownNow interrupts the running timer task and makes any later execute call throw,
        // which initProgressView catches.
        executorPool.shutdownNow();
        clearWebViewResource();
        clearImageMem(); // 清空缓存图片
        super.onDestroy();
    }

    /**
     * Clears the image library's memory cache and removes the list rows, which hold the bound
     * thumbnails.
     */
    private void clearImageMem() {
        // 清空缓存图片
        try {
            x.image().clearMemCache();
            lt_like_content.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Detaches the WebView from its parent before destroying it and then nulls the field, so the
     * null checks in onResume, onPause and here skip it afterwards. Any exception is only printed.
     */
    public void clearWebViewResource() {

        try {
            if (web_view != null) {
                LLog.v("Clear webview's resources");
                web_view.removeAllViews();
                ((ViewGroup) web_view.getParent()).removeView(web_view);
                web_view.setTag(null);
                web_view.clearHistory();
                web_view.destroy();
                web_view = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private ImageOptions mimageOptions;

    private void initView() {


        // Thumbnail options for the list rows: 80×60 dp, 5 dp corners, center-cropped, with a
        // placeholder logo while loading.
        mimageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(80), DensityUtil.dip2px(60))
                .setRadius(DensityUtil.dip2px(5))
                .setAutoRotate(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.logo_hui)
                .build();

        tv_top_title1.setText(title);
        tv_time.setText(time);
        // Shows the price extra as given, after the unit-price label and before the currency sign;
        // a missing extra appears as "null".
        tv_price.setText("单价：" + price + "元");
        iv_right.setImageResource(R.drawable.beauty_item_favorite);
        iv_right.setVisibility(View.VISIBLE);


        tv_top_title1.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                stitleToTopHeight = tv_top_title1.getMeasuredHeight() + DensityUtil.dip2px(16);
                LLog.v("=============" + tv_top_title1.getMeasuredHeight());
            }
        });

        ntscollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int alpha = 0;
            int start = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The first scroll step of more than 4 px in either direction sends one read-slide
                // report and disarms the check. A step of exactly 1 px re-arms it. Example:
                // scrolling 100→110 reports, 110→118 does not, 118→119 re-arms, and 119→130
                // reports again.
                if (start == 0 && (scrollY - oldScrollY > 4 || scrollY - oldScrollY < -4)) {
                    start = 1;
                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    new DataOnClickModule(mcontext).doReadSlideData(paramsMap);
                }
                if (scrollY - oldScrollY == 1 || scrollY - oldScrollY == -1) {
                    start = 0;
                }
                // Above the threshold the toolbar title is cleared and alpha and count are reset.
                // Past it, the title is set once per crossing and alpha rises by 2 each time.
                if (scrollY <= stitleToTopHeight) {
                    tv_common_title.setText("");
                    alpha = 0;
                    count = 0;
                } else {
                    if (count == 0) {
                        count++;
                        tv_common_title.setText(title);
                        if (alpha <= 255) {
                            alpha = alpha + 2;
                            tv_common_title.setAlpha(alpha);    ///设置透明值 的渐变
                        }
                    }
                }
            }
        });
    }

    /**
     * When the user comes back to this screen while the toolbar title is showing, that text is
     * copied into the header title and shown as a toast.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        String setTitleTxt = "" + tv_common_title.getText().toString().trim();
        if (!setTitleTxt.equals("")) {
            tv_top_title1.setText(tv_common_title.getText().toString());
            WinToast.makeText(this, tv_top_title1.getText());
        }


    }

    private ShareAppBean appSharebean;

    /**
     * The reply comes as an ArticledetailBean to onArticleEvent. It is also sent again after a
     * session-timeout re-login.
     */
    public void getHtmlData() {

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("aid", aid);
        new DataArticleModule(mcontext).doarticledetailData(paramsMap);

    }

    /**
     * n is raised before the request is sent, so the 99% and 100% callbacks and onResume all see
     * that gold was already requested. The reply comes as a CodeBean to onGoldEvent.
     */
    public void getGoldData() {
        n = n + 1;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("aid", aid);
        new DataArticleModule(mcontext).doarticletimeData(paramsMap);

    }

    /**
     * Created on the main thread, so the delayed fades run on it. Message 0, after a reward, waits
     * 7 s and message 1 waits 2 s; each then plays a 1.5 s fade-out and hides the timer layout.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YoYo.with(Techniques.FadeOutDown).duration(1500).playOn(progress_layout);
                            progress_layout.setVisibility(View.INVISIBLE);
                        }
                    }, 7000);
                    break;
                case 1:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YoYo.with(Techniques.FadeOutDown).duration(1500).playOn(progress_layout);
                            progress_layout.setVisibility(View.INVISIBLE);
                        }
                    }, 2000);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Shared across instances: the CompletedView callback updates it, and the next ProgressRunable
     * starts from it.
     */
    static int mCurrentProgress = 0;    // 百分比
    private int m = 0;
    /**
     * How many gold requests this screen has sent. The timer callbacks and onResume act only while
     * it is 0.
     */
    private int n = 0;
    private int readMintime = 0;

    /**
     * Counts detail screens opened along a chain since the last "final" extra. The row click
     * handler reads it to decide whether to finish the current screen.
     */
    private static int FINSHALL = 0;

    /**
     * One thread with a one-second keep-alive; together with MAX_POOL_SIZE, this keeps timer tasks
     * strictly one after another.
     */
    private final int CORE_POOL_SIZE = 1;

    private final int MAX_POOL_SIZE = 1;

    private final long KEEP_ALIVE_TIME = 1;

    public MakemoneyDetailActivity() {
    }

    /**
     * Always asks for type "2", adding the stored page when one exists. The DetailPos tag lets
     * onArticletypEvent pick out this list's reply.
     */
    private void getLikelist() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        if (Utils.isStrCanUse(likeListBeforePage)) {
            paramsMap.put("page", likeListBeforePage);
        }
        paramsMap.put("type", "2");
        new DataArticleModule(mcontext).dogetarticleRecmendData(paramsMap, DetailPos);
    }

    /**
     * Sends the list request again with the page from the last reply.
     */
    @Event(value = R.id.refresh_likelist_txtclient, type = View.OnClickListener.class)
    private void onlikeRefreshClick(View view) {
        getLikelist();
    }

    /**
     * Rows are rebuilt from scratch on each reply. Every index where i % 3 is 0 becomes an ad row,
     * and the article at that index is not shown. Example: with 7 articles, indices 0, 3 and 6 are
     * ad rows, and articles 1, 2, 4 and 5 are shown.
     */
    @Subscribe
    public void onArticletypEvent(ArticleListBean bean) {

        try {

            if (DetailPos.equals(bean.getPositon())) {
                // Page and bean are stored with the rows they build. Click handlers read
                // likeBotomBean, so a reply meant for a later detail screen leaves them alone.
                if (bean.isDataNormal() && isClick) {
                    likeListBeforePage = bean.getServiceData().getPage();
                    likeBotomBean = bean;
                    layouflater = LayoutInflater.from(this);
                    lt_like_content.removeAllViews();
                    View view1;
                    for (int i = 0; i < bean.getServiceData().getListArticle().size(); i++) {
                        final int postition = i;
                        if (i % 3 == 0) {
                            view1 = layouflater.inflate(R.layout.fragment4_item, null);
                            SwipeLayout swipeLayout = (SwipeLayout) view1.findViewById(R.id.swipe);
                            TextView tv_name = (TextView) view1.findViewById(R.id.tv_name);
                            TextView tv_money = (TextView) view1.findViewById(R.id.tv_money);
                            Button bn_share = (Button) view1.findViewById(R.id.bn_share);
                            ImageView iv_img = (ImageView) view1.findViewById(R.id.iv_img);
                            LinearLayout lt_view = (LinearLayout) view1.findViewById(R.id.lt_view);
                            // Clearing the drag edges stops the rows from being swiped open.
                            swipeLayout.getDragEdgeMap().clear();
                            bn_share.setVisibility(View.VISIBLE);

                            // Loads a list ad into the row's own views at 228×150, using the ad
                            // loader created in initTouTiaoBanner.
                            AdViewTools.loadListAd(mcontext, mTTAdNative, lt_view, tv_name, tv_money, "YOUR_LIST_AD_CODE_ID", iv_img, 228, 150);
                            lt_like_content.addView(view1);

                        } else {

                            view1 = layouflater.inflate(R.layout.fragment2_item, null);
                            SwipeLayout swipeLayout = (SwipeLayout) view1.findViewById(R.id.swipe);
                            final TextView tv_name = (TextView) view1.findViewById(R.id.tv_name);
                            TextView tv_reanum = (TextView) view1.findViewById(R.id.tv_reanum);
                            TextView tv_money = (TextView) view1.findViewById(R.id.tv_money);
                            Button bn_share = (Button) view1.findViewById(R.id.bn_share2);
                            ImageView iv_img = (ImageView) view1.findViewById(R.id.iv_img);
                            LinearLayout lt_view = (LinearLayout) view1.findViewById(R.id.lt_view);


                            swipeLayout.getDragEdgeMap().clear();

                            // A pinned article gets the pin icon before its title, and an article
                            // whose type matches gaojia_type_id gets the recommend icon. The
                            // ImageSpan covers the whole placeholder text, so the drawable is
                            // drawn in its place, and the title is appended after a space. If the
                            // drawable fails to load, only the plain title is shown.
                            if (bean.getServiceData().getListArticle().get(i).getTop().equals("1")) {
                                try {
                                    Drawable drawable = mcontext.getResources().getDrawable(
                                            R.drawable.zhiding);
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                            drawable.getIntrinsicHeight());
                                    ImageSpan imgSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
                                    SpannableString spanString = new SpannableString("icon" + "  ");
                                    spanString.setSpan(imgSpan, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tv_name.setText(spanString);
                                    tv_name.append(" " + bean.getServiceData().getListArticle().get(i).getTitle());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    tv_name.setText(bean.getServiceData().getListArticle().get(i).getTitle());
                                }
                            } else if (Utils.isStrCanUse(gaojia_type_id) && bean.getServiceData().getListArticle().get(i).getType().equals(gaojia_type_id)) {
                                try {
                                    Drawable drawable = mcontext.getResources().getDrawable(
                                            R.drawable.recommend);
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                            drawable.getIntrinsicHeight());
                                    ImageSpan imgSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
                                    SpannableString spanString = new SpannableString("icon" + "  ");
                                    spanString.setSpan(imgSpan, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tv_name.setText(spanString);
                                    tv_name.append(" " + bean.getServiceData().getListArticle().get(i).getTitle());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    tv_name.setText(bean.getServiceData().getListArticle().get(i).getTitle());
                                }
                            } else {
                                tv_name.setText(bean.getServiceData().getListArticle().get(i).getTitle());
                            }
                            tv_reanum.setText("阅读:" + bean.getServiceData().getListArticle().get(i).getPv());
                            try {
                                // The parse checks that the price is numeric: a value that is not
                                // a number throws, and the money text is blanked. Otherwise the
                                // raw string is shown with the currency sign.
                                float num = (Float.parseFloat(bean.getServiceData().getListArticle().get(i).getType_pp()) * 100);
                                tv_money.setText(bean.getServiceData().getListArticle().get(i).getType_pp() + "元");
                            } catch (Exception e) {
                                e.printStackTrace();
                                tv_money.setText("");
                            }
                            String url;
                            try {
                                // The "[weixin]" marker is removed from the picture URL before it
                                // is encoded and bound with the thumbnail options.
                                url = Utils.encodeUrl(bean.getServiceData().getListArticle().get(i).getPic().replace("[weixin]", ""));
                                x.image().bind(iv_img, url, mimageOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Reads the article from likeBotomBean at the row's captured index, so
                            // the share always matches the list these rows were built from.
                            bn_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (likeBotomBean != null) {
                                        appSharebean = new ShareAppBean(likeBotomBean.getServiceData().getListArticle().get(postition).getAid(), likeBotomBean.getServiceData().getListArticle().get(postition).getTitle(), likeBotomBean.getServiceData().getListArticle().get(postition).getTop(), likeBotomBean.getServiceData().getListArticle().get(postition).getPic().replace("[weixin]", ""));
                                        appSharebean.setPos(0);
                                        onShareClick();
                                    }
                                }
                            });

                            // Opens a new detail screen for the row's article. isClick is cleared
                            // first, so this screen ignores later detail and list replies. If the
                            // article date cannot be converted, the time extra is blank.
                            lt_view.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(mcontext, MakemoneyDetailActivity.class);
                                    isClick = false;
                                    intent.putExtra("type_id", likeBotomBean.getServiceData().getListArticle().get(postition).getType());
                                    intent.putExtra("id", likeBotomBean.getServiceData().getListArticle().get(postition).getAid());
                                    intent.putExtra("istop", likeBotomBean.getServiceData().getListArticle().get(postition).getTop());
                                    intent.putExtra("title", likeBotomBean.getServiceData().getListArticle().get(postition).getTitle());
                                    intent.putExtra("shrepicUrl", likeBotomBean.getServiceData().getListArticle().get(postition).getPic().replace("[weixin]", ""));
                                    try {
                                        intent.putExtra("time", Tools.formatTime(Tools.ConverToDate(likeBotomBean.getServiceData().getListArticle().get(postition).getDay())));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        intent.putExtra("time", "");
                                    }
                                    intent.putExtra("price", likeBotomBean.getServiceData().getListArticle().get(postition).getType_pp());
                                    startActivity(intent);
                                    // When the chain count is above 2, this screen finishes after
                                    // starting the next one and empties its WebView and list.
                                    if (FINSHALL > 2) {
                                        finish();
                                        web_view.removeAllViews();
                                        lt_like_content.removeAllViews();
                                    }
                                }
                            });
                            lt_like_content.addView(view1);

                        }

                    }

                } else {
                    // Runs for a list reply with abnormal data, and also for a normal one once
                    // isClick is false.
                    bean.dealErrorMsg(mcontext);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Expands both the container and the WebView to full height and hides the button, as
     * onArticleEvent also does once the article arrives.
     */
    @Event(value = R.id.bn_seeall, type = View.OnClickListener.class)
    private void onbn_seeallClick(View view) {
        ViewGroup.LayoutParams lp = ft_webview.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ft_webview.setLayoutParams(lp);

        web_view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bn_seeall.setVisibility(View.GONE);

        LLog.v("==========" + ft_webview.getLayoutParams().height + "==========" + web_view.getLayoutParams().height);
    }


    /**
     * Passes the result on to the share library so that a share started from this screen can
     * finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mcontext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * resumeTimers applies to every WebView in the process. JavaScript, DOM storage and the app
     * cache are enabled, file access is disabled, and from API 21 mixed HTTP and HTTPS content is
     * always allowed.
     */
    public void initWebview() {
        web_view.resumeTimers();
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true); //启用js
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setAppCacheEnabled(true); ////启用缓存
        webSettings.setDomStorageEnabled(true); //开启 DOM storag API 功能
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // QQ chat links are handed to an external app, and the WebView then goes back a
                // page. If no app handles the link, a toast asks the user to install QQ. Every
                // other URL is loaded in this same WebView, and returning true stops the WebView
                // from loading it a second time.
                if (url.contains("mqqwpa://im/chat")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        // 跳转到QQ的聊天界面后，webview倒退到上个界面
                        web_view.goBack();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        WinToast.toast(mcontext, "您还未安装QQ或QQ版本太低");
                    }
                } else {
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onLoadComplete();
                LLog.v("-------------onPageFinished------------------" + readMintime);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LLog.v("-------------onReceivedError------------------");
            }
        });

        web_view.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });


    }

    /**
     * Measured sizes are read only once the window has focus, since they are 0 before the first
     * layout pass. The values kept are half the width and half the height.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            widthImage = new_progress_bag.getMeasuredWidth() / 2;
            heightImage = new_progress_bag.getMeasuredHeight() / 2;
        }
    }

}
