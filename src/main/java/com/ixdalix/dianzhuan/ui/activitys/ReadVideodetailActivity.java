/*
 * Shows a video detail page. It requests the article named by the intent's "id", plays its video
 * with a thumbnail from "shrepicUrl", lists recommended items with ad rows mixed in, and pays
 * reading gold while the video plays. Results arrive through EventBus subscribers: the detail bean
 * fills the header, player and recommendation list, and player state messages start, suspend and
 * resume a ProgressRunable on a two-thread pool. That runnable's "100%" callback asks the server
 * for gold, and the reply either resumes the timer or stops it with a warning. Static counters are
 * shared by every instance opened from the recommendation list.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.EventMsg.ArticleCollectBean;
import com.ixdalix.dianzhuan.EventMsg.CodeBean;
import com.ixdalix.dianzhuan.EventMsg.ReadDeatailBean;
import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.EventMsg.jzdStateMsg;
import com.ixdalix.dianzhuan.config.TTAdManagerHolder;
import com.ixdalix.dianzhuan.data.DataArticleModule;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.uitils.AdViewTools;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.NetworkUtil;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.CompletedView;
import com.ixdalix.dianzhuan.wiget.JZVideoPlayerStandardVideo;
import com.ixdalix.dianzhuan.wiget.MappShare;
import com.ixdalix.dianzhuan.wiget.ProgressRunable;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class ReadVideodetailActivity extends BaseActivity {
    @ViewInject(R.id.close_text)
    protected TextView close_text;
    @ViewInject(R.id.iv_close)
    protected ImageView iv_close;
    @ViewInject(R.id.tv_native_ad_desc)
    protected TextView tv_native_ad_desc;
    @ViewInject(R.id.tv_native_ad_title)
    protected TextView tv_native_ad_title;
    @ViewInject(R.id.iv_native_image)
    protected ImageView iv_native_image;

    /**
     * Progress ring fed by the ProgressRunable; its two listeners report the current value and a
     * percentage string, and tapping it opens the gold rules page.
     */
    @ViewInject(R.id.tasks_view)
    CompletedView mTasksView;
    @ViewInject(R.id.progress_layout)
    RelativeLayout progress_layout;

    @ViewInject(R.id.replay_click)
    public LinearLayout replay_click;
    @ViewInject(R.id.iv_common_back)
    public ImageView iv_common_back;
    @ViewInject(R.id.tv_top_title1)
    public TextView tv_top_title1;
    @ViewInject(R.id.tv_time)
    public TextView tv_time;
    @ViewInject(R.id.tv_price)
    public TextView tv_price;
    @ViewInject(R.id.tv_sctxt)
    public TextView tv_sctxt;
    @ViewInject(R.id.iv_right)
    public ImageView iv_right;

    @ViewInject(R.id.lt_like_content)
    public LinearLayout lt_like_content;

    /**
     * Reassigned for every recommendation row built in onArticletypEvent, so it only holds the
     * last row's container afterwards.
     */
    RelativeLayout lt_view3;

    private LayoutInflater layouflater;
    /**
     * Thumbnail URL from the "shrepicUrl" extra; it is loaded into the player's thumbnail and
     * passed to the share bean.
     */
    String image_url;
    @ViewInject(R.id.parent_linear)
    public FrameLayout parent_linear;
    @ViewInject(R.id.parent_linear1)
    public FrameLayout parent_linear1;


    @ViewInject(R.id.progress_bag)
    protected ImageView progress_bag;
    @ViewInject(R.id.new_progress_bag)
    protected TextView new_progress_bag;

    @ViewInject(R.id.bag_parent)
    public ShimmerFrameLayout bag_parent;
    @ViewInject(R.id.tips_layout)
    protected RelativeLayout tips_layout;
    @ViewInject(R.id.right_tip)
    protected ImageView right_tip;

    @ViewInject(R.id.text_tip)
    protected TextView text_tip;
        /**
         * Half the measured size of new_progress_bag, filled in onWindowFocusChanged and handed to
         * Tools.goldAnimation.
         */
        private int widthImage;
        private int heightImage;

    /**
     * Stays true until the runnable reports "10%" or "99%"; while true and no warning is set,
     * reaching "100%" resumes the runnable.
     */
    private boolean isFist = true;
   private String istop = "0";
    private int count = 0;
    /**
     * Reading time from the detail response (stop_time), default 10 until it arrives. Times 10 it
     * is passed to ProgressRunable (10 gives 100), and halved it is sent as the gold request
     * duration.
     */
    private int readMintime = 10;
    /**
     * Static, so the last progress value reported by the ring outlives this instance and seeds the
     * runnable of the next instance that resumes progress.
     */
    static int mCurrentProgress;
    /**
     * Static counter behind the runnable names, so successive runnables are named "thread1",
     * "thread2" and so on across instances.
     */
    private static int nameIndex = 0;
    /**
     * Static count of detail pages opened since an intent carrying "video_count" reset it;
     * onArticletypEvent finishes the current page once it exceeds 2.
     */
    private static int video_count = 0;
    private final int CORE_POOL_SIZE = 2;
    private final int MAX_POOL_SIZE = 2;
    private final long KEEP_ALIVE_TIME = 2l;
    /**
     * Guards against scheduling initProgressView more than once per instance.
     */
    private int progressStarted = 0;
    /**
     * Set to 1 after the first runnable that starts from mCurrentProgress, so later ones use the
     * full value instead.
     */
    private int threadCount = 0;
    /**
     * Server warning text. When non-empty, the runnable is built with flag "1", the text is shown
     * in text_tip, and "100%" no longer resumes progress.
     */
    private String warnState;
    /**
     * 0 means gold has not been requested in the current progress cycle; reset at "10%" and raised
     * before each request so one "100%" sends one request.
     */
    private int goldRequested = 0;
    /**
     * Tip close state read once in onCreate: "2" keeps tips_layout hidden, even when the detail
     * response has a picture to show.
     */
    private String CLOSE_COUNT = "";
    private ThreadPoolExecutor executorPool;
    private Dialog dialog;
    /**
     * Cleared when a recommendation is opened; afterwards this instance ignores detail and
     * recommendation events apart from dismissing loading.
     */
    private boolean isClick = true;
    private List<ReadDeatailBean.ServiceDataBean.RecommendBean> recommendBean;

    /**
     * Reading count from the detail response; a positive value lets the first runnable start from
     * mCurrentProgress.
     */
    private int visbleCount;
    public ImageOptions imageOptions;

    private ReadDeatailBean mbean;
    private ShareAppBean appSharebean;
    /**
     * Set when the server confirms gold without a warning; reset at "10%". While false, "100%"
     * suspends the runnable until the reply arrives.
     */
    private boolean isGold = false;
    /**
     * Checked by the delayed initProgressView post so a destroyed page never builds a runnable.
     */
    private boolean isDestroy = false;
    private boolean isIntent = false;
    private TTAdNative mTTAdNative;
    String aid;
    private String type_id;


    JZVideoPlayerStandardVideo jzvdStd;
    String title;
    String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // use it.
        setTheme(R.style.AppTheme3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodetail);
        aid = getIntent().getStringExtra("id");
        image_url = getIntent().getStringExtra("shrepicUrl");
        // Starts the detail request; the response lands in onArticleEvent, which sets readMintime,
        // warnState and the player.
        getHtmlData();
        // An intent carrying any "video_count" value starts a new chain at 0; pages opened from
        // recommendations carry none and keep counting, so the first page here is 1.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("video_count"))) {
            video_count = 0;
        }
        video_count++;

        // Two fixed threads with an unbounded queue. With AbortPolicy, execute throws only once
        // the pool is shut down, which onDestroy does.
        executorPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        iv_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The stored value is "1" after the tip is closed once and "2" after a later close; only
        // "2" hides it up front.
        if (StringUtils.isNotEmpty(SharePreferenceUtil.getSharedStringData(this, "CLSOE_COUNT"))) {
            CLOSE_COUNT = SharePreferenceUtil.getSharedStringData(this, "CLSOE_COUNT");
            if (CLOSE_COUNT.equals("2")) {
                tips_layout.setVisibility(View.GONE);
            }
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tips_layout.setVisibility(View.GONE);
                // First close stores "1", any later close stores "2", so the tip stops appearing
                // from the second dismissal on.
                if (StringUtils.isNotEmpty(SharePreferenceUtil.getSharedStringData(ReadVideodetailActivity.this, "CLSOE_COUNT"))) {
                    SharePreferenceUtil.setSharedStringData(ReadVideodetailActivity.this, "CLSOE_COUNT", "2");
                } else {
                    SharePreferenceUtil.setSharedStringData(ReadVideodetailActivity.this, "CLSOE_COUNT", "1");
                }

            }
        });
        // One-shot hide five seconds after creation; if the detail response makes tips_layout
        // visible after that, it stays until the user closes it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tips_layout.setVisibility(View.GONE);
            }
        }, 5000);
        mTasksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, CommomHtmlActivity.class);
                // The session id from preferences is appended to the rules URL; CLEAR_TOP reuses
                // an existing rules activity on the back stack.
                intent.putExtra("htmlurl", Utils.GOLD_RULE + "JSESSIONID=" + SharePreferenceUtil.getSharedStringData(mcontext, "JSESSIONID"));
                intent.putExtra("type", "");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        // The feed ad must be set up first because it assigns mTTAdNative, which the ad rows in
        // the recommendation list reuse later.
        initTouTiaoFeed();
            initTouTiaoBanner();


    }

    /**
     * Loads a 600x400 banner into parent_linear1; jzdStateMsgtEvent shows that container at state
     * 6 and the replay click hides it again.
     */
    private void initTouTiaoBanner() {

        TTAdNative mTTAdNative = TTAdManagerHolder.getInstance(this).createAdNative(this);
        TTAdManagerHolder.getInstance(this).requestPermissionIfNecessary(this);

        AdViewTools.loadBannerAd("906220189",mTTAdNative,parent_linear1,this,600,400);
    }

    /**
     * Builds and submits the progress runnable. With a warning it uses readMintime*10 for both
     * values and flag "1". Without one, the first runnable on a page with reading history starts
     * from mCurrentProgress with flag "0"; every other case repeats the full-value "1" form.
     * Example: readMintime 10, no warning, visbleCount 3, threadCount 0, mCurrentProgress 40 gives
     * ("threadN", 40, 100, ring, "0").
     */
    private void initProgressView() {
        nameIndex++;

        try {
            if (StringUtils.isNotEmpty(warnState)) {
                text_tip.setVisibility(View.VISIBLE);
                text_tip.setText(warnState);
                progressThread = new ProgressRunable("thread" + nameIndex, readMintime * 10, readMintime * 10, mTasksView, "1");
            } else {
                if (threadCount == 0 && visbleCount > 0) {
                    progressThread = new ProgressRunable("thread" + nameIndex, mCurrentProgress, readMintime * 10, mTasksView, "0");
                    threadCount = 1;
                } else {
                    progressThread = new ProgressRunable("thread" + nameIndex, readMintime * 10, readMintime * 10, mTasksView, "1");
                }
            }
            // A rejected or failed submit is caught and only logged, leaving progressThread
            // assigned but not running.
            executorPool.execute(progressThread);
        } catch (Exception e) {
            LLog.v("AbortPolicy...已超出规定的线程数量，不能再增加了....");
        }

        mTasksView.setOnCurrentProgressActionLister(new CompletedView.OnCurrentProgressActionListener() {

            @Override
            public void getCurrentProgress(int current_txt) {
                // Keeps the latest ring value so a later runnable can continue from it.
                mCurrentProgress = current_txt;
            }
        });
        mTasksView.setOnProgressActionLister(new CompletedView.OnProgressActionListener() {

            @Override
            public void getProgress(String progress_txt) {
                // "10%" opens a new cycle: gold is no longer confirmed and one new request is
                // allowed.
                if (progress_txt.equals("10%")) {
                    isFist = false;
                    isGold = false;

                    goldRequested = 0;
                }
                if (progress_txt.equals("99%")) {
                    isFist = false;
                }
                // At 100% a logged-out user is sent to login without a request. Otherwise the
                // runnable is suspended unless gold is already confirmed, and the request goes out
                // at most once per cycle; onGoldEvent then resumes it.
                if (progress_txt.equals("100%")) {
                    if (StringUtils.isEmpty(SharePreferenceUtil.getSharedStringData(mcontext, "access_id"))) {
                        WinToast.toast(ReadVideodetailActivity.this, "登录获取金币！");
                        startActivity(new Intent(mcontext, LoginActivity.class));
                    } else {

                        if (StringUtils.isEmpty(warnState)) {
                            if (isFist) {
                                progressThread.resume();
                            }
                        }
                        if (!isGold) {
                            progressThread.suspend();
                        }
                        if (goldRequested == 0) {
                            goldRequested++;
                            getGoldData();
                        }
                    }

                }
            }
        });

    }

    private ProgressRunable progressThread;

    /**
     * Sends the article id and half the reading time with integer division (10 gives 5, 15 gives
     * 7); the answer comes back as a CodeBean in onGoldEvent.
     */
    public void getGoldData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("aid", aid);
        paramsMap.put("duration", readMintime / 2);
        new DataArticleModule(mcontext).doarticletimeData(paramsMap);
    }

    /**
     * Shows a transparent dialog holding the extra-reward picture with its close button hidden, so
     * the only way out is tapping the picture.
     */
    private void showSignedDia(Bitmap bm) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_sign, null);
        dialog = new AlertDialog.Builder(mcontext).create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        final ImageView animationIV = (ImageView) layout.findViewById(R.id.animationIV);
        animationIV.setImageBitmap(bm);
        ((ImageView) layout.findViewById(R.id.iv_close)).setVisibility(View.GONE);
        animationIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates its own player, which releases itself on completion, so the
                // sound can finish after the dialog is dismissed.
                MediaPlayer mMediaPlayer = MediaPlayer.create(mcontext, R.raw.gold_voice);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mMediaPlayer.start();
                dialog.dismiss();

            }
        });
    }

    /**
     * Handles the gold reply. The warning branch stops progress for good on this page but still
     * animates the awarded gold. A plain success confirms gold and resumes the timer. An extra
     * reward with a picture loads it into target1 for the dialog. Any exception is only printed.
     */
    @Subscribe
    public void onGoldEvent(CodeBean bean) {
        try {
            if (bean.isDataNormal()) {

                onLoadComplete();
                LLog.v("bean.getServiceData" + bean.getServiceData().getState() + readMintime);
                if (!bean.getServiceData().getNovice_gold().equals("0")) {

                    // A novice bonus other than "0" gets its own dialog on top of the normal
                    // reward handling.
                    Tools.toastDialog(this, bean.getServiceData().getNovice_gold(), bean.getServiceData().getNovice_title());
                }
                if (bean.getServiceData().getState().equals("1") && StringUtils.isNotEmpty(bean.getServiceData().getWarnState())) {
                    progressThread.suspend();
                    warnState = bean.getServiceData().getWarnState();

                    // The warning text appears two seconds later, after the gold animation has
                    // started.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            text_tip.setVisibility(View.VISIBLE);
                            text_tip.setText(bean.getServiceData().getWarnState());
                        }
                    }, 2000);
                    new_progress_bag.setText("+" + bean.getServiceData().getGold());
                    Tools.goldAnimation(this, new_progress_bag, progress_bag, widthImage, heightImage, bag_parent);

                } else {
                    if (bean.getServiceData().getState().equals("1")) {
                        isGold = true;
                        progressThread.resume();
                        new_progress_bag.setText("+" + bean.getServiceData().getGold());
                        Tools.goldAnimation(this, new_progress_bag, progress_bag, widthImage, heightImage, bag_parent);
                    }
                    if (bean.getServiceData().getExtra() > 0) {
                        if (StringUtils.isNotEmpty(bean.getServiceData().getExtra_pic()) && this != null) {
                            Glide.with(mcontext).load(bean.getServiceData().getExtra_pic()).asBitmap().into(target1);
                        }

                    }
                }

            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives the extra-reward bitmap from onGoldEvent and shows it in the reward dialog.
     */
    private SimpleTarget target1 = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            if (bitmap != null && ReadVideodetailActivity.this != null) {
                showSignedDia(bitmap);

            }
        }
    };
    /**
     * Runs once the thumbnail loads. It builds the recommendation list from the stored detail
     * bean, shows the player with the thumbnail, and starts playback directly only on Wi-Fi.
     * Because the list is built here, it appears only after this load succeeds.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            onArticletypEvent(mbean.getServiceData().getRecommend());

            if (bitmap != null) {
                jzvdStd.thumbImageView.setImageBitmap(bitmap);
                jzvdStd.setVisibility(View.VISIBLE);
                jzvdStd.startButton.performClick();
                if (NetworkUtil.getNetWorkType(mcontext) == NetworkUtil.NetType.NETWORK_TYPE_WIFI) {
                    jzvdStd.startVideo();
                }


            }
        }
    };

    @Override
    public void onBackPressed() {
        // Lets the player handle back first (for example leaving fullscreen) and only closes the
        // page when it declines.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players and suspends the timer so no reading time accrues while the page is
        // hidden; a later state-3 message resumes it.
        Jzvd.releaseAllVideos();
        if (progressThread != null) {
            progressThread.suspend();
        }

    }

    @Override
    protected void onDestroy() {
        // The flag goes first so a pending 100 ms post skips initProgressView; shutdownNow
        // interrupts the running runnable and makes later submits fail.
        isDestroy = true;
        if (progressThread != null) {
            progressThread.suspend();
        }
        if (executorPool != null) {
            executorPool.shutdownNow();
        }

        clearImageMem();

        super.onDestroy();
    }

    /**
     * Clears the image memory cache and drops the recommendation rows; any failure is only printed
     * so destruction continues.
     */
    private void clearImageMem() {
        try {
            x.image().clearMemCache();
            lt_like_content.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows loading before the request; onArticleEvent ends it in both of its branches.
     */
    public void getHtmlData() {
        LLog.v("---------------dogetReadDetailData-----11111111111111dataList" + aid);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("id", aid);
        onLoading();
        new DataArticleModule(mcontext).dogetReadDetailData(paramsMap);
    }

    @Subscribe
    public void onArticleEvent(final ReadDeatailBean bean) {
        try {
            if (bean != null && isClick) {
                onLoadComplete();
                mbean = bean;
                title = bean.getServiceData().get_$Info207().get_$Title211();
                time = bean.getServiceData().get_$Info207().getContent();
                type_id = "" + bean.getServiceData().get_$Info207().getCategory();
                visbleCount = bean.getServiceData().getReading_times();
                readMintime = bean.getServiceData().getStop_time();
                warnState = bean.getServiceData().getWarnState() == null ? "" : "" + bean.getServiceData().getWarnState();

                tv_top_title1.setText(title);
                tv_time.setText(bean.getServiceData().get_$Info207().getName());
                tv_price.setText(bean.getServiceData().get_$Info207().getPublish_time());
                int is_col = bean.getServiceData().get_$Info207().getIs_col();
                if (is_col == 1) {
                    iv_right.setImageResource(R.drawable.beauty_item_favorited);
                    tv_sctxt.setText("已收藏");
                    isFavirite = true;
                }
                // The content field is used as the video URL; without it no player is set up and
                // no thumbnail is loaded, so the recommendation list is not built either.
                if (StringUtils.isNotEmpty(time)) {

                    jzvdStd = (JZVideoPlayerStandardVideo) findViewById(R.id.videoplayer);
                    jzvdStd.setUp(time, "", 0);
                    Glide.with(mcontext).load(image_url).asBitmap().into(this.target);
                }

                // The promotional tip picture is shown unless the user has closed the tip twice
                // before.
                if (StringUtils.isNotEmpty(bean.getServiceData().getArticl_read_pic())) {
                    if (!CLOSE_COUNT.equals("2")) {
                        tips_layout.setVisibility(View.VISIBLE);
                        Glide.with(this).load(bean.getServiceData().getArticl_read_pic()).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(right_tip);
                    }


                }

            } else {
                onLoadComplete();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the image disk cache files every time the page stops.
     */
    @Override
    public void onStop() {
        x.image().clearCacheFiles();
        super.onStop();
    }

    private boolean isFavirite = false;


    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> texts = new ArrayList<String>();


    /**
     * Builds the share bean from the current article at position 0 and runs the share flow, which
     * checks login first.
     */
    @Event(R.id.right_topimgbt)
    private void onF1menuClick(View view) {
        appSharebean = new ShareAppBean(aid, title, istop, image_url);
        appSharebean.setPos(0);
        onShareClick();
    }

    /**
     * Flips the local favourite state only on success and shows the matching icon, label and
     * toast; on error the state stays as it was.
     */
    @Subscribe
    public void onCollectEvent(ArticleCollectBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                isFavirite = !isFavirite;
                if (isFavirite) {
                    iv_right.setImageResource(R.drawable.beauty_item_favorited);
                    tv_sctxt.setText("已收藏");
                    WinToast.toast(mcontext,"收藏成功");
                } else {
                    iv_right.setImageResource(R.drawable.beauty_item_favorite);
                    tv_sctxt.setText("收藏");
                    WinToast.toast(mcontext,"取消收藏成功");
                }

            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reacts to player state codes. The first code 3 schedules the timer once and only when
     * readMintime is positive; later 3s resume it. Codes 5 and 6 suspend it, and 6 also shows the
     * banner and the replay button.
     */
    @Subscribe
    public void jzdStateMsgtEvent(jzdStateMsg bean) {
        try {
            if (bean.getmCurrentState() == 3) {
                if (count == 0) {
                    count++;
                    LLog.v("=============count" + count);
                    if (readMintime > 0 && progressStarted == 0) {
                        progressStarted++;
                        // Delayed by 100 ms and skipped when the page has been destroyed in the
                        // meantime.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroy) {
                                    initProgressView();
                                }

                            }
                        }, 100);
                    }

                } else {
                    if (progressThread != null) {
                        LLog.v("=============count00000000000");

                        progressThread.resume();
                    }

                }

            }
            if (bean.getmCurrentState() == 5) {
                if (progressThread != null) {
                    progressThread.suspend();
                }

            }
            if (bean.getmCurrentState() == 6) {
                if (progressThread != null) {
                    progressThread.suspend();
                }

                parent_linear1.setVisibility(View.VISIBLE);
                replay_click.setVisibility(View.VISIBLE);
                // Replay hides the banner and the button again and restarts the same video; the
                // next state-3 message then resumes the timer.
                replay_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parent_linear1.setVisibility(View.GONE);
                        replay_click.setVisibility(View.GONE);
                        jzvdStd.startVideo();
                    }
                });

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs a usable access_id, otherwise it shows the login dialog. The current favourite flag
     * picks the cancel or add request; both send aid and type_id, and the reply comes back in
     * onCollectEvent.
     */
    @Event(R.id.iv_right)
    private void onRightClick(View view) {
        String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
        if (!Utils.isStrCanUse(access_id)) {
            intentTodoLogin();
            return;
        }
        if (isFavirite) {

            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("aid", aid);
            paramsMap.put("type_id", type_id);
            onLoading();
            new DataArticleModule(mcontext).doquxiaoarticleCollect(paramsMap);

        } else {

            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("aid", aid);
            paramsMap.put("type_id", type_id);
            onLoading();
            new DataArticleModule(mcontext).doarticleCollection(paramsMap);
        }

    }

    /**
     * Rebuilds the recommendation rows from scratch on each call. Rows with show_type -1 become ad
     * rows filled by the ad SDK; every other row shows title, time, source and its first picture,
     * and opens another detail page when tapped.
     */
    @Subscribe
    public void onArticletypEvent(final List<ReadDeatailBean.ServiceDataBean.RecommendBean> bean) {
        recommendBean = bean;

        try {
            if (recommendBean.size() != 0 && isClick) {

                layouflater = LayoutInflater.from(this);

                lt_like_content.removeAllViews();
                for (int i = 0; i < recommendBean.size(); i++) {
                    View itemView = layouflater.inflate(R.layout.item_news6, null);
                    TextView inew_text_title3 = (TextView) itemView.findViewById(R.id.inew_text_title3);
                    TextView inew_text_from3 = (TextView) itemView.findViewById(R.id.inew_text_from3);
                    TextView inew_text_comment3 = (TextView) itemView.findViewById(R.id.inew_text_comment3);
                    TextView inew_text_time3 = (TextView) itemView.findViewById(R.id.inew_text_time3);
                    ImageView inew_img_pic3 = (ImageView) itemView.findViewById(R.id.inew_img_pic);
                    Button inew_b_time3 = (Button) itemView.findViewById(R.id.inew_b_time3);
                    lt_view3 = (RelativeLayout) itemView.findViewById(R.id.lt_view3);
                    // Ad rows get no click handler here; their content and clicks come from
                    // AdViewTools.
                    if (recommendBean.get(i).getShow_type() == -1) {
                        inew_text_time3.setText("广告");
                        AdViewTools.loadListAd(mcontext, mTTAdNative, lt_view3, inew_text_title3, inew_text_from3, "906220400", inew_img_pic3, 228, 150);
                    } else {
                        final int postition = i;
                        inew_text_title3.setText(recommendBean.get(i).getTitle());
                        inew_text_time3.setText(recommendBean.get(i).getGmt_create());
                        inew_text_from3.setText(recommendBean.get(i).getSource());

                        // A missing or empty picture list only skips the image, so the row is
                        // still added.
                        try {
                            String url = recommendBean.get(i).getPic().get(0);
                            String url2 = Utils.encodeUrl(url);
                            x.image().bind(inew_img_pic3, url2, imageOptions);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Opening a recommendation first sets isClick to false so this page
                        // ignores further detail events. The first picture, when there is one,
                        // becomes the next page's thumbnail.
                        lt_view3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isClick = false;
                                Intent intent = new Intent(ReadVideodetailActivity.this, ReadVideodetailActivity.class);
                                intent.putExtra("id", recommendBean.get(postition).getId() + "");
                                if (recommendBean.get(postition).getPic() != null && !recommendBean.get(postition).getPic().isEmpty()) {
                                    intent.putExtra("shrepicUrl", recommendBean.get(postition).getPic().get(0));
                                }
                                intent.putExtra("title", recommendBean.get(postition).getTitle());
                                startActivity(intent);
                                // The counter is read before the new page's onCreate runs. The
                                // third page in a chain (counter 3) finishes itself, clears its
                                // rows and suspends its timer, so the chain does not keep stacking
                                // pages.
                                if (video_count > 2) {
                                    finish();
                                    lt_like_content.removeAllViews();
                                    if (progressThread != null) {
                                        progressThread.suspend();
                                    }
                                }

                            }
                        });
                    }

                    lt_like_content.addView(itemView);
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Assigns the field mTTAdNative (the banner uses a local one) and loads a 690x440 list ad into
     * the header views.
     */
    private void initTouTiaoFeed() {
        mTTAdNative = TTAdManagerHolder.getInstance(this).createAdNative(this);
        TTAdManagerHolder.getInstance(this).requestPermissionIfNecessary(this);
        AdViewTools.loadListAd(mcontext, mTTAdNative, parent_linear, tv_native_ad_desc, tv_native_ad_title, "906220250", iv_native_image, 690, 440);
    }

    @Event(R.id.like_refresh)
    private void onlikeRefreshClick(View view) {
        // The refresh button only shows a toast; the list is never reloaded.
        WinToast.toast(ReadVideodetailActivity.this, "当前已是最新推荐");
    }

    /**
     * Sharing needs both a usable access_id and a stored SHAREMODE; if either is missing the login
     * dialog is shown. MappShare's loading callbacks are tied to this page's loading indicator.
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

    private void intentTodoLogin() {
        Tools.showLoginDia(mcontext, "提示", "登录才可以赚钱哦");
    }


    /**
     * Measurements are only reliable once the window has focus; e.g. a 120x60 badge yields 60 and
     * 30 for the gold animation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            widthImage = new_progress_bag.getMeasuredWidth()/2;
            heightImage=new_progress_bag.getMeasuredHeight()/2;


        }
    }
}
