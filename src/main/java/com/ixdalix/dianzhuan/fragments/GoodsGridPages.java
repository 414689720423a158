/*
 * Drives a two-column paged grid for a hosting fragment. The constructor wires the pull-to-refresh
 * and scroll load-more listeners; both set currIndex and pass a params map to the caller's
 * PageLoader. The caller posts the request. When the answer arrives it calls complete(), and then
 * either showPage() with the rows or pageFailed() on error. currIndex is the only page state, and
 * showPage reads it to choose between replacing and appending, so an answer must be shown before
 * another load changes the page.
 */
package com.ixdalix.dianzhuan.fragments;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The paged goods grid of FragmentDuobao and FragmentJiexiao, two to a row: pull-to-refresh asks
 * for page 1, scrolling to the end for the next page, and each answer refills (page 1) or extends
 * the list.
 */
class GoodsGridPages<T> {
    /**
     * Implemented by the hosting fragment: the pager never sends requests itself, it only builds
     * the page parameter.
     */
    interface PageLoader {
        /** Posts the request of one page (paramsMap holds "page"). */
        void loadPage(Map<String, Object> paramsMap);
    }

    /**
     * The adapter holds this same list, so it is cleared and refilled in place.
     */
    final List<T> dataList = new ArrayList<>();
    private final RecyclerViewFinal rv_final;
    private final PtrClassicFrameLayout ptr_rv_layout;
    /**
     * Page of the request in flight or last answered. It starts at 1, load-more raises it, refresh
     * resets it to 1, and pageFailed lowers it back.
     */
    private int currIndex = 1;

    /**
     * Both listeners capture loader, so one pager always talks to the same loader for its whole
     * life.
     */
    GoodsGridPages(Context context, Object fragment, RecyclerViewFinal rv_final, PtrClassicFrameLayout ptr_rv_layout,
                   final PageLoader loader) {
        this.rv_final = rv_final;
        this.ptr_rv_layout = ptr_rv_layout;
        rv_final.setLayoutManager(new GridLayoutManager(context, 2));
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request so load() sends the next page, e.g. 1 becomes 2;
                // pageFailed undoes this if that page fails.
                currIndex++;
                load(loader);
            }
        });
        ptr_rv_layout.setLastUpdateTimeRelateObject(fragment);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1, so showPage clears the list when the
                // answer comes.
                currIndex = 1;
                load(loader);
            }
        });
    }

    private void load(PageLoader loader) {
        Map<String, Object> paramsMap = new HashMap<>();
        // Sent as a string, e.g. page 3 as "3".
        paramsMap.put("page", currIndex + "");
        loader.loadPage(paramsMap);
    }

    /**
     * An answer came: the refresh and the load-more end.
     */
    void complete() {
        ptr_rv_layout.onRefreshComplete();
        rv_final.onLoadMoreComplete();
    }

    /**
     * An error answer: the page that failed is asked for again on the next load-more.
     */
    void pageFailed() {
        // Never goes below 1: a failed page 1 (a refresh) stays 1, while a failed page 3 goes back
        // to 2 so the next load-more asks for 3 again.
        if (currIndex > 1) currIndex--;
    }

    /**
     * Shows a page of goods: a full page (itemCnt rows) keeps load-more on, a shorter one ends it.
     */
    void showPage(List<T> goodsList, int itemCnt, RecyclerView.Adapter<?> adapter) {
        // Page 1 replaces everything, which covers a refresh after the list had grown over several
        // pages.
        if (currIndex == 1) {
            dataList.clear();
        }
        dataList.addAll(goodsList);
        adapter.notifyDataSetChanged();
        // E.g. itemCnt 10: 10 rows leave load-more on, while 7 rows or an empty page end it.
        rv_final.setHasLoadMore(goodsList.size() >= itemCnt);
        // Tested on the whole dataList, not on goodsList alone, so the rows of earlier pages
        // count.
        if (!Utils.isListCanUse(dataList)) {
            rv_final.showNoDataUI();
        }
    }
}
