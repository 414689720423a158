/*
 * Shows one article for reading and earning gold: the id from the launching intent is sent off as
 * a detail request, and the reply arrives as a ReadDeatailBean event in onArticleEvent. That
 * handler fills the header, loads the article HTML into the WebView, stores stop_time,
 * reading_times and warnState, and 1.5 s later starts a ProgressRunable on a single-thread
 * executor that drives the CompletedView ring. The ring reports percentage text; at fixed
 * milestones the runnable is suspended until the user scrolls again, and at 100% getGoldData is
 * sent, whose CodeBean reply in onGoldEvent resumes or stops progress and plays the gold
 * animation. When the page finishes loading, the recommendation list is filled and feed ads are
 * requested for the slots marked show_type -1. The favourite, share and lifecycle handlers work on
 * the same shared fields.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.androidquery.callback.AQuery2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.EventMsg.ArticleCollectBean;
import com.ixdalix.dianzhuan.EventMsg.CodeBean;
import com.ixdalix.dianzhuan.EventMsg.ReadDeatailBean;
import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.adapter.NewDetailListAdapter;
import com.ixdalix.dianzhuan.config.TTAdManagerHolder;
import com.ixdalix.dianzhuan.data.DataArticleModule;
import com.ixdalix.dianzhuan.data.DataOnClickModule;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.uitils.AdViewTools;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.CompletedView;
import com.ixdalix.dianzhuan.wiget.MappShare;
import com.ixdalix.dianzhuan.wiget.ProgressRunable;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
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
 * Description:赚钱阅读文章详情页
 */
@SuppressLint("ValidFragment")
public class MakeGoldDetailActivity extends BaseActivity implements NewDetailListAdapter.OnShareClick {
    @ViewInject(R.id.iv_common_back1)
    public LinearLayout iv_common_back1;
    @ViewInject(R.id.tv_common_title)
    public TextView tv_common_title;
    @ViewInject(R.id.iv_right)
    public ImageView iv_right;
    @ViewInject(R.id.tv_sctxt)
    public TextView tv_sctxt;
    @ViewInject(R.id.tv_top_title1)
    public TextView tv_top_title1;
    @ViewInject(R.id.tv_time)
    public  TextView tv_time;
    @ViewInject(R.id.tv_time1)
    public  TextView tv_time1;
    @ViewInject(R.id.tv_price)
    public  TextView tv_price;
    @ViewInject(R.id.lt_shoucang)
    public LinearLayout lt_shoucang;
    /**
     * Built over dataList and mData, which are later refilled in place, so notifyDataSetChanged is
     * enough to show new content.
     */
    private NewDetailListAdapter madapter;
    public RecyclerViewFinal rv_final;
    /**
     * Parallel to dataList: one slot per recommendation, null unless a feed ad has been loaded for
     * that position.
     */
    private List<TTFeedAd> mData;
    private AQuery2 mAQuery;
    private ImageOptions mimageOptions;

    @ViewInject(R.id.ft_webview)
    public  FrameLayout ft_webview;
    @ViewInject(R.id.bag_parent)
    public ShimmerFrameLayout bag_parent;

    @ViewInject(R.id.finish_linear)
    public  LinearLayout finish_linear;
    public WebView web_view;
    /**
     * Set to true when the page calls unfoldArticle through the JavaScript bridge.
     */
    private boolean isUnfoldArticle=false;
    /**
     * Scroll threshold in pixels: the header title's measured height plus 16 dp, recomputed on
     * every layout change. At or above this scroll offset the toolbar title stays blank.
     */
    private int stitleToTopHeight=0;
    /**
     * Replaced by the server's stop_time. Used as readMintime*10 for ProgressRunable and halved
     * for the gold request, e.g. 10 gives 100 and duration 5, and 15 gives 150 and duration 7 by
     * integer division.
     */
    private  int readMintime=10;
    /**
     * Cleared once a recommendation is opened from this page; while it is false, onArticleEvent
     * and onArticletypEvent ignore incoming data in this instance.
     */
    private boolean isClick=true;
    /**
     * Stays true until the first milestone between 17% and 99% is reached; at 100% a true value
     * with no warnState resumes progress instead of asking for gold.
     */
    private boolean isFist=true;
    /**
     * With one core thread, one maximum thread and an unbounded queue, progress runnables run one
     * at a time and later ones wait. AbortPolicy rejects work only after shutdownNow in onDestroy.
     */
    private final int CORE_POOL_SIZE = 1;//核心线程池数量，表示能够同时执行的任务数量。
    private final int MAX_POOL_SIZE = 1;//最大线程池数量
    private final long KEEP_ALIVE_TIME = 1L;//线程存活保持时间
    private ThreadPoolExecutor executorPool;
    /**
     * Static, so it is shared by every detail page. 0 means the toolbar title has not been set
     * since the scroll last went back above the threshold.
     */
    private static int count = 0;
    @ViewInject(R.id.tasks_view)
    CompletedView mTasksView;
    /**
     * Static last progress reported by CompletedView. It is the starting value for the first
     * runnable when reading_times is positive, so progress carries over between detail pages.
     */
    static int mCurrentProgress;
    /**
     * Static counter that makes runnable names unique ("thread1", "thread2", ...) across pages.
     */
    private static int nameIndex=0;
    /**
     * m makes the progress start happen only once per instance; n counts gold requests since the
     * last 17% point; threadCount turns to 1 once the progress layout has been shown.
     */
    private int m=0,n=0,threadCount=0;
    /**
     * Mirrors the "CLSOE_COUNT" preference: "1" after the tip has been closed once, "2" after it
     * has been closed again, and "2" hides the tip for good.
     */
    private  String CLOSE_COUNT="";
    /**
     * Static count of detail pages created since one was started with a "final" extra. A page
     * whose click handler sees a count above 2 finishes itself after launching the next one, so
     * the chain of stacked pages stops growing.
     */
    private static int finsh=0;
    /**
     * Pressure of the last touch on the scroll view, as text; "-1" until the first touch. It is
     * sent with the unfoldArticle report.
     */
    private String dynamics="-1";
    private LayoutInflater layouflater;
    @ViewInject(R.id.progress_bar)
    protected ProgressBar progress_bar;
    @ViewInject(R.id.tips_layout)
    protected RelativeLayout tips_layout;
    @ViewInject(R.id.progress_layout)
    RelativeLayout progress_layout;
    @ViewInject(R.id.right_tip)
    protected ImageView right_tip;
    @ViewInject(R.id.iv_close)
    protected ImageView iv_close;
    @ViewInject(R.id.text_tip)
    protected TextView text_tip;
    @ViewInject(R.id.new_progress_bag)
    protected TextView new_progress_bag;
    @ViewInject(R.id.progress_bag)
    protected ImageView progress_bag;
    @ViewInject(R.id.bn_seeall)
    public Button bn_seeall;
    @ViewInject(R.id.ntscollview)
    public NestedScrollView ntscollview;
    @ViewInject(R.id.parent_linear)
    public FrameLayout parent_linear;
    @ViewInject(R.id.lt_like_content)
    public  LinearLayout lt_like_content;
    @ViewInject(R.id.iv_native_image)
    protected ImageView iv_native_image;
    @ViewInject(R.id.tv_native_ad_desc)
    protected TextView tv_native_ad_desc;
    @ViewInject(R.id.tv_native_ad_title)
    protected TextView tv_native_ad_title;
    /**
     * Non-empty text from the server means the ring is shown as already full (mode "1") and the
     * text appears in text_tip.
     */
    private String warnState;
    private String title;
    private String time;
    /**
     * reading_times from the server; progress resumes from mCurrentProgress only when this is
     * above 0.
     */
    private  int visbleCount;
    private  String shrepicUrl;
    /**
     * True while the runnable has been suspended at a milestone or in onPause; the next scroll
     * resumes it and clears the flag.
     */
    private  boolean isSupend=false;
    /**
     * Half of new_progress_bag's measured width, taken in onWindowFocusChanged and passed to the
     * gold animation; it stays 0 until the window first gains focus.
     */
    private  int widthImage;
    /**
     * Set by a successful gold reply and cleared at 17%. At 100% the runnable is suspended only
     * while this is still false.
     */
    private  boolean isGold=false;
    /**
     * Caps the scroll reports sent from the scroll listener at 10 per page.
     */
    private  int callBack=0;//日志埋点统计
    private TTAdNative mTTAdNative;
    private ArrayList<ReadDeatailBean.ServiceDataBean.RecommendBean>  dataList=new ArrayList<>();
    private  boolean isIntent=false;
    private ShareAppBean appSharebean;
    private  ProgressRunable progressThread;
    private  String prograss_txt;
    /**
     * Receives the extra-reward picture requested in onGoldEvent and shows it in a dialog 500 ms
     * after the bitmap is ready.
     */
    private  SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(final Bitmap bitmap, GlideAnimation glideAnimation) {

            if (bitmap != null) {
                if(MakeGoldDetailActivity.this != null){
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            showSignedDia(bitmap);
                        }
                    }, 500);
                }

            }

        }
    };
    /**
     * Latest article detail. onPageFinished reads its recommendations, which works because it is
     * assigned before the HTML is loaded.
     */
    public ReadDeatailBean mbean = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so that the inflated layout uses it.
        setTheme(R.style.AppTheme3);
        setContentView(R.layout.activity_html_makegolddetail);
        // Loading indicator; it is closed by onLoadComplete when the WebView starts the page.
        onLoading();
        web_view=(WebView) findViewById(R.id.web_view);

        rv_final= (RecyclerViewFinal) findViewById(R.id.rv_final);
        // Turns off the list's own nested scrolling so that it scrolls together with the outer
        // NestedScrollView.
        rv_final.setNestedScrollingEnabled(false);
        mData=new ArrayList<>();
        mData.clear();
        madapter=new NewDetailListAdapter(mcontext,dataList,mData);
        madapter.setMshareClick(this);
        rv_final.setAdapter(madapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setHasFixedSize(true);
        // Load-more is switched off and its footer hidden; the list only shows recommendations
        // from the detail reply.
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        //设置不可以加载更多
        rv_final.setNoLoadMoreHideView(true);
        rv_final.setHasLoadMore(false);
        // A "final" extra starts a new chain of pages, so the counter restarts before it is
        // incremented for this page.
        if(StringUtils.isNotEmpty(getIntent().getStringExtra("final"))){
            finsh=0;
        }
        ++finsh;
        aid = getIntent().getStringExtra("id");
        iv_common_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a usable id no request is sent, and the page stays empty.
        if(Utils.isStrCanUse(aid)) {
            getHtmlData();
        }

        shrepicUrl=getIntent().getStringExtra("shrepicUrl");
        // Example: first close stores "1"; the second close finds it non-empty and stores "2"; the
        // next page reads "2" and hides the tip at once.
        if(StringUtils.isNotEmpty(SharePreferenceUtil.getSharedStringData(this,"CLSOE_COUNT"))){
            CLOSE_COUNT=SharePreferenceUtil.getSharedStringData(this,"CLSOE_COUNT");
            if(CLOSE_COUNT.equals("2")){
                tips_layout.setVisibility(View.GONE);
            }
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tips_layout.setVisibility(View.GONE);
                if(StringUtils.isNotEmpty(SharePreferenceUtil.getSharedStringData(MakeGoldDetailActivity.this,"CLSOE_COUNT"))){
                    SharePreferenceUtil.setSharedStringData(MakeGoldDetailActivity.this,"CLSOE_COUNT","2");
                }else{
                 SharePreferenceUtil.setSharedStringData(MakeGoldDetailActivity.this,"CLSOE_COUNT","1");
                }
            }
        });

        // The tip is hidden after 5 s whether or not it was closed; the stored count changes only
        // on a tap.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                tips_layout.setVisibility(View.GONE);
            }
        }, 5000);

        executorPool = new ThreadPoolExecutor(CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());

        // initTouTiaoBanner creates mTTAdNative, which loadListAd later uses, so it must run
        // before any recommendations arrive.
        setTitleWithBack("");
        initView();
        initWebview();
        initTouTiaoBanner();

        // Tapping the ring opens the gold-rule page, with the stored JSESSIONID appended to the
        // URL.
        mTasksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mcontext, CommomHtmlActivity.class);
                intent.putExtra("htmlurl", Utils.GOLD_RULE+"JSESSIONID="+SharePreferenceUtil.getSharedStringData(mcontext,"JSESSIONID"));
                intent.putExtra("type","");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onShareClick(int pos) {

    }

    /**
     * Marks the item read, then opens a new detail page for it with its first picture as the share
     * image. Clearing isClick keeps the new page's data from being applied to this page. An empty
     * picture list throws inside the try and nothing is opened.
     */
    @Override
    public void onItemReadClick(int pos) {
        try {
            if (Utils.isListCanUse(dataList)) {
                    isClick=false;
                    dataList.get(pos).setReadState("1");
                    madapter.notifyDataSetChanged();
                    Intent intent = new Intent(this, MakeGoldDetailActivity.class);
                    intent.putExtra("shrepicUrl", (String) dataList.get(pos).getPic().get(0));
                    intent.putExtra("id", dataList.get(pos).getId() + "");
                    startActivity(intent);
                    // finsh is read before the new page's onCreate runs, because startActivity
                    // only queues the launch.
                    if (finsh > 2) {
                        finish();
                    }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int pos) {

    }


    /**
     * The ad native object is created with the Activity, not the application context, as the
     * banner SDK call requires. The banner is then loaded into parent_linear at 690 × 440.
     */
    private void initTouTiaoBanner() {
        //创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = TTAdManagerHolder.getInstance(this).createAdNative(this);
        //申请部分权限，如read_phone_state
        TTAdManagerHolder.getInstance(this).requestPermissionIfNecessary(this);
        mAQuery = new AQuery2(this);
        AdViewTools.loadListAd(mcontext,mTTAdNative,parent_linear,tv_native_ad_desc,tv_native_ad_title,"YOUR_BANNER_AD_CODE_ID",iv_native_image,690, 440);

    }

    /**
     * Measured sizes are valid only after layout, which is why they are read when the window gains
     * focus rather than in onCreate.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            widthImage=new_progress_bag.getMeasuredWidth()/2;
            heightImage=new_progress_bag.getMeasuredHeight()/2;
        }
    }

    /**
     * Picks the ProgressRunable arguments. A warnState runs it full at readMintime*10 in mode "1".
     * The first start with reading_times above 0 begins at the saved mCurrentProgress in mode "0"
     * and shows the progress layout. Every other case runs it full. The runnable then goes to the
     * single-thread pool, and the listeners turn reported percentages into suspend, resume and
     * gold-request steps.
     */
    private void initProgressView() {
        nameIndex++;
        try {
         if(StringUtils.isNotEmpty(warnState)){
             text_tip.setVisibility(View.VISIBLE);
             text_tip.setText(warnState);
             progressThread=new ProgressRunable("thread"+nameIndex,readMintime*10,readMintime*10,mTasksView,"1");
         }else if(threadCount==0&&visbleCount>0) {
             progressThread=new ProgressRunable("thread"+nameIndex,mCurrentProgress,readMintime*10,mTasksView,"0");

             progress_layout.setVisibility(View.VISIBLE);
             threadCount=1;
         }else{
             progressThread=new ProgressRunable("thread"+nameIndex,readMintime*10,readMintime*10,mTasksView,"1");
         }
         // After shutdownNow this throws a rejection, which the catch only logs.
         executorPool.execute(progressThread);
        } catch (Exception e) {
            LLog.v("AbortPolicy...已超出规定的线程数量，不能再增加了....");
        }
        mTasksView.setOnCurrentProgressActionLister(new CompletedView.OnCurrentProgressActionListener() {
            @Override
            public void getCurrentProgress(int current_txt) {
                mCurrentProgress = current_txt;
            }
        });
        mTasksView.setOnProgressActionLister(new CompletedView.OnProgressActionListener() {
            // Each milestone suspends the runnable until the next scroll resumes it, so progress
            // moves forward only while the user keeps scrolling. The 17% milestone also resets n
            // and isGold, which allows one new gold request at 100%.
            @Override
            public void getProgress(String txt) {
                prograss_txt=txt;
                if (txt.equals("17%")) {
                    n = 0;
                    isFist=false;
                    progressThread.suspend();
                    isSupend = true;
                    isGold=false;
                }
                if (txt.equals("33%")) {
                    isFist=false;
                    progressThread.suspend();
                    isSupend = true;

                }
                if (txt.equals("50%")) {
                    isFist=false;
                    progressThread.suspend();
                    isSupend = true;
                }
                if (txt.equals("67%")) {
                    isFist=false;
                    progressThread.suspend();
                    isSupend = true;
                }
                if (txt.equals("83%")) {
                    isFist=false;
                    progressThread.suspend();
                    isSupend = true;

                }
                // At 99% the state is only marked as suspended, without a suspend call, so the
                // next scroll still calls resume.
                if (txt.equals("99%")) {
                    isFist=false;
                    isSupend = true;
                }
                // At 100%: with no access_id the user is sent to log in; with no warning and no
                // milestone reached, progress resumes; otherwise the runnable is suspended unless
                // gold was already granted, and exactly one gold request is sent while n is 0.
                if (txt.equals("100%")) {
                   if(StringUtils.isEmpty(SharePreferenceUtil.getSharedStringData(mcontext,"access_id"))){
                       WinToast.toast(MakeGoldDetailActivity.this,"登录获取金币！");
                       startActivity(new Intent(mcontext,LoginActivity.class));
                   }else if(StringUtils.isEmpty(warnState)&&isFist){
                       progressThread.resume();
                   }else{
                       if(!isGold) {
                           progressThread.suspend();
                       }
                       if(n==0)
                        getGoldData();
                   }
                }
            }
        });
    }
    /**
     * Called from onDestroy to drop the xUtils memory cache and the like-content views; any
     * failure is only printed.
     */
    private void clearImageMem(){
        try{
            x.image().clearMemCache();
            lt_like_content.removeAllViews();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void initView() {
        iv_right.setImageResource(R.drawable.beauty_item_favorite);
        iv_right.setVisibility(View.VISIBLE);
        tv_top_title1.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Recomputed on each layout so that the threshold follows the wrapped height of
                // the title.
                stitleToTopHeight=tv_top_title1.getMeasuredHeight()+DensityUtil.dip2px(16);
                LLog.v("============="+tv_top_title1.getMeasuredHeight());
            }
        });

        // Returning false lets the scroll view still handle the touch; the listener only records
        // the pressure.
        ntscollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dynamics=""+event.getPressure();
                return false;
            }
        });
        ntscollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int alpha=0;
            int start=0;
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // start debounces the reports: a step larger than 4 px sends a report and blocks
                // further reports until a step of exactly 1 px resets start. Example: steps 10, 8,
                // 1, 6 send reports at 10 and at 6.
                if(start==0&&(scrollY - oldScrollY > 4 ||scrollY - oldScrollY < -4)&&callBack<10){
                    start=1;
                    callBack++;
                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    new DataOnClickModule(mcontext).doReadSlideData(paramsMap);
                }
                // Any scroll resumes a suspended runnable unless the ring has reached 100%.
                if (prograss_txt!=null&&!prograss_txt.equals("100%")) {
                    if(isSupend) {
                        progressThread.resume();
                        isSupend = false;
                    }
                }
                    if((scrollY - oldScrollY ==1)||(scrollY - oldScrollY ==-1)){
                        start=0;
                    }
                    // The static count lets the title be set only once per pass over the
                    // threshold; scrolling back above the threshold clears the title and resets
                    // count and alpha.
                    if (scrollY <= stitleToTopHeight) {
                        //滚动到顶部
                        tv_common_title.setText("");
                        alpha=0;
                        count=0;
                    } else {
                        if (count == 0) {
                            count++;
                            tv_common_title.setText(title);
                            if(alpha<=255) {
                                alpha+=2;
                                tv_common_title.setAlpha(alpha);
                            }
                        }
                    }

            }
        });
    }

    /**
     * A non-empty toolbar title means the page was left while scrolled past the header; that title
     * is copied back into the header and shown in a toast.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!(""+tv_common_title.getText().toString().trim()).equals("")) {
            tv_top_title1.setText(tv_common_title.getText().toString());
            WinToast.makeText(this,tv_top_title1.getText());
        }
    }

    /**
     * The reply is posted as a ReadDeatailBean and handled by onArticleEvent.
     */
    public void getHtmlData(){

        LLog.v("---------------dogetReadDetailData-----11111111111111dataList"+aid);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("id",aid);
        new DataArticleModule(mcontext).dogetReadDetailData(paramsMap);
    }
    /**
     * n is incremented first so that the 100% handler sends no second request; the reply arrives
     * as a CodeBean in onGoldEvent.
     */
    public  void getGoldData(){
        n++;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("aid",aid);
        paramsMap.put("duration",readMintime/2);
        new DataArticleModule(mcontext).doarticletimeData(paramsMap);
    }

    private Dialog dialog;
    /**
     * show() comes before getWindow().setContentView so that the custom layout replaces the
     * dialog's default content. Tapping the image plays the gold sound, releases the player when
     * playback completes, and closes the dialog.
     */
    private void showSignedDia(final Bitmap bm) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_sign, null);
        dialog = new AlertDialog.Builder(mcontext).create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        ImageView animationIV = (ImageView) layout.findViewById(R.id.animationIV);
        animationIV.setImageBitmap(bm);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        iv_close.setVisibility(View.GONE);
        animationIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
    @Subscribe
    public void onGoldEvent(final CodeBean bean) {
        try {
            if (bean.isDataNormal()) {
                isGold=true;
                LLog.v("bean.getServiceData"+bean.getServiceData().getState()+"readMintime00000000");
                if(!bean.getServiceData().getNovice_gold().equals("0")) {
                    Tools.toastDialog(this, bean.getServiceData().getNovice_gold(), bean.getServiceData().getNovice_title());
                }
                if(bean.getServiceData().getState().equals("1")&&StringUtils.isNotEmpty(bean.getServiceData().getWarnState())){
                    progressThread.suspend();
                    warnState=bean.getServiceData().getWarnState();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            text_tip.setVisibility(View.VISIBLE);
                           text_tip.setText(bean.getServiceData().getWarnState());
                        }
                    }, 2000);
                    new_progress_bag.setText("+" + bean.getServiceData().getGold());

                   Tools.goldAnimation(this,new_progress_bag,progress_bag,widthImage,heightImage,bag_parent);
                }else {
                    if(bean.getServiceData().getState().equals("1")) {
                        progressThread.resume();
                        new_progress_bag.setText("+" + bean.getServiceData().getGold());

                        Tools.goldAnimation(this, new_progress_bag, progress_bag, widthImage, heightImage, bag_parent);

                    }
                    if (bean.getServiceData().getExtra() > 0&&StringUtils.isNotEmpty(bean.getServiceData().getExtra_pic())&&this!=null) {
                        Glide.with(mcontext).load(bean.getServiceData().getExtra_pic()).asBitmap().into(target);
                    }
                }

            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }
    @Subscribe
    public void onArticleEvent(final ReadDeatailBean bean) {
        try {
            LLog.v("---------------dogetReadDetailData-xxxxxxxxx----"+bean.getServiceData().getArticl_read_pic()+CLOSE_COUNT);
            if (bean != null&&isClick) {
                mbean=bean;
                title = bean.getServiceData().get_$Info207().get_$Title211();
                type_id=bean.getServiceData().get_$Info207().getCategory()+"";
                time= bean.getServiceData().get_$Info207().getName();
                int is_col=bean.getServiceData().get_$Info207().getIs_col();
                // is_col 1 starts the page in the favourited state; isFavirite must agree with it,
                // because onRightClick uses it to choose between the remove and add requests.
                if(is_col== 1){
                    iv_right.setImageResource(R.drawable.beauty_item_favorited);
                    tv_sctxt.setText("已收藏");
                    isFavirite=true;
                }

                tv_top_title1.setText(title);
                tv_time.setText(time);
                tv_time1.setText(time);
                tv_price.setText(bean.getServiceData().get_$Info207().getPublish_time()+"");
                // The HTML is loaded with a null base URL; its onPageFinished then fills the
                // recommendations from mbean.
                web_view.loadDataWithBaseURL(null, bean.getServiceData().get_$Info207().getContent(), "text/html", "utf-8", null);
                LLog.v("---------------dogetReadDetailData-xxxxxxxxx----"+bean.getServiceData().getArticl_read_pic()+CLOSE_COUNT);
                // The reading tip is shown only when the server sends a picture and the tip has
                // not been closed twice.
                if(StringUtils.isNotEmpty(bean.getServiceData().getArticl_read_pic())&&!CLOSE_COUNT.equals("2")){
                    tips_layout.setVisibility(View.VISIBLE);
                    Glide.with(this).load(bean.getServiceData().getArticl_read_pic())
                            .dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(right_tip);
                }
                // The web container is expanded at once and the see-all button is hidden, the same
                // as onbn_seeallClick.
                bn_seeall.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = ft_webview.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ft_webview.setLayoutParams(lp);
               readMintime=bean.getServiceData().getStop_time();
                visbleCount=bean.getServiceData().getReading_times();
                warnState=bean.getServiceData().getWarnState();
                // A stop_time of 0 or less never starts progress; m keeps repeated detail replies
                // from starting a second runnable.
                if(readMintime>0&&m==0) {
                    ++m;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                LLog.v(readMintime+"BOTTOM SCROLL dddddddddddddddd");
                                initProgressView();
                            }
                        }, 1500);

                    }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            WinToast.toast(mcontext,"加载失败");
        }
    }

    /**
     * Changed only by a successful collect reply, so a failed request leaves the icon and the flag
     * as they were.
     */
    private  boolean isFavirite=false;

    private String aid,type_id;
    /**
     * 去登陆
     */
    private void intentTodoLogin() {
        Tools.showLoginDia(mcontext, "提示", "登录才可以赚钱哦");
    }

    /**
     * Without access_id a login dialog is shown. Otherwise the current flag chooses between the
     * remove and add requests. Both open the loading indicator, which onCollectEvent closes.
     */
    @Event(value = R.id.iv_right, type = View.OnClickListener.class)
    private void onRightClick(final View view) {
        //判断是否登录,跳转登录界面
        String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
        if (!Utils.isStrCanUse(access_id)) {
            intentTodoLogin();
        } else {
            if(isFavirite){
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("aid", aid);
                paramsMap.put("type_id", type_id);
                onLoading();
                new DataArticleModule(mcontext).doquxiaoarticleCollect(paramsMap);
            }else {
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("aid", aid);
                paramsMap.put("type_id", type_id);
                onLoading();
                new DataArticleModule(mcontext).doarticleCollection(paramsMap);
            }

        }
    }

    @Subscribe
    public void onCollectEvent(final ArticleCollectBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                isFavirite=! isFavirite;
                if(isFavirite) {
                    iv_right.setImageResource(R.drawable.beauty_item_favorited);
                    tv_sctxt.setText("已收藏");
                    WinToast.toast(mcontext, "收藏成功");
                }else {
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
     * Builds the share data from the current id, title and share picture at position 0, the same
     * as the share button below.
     */
    @Event(value = R.id.lt_shoucang, type = View.OnClickListener.class)
    private void onF1menuClick(final View view) {
        appSharebean=new ShareAppBean(aid,title,"",shrepicUrl);
        appSharebean.setPos(0);
        onShareClick();
    }
    @Event(value = R.id.lt_shreshare, type = View.OnClickListener.class)
    private void onlt_shreClick(final View view) {
        appSharebean=new ShareAppBean(aid,title,"",shrepicUrl);
        appSharebean.setPos(0);
        onShareClick();
    }
    /**
     * Sharing needs both access_id and the stored SHAREMODE; if either is missing the login dialog
     * is shown. MappShare opens and closes the loading indicator around the share.
     */
    private void onShareClick() {
        if(mcontext!=null) {
            String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
            if (!Utils.isStrCanUse(access_id)) {
                intentTodoLogin();
            } else {
                String shareMode = SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE");
                if (!Utils.isStrCanUse(shareMode)) {
                    intentTodoLogin();
                } else {
                    MappShare mshare = new MappShare(mcontext);
                    mshare.setMloading(new MappShare.ShareLodingIt() {
                        @Override
                        public void monLoading() {
                            onLoading();
                        }

                        @Override
                        public void dismisLoading() {
                            onLoadComplete();
                        }
                    });
                    mshare.share(appSharebean);
                }
            }
        }
    }


    /**
     * Passes the result on to UMShareAPI so that share callbacks are delivered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mcontext).onActivityResult(requestCode, resultCode, data);
    }

    public void initWebview() {
        web_view.resumeTimers();//恢复interval timer回调  
        web_view.setHorizontalScrollBarEnabled(false);//水平不显示  
        web_view.setVerticalScrollBarEnabled(false); //垂直不显示  
        WebSettings webSettings = web_view.getSettings();
        // JavaScript is needed both for the "AndroidMethod" bridge and for the link script run in
        // onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Network images are blocked until onPageFinished so that the text renders first.
        webSettings.setBlockNetworkImage(true);

        // Exposes this activity to the page as "AndroidMethod"; only methods marked
        // @JavascriptInterface, here unfoldArticle, can be called from the page.
        web_view.addJavascriptInterface(this,"AndroidMethod");
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The indicator from onCreate is closed as soon as the page starts, not when it
                // finishes.
                onLoadComplete();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完成后再加载网络图片
                webSettings.setBlockNetworkImage(false);
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setLoadsImagesAutomatically(true);
                }

                // Rewrites every link with target _blank to open in the same frame, with "newtab:"
                // put in front of its href.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if " +
                        "(allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = " +
                        "link.getAttribute('target'); if (target && target == '_blank') {link.href = " +
                        "'newtab:'+link.href;link.setAttribute('target','_self');}}}");
                LLog.v("-------------onPageFinished------------------");
                // The recommendations are filled only now, after the article has rendered.
                onArticletypEvent(mbean.getServiceData().getRecommend());
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }
        });

        web_view.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown on every progress callback and hidden once progress reaches
                // 100.
                progress_bar.setVisibility(View.VISIBLE);
                progress_bar.setProgress(newProgress);
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.INVISIBLE);
                }
            }

        });
    }

    /**
     * 打开文章开关
     */

    @JavascriptInterface
    public void unfoldArticle() {

        // Reached from page JavaScript on the WebView's bridge thread, not the UI thread; it
        // reports the last touch pressure as "dynamics".
        LLog.v("=============openArticle======================");
        isUnfoldArticle=true;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("dynamics",dynamics);
        new DataOnClickModule(mcontext).doReadSlideData(paramsMap);
    }
    private List<ReadDeatailBean.ServiceDataBean.RecommendBean> recommendBean;
    private int heightImage;

    /**
     * Replaces dataList and resets mData to the same length filled with nulls, then requests one
     * ad for each show_type -1 position. Example: 5 items with -1 at indexes 1 and 3 give five
     * null slots and two requests that fill slots 1 and 3. An empty list, or isClick false, leaves
     * everything as it was.
     */
    public void onArticletypEvent(final List<ReadDeatailBean.ServiceDataBean.RecommendBean> bean) {
        recommendBean=bean;
        try {
            if(recommendBean.size()!=0&&isClick){
                dataList.clear();
                dataList.addAll(bean);
                madapter.notifyDataSetChanged();
                mData.clear();
                for (int x = 0; x < dataList.size(); x++) {
                        mData.add(null);
                }
                LLog.v("000===========000"+dataList.size());
                for (int i = 0; i <dataList.size(); i++) {
                    if(bean.get(i).getShow_type()==-1){
                        LLog.v("000===========00011111111"+dataList.size());
                        loadListAd(i,dataList.size());
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Event(value = R.id.bn_seeall, type = View.OnClickListener.class)
    private void onbn_seeallClick(final View view) {
        // Makes the web container full height and lets the WebView wrap its content, so the whole
        // article shows inside the scroll view.
        ViewGroup.LayoutParams lp = ft_webview.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ft_webview.setLayoutParams(lp);
        web_view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        bn_seeall.setVisibility(View.GONE);
        LLog.v("=========="+ft_webview.getLayoutParams().height+"=========="+web_view.getLayoutParams().height);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(web_view != null){ web_view.onResume();  }
        if(progressThread!=null&&StringUtils.isEmpty(warnState)){
        }
    }

    /**
     * The runnable is suspended and marked so that the first scroll after returning resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(web_view != null){ web_view.onPause();  }
        if(progressThread!=null){
            progressThread.suspend();
            isSupend=true;
        }
    }

    @Override
    protected void onDestroy() {
        // The runnable is suspended before shutdownNow interrupts the pool, and the WebView is
        // torn down before super.onDestroy.
        if(progressThread!=null)
            progressThread.suspend();
        executorPool.shutdownNow();
        clearWebViewResource();
        clearImageMem();
        super.onDestroy();
    }

    /**
     * Takes the WebView out of its parent before destroy() and then sets the field to null; the
     * null checks in onResume and onPause depend on this.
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

    /**
     * Requests one feed ad and writes it into mData at position x. On error only a log line is
     * written, and that slot stays null, so the adapter shows the recommendation there.
     */
    private void loadListAd(final int x , int size) {
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FEED_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(228, 150)
                .setAdCount(1)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("mData.size()yyyy", "错误xcxccxc");
            }

            @Override
            public void onFeedAdLoad(final List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }

                        // Because the AdSlot asks for one ad, the loop stores that single ad at
                        // index x.
                        int count=mData.size();
                        Log.e(x+"================",count + "xxxxyyyyyyyyy");
                        for (TTFeedAd ad:ads) {
                            mData.set(x, ad);
                        }

                madapter.notifyDataSetChanged();
            }
        });
    }


    private static int y = 0;

}
