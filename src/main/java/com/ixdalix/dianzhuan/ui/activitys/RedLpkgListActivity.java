/*
 * Lists two kinds of entry in one vertical list under a banner ad: first the items from
 * getSolitaireList, then those from getRankingList. Every onResume starts an automatic refresh.
 * The refresh and load-more listeners both call initData, which sends a request with no parameters
 * through DataRedPkg. The RedLpkgRankListBean handled by onEvent rebuilds dataList, the list the
 * adapter shows. Taps on first-kind rows reach onLtype1Click, which chooses the next screen from a
 * per-id shared-preference flag, and a tap on the right title opens DiaRuleActivity.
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
import com.ixdalix.dianzhuan.EventMsg.RedLpkgRankListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.RedLRankListAdapter;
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

/**
 * Description:红包接龙列表界面
 */
@SuppressLint("ValidFragment")
public class RedLpkgListActivity extends BaseActivity implements RedLRankListAdapter.OnLredClick {
    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;
    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;
    @ViewInject(R.id.parent_linear)
    public FrameLayout parent_linear;
    @ViewInject(R.id.tv_righttitle)
    public TextView tv_righttitle;

    private RedLRankListAdapter madapter;
    /**
     * Holds the type-1 items followed by the type-2 items, and is the same instance the adapter
     * shows, so adapter positions index straight into it.
     */
    private List<RedLpkgRankListBean.RankingList> dataList = new ArrayList<>();

    private Handler mhandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonlist);
        setTitleWithBack("红包接龙");
        // Records in shared preferences, under REDLISCLICK, that this screen has been opened; this
        // is written as true on every create.
        SharePreferenceUtil.setSharedBooleanData(mcontext,"REDLISCLICK",true);
        initTouTiaoBanner();
        mhandler = new Handler();
        intRecicleview();
    }
    /**
     * Same banner sizing as the detail screen: height is width/6.66, so a 720 px wide screen gives
     * 108.1, cast down to 108 px, and a 600x90 banner is loaded into parent_linear.
     */
    private void initTouTiaoBanner() {
        WindowManager manager=getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width2 = outMetrics.widthPixels;// 获取宽度
        LinearLayout.LayoutParams lp2 =(LinearLayout.LayoutParams) parent_linear.getLayoutParams();
        lp2.width = width2;
        lp2.height= (int) (width2/6.66);
        parent_linear.setLayoutParams(lp2);
        TTAdNative mTTAdNative = TTAdManagerHolder.getInstance(this).createAdNative(this);
        TTAdManagerHolder.getInstance(this).requestPermissionIfNecessary(this);
        AdViewTools.loadBannerAd("YOUR_BANNER_AD_SLOT_ID", mTTAdNative, parent_linear, this,600,90);
    }

    @Event(value = R.id.tv_righttitle, type = View.OnClickListener.class)
    private void ontv_righttitleClick(View view) {
        Intent intent = new Intent(mcontext, DiaRuleActivity.class);
        startActivity(intent);
    }

    private void intRecicleview() {

        ptr_rv_layout.setBackgroundColor(getResources().getColor(R.color.white));
        madapter = new RedLRankListAdapter(mcontext, dataList);
        // Registers this activity as the adapter's row-click callback, so taps arrive in
        // onLtype1Click and onLtype2Click.
        madapter.setOnClick(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        // Load-more calls the same initData as refresh, with no page parameter. onEvent clears
        // dataList on every success, so a load-more reloads the whole list instead of appending to
        // it.
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                initData();
            }
        });

        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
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
        // Fires the refresh listener on every resume, the first one included, which is why
        // onCreate sends no request of its own and why returning from another screen reloads the
        // list.
        ptr_rv_layout.autoRefresh(true, 0);
        initFlag();
    }

    /**
     * Writes NAME_ISGO_NEWPKGS as true only if it is not already true, so after the first resume
     * nothing is written.
     */
    private void initFlag() {
        boolean isShowNewTips = SharePreferenceUtil.getSharedBooleanData(mcontext, "NAME_ISGO_NEWPKGS");
        if(!isShowNewTips) {
            SharePreferenceUtil.setSharedBooleanData(mcontext, "NAME_ISGO_NEWPKGS", true);
        }
    }
    /**
     * Sends the request with an empty parameter map, then shows the loading indicator; the reply
     * is handled in onEvent.
     */
    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataRedPkg(mcontext).doSolitaireGroupList(paramsMap);
        onLoading();
    }

    /**
     * On success, dataList is rebuilt from scratch. Each solitaire item gets dataType 1. Each
     * ranking item gets dataType 2 and a rankPos counting from 1. In each group only index 0 is
     * flagged istypeFirst. For example, 2 solitaire and 3 ranking items give S0(first), S1,
     * R0(first, rank 1), R1(rank 2), R2(rank 3). Every path, including the catch, ends the
     * loading, refresh and load-more indicators.
     */
    @Subscribe
    public void onEvent(final RedLpkgRankListBean bean) {
        try {
            if (bean.isDataNormal()) {
               onLoadComplete();
               dataList.clear();
               //红包接龙
                if(Utils.isListCanUse(bean.getServiceData().getSolitaireList())){
                    for(int i=0;i<bean.getServiceData().getSolitaireList().size();i++){
                        // The flag is written for every item, true or false, rather than only set
                        // on the first.
                        if (i == 0) {
                            bean.getServiceData().getSolitaireList().get(i).setIstypeFirst(true);
                        } else {
                            bean.getServiceData().getSolitaireList().get(i).setIstypeFirst(false);
                        }
                        bean.getServiceData().getSolitaireList().get(i).setDataType(1);
                        dataList.add(bean.getServiceData().getSolitaireList().get(i));
                    }
                }
                // 红包接龙排行榜
                if(Utils.isListCanUse(bean.getServiceData().getRankingList())){
                    for (int i = 0; i < bean.getServiceData().getRankingList().size(); i++) {
                        if (i == 0) {
                            bean.getServiceData().getRankingList().get(i).setIstypeFirst(true);
                        } else {
                            bean.getServiceData().getRankingList().get(i).setIstypeFirst(false);
                        }
                        // rankPos is counted within the ranking list alone, not from the item's
                        // position in dataList.
                        bean.getServiceData().getRankingList().get(i).setRankPos(i+1);
                        bean.getServiceData().getRankingList().get(i).setDataType(2);
                        dataList.add(bean.getServiceData().getRankingList().get(i));
                }
                }
               madapter.notifyDataSetChanged();
               ptr_rv_layout.onRefreshComplete();
               rv_final.onLoadMoreComplete();

            } else {
                // The indicators are ended before any re-login, so the refresh header does not
                // stay up while the session is renewed.
                onLoadComplete();
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
                // After a successful re-login the whole list is requested again through initData.
                if (bean.isLoginSessionTimeOutError()) {
                    DataMsgLoginModule dataMsgLoginModule = new DataMsgLoginModule(mcontext);
                    dataMsgLoginModule.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            initData();
                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
            onLoadComplete();
            ptr_rv_layout.onRefreshComplete();
            rv_final.onLoadMoreComplete();
        }
    }


    /**
     * pos indexes dataList, where the type-1 rows sit at the front. If the preference "REDLRULSID"
     * plus the item's id is true, GrabLRedpkgListActivity opens; otherwise LRedpkgRuleActivity
     * opens. Both receive the same title, id, number and total_money extras, and the flag is only
     * read here, not written.
     */
    @Override
    public void onLtype1Click(int pos) {
        if(SharePreferenceUtil.getSharedBooleanData(mcontext,"REDLRULSID"+dataList.get(pos).getId())){
            Intent intent = new Intent(mcontext, GrabLRedpkgListActivity.class);
            intent.putExtra("title", dataList.get(pos).getName());
            intent.putExtra("id",dataList.get(pos).getId());
            intent.putExtra("number",dataList.get(pos).getNumber());
            intent.putExtra("total_money",dataList.get(pos).getTotal_money());
            mcontext.startActivity(intent);
        }else{
            Intent intent = new Intent(mcontext, LRedpkgRuleActivity.class);
            intent.putExtra("title", dataList.get(pos).getName());
            intent.putExtra("id",dataList.get(pos).getId());
            intent.putExtra("number",dataList.get(pos).getNumber());
            intent.putExtra("total_money",dataList.get(pos).getTotal_money());
            mcontext.startActivity(intent);
        }
    }
    /**
     * Taps on ranking rows have no effect.
     */
    @Override
    public void onLtype2Click(int pos) {
    }
}
