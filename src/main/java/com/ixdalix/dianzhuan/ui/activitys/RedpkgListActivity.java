/*
 * Shows a pull-to-refresh list of red packets with a banner ad above it. onCreate sizes and loads
 * the banner and wires the RecyclerView. Every onResume then triggers an automatic refresh, and
 * both refresh and scroll-to-bottom call initData. The RedpkgListBean event handler rebuilds
 * dataList from the limit list followed by the group list. Tapping a limit item sends a click
 * request for that item's id and shows loading; the GroupRedClickBean handler hides loading and
 * opens DiaRedpkgActivity with the returned texts. A session time-out in either handler triggers a
 * re-login and then calls initData again.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.GroupRedClickBean;
import com.ixdalix.dianzhuan.EventMsg.RedpkgListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.ReadpkgListAdapter;
import com.ixdalix.dianzhuan.config.TTAdManagerHolder;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataRedPkg;
import com.ixdalix.dianzhuan.uitils.AdViewTools;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class RedpkgListActivity extends BaseActivity implements ReadpkgListAdapter.OnReapkgClick {
    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;
    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;
    @ViewInject(R.id.parent_linear)
    public FrameLayout parent_linear; //banner广告容器
    
    @ViewInject(R.id.tv_righttitle)
    public TextView tv_righttitle;

    private ReadpkgListAdapter madapter;
    /**
     * The adapter is built on this list, and onEvent clears and refills it in place, so changes
     * show after notifyDataSetChanged; onLimitClick indexes into it by adapter position.
     */
    private List<RedpkgListBean.RedpkgList> dataList = new ArrayList<>();
    /**
     * Created in onCreate and used here only to re-enable a tapped item after 1500 ms.
     */
    private Handler mhandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonlist);
        setTitleWithBack("抢红包");
        mhandler = new Handler();
        initTouTiaoBanner();
        intRecicleview();
        tv_righttitle.setVisibility(View.VISIBLE);
        tv_righttitle.setText("红包规则");
    }

    private void initTouTiaoBanner(){
        //获取屏幕宽高
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        //banner广告容器
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent_linear.getLayoutParams();
        layoutParams.width = width;
        // Height keeps a fixed 6.66 width-to-height ratio: a 1080 px wide screen gives 1080 / 6.66
        // ≈ 162.2, which the int cast truncates to 162 px.
        layoutParams.height = (int) (width / 6.66);
        parent_linear.setLayoutParams(layoutParams);
        //加载头条的广告
        TTAdNative mTTAdNative = TTAdManagerHolder.getInstance(this).createAdNative(this);
        TTAdManagerHolder.getInstance(this).requestPermissionIfNecessary(this);
        //加载 banner 样式广告
        AdViewTools.loadBannerAd("906220209", mTTAdNative, parent_linear,this,600,90);
    }

    @Event(type = View.OnClickListener.class, value = R.id.tv_righttitle)
    private void ontv_righttitleClick(View v) {
        Intent intent = new Intent(mcontext,DiaRuleActivity.class);
        startActivity(intent);
    }

    private void intRecicleview() {
        ptr_rv_layout.setBackgroundColor(getResources().getColor(R.color.white));
        madapter = new ReadpkgListAdapter(mcontext, dataList);
        // Routes limit-item taps from the adapter to onLimitClick.
        madapter.setMclick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        // Load-more repeats the same full request, and onEvent clears dataList first, so reaching
        // the bottom reloads the list instead of appending a page.
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                initData();
            }
        });
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        // Pulls that begin with a horizontal move are ignored, so sideways swipes don't start a
        // refresh.
        ptr_rv_layout.disableWhenHorizontalMove(true);
        /**
         * 刷新接口
         */
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, and leads through onRefreshBegin to initData.
        ptr_rv_layout.autoRefresh(true, 0);

        initFlag();
    }

    private void initFlag() {
        // Once set to true the flag is never reset here, so every resume after the first leaves it
        // unchanged.
        boolean isShowNewTips = SharePreferenceUtil.getSharedBooleanData(mcontext, "NAME_ISGO_NEWPKGS");
        if (!isShowNewTips)
            SharePreferenceUtil.setSharedBooleanData(mcontext, "NAME_ISGO_NEWPKGS", true);
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The parameter map is empty, so no page number or filter is sent.
        new DataRedPkg(mcontext).dogetGrabList(paramsMap);
    }

    @Subscribe
    public void onEvent(final RedpkgListBean bean) {
        try {
            if (bean.isDataNormal()) {
                onLoadComplete();
                // Rebuilt from scratch on each reply: limit items first, then group items, so
                // positions in dataList follow that order.
                dataList.clear();
                //先显示限时红包
                if (Utils.isListCanUse(bean.getServiceData().getLimitList())) {
                    for (int i = 0; i < bean.getServiceData().getLimitList().size(); i++) {
                        // The first item of each section is marked with istypeFirst. For example,
                        // limits [A, B] and groups [C] become A(first, type "1"), B(type "1"),
                        // C(first, type "2"). The flags are set on the reply's own objects before
                        // they are added.
                        if (i == 0)
                            bean.getServiceData().getLimitList().get(i).setIstypeFirst(true);
                        else
                            bean.getServiceData().getLimitList().get(i).setIstypeFirst(false);
                        bean.getServiceData().getLimitList().get(i).setType("1");
                        dataList.add(bean.getServiceData().getLimitList().get(i));
                    }
                }
                if (Utils.isListCanUse(bean.getServiceData().getGroupList())) {
                    for (int i = 0; i < bean.getServiceData().getGroupList().size(); i++) {
                        if (i == 0)
                            bean.getServiceData().getGroupList().get(i).setIstypeFirst(true);
                        else
                            bean.getServiceData().getGroupList().get(i).setIstypeFirst(false);
                        bean.getServiceData().getGroupList().get(i).setType("2");
                        dataList.add(bean.getServiceData().getGroupList().get(i));
                    }
                }
                // Both the refresh and the load-more indicators are stopped in every branch,
                // because either one may have started the request.
                madapter.notifyDataSetChanged();
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();

            } else if (bean.isLoginSessionTimeOutError()) {
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
                // After a successful re-login the list request is sent again.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initData();
                    }
                });
            } else {
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLimitClick(final int pos) {
        // isCanclick works as a per-item debounce: a second tap on the same position within 1500
        // ms of the first is ignored.
        if (dataList.get(pos).isCanclick()) {
            dataList.get(pos).setCanclick(false);
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataList.get(pos).setCanclick(true);
                }
            }, 1500);
            Map<String, Object> paramsMap = new HashMap<>();
            // Sends the tapped item's id under the key rid.
            paramsMap.put("rid", dataList.get(pos).getId());
            new DataRedPkg(mcontext).doLimitPkgClick(paramsMap);
            // Loading is shown once the request is sent, and the GroupRedClickBean handler calls
            // onLoadComplete as its first step.
            onLoading();
        }
    }

    @Subscribe
    public void onEvent(GroupRedClickBean bean) {
        try {
            // Called before the result is checked, so loading ends on success and on every error
            // path.
            onLoadComplete();
            if (bean.isDataNormal()) {
                Intent intent = new Intent(mcontext, DiaRedpkgActivity.class);
                intent.putExtra("info", bean.getServiceData().getInfo());
                intent.putExtra("button_info", bean.getServiceData().getButton_info());
                intent.putExtra("button_url", bean.getServiceData().getButton_url());
                mcontext.startActivity(intent);
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // After re-login this reloads the list rather than resending the click.
                        initData();
                    }
                });
            } else
                bean.dealErrorMsg(mcontext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
