/*
 * Shows the user's gold balance, exchange rate and a paged list of gold-detail rows.
 * Pull-to-refresh and onResume reset currIndex to 1, and scrolling to the end increments it. Each
 * of these calls initData, which asks DataGetmoney for that page. The reply arrives as a
 * MygoldcashListBean in onEvent, which clears dataList for page 1 or appends otherwise, then
 * notifies the adapter that shares the list. Every reply branch ends the refresh and load-more
 * indicators, and a session timeout logs in again before re-requesting the current page.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.MygoldcashListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.GoldDetailAdapter;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class GoldDeatailActivity extends BaseActivity {
    TextView tv_righttitle;
    @ViewInject(R.id.ptr_gold_layout)
    private PtrClassicFrameLayout ptr_rv_layout;
    @ViewInject(R.id.gold_final)
    private RecyclerViewFinal rv_final;
    private View view;
    private GoldDetailAdapter madapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place with clear and
     * addAll. Assigning a new list would leave the adapter showing stale rows.
     */
    private List<MygoldcashListBean.MygoldcashResult> dataList = new ArrayList<MygoldcashListBean.MygoldcashResult>();
    /**
     * Page number, starting at 1. onEvent reads it when a reply arrives to choose between
     * replacing and appending. Example: after pages 1 to 3 are loaded, a pull refresh sets it to
     * 1, so the next reply clears all 30 rows first.
     */
    private int currIndex = 1;
    private int pageNum = 10;
    @ViewInject(R.id.gold_cash)
    TextView gold_cash;
    @ViewInject(R.id.type_change)
    TextView type_change;
    @ViewInject(R.id.tv_info1)
    TextView tv_info1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golddetail);
        setTitleWithBack("收益明细");
        intRecicleview();
        gold_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, CrashMoneyActivity.class);
                // The "intent_type" extra "1" is passed on to CrashMoneyActivity.
                intent.putExtra("intent_type","1");
                startActivity(intent);
            }
        });
        tv_righttitle = (TextView) findViewById(R.id.tv_righttitle);
        tv_righttitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoldDeatailActivity.this, GoldcashRecordActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing record screen in this task is brought
                // forward and activities above it are cleared. This screen also finishes itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                GoldDeatailActivity.this.finish();
            }
        });
    }

    private void intRecicleview() {
        madapter = new GoldDetailAdapter(mcontext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The index advances before the request, so the reply sees a value above 1 and
                // appends instead of clearing.
                currIndex += 1;
                initData();
            }
        });
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currIndex = 1;
                initData();
            }
        });
        // Starts a refresh right away, which reaches onRefreshBegin and asks for page 1. onResume
        // also asks for page 1, but both replies clear before adding, so rows are not doubled.
        ptr_rv_layout.autoRefresh(true, 0);
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The page is sent as a string, for example "2" for the second page.
        paramsMap.put("page", "" + currIndex);
        new DataGetmoney(mcontext).dogolddetailRecordData(paramsMap);
    }

    @Subscribe
    public void onEvent(MygoldcashListBean bean) {
        try {
            LLog.v("dataList" + dataList.size());
            if (bean.isDataNormal()) {
                // The balance and rate are refreshed from every successful page reply, not only
                // page 1.
                type_change.setText(""+bean.getServiceData().getGold());
                tv_info1.setText("金币汇率："+bean.getServiceData().getExchange_rate());
                if (currIndex == 1) {
                    dataList.clear();
                }
                dataList.addAll(bean.getServiceData().getList());
                LLog.v("dataList" + dataList.size());
                madapter.notifyDataSetChanged();
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
            } else if (bean.isLoginSessionTimeOutError()) {
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
                // After login, initData uses the current currIndex, so the same page is requested
                // again.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initData();
                    }
                });
            } else {
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
                // Indicators are stopped before the bean shows its own error, so the list can be
                // pulled again.
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first after onCreate, asks for page 1 again, so returning
        // from withdrawal shows updated balance and rows.
        currIndex = 1;
        initData();
    }
}
