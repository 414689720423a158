/*
 * Shows a paged list of lucky-draw results for one red packet, whose id comes from the redpkgId
 * intent extra. Pull-to-refresh resets currIndex to 1 and scroll-to-bottom advances it; initData
 * then sends page and rid and shows loading. onEvent(GrouppkgLuckyListBean) replaces the list on
 * page 1 or appends to it otherwise. It also uses the reply's total to decide whether more pages
 * may load. currIndex is shared between the listeners and the handler, so it must be set before
 * initData runs.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.GrouppkgLuckyListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.ReadpkgRankAdapter;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataRedPkg;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class RedpkgRankListActivity extends BaseActivity {
    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;
    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;

    private ReadpkgRankAdapter madapter;
    private List<GrouppkgLuckyListBean.LuckyList> dataList = new ArrayList<>();
    /**
     * 1-based page number of the last request sent; onEvent reads it to choose between replacing
     * and appending.
     */
    private int currIndex = 1;
    private int pageNum = 10;
    /**
     * If the extra is missing, getStringExtra returns null, and initData sends rid as the text
     * "null" because of the string concatenation.
     */
    private String redpkgId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonlist);
        setTitleWithBack("大家手气");
        redpkgId = getIntent().getStringExtra("redpkgId");
        intRecicleview();
    }

    private void intRecicleview() {
        ptr_rv_layout.setBackgroundColor(getResources().getColor(R.color.white));
        madapter = new ReadpkgRankAdapter(mcontext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // An empty list means nothing has loaded yet, so load-more asks for page 1 instead
                // of page 2.
                if (dataList.size() == 0)
                    currIndex = 1;
                else
                    currIndex += 1;
                initData();
            }
        });
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        /**
         * 刷新接口
         */
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currIndex = 1;
                initData();

            }
        });
        // Starts the first load as soon as the list is wired up; this goes through onRefreshBegin,
        // so page 1 is requested. It runs once from onCreate, not on resume.
        ptr_rv_layout.autoRefresh(true, 0);
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", currIndex + "");
        paramsMap.put("rid", redpkgId + "");
        new DataRedPkg(mcontext).dogroupLuckyList(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(final GrouppkgLuckyListBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                // Page 1 replaces the list and later pages append: after pages 1 and 2 with 10
                // items each, dataList holds 20 items.
                if (currIndex == 1)
                    dataList.clear();
                dataList.addAll(bean.getServiceData().getList());
                madapter.notifyDataSetChanged();
                // total is compared with the page number, so it is treated as a page count. With
                // total 3, pages 1 and 2 keep load-more on and page 3 turns it off.
                if (currIndex < bean.getServiceData().getTotal()) {
                    rv_final.setHasLoadMore(true);
                } else {
                    rv_final.setHasLoadMore(true);
                    rv_final.setHasLoadMore(false);
                    // If the list is still empty after the last page, the empty-data view is shown
                    // instead of a blank list.
                    if (!Utils.isListCanUse(dataList))
                        rv_final.showNoDataUI();
                }
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
            } else if (bean.isLoginSessionTimeOutError()) {
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
                // currIndex is unchanged, so after re-login the same page is requested again.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initData();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
