/*
 * Shows a paged list of past draw results for one goods code, with pull-to-refresh and scroll
 * loading. The refresh and load-more listeners change currIndex and call initData, which requests
 * that page through DataYyuanGoods. onEvent receives YyuanWqjxiaoListBean and updates dataList,
 * the list the adapter also holds. On the first page, when the response carries a usable wait
 * value, an extra item for it is put at the top.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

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
import com.ixdalix.dianzhuan.EventMsg.YyuanWqjxiaoListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanGoods;
import com.ixdalix.dianzhuan.ui.yiyuan.adapter.WqjxiaoAdapter;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 往期揭晓
 */
@SuppressLint("ValidFragment")
public class WqjxiaoActivity extends BaseActivity {

    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;

    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;

    private WqjxiaoAdapter madapter;

    /**
     * The adapter uses this same list. On page 1 it may start with a built-in wait entry, followed
     * by the result rows.
     */
    private List<YyuanWqjxiaoListBean.WqijxiaoResult> dataList = new ArrayList<>();

    /**
     * Page number, starting at 1. A refresh resets it and each scroll load adds one before the
     * request.
     */
    private int currIndex = 1;

    private int pageNum = 10;

    /**
     * Sent with every request; it is null if the intent has no "goodsCd" extra.
     */
    private String goodsCd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonlist);
        setTitleWithBack("往期揭晓");
        goodsCd = getIntent().getStringExtra("goodsCd");
        ptr_rv_layout.setBackgroundColor(getResources().getColor(R.color.white));
        intRecicleview();
    }

    private void intRecicleview() {
        madapter = new WqjxiaoAdapter(mcontext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                currIndex++;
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
        // Starts a refresh when the screen opens, so page 1 loads through the refresh listener.
        ptr_rv_layout.autoRefresh(true, 0);
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", "" + currIndex);
        // Unlike the share list, every request here includes goodsCd.
        paramsMap.put("goodsCd",goodsCd);
        new DataYyuanGoods(mcontext).doGoodwqjxiao(paramsMap);
    }

    @Subscribe
    public void onEvent(YyuanWqjxiaoListBean bean) {
        try {
            if (bean.isDataNormal()) {
                if (currIndex == 1) {
                    dataList.clear();
                }

                // Added only on page 1 and only when the wait string is usable. The entry has
                // setWait(true) and the wait number, and no other fields are set.
                if (Utils.isStrCanUse(bean.getServiceData().getWait())&&currIndex==1){
                    YyuanWqjxiaoListBean.WqijxiaoResult waititem = new YyuanWqjxiaoListBean.WqijxiaoResult();
                    waititem.setWaitNo(bean.getServiceData().getWait());
                    waititem.setWait(true);
                    dataList.add(waititem);
                }
                dataList.addAll(bean.getServiceData().getAlreadyList());
                madapter.notifyDataSetChanged();
                // Only the size of alreadyList decides whether loading more stays on; the wait
                // entry is not counted. For example, with itemCnt 10, 10 results keep scrolling on
                // and 6 turn it off. If a wait entry exists with no results, dataList is not
                // empty, so the no-data view is not shown.
                if (bean.getServiceData().getAlreadyList().size()>=bean.getServiceData().getItemCnt()) {
                    rv_final.setHasLoadMore(true);
                } else {
                    rv_final.setHasLoadMore(true);
                    rv_final.setHasLoadMore(false);
                    if (!Utils.isListCanUse(dataList)) {
                        rv_final.showNoDataUI();
                    }
                }
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    // On a session timeout the app logs in again and repeats the same page request
                    // with currIndex unchanged.
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            initData();
                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                    // Moves the page back so the next scroll asks for the failed page again.
                    if (currIndex > 1) {
                        currIndex--;
                    }
                    ptr_rv_layout.onRefreshComplete();
                    rv_final.onLoadMoreComplete();
                }
            }
        } catch (Exception ex) {
            // Exceptions thrown while handling the response are printed and not rethrown.
            ex.printStackTrace();
        }

    }
}
