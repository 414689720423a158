/*
 * Shows a paged, pull-to-refresh list of one kind of income record, picked by the int argument
 * "pos" (1 to 5). When the base class calls initLazyView, the recycler and refresh layout are
 * wired up, and an automatic refresh calls initData, which asks DataIncome for the page held in
 * currIndex. Results come back to @Subscribe handlers, one per bean type, and each acts only when
 * posargs matches its kind: it replaces the list on page 1, appends on later pages, then sets the
 * load-more state. A NetworkFinishEvent stops both the refresh and load-more indicators. currIndex
 * is shared by the refresh, load-more, re-login and error paths, so it is moved before each
 * request and stepped back when a page fails.
 */
package com.ixdalix.dianzhuan.ui.incomefragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseLazyMainFragment;
import com.ixdalix.dianzhuan.EventMsg.IncomeRedpkgListBean;
import com.ixdalix.dianzhuan.EventMsg.IncomeStjliListBean;
import com.ixdalix.dianzhuan.EventMsg.IncomefwenlistBean;
import com.ixdalix.dianzhuan.EventMsg.IncomehdonglistBean;
import com.ixdalix.dianzhuan.EventMsg.IncometxianlistBean;
import com.ixdalix.dianzhuan.EventMsg.NetworkFinishEvent;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.MyincomeAdapter;
import com.ixdalix.dianzhuan.data.DataIncome;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 收益明细列表，按参数 pos 显示不同类型的收益
 */
public class Income2Fragment extends BaseLazyMainFragment {

    /**
     * Created in intRecicleview with posargs and all five lists; each result handler calls
     * notifyDataSetChanged on it after changing its list.
     */
    private MyincomeAdapter madapter;

    /**
     * Root inflated in onCreateView; intRecicleview looks up its child views here, so onCreateView
     * must have run before initLazyView.
     */
    private View view;

    public PtrClassicFrameLayout ptr_rv_layout;
    public RecyclerViewFinal rv_final;
    /**
     * One list per income kind; only the one matching posargs is ever filled by the handlers
     * below, and the others stay empty.
     */
    private ArrayList<IncomefwenlistBean.MyIncomefwenResult> dataListfwen = new ArrayList<IncomefwenlistBean.MyIncomefwenResult>();
    private ArrayList<IncomeRedpkgListBean.IncomeRedpkgList> dataListqdao = new ArrayList<IncomeRedpkgListBean.IncomeRedpkgList>();
    private ArrayList<IncometxianlistBean.MyIncometdtxianResult> dataListtdi = new ArrayList<IncometxianlistBean.MyIncometdtxianResult>();
    private ArrayList<IncomeStjliListBean.IncomeResult> dataListsctxian = new ArrayList<IncomeStjliListBean.IncomeResult>();
    private ArrayList<IncomehdonglistBean.MyIncomehdongResult> dataListhdong = new ArrayList<IncomehdonglistBean.MyIncomehdongResult>();


    /**
     * Bound through the xUtils ViewInject annotation; handlers set its visibility and empty-list
     * message.
     */
    @ViewInject(R.id.tv_search_result)
    public TextView tv_search_result;

    /**
     * One-based page number sent as "page". Refresh sets it to 1, load-more raises it before
     * requesting, and a failed page lowers it again, never below 1. Example: showing page 3, a
     * scroll asks for page 4; if that fails it returns to 3, so the next scroll asks for page 4
     * again.
     */
    private int currIndex = 1;
    private int pageNum = 10;
    /**
     * Income kind 1 to 5, read from the "pos" argument in initView; with any other value initData
     * sends nothing and no handler reacts.
     */
    private int posargs = 1;

    /**
     * Callers should put an int under "pos" in args; initView reads it through getArguments, and a
     * missing key gives Bundle's default of 0.
     */
    public static Income2Fragment newInstance(Bundle args) {
        Income2Fragment fragment = new Income2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the returned view is attached by the fragment
        // framework.
        view = inflater.inflate(R.layout.fragment_incomelist, container, false);
        initView(view);
        return view;
    }

    /**
     * Only reads the kind here; list setup waits for initLazyView, which needs the inflated view.
     */
    private void initView(View view) {
        Bundle args = getArguments();
        posargs = args.getInt("pos");
    }

    /**
     * The adapter is set before any request, and autoRefresh comes last so the refresh listener
     * already exists when the first load starts.
     */
    private void intRecicleview() {
        rv_final = (RecyclerViewFinal) view.findViewById(R.id.rv_final);
        ptr_rv_layout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_rv_layout);

        madapter = new MyincomeAdapter(mcontext, posargs);
        madapter.setMdatalistfwen(dataListfwen);
        madapter.setMdatalistqdao(dataListqdao);
        madapter.setMdatalisttdtxian(dataListtdi);
        madapter.setMdatalisthdong(dataListhdong);
        madapter.setDataListsctxian(dataListsctxian);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        //设置加载更多监听
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before initData because initData reads currIndex to build the "page"
                // parameter.
                currIndex++;
                initData();
            }
        });
        //下拉刷新布局监听
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        // Keeps horizontal drags from being taken as a pull-to-refresh.
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Going back to page 1 makes the matching handler clear its list instead of
                // appending.
                currIndex = 1;
                initData();
            }
        });
        // Starts a refresh in code, which runs onRefreshBegin and so requests the first page.
        ptr_rv_layout.autoRefresh(true, 0);
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        // Builds the list and starts the first load the first time the base class runs its lazy
        // initialisation.
        intRecicleview();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", currIndex + "");
        // Kinds map to requests as 1 visit, 2 red packet, 3 apprentice withdrawal, 4
        // getsTutxIncomeData, 5 activity income.
        if (1 == posargs) {
            DataIncome dataIncome=  new DataIncome(mcontext);
            dataIncome.getfwIncomeData(paramsMap);
        } else if (posargs == 2) {
            DataIncome dataIncome=  new DataIncome(mcontext);
            dataIncome.getRedpkgIncomeData(paramsMap);
        } else if (posargs == 3) {
            DataIncome dataIncome=  new DataIncome(mcontext);
            dataIncome.gettdtxIncomeData(paramsMap);
        } else if (posargs == 4) {
            DataIncome dataIncome=  new DataIncome(mcontext);
            dataIncome.getsTutxIncomeData(paramsMap);
        }
        else if (posargs == 5) {
            DataIncome dataIncome=  new DataIncome(mcontext);
            dataIncome.gethdIncomeData(paramsMap);
        }
    }


    /**
     * Handles visit-income pages; the posargs check stops this fragment from filling its list when
     * it shows another kind.
     */
    @Subscribe
    public void onfwEvent(IncomefwenlistBean bean) {
        try {

            if (posargs == 1) {
                if (bean.isDataNormal()) {
                    if (currIndex == 1) {
                        dataListfwen.clear();
                    }
                    dataListfwen.addAll(bean.getServiceData().getFwList());
                    madapter.notifyDataSetChanged();
                    if (Utils.isListCanUse(dataListfwen)) {
                        tv_search_result.setVisibility(View.GONE);
                    } else {
                        tv_search_result.setVisibility(View.GONE);
                        tv_search_result.setText("您还没有访问收益哦");
                    }
                    // For kinds 1, 3 and 5, a page is treated as full when its row count reaches
                    // getItemCnt. Example: with getItemCnt 10, a page of 10 rows keeps load-more
                    // on, while 7 rows mark the last page.
                    if (bean.getServiceData().getFwList().size() >= bean.getServiceData().getItemCnt()) {
                        rv_final.setHasLoadMore(true);
                    } else {
                        rv_final.setHasLoadMore(true);
                        rv_final.setHasLoadMore(false);
                        // The no-data UI appears only when nothing has been loaded at all; a short
                        // last page keeps the earlier rows.
                        if (!Utils.isListCanUse(dataListfwen)) {
                            rv_final.showNoDataUI();
                        }
                    }
                } else if (bean.isLoginSessionTimeOutError()) {
                    // On session timeout the app logs in again and, on success, repeats the same
                    // request; currIndex is left as it is, so the same page is asked for.
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            initData();
                        }
                    });
                } else {
                    // Undoes the load-more increment so the failed page is asked for again next
                    // time; the error message is then shown through dealErrorMsg.
                    if (currIndex > 1) currIndex--;
                    bean.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles red-packet pages for kind 2, in the same steps as onfwEvent.
     */
    @Subscribe
    public void onsignEvent(IncomeRedpkgListBean bean) {
        try {

            if (posargs == 2) {
                if (bean.isDataNormal()) {
                    if (currIndex == 1) {
                        dataListqdao.clear();
                    }
                    dataListqdao.addAll(bean.getServiceData().getList());
                    madapter.notifyDataSetChanged();
                    if (Utils.isListCanUse(dataListqdao)) {
                        tv_search_result.setVisibility(View.GONE);
                    } else {
                        tv_search_result.setVisibility(View.GONE);
                        tv_search_result.setText("您还没有红包收益哦");
                    }
                    // Kinds 2 and 4 compare the page number with getTotal as a page count.
                    // Example: on page 2 of total 3 more pages load; on page 3 load-more stops.
                    if (currIndex < bean.getServiceData().getTotal()) {
                        rv_final.setHasLoadMore(true);
                    } else {
                        rv_final.setHasLoadMore(true);
                        rv_final.setHasLoadMore(false);
                        if (!Utils.isListCanUse(dataListqdao)) {
                            rv_final.showNoDataUI();
                        }
                    }
                } else if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles apprentice-withdrawal pages for kind 3. It shares its name with the next method, and
     * the two are told apart only by parameter type, which is how the event is matched.
     */
    @Subscribe
    public void ontxEvent(IncometxianlistBean bean) {
        try {
            if (posargs == 3) {
                if (bean.isDataNormal()) {
                    if (currIndex == 1) {
                        dataListtdi.clear();
                    }
                    dataListtdi.addAll(bean.getServiceData().getTdtxList());
                    madapter.notifyDataSetChanged();
                    if (Utils.isListCanUse(dataListtdi)) {
                        tv_search_result.setVisibility(View.GONE);
                    } else {
                        tv_search_result.setVisibility(View.GONE);
                        tv_search_result.setText("您还没有徒弟提现收益哦");
                    }
                    if (bean.getServiceData().getTdtxList().size() >= bean.getServiceData().getItemCnt()) {
                        rv_final.setHasLoadMore(true);
                    } else {
                        rv_final.setHasLoadMore(true);
                        rv_final.setHasLoadMore(false);
                        if (!Utils.isListCanUse(dataListtdi)) {
                            rv_final.showNoDataUI();
                        }
                    }
                } else if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles kind 4 pages; unlike the other handlers it does not change tv_search_result.
     */
    @Subscribe
    public void ontxEvent(IncomeStjliListBean bean) {
        try {
            if (posargs == 4) {
                LLog.v("=========IncomeStjliListBean======");
                if (bean.isDataNormal()) {
                    if (currIndex == 1) {
                        dataListsctxian.clear();
                    }
                    dataListsctxian.addAll(bean.getServiceData().getList());
                    madapter.notifyDataSetChanged();
                    if (bean.getServiceData().getTotal() > currIndex) {
                        rv_final.setHasLoadMore(true);
                    } else {
                        rv_final.setHasLoadMore(true);
                        rv_final.setHasLoadMore(false);
                        if (!Utils.isListCanUse(dataListsctxian)) {
                            rv_final.showNoDataUI();
                        }
                    }
                } else if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Handles activity-income pages for kind 5, with the same full-page test as kinds 1 and 3.
     */
    @Subscribe
    public void onhdEvent(IncomehdonglistBean bean) {
        try {

            if (posargs == 5) {
                if (bean.isDataNormal()) {
                    if (currIndex == 1) {
                        dataListhdong.clear();
                    }
                    dataListhdong.addAll(bean.getServiceData().getHdList());
                    madapter.notifyDataSetChanged();

                    if (Utils.isListCanUse(dataListhdong)) {
                        tv_search_result.setVisibility(View.GONE);
                    } else {
                        tv_search_result.setVisibility(View.GONE);
                        tv_search_result.setText("您还没有活动收益哦");
                    }
                    if (bean.getServiceData().getHdList().size() >= bean.getServiceData().getItemCnt()) {
                        rv_final.setHasLoadMore(true);
                    } else {
                        rv_final.setHasLoadMore(true);
                        rv_final.setHasLoadMore(false);
                        if (!Utils.isListCanUse(dataListhdong)) {
                            rv_final.showNoDataUI();
                        }
                    }
                } else if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Not filtered by kind: any NetworkFinishEvent stops both the pull-to-refresh and load-more
     * indicators.
     */
    @Subscribe
    public void onfinishEvent(NetworkFinishEvent bean) {
        // Guards the case where the event arrives before intRecicleview has looked up the views,
        // which are still null then.
        try {
            ptr_rv_layout.onRefreshComplete();
            rv_final.onLoadMoreComplete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
