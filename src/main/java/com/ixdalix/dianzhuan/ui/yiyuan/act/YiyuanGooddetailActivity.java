/*
 * Shows one period of a goods draw: a picture carousel, price labels, a sales progress bar, the
 * user's participation, and either a buy panel, a countdown or the announced winner. Each resume
 * pulls to refresh, which calls initData to request the detail for goodsNo; the reply arrives as a
 * YyuanGoodsDetailBean in onEvent, which stores it in detailbean and calls initStateView to pick
 * the panel from the state string. A CountDownTimer reads detailbean on every tick, and a delayed
 * message through handlerRefreshData reloads the page once the countdown passes zero. Scroll
 * callbacks fade the title bar, and a bounce at the bottom opens the picture-and-text detail page.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.autoscrollview.adapter.ImagePagerAdapter;
import com.autoscrollview.widget.AutoScrollViewPager;
import com.autoscrollview.widget.indicator.CirclePageIndicator;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.PersonCenterBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanGoodsDetailBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanGoods;
import com.ixdalix.dianzhuan.ui.MainHtmlActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.adapter.GoodsJiexiaoAdapter;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.GradationScrollView;
import com.ixdalix.dianzhuan.wiget.StatusBarUtil;
import com.ixdalix.dianzhuan.wiget.WinToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class YiyuanGooddetailActivity extends BaseActivity implements GradationScrollView.ScrollViewListener {

    @ViewInject(R.id.detail_countdown_qihao)
    public TextView detail_countdown_qihao;
    @ViewInject(R.id.detail_open_qihao)
    public TextView detail_open_qihao;
    @ViewInject(R.id.tv_willReveal_time)
    public TextView tv_willReveal_time;
    @ViewInject(R.id.tv_revealed_onId)
    public TextView tv_revealed_onId;
    @ViewInject(R.id.tv_revealed_onLuck)
    public TextView tv_revealed_onLuck;
    @ViewInject(R.id.tv_revealed_onName)
    public TextView tv_revealed_onName;
    @ViewInject(R.id.tv_revealed_onLocal)
    public TextView tv_revealed_onLocal;
    @ViewInject(R.id.tv_revealed_onCost)
    public TextView tv_revealed_onCost;
    @ViewInject(R.id.tv_revealed_onTime)
    public TextView tv_revealed_onTime;
    @ViewInject(R.id.iv_revealed_avatar)
    public CircleImageView iv_photoimage;

    @ViewInject(R.id.goods_name)
    public TextView goods_name;
    @ViewInject(R.id.goods_qihao)
    public TextView goods_qihao;

    @ViewInject(R.id.good_ten_label)
    public ImageView good_ten_label;
    @ViewInject(R.id.good_five_label)
    public ImageView good_five_label;

    @ViewInject(R.id.layout_countdown)
    public RelativeLayout layout_countdown;
    @ViewInject(R.id.layout_revealed)
    public RelativeLayout layout_revealed;
    @ViewInject(R.id.pre_revealed)
    public RelativeLayout pre_revealed;

    @ViewInject(R.id.duobao_record_num)
    public TextView duobao_record_num;
    @ViewInject(R.id.duobao_record_check_mycode)
    public TextView duobao_record_check_mycode;

    @ViewInject(R.id.layout_myCodes)
    public LinearLayout layout_myCodes;
    @ViewInject(R.id.layout_noCode)
    public LinearLayout layout_noCode;

    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;
    @ViewInject(R.id.iv_common_back2)
    public ImageView iv_common_back2;
    @ViewInject(R.id.iv_common)
    public ImageView iv_common;
    @ViewInject(R.id.detail_cdTitle)
    public TextView detail_cdTitle;
    @ViewInject(R.id.tv_title)
    public TextView tv_title;
    @ViewInject(R.id.rv_title)
    public RelativeLayout rv_title;
    @ViewInject(R.id.scrollview)
    public GradationScrollView scrollview;
    @ViewInject(R.id.ll_topimage)
    public LinearLayout ll_topimage;
    @ViewInject(R.id.ll_offset)
    public LinearLayout ll_offset;
    @ViewInject(R.id.lt_buy_now)
    public LinearLayout lt_buy_now;

    @ViewInject(R.id.lt_gobuynew)
    public LinearLayout lt_gobuynew;

    @ViewInject(R.id.goods_jinxingzhong)
    public LinearLayout goods_jinxingzhong;

    @ViewInject(R.id.bottom_group1)
    public RelativeLayout bottom_group1;

    @ViewInject(R.id.goods_totalnum)
    public TextView goods_totalnum;

    @ViewInject(R.id.goods_remain_num)
    public TextView goods_remain_num;

    @ViewInject(R.id.goods_progress_bg)
    public ImageView goods_progress_bg;

    @ViewInject(R.id.goods_progress_fg)
    public ImageView goods_progress_fg;

    @ViewInject(R.id.tv_mycodeTotal)
    public TextView tv_mycodeTotal;

    /*****************轮播**************/
    private AutoScrollViewPager viewPager;
    /**
     * Page dots bound to viewPager in init_AD_ViewPaper, so they follow the carousel's page
     * changes.
     */
    private CirclePageIndicator indicator;
    private ImagePagerAdapter imagePagerAdapter;
    /**
     * The adapter holds this same list, so onEvent refills it in place and then notifies the
     * adapter rather than building a new one.
     */
    private List<PersonCenterBean.LunboPic> imageIdList = new ArrayList<>();

    @ViewInject(R.id.lt_detailheader)
    public LinearLayout lt_detailheader;
    /**
     * Avatar loading options for the winner photo: 85dp square, centre-cropped, with the same
     * placeholder drawable for loading and for failure.
     */
    public ImageOptions imageOptionphoto;
    /**
     * height is the scroll distance over which the title bar fades in; it stays 0 until the first
     * layout pass sets it in initscolListeners.
     */
    private int height, width;
    private String goodsNo = null;
    /**
     * 0 hides every state panel until data arrives; 1 shows the countdown panel at once and starts
     * the timer in onResume before any reply.
     */
    private int detailType = 0;
    /**
     * Rebuilt on demand by startCount and cancelled and nulled in onPause, so each resume starts a
     * fresh timer.
     */
    private MyTimeCount mtimeCouter = null;
    /**
     * Last successful reply; null until onEvent accepts a normal reply, and every handler that
     * reads it must allow for that.
     */
    YyuanGoodsDetailBean detailbean = null;
    /**
     * While true, onTick skips its work so it never reads the count fields in the middle of
     * initStateView's recalculation.
     */
    private boolean isRefrshingData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbao_gooddetail);
        // The period number is the only required input: it is sent in every detail request and
        // passed to each page opened from here.
        goodsNo = getIntent().getStringExtra("goodsNo");
        detailType = getIntent().getIntExtra("detailType", 0);
        if (!Utils.isStrCanUse(goodsNo)) {
            WinToast.toast(mcontext, "网络参数错误，请稍后再试");
            finish();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams titleparm = rv_title.getLayoutParams();
            // With a translucent status bar the content is drawn under it, so the title bar is
            // made taller by the status bar height to keep its content below it.
            titleparm.height = titleparm.height + StatusBarUtil.getStatusBarHeight(this);
            rv_title.setLayoutParams(titleparm);
        }
        StatusBarUtil.setTranslucentForImageView(this, null);
        imageOptionphoto = new ImageOptions.Builder().setSize(DensityUtil.dip2px(85), DensityUtil.dip2px(85))
                .setAutoRotate(true).setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setCrop(true).setLoadingDrawableId(R.drawable.headportrait)
                .setFailureDrawableId(R.drawable.headportrait).build();
        // The scroll listener is attached before the carousel and data exist; it only becomes
        // active after the first layout has measured the header.
        initscolListeners();
        initoverScroll();
        initrefreshView();
        init_AD_ViewPaper();
        initView();

    }

    private void initView() {

        if (detailType == 0) {
            layout_countdown.setVisibility(View.GONE);
            layout_revealed.setVisibility(View.GONE);
            pre_revealed.setVisibility(View.GONE);
            layout_myCodes.setVisibility(View.GONE);
            layout_noCode.setVisibility(View.GONE);
        } else if (detailType == 1) {
            LLog.v("-------------" + detailType);
            layout_countdown.setVisibility(View.VISIBLE);
            layout_revealed.setVisibility(View.GONE);
            pre_revealed.setVisibility(View.GONE);
            layout_myCodes.setVisibility(View.GONE);
            layout_noCode.setVisibility(View.GONE);
        }

    }

    //初始化轮播图
    private void init_AD_ViewPaper() {
        // Found by hand rather than injected, and bound to imageIdList, which starts empty and is
        // filled by the first reply.
        viewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        imagePagerAdapter = new ImagePagerAdapter(mcontext, imageIdList);
        imagePagerAdapter.setGoodsDetail(true);
        viewPager.setAdapter(imagePagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setRadius(6L);
        indicator.setOrientation(0);
        indicator.setStrokeWidth(0);
        indicator.setSnap(true);
        // 设置滚动间隔时间
        viewPager.setInterval(3000);
        // 设置边界效果 - 循环滚动时不起效果
        viewPager.setSlideBorderMode(2);
        // 设置是否循环播放
        viewPager.setCycle(true);
        // 设置是否响应触摸事件
        viewPager.setStopScrollWhenTouch(true);
        // 设置左右滚动时是否有动画效果
        viewPager.setBorderAnimation(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (detailType == 1) {
            startCount();
        } else {
            // With no loaded detail the state is unknown, so the timer starts only when the last
            // reply said "1".
            if (detailbean != null && Utils.isStrCanUse(detailbean.getServiceData().getState())) {
                if (detailbean.getServiceData().getState().equals("1"))
                    startCount();
            }
        }
        // Every resume reloads the detail, so counts and state are current after returning from
        // buying or from another page.
        ptr_rv_layout.autoRefresh(true, 00);
    }

    /**
     * Reuses the existing timer if there is one; calling start on it again restarts it from its
     * full duration.
     */
    private void startCount() {
        if (mtimeCouter == null)
            mtimeCouter = new MyTimeCount(172800000L, 51L);
        mtimeCouter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mtimeCouter != null) {
            // Nulling it makes the next startCount build a new timer instead of restarting a
            // cancelled one.
            mtimeCouter.cancel();
            mtimeCouter = null;
        }

    }

    private void initrefreshView() {
        // The pull header's last-update time is keyed to this activity, and horizontal drags on
        // the carousel do not start a pull.
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull, manual or from autoRefresh, sends one detail request; the pull header
                // stays open until onEvent calls onRefreshComplete.
                initData();
            }
        });
    }

    private void initoverScroll() {
        IOverScrollDecor decor = OverScrollDecoratorHelper.setUpOverScroll(scrollview);
        decor.setOverScrollStateListener(new IOverScrollStateListener() {
            @Override
            public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {
                switch (newState) {
                    case 1: // drag at start side
                        LLog.v("0000000000000000000000000000000000000000222");
                        break;

                    case 2: // drag at end side
                        LLog.v("1111111111111111111111111111111111111111112222222");
                        break;

                    case 3: // bounce back
                        // A bounce after a drag at the top does nothing beyond logging; only a
                        // bounce after a drag past the bottom opens the next page.
                        if (oldState == 1) {
                            LLog.v("2222222222222222222222222222222222222222");
                        } else {
                            //goto image page
                            if (detailbean == null) {
                                WinToast.toast(mcontext, "网络有错误，请稍后在试！");
                                return;
                            }
                            LLog.v("4444444444444444444444422222");
                            // Opens the shared HTML page in mode 8 with the goods code, sliding it
                            // in from the bottom.
                            Intent intent = new Intent(mcontext, MainHtmlActivity.class);
                            intent.putExtra("title", "图文详情");
                            intent.putExtra("htmltype", 8);
                            intent.putExtra("yyuan_goodCd", detailbean.getServiceData().getGoodsCd());
                            startActivity(intent);
                            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);


                        }


                        break;
                }
            }
        });
    }

    private void initscolListeners() {
        ViewTreeObserver vto = ll_topimage.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Runs once: the listener removes itself so later layouts do not recompute height.
                rv_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The fade distance is the header image height minus the title bar height, so the
                // bar is fully opaque just as the image scrolls under it.
                height = ll_topimage.getHeight() - Tools.getHeight(rv_title);
                // Attaching the listener only now keeps onScrollChanged from dividing by a height
                // of 0.
                scrollview.setScrollViewListener(YiyuanGooddetailActivity.this);
            }
        });
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // At or above the top the bar is fully transparent and only the first back icon shows.
        if (y <= 0) {
            rv_title.setBackgroundColor(Color.argb((int) 0, 18, 183, 245));// ARGB
            // 由相应的数值来转换为颜色
            iv_common.setVisibility(View.VISIBLE);
            iv_common_back2.setVisibility(View.GONE);
        } else if (y > 0 && y <= height) {
            // Example: height 600 and y 150 give scale 0.25 and alpha 63.75, so iv_common is drawn
            // at 192; at y 450, scale 0.75 gives alpha 191 and iv_common_back2 is drawn at 191
            // instead.
            float scale = (float) y / height;
            if (scale < 0)
                scale = -scale;
            float alpha = (255 * scale);
            // The two back icons switch at the halfway point: the first fades out over the first
            // half and the second is shown at the rising alpha over the second half.
            if (scale <= 0.5f) {
                iv_common.setVisibility(View.VISIBLE);
                iv_common.setAlpha(255 - (int) alpha);
                iv_common_back2.setVisibility(View.GONE);
            } else {
                iv_common_back2.setVisibility(View.VISIBLE);
                iv_common_back2.setAlpha((int) alpha);
                iv_common.setVisibility(View.GONE);
            }
            tv_title.setTextColor(Color.argb((int) alpha, 1, 24, 28));
            rv_title.setBackgroundColor(Color.argb((int) alpha, 255, 80, 67));// ARGB
            // 由相应的数值来转换为颜色
        } else {
            // Beyond the fade distance the bar is fully opaque and only the second back icon
            // shows.
            rv_title.setBackgroundColor(Color.argb((int) 255, 255, 80, 67));// ARGB
            // 由相应的数值来转换为颜色
            iv_common.setVisibility(View.GONE);
            iv_common_back2.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The request carries only the period number; DataYyuanGoods posts its reply, which
        // reaches onEvent.
        paramsMap.put("goodsNo", goodsNo);
        new DataYyuanGoods(mcontext).doGoodDetail(paramsMap);
    }

    @Subscribe
    public void onEvent(YyuanGoodsDetailBean bean) {
        try {
            // The refresh view is shown and the pull closed for every reply type, including error
            // replies.
            ptr_rv_layout.setVisibility(View.VISIBLE);
            ptr_rv_layout.onRefreshComplete();
            if (bean.isDataNormal()) {
                detailbean = bean;
                // The period line shows goodsNo from the intent, not a number from the reply.
                goods_qihao.setText("第" + goodsNo + "期");
                try {
                    // Name and title are shown as one HTML string with the title in red; a failure
                    // here is caught on its own so the rest of the page still fills in.
                    String htmlStr = bean.getServiceData().getName() + " <font color=\"#ff0000\">" + bean.getServiceData().getTitle() + "</font>";
                    goods_name.setText(Html.fromHtml(htmlStr));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // Unit price picks at most one badge: 10 or more shows the ten label, 5 to 9
                    // the five label, lower shows neither; a price that does not parse leaves both
                    // badges as they were.
                    int unitprice = Integer.parseInt(bean.getServiceData().getUnitPrice());
                    if (unitprice >= 10) {
                        good_ten_label.setVisibility(View.VISIBLE);
                        good_five_label.setVisibility(View.GONE);
                    } else if (unitprice >= 5) {
                        good_ten_label.setVisibility(View.GONE);
                        good_five_label.setVisibility(View.VISIBLE);
                    } else {
                        good_ten_label.setVisibility(View.GONE);
                        good_five_label.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The carousel list is rebuilt from the reply's picture URLs each time, so
                // repeated refreshes do not append duplicates.
                imageIdList.clear();
                for (int i = 0; i < bean.getServiceData().getPicture().size(); i++) {
                    PersonCenterBean.LunboPic tmp1 = new PersonCenterBean.LunboPic();
                    tmp1.setPic((String) bean.getServiceData().getPicture().get(i));
                    imageIdList.add(tmp1);
                }
                imagePagerAdapter.notifyDataSetChanged();
                viewPager.startAutoScroll();
                // With at least one participation record, the record count and the link to the
                // user's codes are shown; otherwise the no-code panel is shown.
                if (Utils.isListCanUse(bean.getServiceData().getParticipateList())) {
                    layout_myCodes.setVisibility(View.VISIBLE);
                    layout_noCode.setVisibility(View.GONE);

                    tv_mycodeTotal.setVisibility(View.GONE);//先不需要显示
                    duobao_record_check_mycode.setVisibility(View.VISIBLE);
                    duobao_record_num.setText("" + bean.getServiceData().getParticipateList().size());
                } else {
                    layout_myCodes.setVisibility(View.GONE);
                    layout_noCode.setVisibility(View.VISIBLE);
                }
                // The local end time is computed the same way as in initStateView: server clock
                // offset removed, 900000 ms added. A state "2" reply whose end time is still in
                // the future is shown as state "1", so the countdown runs until then.
                if (detailbean.getServiceData().getState().equals("2")) {
                    long time_sapce = Tools.timeStrToSecond(detailbean.getServiceData().getEndSnappedDateTime());
                    long timeSpaceServer = detailbean.getServiceData().getSystemtime() - System.currentTimeMillis();
                    LLog.v("---------=" + timeSpaceServer + "-----=" + time_sapce + "---------=" + System.currentTimeMillis());
                    detailbean.getServiceData().setCount(time_sapce - timeSpaceServer + 900000L);
                    if (detailbean.getServiceData().getCount() > System.currentTimeMillis()) {
                        detailbean.getServiceData().setState("1");
                    }
                }
                initStateView();


            } else if (bean.isLoginSessionTimeOutError()) {
                // On a session timeout the login is renewed and, on success, the same detail
                // request is sent again.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initData();
                    }
                });
            } else if (bean.getWarnCd().equals("PAY0005")) {
                // For warning code PAY0005 a dialog that cannot be cancelled shows the server's
                // message, and confirming it closes this page.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setCancelable(false);
                builder.setMessage(bean.getWarnFormate());
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.create().show();
            } else
                bean.dealErrorMsg(mcontext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Handler handlerRefreshData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 291 is posted by onTick when the countdown crosses zero; it triggers a pull
            // refresh that fetches the announced result.
            if (msg.what == 291) {
                ptr_rv_layout.autoRefresh(true, 00);
            }
        }
    };

    private void initStateView() {
        if (detailbean != null)
            try {
                // State "0" is the open sale: buy panel, total and remaining counts, and the
                // progress bar.
                if (detailbean.getServiceData().getState().equals("0")) {
                    layout_countdown.setVisibility(View.GONE);
                    layout_revealed.setVisibility(View.GONE);
                    pre_revealed.setVisibility(View.GONE);
                    lt_buy_now.setVisibility(View.VISIBLE);
                    goods_totalnum.setText(detailbean.getServiceData().getTotalCount() + "人次（" + detailbean.getServiceData().getUnitPrice() + "元/人次）");
                    goods_remain_num.setText("" + detailbean.getServiceData().getSurplusCount());
                    // The width is computed only when the total is positive, which avoids dividing
                    // by zero.
                    if (detailbean.getServiceData().getTotalCount() > 0) {
                        // Example: total 200 and 150 left gives 25 percent, so the bar is a
                        // quarter of the screen width minus 40dp; a bar that rounds to 0 pixels
                        // with at least one sale is set to 1 pixel so some progress shows.
                        double percent = ((detailbean.getServiceData().getTotalCount() - detailbean.getServiceData().getSurplusCount()) * 100.0) / detailbean.getServiceData().getTotalCount();
                        ViewGroup.LayoutParams progressParams = goods_progress_fg.getLayoutParams();
                        int mwith = (int) ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(40)) * 1.0 * percent / 100);
                        if (mwith == 0 && (detailbean.getServiceData().getTotalCount() - detailbean.getServiceData().getSurplusCount()) > 0) {
                            mwith = 1;
                        }
                        progressParams.width = mwith;
                        goods_progress_fg.setLayoutParams(progressParams);
                    }
                } else if (detailbean.getServiceData().getState().equals("1")) {
                    isRefrshingData = true;
                    layout_countdown.setVisibility(View.VISIBLE);
                    layout_revealed.setVisibility(View.GONE);
                    pre_revealed.setVisibility(View.GONE);
                    goods_jinxingzhong.setVisibility(View.GONE);
                    bottom_group1.setVisibility(View.GONE);
                    detail_countdown_qihao.setText("期号：" + goodsNo);
                    if (Utils.isStrCanUse(detailbean.getServiceData().getOnGoingGoodsNo()))
                        lt_gobuynew.setVisibility(View.VISIBLE);
                    long time_sapce = Tools.timeStrToSecond(detailbean.getServiceData().getEndSnappedDateTime());
                    // timeSpaceServer is how far the server clock is ahead of this device.
                    // Example: server 2000 ahead and end value E give count E - 2000 + 900000, a
                    // target on the local clock; leftcount is that minus now.
                    long timeSpaceServer = detailbean.getServiceData().getSystemtime() - System.currentTimeMillis();
                    LLog.v("---------=" + timeSpaceServer + "-----=" + time_sapce + "---------=" + System.currentTimeMillis());
                    detailbean.getServiceData().setCount(time_sapce - timeSpaceServer + 900000L);
                    detailbean.getServiceData().setLeftcount(detailbean.getServiceData().getCount() - System.currentTimeMillis());
                    isRefrshingData = false;
                    // The timer is started only after count and leftcount are set, so its first
                    // tick reads consistent values.
                    startCount();
                } else if (detailbean.getServiceData().getState().equals("2")) {
                    if (Utils.isStrCanUse(detailbean.getServiceData().getOnGoingGoodsNo()))
                        lt_gobuynew.setVisibility(View.VISIBLE);
                    layout_countdown.setVisibility(View.GONE);
                    layout_revealed.setVisibility(View.VISIBLE);
                    pre_revealed.setVisibility(View.GONE);
                    goods_jinxingzhong.setVisibility(View.GONE);
                    bottom_group1.setVisibility(View.GONE);
                    tv_revealed_onLuck.setText(detailbean.getServiceData().getLuckyNo());
                    if (!Utils.isStrCanUse(detailbean.getServiceData().getNickname()))
                        detailbean.getServiceData().setNickname("匿名用户");
                    tv_revealed_onName.setText(detailbean.getServiceData().getNickname());
                    tv_revealed_onId.setText("用户ID：" + detailbean.getServiceData().getWinningUid() + "(唯一不变标识)");
                    detail_open_qihao.setText("期号：" + goodsNo);
                    String htmlcanyuStr = "本期参与：<font color=\"#ff0000\">" + detailbean.getServiceData().getParticipantsNumber() + "</font>人次";
                    tv_revealed_onCost.setText(Html.fromHtml(htmlcanyuStr));
                    tv_revealed_onTime.setText("揭晓时间：" + detailbean.getServiceData().getLotteryDateTime());
                    tv_revealed_onLocal.setText("（" + detailbean.getServiceData().getIpAddress() + "）");

                    x.image().bind(iv_photoimage, detailbean.getServiceData().getHeadPortraitUrl(), imageOptionphoto);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    /**
     * Used only as a periodic tick; the shown time is always recomputed from the wall clock, so
     * skipped or late ticks do not drift.
     */
    class MyTimeCount extends CountDownTimer {

        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (detailbean != null && !isRefrshingData) {
                // The previous value is kept so the crossing from zero or above to below zero is
                // seen once and posts only one refresh.
                long beforeLeftTime = detailbean.getServiceData().getLeftcount();
                detailbean.getServiceData().setLeftcount(detailbean.getServiceData().getCount() - System.currentTimeMillis());

                if (beforeLeftTime >= 0 && detailbean.getServiceData().getLeftcount() < 0) {
                    //重新刷新数据
                    handlerRefreshData.sendEmptyMessageDelayed(291, 3000);
                    LLog.v("--------------------------------====" + (detailbean.getServiceData().getLeftcount()) + "----===" + beforeLeftTime);
                }
                // A positive remainder is formatted by the list adapter's formatter; at zero or
                // below the countdown is hidden and the waiting message is shown instead.
                if (detailbean.getServiceData().getLeftcount() > 0) {
                    tv_willReveal_time.setText(GoodsJiexiaoAdapter.format(detailbean.getServiceData().getLeftcount()));
                } else {
                    tv_willReveal_time.setVisibility(View.GONE);
                    detail_cdTitle.setText("请稍后，正在计算…");
                }
            }
        }
    }

    /*************
     * 查询详细记录
     ****************/
    @Event(value = {R.id.duobao_record_check_mycode}, type = View.OnClickListener.class)
    private void oncheckCodeClick(View view) {
        Intent intent = new Intent(mcontext, DbjiluCodeDetailActivity.class);
        // CLEAR_TOP reuses an existing instance of the target page if one is already in the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("goodNo", goodsNo);
        // The stored access_id is sent as the user id so the target page lists this user's codes
        // for this period.
        intent.putExtra("Uid", SharePreferenceUtil.getSharedStringData(mcontext, "access_id"));
        mcontext.startActivity(intent);
    }

    /*************
     * top back
     ****************/
    @Event(value = {R.id.iv_common_back2, R.id.iv_common}, type = View.OnClickListener.class)
    private void onbakClick(View view) {
        finish();
    }

    /****************************数据计算规则***************/
    @Event(value = {R.id.lt_detailheader, R.id.tv_detail_pre_algo}, type = View.OnClickListener.class)
    private void onCaleDetailClick(View view) {
        // Opens the shared HTML page in mode 7 with the period number, for both the header and the
        // algorithm link.
        Intent intent = new Intent(mcontext, MainHtmlActivity.class);
        intent.putExtra("title", "计算详情");
        intent.putExtra("goodsNo", goodsNo);
        intent.putExtra("htmltype", 7);
        startActivity(intent);
    }

    /****************************我要夺宝***************/
    @Event(value = {R.id.submit, R.id.submit_new}, type = View.OnClickListener.class)
    private void onsubmitClick(View view) {
        try {
            // The buy button passes name, unit price and remaining count to the number picker. If
            // no detail has loaded, reading detailbean throws and the catch only prints it, so
            // nothing opens.
            if (view.getId() == R.id.submit) {
                Intent intent = new Intent(mcontext, NumpickActivity.class);
                intent.putExtra("goodsNo", goodsNo);
                intent.putExtra("goodsName", detailbean.getServiceData().getName());
                float sourceF = Float.valueOf(detailbean.getServiceData().getUnitPrice());
                intent.putExtra("unit_price", sourceF);
                intent.putExtra("leftNum", detailbean.getServiceData().getSurplusCount());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (view.getId() == R.id.submit_new) {
                // Opens a new copy of this page for the ongoing period with detailType 0, so it
                // shows no panel until its own reply arrives.
                Intent intent = new Intent(mcontext, YiyuanGooddetailActivity.class);
                intent.putExtra("goodsNo", detailbean.getServiceData().getOnGoingGoodsNo());
                intent.putExtra("detailType", 0);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /****************************参与记录***************/
    @Event(value = R.id.lt_cyjlu, type = View.OnClickListener.class)
    private void onlt_cyjluClick(View view) {
        Intent intent = new Intent(mcontext, CyjluActivity.class);
        intent.putExtra("goodsNo", goodsNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /****************************往期揭晓***************/
    @Event(value = R.id.lt_ltwqjxiao, type = View.OnClickListener.class)
    private void onltwqjxiaoClick(View view) {
        // Previous results are looked up by goods code, which only the loaded reply supplies, so
        // taps before the first reply are ignored.
        if (detailbean == null)
            return;
        Intent intent = new Intent(mcontext, WqjxiaoActivity.class);
        intent.putExtra("goodsCd", detailbean.getServiceData().getGoodsCd());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /****************************晒单分享***************/
    @Event(value = R.id.lt_ltsdfxiang, type = View.OnClickListener.class)
    private void onltsdfxiangClick(View view) {
        // Shared orders are also looked up by goods code, so this button also does nothing until
        // the first reply arrives.
        if (detailbean == null)
            return;
        Intent intent = new Intent(mcontext, SdfxiangActivity.class);
        intent.putExtra("goodsCd", detailbean.getServiceData().getGoodsCd());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
