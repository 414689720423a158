/*
 * Shows a paged goods list whose refresh and paging are delegated to a GoodsGridPages helper built
 * in onViewCreated. The helper gets a PageLoader that forwards each parameter map to
 * DataYyuanGoods.doGoodsList. Replies arrive in onEvent as YyuanGoodsListBean, which passes the
 * goods list, item count and adapter to the helper, or reports the error.
 */
package com.ixdalix.dianzhuan.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseFragment;
import com.ixdalix.dianzhuan.EventMsg.YyuanGoodsListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataYyuanGoods;
import com.ixdalix.dianzhuan.ui.yiyuan.adapter.GoodsAdapter;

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
    private GoodsGridPages<YyuanGoodsListBean.MygoodsResult> pages;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader sends the map unchanged; which keys it holds is decided inside
        // GoodsGridPages.
        pages = new GoodsGridPages<>(mcontext, this, rv_final, ptr_rv_layout, new GoodsGridPages.PageLoader() {
            @Override
            public void loadPage(Map<String, Object> paramsMap) {
                new DataYyuanGoods(mcontext).doGoodsList(paramsMap);
            }
        });
        // The adapter must be built after the helper because it takes pages.dataList.
        madapter = new GoodsAdapter(mcontext, pages.dataList);
        rv_final.setAdapter(madapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, so counts sold show fresh after a purchase.
        ptr_rv_layout.autoRefresh(true, 0);
    }

    @Subscribe
    public void onEvent(YyuanGoodsListBean bean) {
        try {
            // complete() runs before the result is checked, so it happens on both success and
            // failure.
            pages.complete();
            if (bean.isDataNormal()) {
                pages.showPage(bean.getServiceData().getGoodsList(), bean.getServiceData().getItemCnt(), madapter);
            } else {
                pages.pageFailed();
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
