/*
 * Shows one of three income rankings in a pull-to-refresh, load-more list, chosen by the "pos"
 * argument stored in positonTab. onCreateView reads the tab, initLazyView wires the list and its
 * refresh and load-more listeners, and every onResume starts an automatic refresh. Through that
 * listener, the refresh resets currIndex to 1 and calls initData. initData sends the page request
 * for the current tab, and the matching @Subscribe handler later receives the reply bean, fills
 * its list and closes the refresh and load-more indicators. currIndex and firstTodayRequeTime are
 * shared by these steps, so the refresh listener must be installed before a refresh can reach
 * initData.
 */
package com.ixdalix.dianzhuan.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseLazyMainFragment;
import com.ixdalix.dianzhuan.EventMsg.IncomeRankTodayBean;
import com.ixdalix.dianzhuan.EventMsg.IncomeRankTotalBean;
import com.ixdalix.dianzhuan.EventMsg.IncomeRankTxianBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.IncomeRankAdapter;
import com.ixdalix.dianzhuan.adapter.IncomeRankAdapter2;
import com.ixdalix.dianzhuan.data.DataIncome;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;

public class FragmentIncomeRank extends BaseLazyMainFragment {

    /**
     * Pull-to-refresh container; its refresh listener restarts paging from page 1.
     */
    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;
    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;

    /**
     * Built in onCreateView as a 120dp square, auto-rotated and center-cropped for both
     * placeholder and image.
     */
    public ImageOptions imageOptionphoto;

    /**
     * Serves tabs 0 and 1; it is given both the today and total lists, plus a flag set through
     * setTodayRank in intRecicleview.
     */
    private IncomeRankAdapter madapter;
    /**
     * Serves tab 2 over dataListTxian; both adapters are built whatever the tab, but only one is
     * attached to the list.
     */
    private IncomeRankAdapter2 madapter2;


    /**
     * The event handlers fill these lists in place: they clear a list when page 1 arrives, append
     * to it for later pages, then notify the adapter.
     */
    private List<IncomeRankTodayBean.MyIncomeTodayResult> dataListToday = new ArrayList<>();
    private List<IncomeRankTotalBean.MyIncomeTotalResult> dataListTotal = new ArrayList<>();
    private List<IncomeRankTxianBean.MyIncomeTixResult> dataListTxian = new ArrayList<>();

    /**
     * 1-based page number sent as "page"; refresh sets it to 1 and load-more raises it.
     */
    private int currIndex = 1;
    private int pageNum = 10;

    private int positonTab = 0;//0-日收入  1-总收入  2-提现排行

    private View view;

    /**
     * Time value from the first page of tab 0, sent as "time" with every later page of that tab;
     * empty until a page-1 reply arrives.
     */
    private String firstTodayRequeTime = "";

    /**
     * The bundle should carry "pos" (0, 1 or 2); onCreateView falls back to 0 when the key is
     * absent.
     */
    public static FragmentIncomeRank newInstance(Bundle bundle) {
        FragmentIncomeRank fragment = new FragmentIncomeRank();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment4, container, false);
        imageOptionphoto = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setAutoRotate(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCrop(true)
                .build();

        // intRecicleview and initData both branch on this value, so it picks both the adapter and
        // the request.
        positonTab = getArguments().getInt("pos", 0);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume triggers a refresh, so returning to this screen reloads the ranking from
        // page 1 through the listener set in intRecicleview.
        ptr_rv_layout.autoRefresh(true, 0);
    }

    /**
     * 初始化排行列表
     */
    private void intRecicleview() {
        madapter2 = new IncomeRankAdapter2(mcontext, dataListTxian);
        madapter = new IncomeRankAdapter(mcontext, dataListToday, dataListTotal);
        if (positonTab == 0) {
            madapter.setTodayRank(true);
        } else if (positonTab == 1) {
            madapter.setTodayRank(false);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        // Tab 2 uses the second adapter; any other value uses the today/total adapter.
        if (positonTab == 2) {
            rv_final.setAdapter(madapter2);
        } else {
            rv_final.setAdapter(madapter);
        }
        // Load-more fires as the list is scrolled toward its end.
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        // The page counter advances before the response arrives. An error response other than a
        // session timeout rolls it back.
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // 加载下一页
                currIndex++;
                initData();
            }
        });
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        // Ignores pulls that start as horizontal moves, so sideways swipes do not trigger a
        // refresh.
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currIndex = 1;
                initData();
            }
        });

    }

    /**
     * Builds the request for the current tab and hands it to DataIncome; the reply comes back
     * later as a bean to one of the onEvent handlers, not as a return value. Example: tab 0 at
     * currIndex 3 sends page "3" plus time set to firstTodayRequeTime, while tab 1 at page 3 sends
     * only page "3".
     */
    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        if (positonTab == 0) {
            paramsMap.put("page", "" + currIndex);

            if (currIndex > 1) {
                paramsMap.put("time", firstTodayRequeTime);
            }
            DataIncome dataIncome = new DataIncome(mcontext);
            dataIncome.gethdIncomeRankToday(paramsMap);
        } else if (positonTab == 1) {
            paramsMap.put("page", "" + currIndex);
            DataIncome dataIncome = new DataIncome(mcontext);
            dataIncome.gethdIncomeRankTotal(paramsMap);
        } else if (positonTab == 2) {
            paramsMap.put("page", "" + currIndex);
            DataIncome dataIncome = new DataIncome(mcontext);
            dataIncome.gethdIncomeTixian(paramsMap);
        }


    }


    /**
     * Handles tab 0 replies; an instance showing another tab ignores them. On page 1 the list is
     * replaced and the reply's time is saved for later pages.
     */
    @Subscribe
    public void onEvent(IncomeRankTodayBean bean) {
        if (positonTab == 0) {
            try {
                if (bean.isDataNormal()) {
                    if (currIndex == 1) {
                        dataListToday.clear();
                        firstTodayRequeTime = bean.getServiceData().getTime();
                    }
                    dataListToday.addAll(bean.getServiceData().getList());
                    madapter.notifyDataSetChanged();
                    // A reply as long as getItemCnt() leaves load-more on, and a shorter one ends
                    // paging. Example: with getItemCnt() at 10, 10 rows keep loading, while 7 rows
                    // stop it; if the whole list is then empty, the no-data view is shown.
                    if (bean.getServiceData().getList().size() >= bean.getServiceData().getItemCnt()) {
                        rv_final.setHasLoadMore(true);
                    } else {
                        rv_final.setHasLoadMore(true);
                        rv_final.setHasLoadMore(false);
                        if (!Utils.isListCanUse(dataListToday)) {
                            rv_final.showNoDataUI();
                        }
                    }
                    ptr_rv_layout.onRefreshComplete();
                    rv_final.onLoadMoreComplete();
                } else {
                    // After a session timeout the user is logged in again, and on success initData
                    // repeats the same page, since currIndex is left unchanged on this path.
                    if (bean.isLoginSessionTimeOutError()) {
                        DataMsgLoginModule dms = new DataMsgLoginModule(mcontext);
                        dms.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                            @Override
                            public void onloginSucess() {
                                initData();
                            }
                        });
                    } else {
                        if (currIndex > 1) currIndex--;
                        bean.dealErrorMsg(mcontext);
                    }
                    ptr_rv_layout.onRefreshComplete();
                    rv_final.onLoadMoreComplete();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Same flow as the tab 0 handler, for tab 1, with no saved time; here the tab check sits
     * inside the try block.
     */
    @Subscribe
    public void onEvent(IncomeRankTotalBean bean) {
        try {
            if (positonTab == 1) {
                if (bean.isDataNormal()) {
                    if (currIndex == 1) {
                        dataListTotal.clear();
                    }
                    dataListTotal.addAll(bean.getServiceData().getList());
                    madapter.notifyDataSetChanged();
                    if (bean.getServiceData().getList().size() >= bean.getServiceData().getItemCnt()) {
                        rv_final.setHasLoadMore(true);
                    } else {
                        rv_final.setHasLoadMore(true);
                        rv_final.setHasLoadMore(false);
                        if (!Utils.isListCanUse(dataListTotal)) {
                            rv_final.showNoDataUI();
                        }
                    }
                    ptr_rv_layout.onRefreshComplete();
                    rv_final.onLoadMoreComplete();
                } else {
                    if (bean.isLoginSessionTimeOutError()) {
                        DataMsgLoginModule dms = new DataMsgLoginModule(mcontext);
                        dms.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                            @Override
                            public void onloginSucess() {
                                initData();
                            }
                        });
                    } else {
                        if (currIndex > 1) currIndex--;
                        bean.dealErrorMsg(mcontext);
                    }
                    ptr_rv_layout.onRefreshComplete();
                    rv_final.onLoadMoreComplete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Tab 2 replies fill dataListTxian and notify the second adapter; unlike the other handlers,
     * the completion calls after the if/else run on every reply for this tab.
     */
    @Subscribe
    public void onEvent(IncomeRankTxianBean bean) {
        try {
            if (positonTab == 2) {
                if (bean.isDataNormal()) {
                    if (currIndex == 1) {
                        dataListTxian.clear();
                    }
                    dataListTxian.addAll(bean.getServiceData().getList());
                    madapter2.notifyDataSetChanged();
                    if (bean.getServiceData().getList().size() >= bean.getServiceData().getItemCnt()) {
                        rv_final.setHasLoadMore(true);
                    } else {
                        rv_final.setHasLoadMore(true);
                        rv_final.setHasLoadMore(false);
                        if (!Utils.isListCanUse(dataListTxian)) {
                            rv_final.showNoDataUI();
                        }
                    }
                    ptr_rv_layout.onRefreshComplete();
                    rv_final.onLoadMoreComplete();
                } else {
                    if (bean.isLoginSessionTimeOutError()) {
                        DataMsgLoginModule dms = new DataMsgLoginModule(mcontext);
                        dms.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                            @Override
                            public void onloginSucess() {
                                initData();
                            }
                        });
                    } else {
                        if (currIndex > 1) currIndex--;
                        bean.dealErrorMsg(mcontext);
                    }
                }
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Lazy setup hook from the base fragment; builds the list, both adapters and the refresh and
     * load-more listeners.
     */
    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        intRecicleview();
    }

}
