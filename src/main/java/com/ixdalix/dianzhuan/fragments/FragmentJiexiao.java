package com.ixdalix.dianzhuan.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseLazyMainFragment;
import com.ixdalix.dianzhuan.EventMsg.DuobaoGdsJiexiaoListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataYyuanGoods;
import com.ixdalix.dianzhuan.ui.yiyuan.adapter.GoodsJiexiaoAdapter;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 最新揭晓: the newest draws (GoodsJiexiaoAdapter), counting down or drawn, paged from
 * goods/newestList. A row opens the goods detail in the state it shows.
 */
public class FragmentJiexiao extends BaseLazyMainFragment {
    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;
    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;

    private GoodsJiexiaoAdapter madapter;
    private List<DuobaoGdsJiexiaoListBean.DuobaoGdsJiexiaodResult> dataList = new ArrayList<>();
    private int currIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment4, container, false);
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        madapter = new GoodsJiexiaoAdapter(mcontext, dataList);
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
        ptr_rv_layout.autoRefresh(true, 0);
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", currIndex + "");
        new DataYyuanGoods(mcontext).doGoodsJiexiaoList(paramsMap);
    }

    @Subscribe
    public void onEvent(DuobaoGdsJiexiaoListBean bean) {
        try {
            ptr_rv_layout.onRefreshComplete();
            rv_final.onLoadMoreComplete();
            if (bean.isDataNormal()) {
                if (currIndex == 1) {
                    dataList.clear();
                }
                dataList.addAll(bean.getServiceData().getGoodsList());
                madapter.setFleshingTimeCount(false);
                madapter.notifyDataSetChanged();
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
