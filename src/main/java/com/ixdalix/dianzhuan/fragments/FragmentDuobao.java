package com.ixdalix.dianzhuan.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseFragment;
import com.ixdalix.dianzhuan.EventMsg.YyuanGoodsListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataYyuanGoods;
import com.ixdalix.dianzhuan.ui.yiyuan.adapter.GoodsAdapter;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 夺宝: the lottery goods on sale, two to a row (GoodsAdapter), paged from goods/onGoingList with
 * pull-to-refresh and load-more. A row opens the goods detail, its cart button the quantity picker.
 */
@ContentView(R.layout.fragmentduobao)
public class FragmentDuobao extends BaseFragment {
    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;
    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;

    private GoodsAdapter madapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place.
     */
    private List<YyuanGoodsListBean.MygoodsResult> dataList = new ArrayList<>();
    private int currIndex = 1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        madapter = new GoodsAdapter(mcontext, dataList);
        rv_final.setLayoutManager(new GridLayoutManager(mcontext, 2));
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
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currIndex = 1;
                initData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, so counts sold show fresh after a purchase.
        ptr_rv_layout.autoRefresh(true, 0);
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", currIndex + "");
        new DataYyuanGoods(mcontext).doGoodsList(paramsMap);
    }

    @Subscribe
    public void onEvent(YyuanGoodsListBean bean) {
        try {
            ptr_rv_layout.onRefreshComplete();
            rv_final.onLoadMoreComplete();
            if (bean.isDataNormal()) {
                if (currIndex == 1) {
                    dataList.clear();
                }
                dataList.addAll(bean.getServiceData().getGoodsList());
                madapter.notifyDataSetChanged();
                // A full page keeps load-more on, a shorter one ends it.
                rv_final.setHasLoadMore(bean.getServiceData().getGoodsList().size() >= bean.getServiceData().getItemCnt());
                if (!Utils.isListCanUse(dataList)) {
                    rv_final.showNoDataUI();
                }
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
