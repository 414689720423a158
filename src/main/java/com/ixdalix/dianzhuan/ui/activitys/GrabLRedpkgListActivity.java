/*
 * Shows a live red-packet chain for one group as a scrolling list in which each packet row is
 * followed by its child text rows. The list is first built from a full list reply and then kept
 * current by WebSocket push events. onCreate reads the group id and header strings from the
 * intent, then sets up the banner ad, EventBus and the recycler, requests the rule text and starts
 * the WebSocket service. The socket's "init" event sends the request whose RedLpkgListBean reply
 * rebuilds dataList, and later "1" events merge into dataList in place, with adapter refreshes
 * held back to about one per REFRSH_TIME. Tapping a packet row sends a click request whose reply
 * picks a dialog by its is_warn code, while a 10-second countdown dialog takes priority over the
 * other dialogs.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.LRedRuleBean;
import com.ixdalix.dianzhuan.EventMsg.RedLPkgClickBean;
import com.ixdalix.dianzhuan.EventMsg.RedLpkgListBean;
import com.ixdalix.dianzhuan.EventMsg.WebSocketBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.RedLpkgListAdapter;
import com.ixdalix.dianzhuan.config.TTAdManagerHolder;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataRedPkg;
import com.ixdalix.dianzhuan.service.WebSocketService;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.ui.view.ProgressWebView;
import com.ixdalix.dianzhuan.uitils.AdViewTools;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class GrabLRedpkgListActivity extends BaseActivity implements RedLpkgListAdapter.OnLredClick {
    @ViewInject(R.id.parent_linear)
    public FrameLayout parent_linear;
    @ViewInject(R.id.tv_rule)
    public TextView tv_rule;
    @ViewInject(R.id.tv_rule2)
    public TextView tv_rule2;
    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;
    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;
    @ViewInject(R.id.tv_recordresult)
    public TextView tv_recordresult;
    @ViewInject(R.id.tv_righttitle)
    public TextView tv_righttitle;

    /**
     * Created in intRecicleview, which runs before any socket or list event can arrive; the notify
     * calls elsewhere depend on that order.
     */
    private RedLpkgListAdapter madapter;
    /**
     * Socket client id taken from the last "init" event; the refresh listener and the
     * session-timeout relogin reuse it to replay an "init".
     */
    private String client_id;
    /**
     * Flat row list shared with the adapter: a type 1 packet row, then that packet's child rows,
     * then the next packet. It is mutated in place and never replaced, so the adapter always sees
     * the same list object.
     */
    private List<RedLpkgListBean.Child> dataList = new ArrayList<>();
    private Intent websocketServiceIntent;
    private int currIndex = 1;
    private int pageNum = 10;
    /**
     * Group id from the intent; it is sent as group_id on socket init and on the send-packet call,
     * and as id on the rule request.
     */
    private String id = "";
    private String title = "";
    /**
     * Rule text shown by the rules dialog; it stays empty until the LRedRuleBean reply arrives.
     */
    private String rule = "";
    private String number = "";
    private String total_money = "";
    /**
     * Posts the delayed refresh; onDestroy sets it to null after removing the pending runnable.
     */
    private MyHandler mHandler = new MyHandler();
    /**
     * Id of the packet in the most recent "1" event; the countdown dialog's send button submits it
     * as rid.
     */
    private String lastRedRid = "";
    /**
     * Time of the last real adapter refresh, in System.currentTimeMillis milliseconds; the
     * throttle in the "1" branch compares against it.
     */
    private long lastUpdateAdapterTime = 0;
    /**
     * Throttle window in milliseconds for adapter refreshes.
     */
    private static final int REFRSH_TIME = 400;
    /**
     * Deferred refresh. It checks the elapsed time again when it runs, so it skips its refresh if
     * another path refreshed within the last REFRSH_TIME.
     */
    private Runnable mrefrshRun = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - lastUpdateAdapterTime >= REFRSH_TIME) {
                reFreshAdapter();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lredchat);
        // Stores this activity in a static field of Utils, where other utility code can reach it
        // as a context.
        Utils.context = this;
        initTouTiaoBanner();
        // Shows the banner container that initTouTiaoBanner has just sized.
        parent_linear.setVisibility(View.VISIBLE);
        // All four extras are read as strings; title falls back to a fixed heading when it is not
        // usable.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        number = getIntent().getStringExtra("number");
        total_money = getIntent().getStringExtra("total_money");
        tv_rule.setText(total_money);
        tv_rule2.setText(number);
        if (Utils.isStrCanUse(title)) {
            setTitleWithBack(title);
        } else {
            setTitleWithBack("红包接龙");
        }
        tv_righttitle.setVisibility(View.VISIBLE);
        tv_righttitle.setText("规则说明");
        // Head-image options shared with showRedLClick1: a 60 dp square, center-cropped, with the
        // default head portrait while loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(60), DensityUtil.dip2px(60))
                .setAutoRotate(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.headportrait)
                .setFailureDrawableId(R.drawable.headportrait)
                .build();
        // The inherited flag is cleared and registration is done here directly; onDestroy
        // unregisters.
        isRegEventBus = false;
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: the adapter must exist before the socket starts, because "init" and "1"
        // events mutate dataList and notify the adapter.
        intRecicleview();
        getruleData();
        startWebSocket();
    }

    /**
     * Sizes the banner container to the full screen width at a fixed aspect ratio, then loads a
     * banner ad into it.
     */
    private void initTouTiaoBanner() {
        WindowManager manager = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // The cast assumes parent_linear sits inside a RelativeLayout; any other parent would
        // throw ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent_linear.getLayoutParams();
        params.width = width;
        // Height is the width divided by 6.66; for example, a 1080 px wide screen gives (int)(1080
        // / 6.66) = 162 px.
        params.height = (int) (width / 6.66);
        parent_linear.setLayoutParams(params);
        // The native ad loader is created for this activity and handed to AdViewTools together
        // with the container and a 600 by 90 size.
        TTAdNative mTTAdNative = TTAdManagerHolder.getInstance(this).createAdNative(this);
        //判断权限的话，调用权限适配方法
        TTAdManagerHolder.getInstance(this).requestPermissionIfNecessary(this);
        //banner
        AdViewTools.loadBannerAd("YOUR_BANNER_AD_ID", mTTAdNative, parent_linear, this, 600, 90);
    }

    /**
     * Starts the socket service and connects shortly afterwards; the connection's "init" event
     * then drives the first list load.
     */
    private void startWebSocket() {
        websocketServiceIntent = new Intent(this, WebSocketService.class);
        startService(websocketServiceIntent);
        // startService only queues the service start, so the static connect call is delayed 200 ms
        // to run after that start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WebSocketService.webSocketConnect();
            }
        }, 200);
    }

    /**
     * Dispatches socket pushes by type: "init" requests the list, "1" merges one packet and its
     * children, "5" shows the user's result, and "close" ends the screen. Any other type is
     * ignored.
     */
    @Subscribe
    public void onEvent(WebSocketBean bean) {
        try {
            if (bean != null) {
                if (Utils.isStrCanUse(bean.getType())) {
                    // The loading indicator shown here is cleared in the RedLpkgListBean handler.
                    // The refresh listener and the session-timeout relogin also reach this branch
                    // by building an "init" bean themselves.
                    if (bean.getType().equals("init")) {
                        Map<String, Object> paramsMap = new HashMap<>();
                        client_id = bean.getClient_id();
                        paramsMap.put("client_id", bean.getClient_id());
                        paramsMap.put("group_id", "" + id);
                        onLoading();
                        new DataRedPkg(mcontext).doRedLSocketInit(paramsMap);
                    } else if (bean.getType().equals("1")) {
                        RedLpkgListBean.Child mitem = new RedLpkgListBean.Child();
                        mitem.setType(1);
                        mitem.setHead_picture(bean.getHead_picture());
                        lastRedRid = bean.getId();
                        mitem.setId(bean.getId());
                        mitem.setNow_time(bean.getNow_time());
                        mitem.setUsername(bean.getUsername());
                        boolean isReAdapteNow = false;
                        int lastRedPos = -1;
                        if (dataList.size() > 0) {
                            // The search runs from the end because updates mostly concern recent
                            // packets. The type check comes first, so getId is only called on
                            // packet rows.
                            for (int i = dataList.size() - 1; i >= 0; i--) {
                                if ((dataList.get(i).getType() == 1) && (dataList.get(i).getId().equals(mitem.getId()))) {
                                    lastRedPos = i;
                                    break;
                                }
                            }
                        }
                        // Example: with rows [P1, c, c, P2, c], an event for P2 sets lastRedPos to
                        // 3 and replaces row 3. An unknown packet is appended, becomes the last
                        // row, and forces an immediate refresh.
                        if (lastRedPos >= 0) {
                            dataList.set(lastRedPos, mitem);
                        } else {
                            dataList.add(mitem);
                            lastRedPos = dataList.size() - 1;
                            isReAdapteNow = true;
                        }


                        // Children are written into the slots right after their packet row. With
                        // lastRedPos 3 and three children, slot 4 is overwritten and slots 5 and 6
                        // are appended when the list ends at 4.
                        if (Utils.isListCanUse(bean.getChild())) {
                            for (int m = 0; m < bean.getChild().size(); m++) {
                                RedLpkgListBean.Child mitem2 = new RedLpkgListBean.Child();
                                mitem2.setType(bean.getChild().get(m).getType());
                                mitem2.setText(bean.getChild().get(m).getText());

                                if (lastRedPos + 1 + m < dataList.size()) {
                                    dataList.set(lastRedPos + 1 + m, mitem2);
                                } else {
                                    dataList.add(mitem2);
                                }
                                // A type 3 child whose luckUid matches the stored access_id opens
                                // the countdown dialog for this user and forces an immediate
                                // refresh.
                                if (bean.getChild().get(m).getType() == 3) {
                                    if (bean.getChild().get(m).getLuckUid().equals(SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "access_id"))) {
                                        isReAdapteNow = true;
                                        showRedLClick3("为保证游戏的公平性，请在倒计时结束之前发送红包，逃跑或倒计时结束后，系统将会代您自动代发红包！（详情请点击右上角的活动规则）");
                                    }
                                }
                            }
                        }

                        // Throttle example: a refresh at t=0, an event at t=100 is scheduled for
                        // t=500, and an event at t=300 replaces that with t=700. At t=700 the
                        // elapsed 700 ms is at least 400, so the list refreshes once.
                        if (isReAdapteNow || System.currentTimeMillis() - lastUpdateAdapterTime > REFRSH_TIME) {
                            reFreshAdapter();
                        } else {
                            mHandler.removeCallbacks(mrefrshRun);
                            mHandler.postDelayed(mrefrshRun, REFRSH_TIME);
                        }
                    } else if (bean.getType().equals("5")) {
                        if (bean.getUid().equals(SharePreferenceUtil.getSharedStringData(mcontext.getApplicationContext(), "access_id"))) {
                            tv_recordresult.setText(bean.getMoney());
                            if (bean.getMoney().startsWith("-")) {
                                tv_recordresult.setTextColor(getResources().getColor(R.color.main_red));
                            } else {
                                tv_recordresult.setTextColor(getResources().getColor(R.color.redlgreen));
                            }
                        }
                    } else if (bean.getType().equals("close")) {
                        WinToast.toast(mcontext, bean.getMessage());
                        finish();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Performs the actual refresh: it caps the list, notifies the adapter and jumps to the bottom,
     * recording the time for the throttle.
     */
    private void reFreshAdapter() {
        try {
            lastUpdateAdapterTime = System.currentTimeMillis();
            // keep only the newest 90 entries
            while (dataList.size() > 90) {
                dataList.remove(0);
            }
            if (madapter != null) {
                madapter.notifyDataSetChanged();
            }
            if (dataList.size() > 0) {
                // scrollBy with a large offset jumps past any realistic content height, so the
                // view lands on the last row without smooth scrolling.
                rv_final.scrollBy(0, 50000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full list reply. A successful reply replaces dataList with each packet followed by its
     * children; a session timeout logs in again and replays "init".
     */
    @Subscribe
    public void onEvent(RedLpkgListBean bean) {
        try {
            // Clears the loading shown by the "init" branch, including when the reply is an error.
            onLoadComplete();
            if (bean.isDataNormal()) {
                // Reverses the reply's list in place before flattening, and the flattened list is
                // then shown from its end.
                Collections.reverse(bean.getServiceData().getList().getList());
                // Clearing and rebuilding keeps the same list object the adapter holds. The 90-row
                // cap is not applied on this path.
                dataList.clear();
                for (int i = 0; i < bean.getServiceData().getList().getList().size(); i++) {
                    RedLpkgListBean.Child mitem = new RedLpkgListBean.Child();
                    mitem.setType(1);
                    mitem.setHead_picture(bean.getServiceData().getList().getList().get(i).getHead_picture());
                    mitem.setId(bean.getServiceData().getList().getList().get(i).getId());
                    mitem.setUsername(bean.getServiceData().getList().getList().get(i).getUsername());
                    mitem.setNow_time(bean.getServiceData().getList().getList().get(i).getNow_time());
                    dataList.add(mitem);
                    // Child rows copy only type and text, the same fields the "1" socket branch
                    // copies.
                    for (int m = 0; m < bean.getServiceData().getList().getList().get(i).getChild().size(); m++) {
                        RedLpkgListBean.Child mitem2 = new RedLpkgListBean.Child();
                        mitem2.setType(bean.getServiceData().getList().getList().get(i).getChild().get(m).getType());
                        mitem2.setText(bean.getServiceData().getList().getList().get(i).getChild().get(m).getText());
                        dataList.add(mitem2);
                    }
                }
                madapter.notifyDataSetChanged();
                if (dataList.size() > 0) {
                    rv_final.smoothScrollToPosition(dataList.size() - 1);
                }
            } else if (bean.isLoginSessionTimeOutError()) {
                DataMsgLoginModule lgmodule = new DataMsgLoginModule(mcontext);
                // After a successful relogin, a synthetic "init" with the stored client_id reloads
                // the list through the socket handler.
                lgmodule.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        WebSocketBean bean = new WebSocketBean();
                        bean.setClient_id(client_id);
                        bean.setType("init");
                        GrabLRedpkgListActivity.this.onEvent(bean);
                    }
                });
            } else {
                // Any other failure is handed to the bean's own error display.
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tears down in reverse order of setup: socket, service, EventBus, countdown timer, and the
     * pending refresh.
     */
    @Override
    protected void onDestroy() {
        try {
            WebSocketService.closeWebsocket();
            // Uses the intent kept from startWebSocket, so the same service is stopped.
            stopService(websocketServiceIntent);
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (mHandler != null) {
                // The pending refresh is removed before the handler is dropped, so no refresh runs
                // against a destroyed screen.
                mHandler.removeCallbacks(mrefrshRun);
                mrefrshRun = null;
                mHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onDestroy runs last, after this activity's own cleanup.
        super.onDestroy();
    }

    /**
     * The right-title button shows the rule text in a dialog with a web view.
     */
    @Event(value = R.id.tv_righttitle, type = View.OnClickListener.class)
    private void oninfoClick(View view) {
        final AlertDialog myDialog = new AlertDialog.Builder(mcontext, R.style.mdefinedialog).create();
        // The dialog is shown before its window layout and content view are set, and views are
        // looked up only after setContentView.
        myDialog.show();
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.getWindow().setContentView(R.layout.reward_rules_dialog);
        myDialog.getWindow().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        ProgressWebView progresswebview = (ProgressWebView) myDialog.getWindow().findViewById(R.id.m_progresswebview);
        // Shows whatever rule has loaded so far, which is empty before the LRedRuleBean reply.
        progresswebview.loadData(rule);
        ((TextView) myDialog.getWindow().findViewById(R.id.tv_title)).setText("规则说明");
        ((LinearLayout) myDialog.getWindow().findViewById(R.id.lt_out)).setBackgroundResource(0);
        ((LinearLayout) myDialog.getWindow().findViewById(R.id.lt_out)).setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Requests the rule text for this group; the reply arrives as LRedRuleBean.
     */
    private void getruleData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        new DataRedPkg(mcontext).doRedLRule(paramsMap);
    }

    @Subscribe
    public void onEvent(LRedRuleBean bean) {
        try {
            if (bean.isDataNormal()) {
                rule = bean.getServiceData().getRule();
            } else if (bean.isLoginSessionTimeOutError()) {
                DataMsgLoginModule lgmodule = new DataMsgLoginModule(mcontext);
                lgmodule.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        getruleData();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets up the recycler on dataList. Pull-to-refresh and the layout itself are disabled, and
     * load-more is wired with an empty callback.
     */
    private void intRecicleview() {
        ptr_rv_layout.setBackgroundColor(getResources().getColor(R.color.white));
        ptr_rv_layout.setPullToRefresh(false);
        ptr_rv_layout.setEnabled(false);
        // The adapter receives dataList itself, which is why every later change only needs a
        // notify call.
        madapter = new RedLpkgListAdapter(mcontext, dataList);
        madapter.setOnClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
            }
        });
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        // If a refresh does begin, it replays "init" only once a client_id has been received.
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (Utils.isStrCanUse(client_id)) {
                    WebSocketBean bean = new WebSocketBean();
                    bean.setClient_id(client_id);
                    bean.setType("init");
                    GrabLRedpkgListActivity.this.onEvent(bean);
                }
            }
        });
    }

    /**
     * pos indexes dataList and is expected to point at a packet row, since its id is sent as rid.
     */
    @Override
    public void onLtype1Click(int pos) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The clicked rid is stored in lastClickRid and also passed along with the request.
        lastClickRid = dataList.get(pos).getId();
        paramsMap.put("rid", dataList.get(pos).getId());
        onLoading();
        new DataRedPkg(mcontext).doRedLClick(paramsMap,lastClickRid);
    }

    @Override
    public void onLtype2Click(int pos) {

    }

    @Override
    public void onLtype3Click(int type) {

    }

    /**
     * Handles the click reply by its is_warn code. Codes 0 and 3 show the packet dialog, 0 with
     * the amount panel and 3 with a plain message; 4 opens the packet detail screen; 1, 2, 5, 6
     * and 7 show the action dialog. Any other code does nothing.
     */
    @Subscribe
    public void onEvent(RedLPkgClickBean bean) {
        try {
            // Clears the loading shown in onLtype1Click.
            onLoadComplete();
            if (bean.isDataNormal()) {
                // A null is_warn throws here, and the surrounding catch only prints it.
                if (bean.getServiceData().getIs_warn().equals("0")) {
                    showRedLClick1(bean.getServiceData().getInfo(),true, bean.getServiceData().getHead_picture(), bean.getServiceData().getUsername(), bean.getServiceData().getRid());
                } else if (bean.getServiceData().getIs_warn().equals("1")) {
                    showRedLClick2(bean.getServiceData().getInfo(), bean.getServiceData().getButton_url(), bean.getServiceData().getButton_info(), bean.getServiceData().getButton_profit_info(), bean.getServiceData().getButton_profit_url());
                } else if (bean.getServiceData().getIs_warn().equals("2")) {
                    showRedLClick2(bean.getServiceData().getInfo(), bean.getServiceData().getButton_url(), bean.getServiceData().getButton_info(), bean.getServiceData().getButton_profit_info(), bean.getServiceData().getButton_profit_url());
                } else if (bean.getServiceData().getIs_warn().equals("3")) {
                    showRedLClick1(bean.getServiceData().getInfo(),false, bean.getServiceData().getHead_picture(), bean.getServiceData().getUsername(), bean.getServiceData().getRid());
                } else if (bean.getServiceData().getIs_warn().equals("4")) {//跳转红包详情页
                    Intent intent = new Intent(mcontext, RedLPkgDetailActivity.class);
                    intent.putExtra("id", bean.getServiceData().getRid());
                    mcontext.startActivity(intent);
                } else if (bean.getServiceData().getIs_warn().equals("5")) {
                    showRedLClick2(bean.getServiceData().getInfo(), bean.getServiceData().getButton_url(), bean.getServiceData().getButton_info(), bean.getServiceData().getButton_profit_info(), bean.getServiceData().getButton_profit_url());
                } else if (bean.getServiceData().getIs_warn().equals("6")) {
                    showRedLClick2(bean.getServiceData().getInfo(), bean.getServiceData().getButton_url(), bean.getServiceData().getButton_info(), bean.getServiceData().getButton_profit_info(), bean.getServiceData().getButton_profit_url());
                } else if (bean.getServiceData().getIs_warn().equals("7")) {
                    showRedLClick2(bean.getServiceData().getInfo(), bean.getServiceData().getButton_url(), bean.getServiceData().getButton_info(), bean.getServiceData().getButton_profit_info(), bean.getServiceData().getButton_profit_url());
                }
            } else if (bean.isLoginSessionTimeOutError()) {
                DataMsgLoginModule lgmodule = new DataMsgLoginModule(mcontext);
                // The relogin callback is empty, so after a session timeout the user has to tap
                // the packet again.
                lgmodule.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {

                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rid of the last tapped packet, recorded on each tap.
     */
    private String lastClickRid = "";

    //发红包倒计时
    private TextView timeText = null;
    /**
     * Single 10 s countdown with 1 s ticks, shared by every countdown dialog. Each tick writes
     * whole seconds into the send button, so 7400 ms left shows "发红包(7S)". When it finishes it
     * only closes the dialog and sends nothing.
     */
    CountDownTimer timer = new CountDownTimer(10000, 1000) {
        public void onTick(long millisUntilFinished) {
            if (timeText != null) {
                timeText.setText("发红包(" + (millisUntilFinished / 1000) + "S)");
            }
        }
        // Clearing timeText stops later ticks from writing into a stale button.
        public void onFinish() {
            if (timerDialog != null && timerDialog.isShowing()) {
                timerDialog.cancel();
            }
            timerDialog = null;
            timeText = null;
        }
    };

    /**
     * At most one of each dialog is kept. While timerDialog is showing, showRedLClick1 and
     * showRedLClick2 return without showing anything.
     */
    private AlertDialog myDialog, timerDialog;

    /**
     * Packet result dialog. isShowlt2 true shows the amount panel with txt, false hides it and
     * shows txt as a plain message. The details link opens RedLPkgDetailActivity for rid.
     */
    private void showRedLClick1(String txt, boolean isShowlt2, String headurl, String username, String rid) {
        // The countdown dialog has priority, so this result is dropped while it is open.
        if (timerDialog != null && timerDialog.isShowing()) {
            return;
        }
        // Any earlier result dialog is closed first, so only one stays on screen.
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.cancel();
        }
        myDialog = null;
        myDialog = new AlertDialog.Builder(mcontext, R.style.mdefinedialog).create();
        myDialog.show();
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.getWindow().setContentView(R.layout.relpackage_get_dialog);
        if (isShowlt2) {
            ((LinearLayout) myDialog.getWindow().findViewById(R.id.ll_haveget)).setVisibility(View.VISIBLE);
            ((TextView) myDialog.getWindow().findViewById(R.id.tv_noget)).setVisibility(View.GONE);
            ((TextView) myDialog.getWindow().findViewById(R.id.tv_getgold)).setText(txt);
        } else {
            ((LinearLayout) myDialog.getWindow().findViewById(R.id.ll_haveget)).setVisibility(View.GONE);
            ((TextView) myDialog.getWindow().findViewById(R.id.tv_noget)).setVisibility(View.VISIBLE);
            ((TextView) myDialog.getWindow().findViewById(R.id.tv_noget)).setText(txt);
        }

        try {
            // The head image is bound only for a usable URL, and a binding failure leaves the
            // placeholder without aborting the dialog.
            if (Utils.isStrCanUse(headurl)) {
                x.image().bind((CircleImageView) myDialog.getWindow().findViewById(R.id.img_head), headurl, imageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) myDialog.getWindow().findViewById(R.id.tv_names)).setText(username);

        myDialog.getWindow().findViewById(R.id.img_canle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        // Opens the packet's detail screen and closes the dialog.
        myDialog.getWindow().findViewById(R.id.tv_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, RedLPkgDetailActivity.class);
                intent.putExtra("id", rid);
                mcontext.startActivity(intent);
                myDialog.dismiss();
            }
        });
    }

    /**
     * Action dialog with a main button and an underlined secondary link. Each destination is
     * picked from the text of its URL, and both actions finish this screen after navigating.
     */
    private void showRedLClick2(String button_info, final String btn_url, final String button_txt, final String button_profit_info, final String button_profit_url) {
        if (timerDialog != null && timerDialog.isShowing()) {
            return;
        }
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.cancel();
        }
        myDialog = null;
        myDialog = new AlertDialog.Builder(mcontext, R.style.mdefinedialog).create();
        myDialog.show();
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.getWindow().setContentView(R.layout.dialog_envelopes_receive_result);
        ((RelativeLayout) myDialog.getWindow().findViewById(R.id.rv_content)).setBackgroundResource(0);
        ((ImageButton) myDialog.getWindow().findViewById(R.id.close_btn)).setImageResource(0);
        ((ImageView) myDialog.getWindow().findViewById(R.id.red_envelope_image)).setImageResource(R.mipmap.red_envelope);
        ((LinearLayout) myDialog.getWindow().findViewById(R.id.success_result_content_layout)).setVisibility(View.GONE);

        ((TextView) myDialog.getWindow().findViewById(R.id.envelopes_receive_err_tv)).setVisibility(View.VISIBLE);
        ((TextView) myDialog.getWindow().findViewById(R.id.envelopes_receive_err_tv)).setText(button_info);

        ((TextView) myDialog.getWindow().findViewById(R.id.envelopes_receive_err_tv)).setTextSize(18.0f);
        ((Button) myDialog.getWindow().findViewById(R.id.get_student_btn)).setText(button_txt);
        // The main button maps IntentFragment1 to 4 onto MainActivity tab positions.
        // IntentFragment3 gives position 2 when the stored NAV_PIC is empty and 3 otherwise. Any
        // other URL goes through Tools.GetHtmlToActItent and is skipped when no intent comes back.
        myDialog.getWindow().findViewById(R.id.get_student_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String button_url = btn_url;
                    LLog.v("=========================" + button_url);
                    // A null btn_url throws here, and the catch prevents both the navigation and
                    // finish.
                    if (button_url.contains("IntentFragment")) {
                        int pos = 0;
                        if (button_url.contains("IntentFragment1")) {
                            pos = 0;
                        } else if (button_url.contains("IntentFragment2")) {
                            pos = 1;
                        } else if (button_url.contains("IntentFragment3")) {
                            if (StringUtils.isEmpty(SharePreferenceUtil.getSharedStringData(GrabLRedpkgListActivity.this, "NAV_PIC"))) {//导航图片
                                pos = 2;
                            } else {
                                pos = 3;
                            }
                        } else if (button_url.contains("IntentFragment4")) {
                            pos = 3;
                        }
                        Intent intent = new Intent(mcontext, MainActivity.class);
                        intent.putExtra("isFromDiaRed", true);
                        intent.putExtra("pos", pos);
                        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity in the task
                        // rather than stacking a new one on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mcontext.startActivity(intent);
                    } else {
                        Intent intent = Tools.GetHtmlToActItent(mcontext, button_url);
                        if (intent != null) {
                            mcontext.startActivity(intent);
                        }
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ((TextView) myDialog.getWindow().findViewById(R.id.tv_nodisplay)).setVisibility(View.VISIBLE);
        ((TextView) myDialog.getWindow().findViewById(R.id.tv_nodisplay)).setText(button_profit_info);
        ((TextView) myDialog.getWindow().findViewById(R.id.tv_nodisplay)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The secondary link always closes the dialog first. A null URL stops there without
        // finishing the screen.
        myDialog.getWindow().findViewById(R.id.tv_nodisplay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                if (button_profit_url == null) {
                    return;
                }
                // Unlike the main button, IntentFragment3 here always maps to position 2, with no
                // NAV_PIC check.
                if (button_profit_url.contains("IntentFragment")) {
                    int pos = 0;
                    if (button_profit_url.contains("IntentFragment1")) {
                        pos = 0;
                    } else if (button_profit_url.contains("IntentFragment2")) {
                        pos = 1;
                    } else if (button_profit_url.contains("IntentFragment3")) {
                        pos = 2;
                    } else if (button_profit_url.contains("IntentFragment4")) {
                        pos = 3;
                    }
                    Intent intent = new Intent(mcontext, MainActivity.class);
                    intent.putExtra("isFromDiaRed", true);
                    intent.putExtra("pos", pos);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mcontext.startActivity(intent);
                } else if (button_profit_url.contains("GoldDeatailActivity")) {
                    Intent intent = new Intent(mcontext, GoldDeatailActivity.class);
                    intent.putExtra("type", 3);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = Tools.GetHtmlToActItent(mcontext, button_profit_url);
                    if (intent != null) {
                        mcontext.startActivity(intent);
                    }
                }
                finish();
            }

        });

        myDialog.getWindow().findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }


    /**
     * Countdown dialog for the user picked to send the next packet. It closes any other dialog,
     * cannot be dismissed with back, and starts the shared 10 s timer.
     */
    private void showRedLClick3(String info) {
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.cancel();
        }
        if (timerDialog != null && timerDialog.isShowing()) {
            timerDialog.cancel();
        }
        myDialog = null;
        timerDialog = null;
        timerDialog = new AlertDialog.Builder(mcontext, R.style.mdefinedialog).create();
        // Non-cancelable, so it only closes through its button or the timer's onFinish.
        timerDialog.setCancelable(false);
        timerDialog.show();
        timerDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        timerDialog.getWindow().setContentView(R.layout.relten_time);
        ((TextView) timerDialog.getWindow().findViewById(R.id.tv_message)).setText(info);
        // The send button submits lastRedRid and this group's id, so it targets the packet from
        // the latest "1" event.
        timerDialog.getWindow().findViewById(R.id.tv_goon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerDialog.dismiss();
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("rid", lastRedRid);
                paramsMap.put("group_id", id);
                new DataRedPkg(mcontext).doRedLSendClick(paramsMap);
            }
        });
        // The send button is also the countdown label, so each tick replaces its text.
        timeText = (TextView) timerDialog.getWindow().findViewById(R.id.tv_goon);
        timer.start();
    }

    /**
     * Static nested handler, so it holds no implicit reference to the activity. It only serves
     * postDelayed and removeCallbacks for mrefrshRun and ignores messages.
     */
    private static class MyHandler extends Handler {
        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
