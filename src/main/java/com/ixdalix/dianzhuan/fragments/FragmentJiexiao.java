/*
 * Shows a paged list of newest-draw results whose refresh and paging are handled by a
 * GoodsGridPages helper. The helper is set up only when the lazy fragment first initialises its
 * view. Its PageLoader forwards each parameter map to DataYyuanGoods.doGoodsJiexiaoList. Replies
 * arrive in onEvent as DuobaoGdsJiexiaoListBean, which passes the goods list, item count and
 * adapter to the helper, or reports the error.
 */
package com.ixdalix.dianzhuan.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseLazyMainFragment;
import com.ixdalix.dianzhuan.EventMsg.DuobaoGdsJiexiaoListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataYyuanGoods;
import com.ixdalix.dianzhuan.ui.yiyuan.adapter.GoodsJiexiaoAdapter;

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
    private GoodsGridPages<DuobaoGdsJiexiaoListBean.DuobaoGdsJiexiaodResult> pages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the fragment4 layout, which supplies the rv_final and ptr_rv_layout ids bound
        // above; the view is not kept.
        return inflater.inflate(R.layout.fragment4, container, false);
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        pages = new GoodsGridPages<>(mcontext, this, rv_final, ptr_rv_layout, new GoodsGridPages.PageLoader() {
            @Override
            public void loadPage(Map<String, Object> paramsMap) {
                new DataYyuanGoods(mcontext).doGoodsJiexiaoList(paramsMap);
            }
        });
        // The adapter is built after the helper because it takes pages.dataList.
        madapter = new GoodsJiexiaoAdapter(mcontext, pages.dataList);
        rv_final.setAdapter(madapter);
        // The first load runs once here, after the helper and adapter exist, rather than on every
        // resume.
        ptr_rv_layout.autoRefresh(true, 0);
    }

    @Subscribe
    public void onEvent(DuobaoGdsJiexiaoListBean bean) {
        try {
            // complete() runs before the result is checked, so it happens for both outcomes.
            pages.complete();
            if (bean.isDataNormal()) {
                // The adapter's flag is set to false on every successful reply, ahead of showPage,
                // which receives this adapter.
                madapter.setFleshingTimeCount(false);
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
