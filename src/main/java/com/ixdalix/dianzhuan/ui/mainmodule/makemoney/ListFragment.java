/*
 * Shows one category tab of an article list with pull-to-refresh and scroll-triggered load-more,
 * in one of two modes held as a string in x: 阅读模式 pages into dataList through initData, and 分享模式
 * pages into dataList1 through initReadData, each with its own page counter. Requests go out
 * through DataArticleModule, and replies arrive as ArticleListBean events in onArticletypEvent,
 * which keeps only replies whose position matches typeposition before filling the lists. Feed ads
 * from TTAdNative are written into mData, a list of ad slots that the adapter receives alongside
 * the two article lists, with null meaning no ad. Clicks the adapter forwards open detail, share
 * or rank screens, and idle scrolling reports visible item ids with timing kept in shared
 * preferences.
 */
package com.ixdalix.dianzhuan.ui.mainmodule.makemoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixdalix.base.BaseFragmentActivity;
import com.ixdalix.base.BaseLazyMainFragment;
import com.ixdalix.dianzhuan.EventMsg.ArticleListBean;
import com.ixdalix.dianzhuan.EventMsg.LoginBean;
import com.ixdalix.dianzhuan.EventMsg.RefrshListDataBean;
import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.EventMsg.ShowRefreshTipsBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.NewsListAdapter;
import com.ixdalix.dianzhuan.data.DataArticleModule;
import com.ixdalix.dianzhuan.data.DataOnClickModule;
import com.ixdalix.dianzhuan.ui.activitys.ArticleRankActivity;
import com.ixdalix.dianzhuan.ui.activitys.MakeGoldDetailActivity;
import com.ixdalix.dianzhuan.ui.activitys.MakemoneyDetailActivity;
import com.ixdalix.dianzhuan.ui.activitys.ReadVideodetailActivity;
import com.ixdalix.dianzhuan.ui.recycletyle.data.ExampleDataProvider;
import com.ixdalix.dianzhuan.uitils.GsonUtils;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.TToast;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.MappShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's click interface, so NewsListAdapter forwards share, item, video,
 * rank-head and delete clicks here. The root view is inflated in onCreateView, but the list,
 * adapter and listeners are only built later in initLazyView.
 */
public class ListFragment extends BaseLazyMainFragment implements NewsListAdapter.OnShareClick {
    /**
     * Created in intRecicleview, so it is null until lazy init has run; handlers reaching it
     * earlier throw inside their try blocks and are caught.
     */
    private NewsListAdapter madapter;
    public RecyclerViewFinal rv_final;
    public PtrClassicFrameLayout ptr_rv_layout;
    /**
     * Items shown in 分享模式, filled from getList() of each reply; load-more appends to it and pull
     * refresh replaces it.
     */
    private ArrayList<ArticleListBean.ListBean> dataList1 = new ArrayList<>();
    /**
     * Page counter for 分享模式, starting at 0; each caller increments it before requesting, so the
     * first request sends page 1.
     */
    private int currIndex1 = 0;
    /**
     * Mode string compared only against 阅读模式 and 分享模式; onCreateView replaces it with the TAB_TYPE
     * preference when that is non-empty. Any other value makes refresh and load-more request
     * nothing.
     */
    String x = "分享模式";
    /**
     * Items shown in 阅读模式, built from getListArticle() of each reply; when isHaveRankHead is set,
     * index 0 holds a synthetic head entry.
     */
    private ArrayList<ArticleListBean.NewsResult> dataList = new ArrayList<>();
    /**
     * Page counter for 阅读模式, 1-based; reset to 1 on pull refresh and on a category change.
     */
    private int currIndex = 1;//当前页
    /**
     * Category id sent with every request; initData and initReadData re-resolve it from the cached
     * ATICLE1 list at typeposition before sending.
     */
    private String articletypeid = "";//文章类型通过它请求文章列表
    private String articletypetitle = "";//文章类型通过它请求文章列表
    /**
     * Tab position as a decimal string, taken from the pos argument; it indexes the ATICLE1 list
     * and must equal a reply's getPositon() for that reply to be applied.
     */
    private String typeposition = "";//文章类型位置
    /**
     * The touch listener returns this value, so while it is true every touch is consumed and the
     * list cannot be scrolled by the user.
     */
    private boolean mIsRefreshing = false; //标记是否处于刷新的状态
    /**
     * Last visible adapter position at the latest idle scroll; onItemClick saves it as POSIN.
     */
    private int lastItemPosition = 5;
    private String gaojia_type_id = "";
    /**
     * Set by every refresh path; a first-page reply in 阅读模式 posts ShowRefreshTipsBean only when
     * this is set and the page is unchanged, then clears it.
     */
    private boolean isRefreshByHand = false;
    private boolean isHaveRankHead = false;
    /**
     * Read from the isFromAticleRank argument; when true, initData requests by the given
     * articletypeid without looking up ATICLE1.
     */
    private boolean isFromAticleRank = false;//是否是从文章排行跳转过来，文章排行下面的模块不一样
    private boolean isFirst = true;
    /**
     * True after a pull refresh and false after a load-more; it decides whether dataList1 is
     * replaced or appended and whether mData is cleared. loadListAd resets it after placing its
     * first ad.
     */
    private boolean isRefreshByDown = false;
    /**
     * Ad slots aligned with list positions; each ad load appends a block of nulls and overwrites
     * some of them with ads.
     */
    private List<TTFeedAd> mData;
    /**
     * Block size for big-image ads: 20 slots are appended per load.
     */
    private static final int LIST_ITEM_COUNTX = 20;
    /**
     * Block size for feed ads, recomputed on each load as limit plus ad_count from the reply.
     */
    private int LIST_ITEM_COUNT = 13;
    /**
     * Indexes within the current reply's getList() whose show_type is -1, that is, slots the
     * server leaves free for ads.
     */
    private List<Integer> list_id = new ArrayList<>();//存放本地广告每个位置
    /**
     * Last saved POSIN value, reloaded on each idle scroll to decide whether POSIN moves forward.
     */
    private int posion;//存放进入详情页的滑动位置，解决滑动不准的问题
    /**
     * Ids of three consecutive items in dataList1, joined with commas and sent to getVisbleIdData.
     */
    private int id_first, id_two, id_three;

    /**
     * Factory that attaches the bundle; arguments read later include id, title, pos,
     * gaojia_type_id, isShowrank and isFromAticleRank.
     */
    public static ListFragment newInstance(Bundle bundle) {
        ListFragment fragment = new ListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in the view field because intRecicleview looks up the list widgets only later, in
        // initLazyView.
        View v = inflater.inflate(R.layout.fragment_tabmain_item, container, false);
        view = v;
        initView(v);
        if (StringUtils.isNotEmpty(SharePreferenceUtil.getSharedStringData(myActivity, "TAB_TYPE"))) {
            x = SharePreferenceUtil.getSharedStringData(myActivity, "TAB_TYPE");
        }
        // Adopts the id and title arguments only while articletypeid is still unusable, so a
        // category already set by onEvent is not overwritten when the view is created again.
        if (getArguments() != null && getArguments().getString("id") != null && !Utils.isStrCanUse(articletypeid)) {
            articletypeid = getArguments().getString("id");
            articletypetitle = getArguments().getString("title");
        }
        // Set only when the key is present; otherwise the field keeps its previous value, which
        // starts as false.
        if (getArguments().containsKey("isFromAticleRank")) {
            isFromAticleRank = getArguments().getBoolean("isFromAticleRank", false);//是否是从文章排行跳转过来，文章排行下面的模块不一样
        }
        // Reports a category click through DataOnClickModule with an empty parameter map each time
        // the view is created.
        Map<String, Object> paramsMap = new HashMap<>();
        DataOnClickModule dataOnClickModule = new DataOnClickModule(mcontext);
        dataOnClickModule.doCategoryClickData(paramsMap);
        return view;
    }

    /**
     * Reads the two arguments the adapter and the rank head need; gaojia_type_id is passed to the
     * adapter in intRecicleview.
     */
    private void initView(View v) {
        gaojia_type_id = getArguments().getString("gaojia_type_id");
        isHaveRankHead = getArguments().getBoolean("isShowrank", false);
    }

    private View view;

    /**
     * Reloads the current list when a login event carries normal data and login type 2; any
     * exception is printed and ignored.
     */
    @Subscribe
    public void onLoginEvent(LoginBean mLoginBean) {
        try {
            if (mLoginBean.isDataNormal()) {
                if (mLoginBean.getLoginType() == 2) {//返回到主界面
                    refreshData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Runs when the category list changes. It reparses ATICLE1 and looks for the entry at
     * typeposition. If that entry's id differs, both counters and both lists are reset and the
     * list is reloaded. For example, with typeposition 2 and a stored id of 7, a new entry 2 with
     * id 9 switches to 9 and refreshes. An unparsable list throws, and the exception is caught.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefrshListDataBean entity) {
        try {
            String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext, "ATICLE1");
            ArrayList<ExampleDataProvider.ConcreteData> mtopdatalist1 = (ArrayList) GsonUtils.changeGsonToList(datashare1, ExampleDataProvider.ConcreteData.class);
            boolean isHaveThisItem = false;
            for (int i = 0; i < mtopdatalist1.size(); i++) {
                // Positions are compared as strings, so typeposition "2" matches only i == 2.
                if(typeposition.equals(""+i)){
                    if (!articletypeid.equals(""+mtopdatalist1.get(i).getId())) {
                        typeposition=""+i;
                        articletypeid = "" + mtopdatalist1.get(i).getId();
                        articletypetitle=mtopdatalist1.get(i).getName();
                        LLog.v("-------isHaveThisItem---------"+typeposition+"---"+articletypeid);
                        currIndex = 1;
                        currIndex1 = 0;
                        dataList.clear();
                        dataList1.clear();
                        madapter.notifyDataSetChanged();
                        refreshData();
                    }
                    // The tab still exists, so the reset below is skipped, whether or not its id
                    // changed.
                    isHaveThisItem=true;
                    break;
                }
            }
            // The tab position is beyond the new list, for example position 4 in a list of 3. Only
            // the reading-mode list and its counter are reset, and nothing is requested.
            if (!isHaveThisItem) {
                currIndex = 1;
                dataList.clear();
                madapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        // getInt returns 0 when pos is absent, so such a tab behaves as position 0.
        typeposition = "" + getArguments().getInt("pos");
        intRecicleview(savedInstanceState);
    }

    /**
     * Builds the list once the fragment becomes visible. It wires the adapter, load-more,
     * idle-scroll reporting and pull-to-refresh, then starts the first load.
     */
    private void intRecicleview(@Nullable Bundle savedInstanceState) {
        mData = new ArrayList<>();
        rv_final = (RecyclerViewFinal) view.findViewById(R.id.rv_final);
        ptr_rv_layout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_rv_layout);
        // The adapter keeps these same list objects, so contents change by mutating them and
        // calling notifyDataSetChanged; the fields are never reassigned.
        madapter = new NewsListAdapter(mcontext, dataList, dataList1, mData);
        madapter.setMshareClick(this);
        madapter.setGaojia_type_id(gaojia_type_id);
        rv_final.setAdapter(madapter);
        LinearLayoutManager manager = new LinearLayoutManager(mcontext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(manager);
        rv_final.setHasFixedSize(true);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setNoLoadMoreHideView(false);
        rv_final.setHasLoadMore(true);//设置是否加载更多

        // Returning true consumes the event, which freezes scrolling while onArticletypEvent sets
        // mIsRefreshing during an update.
        rv_final.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //加载数据的时候不滑动；
                return mIsRefreshing;
            }
        });
        // Load-more advances only the counter of the current mode and clears isRefreshByDown, so
        // the reply appends to dataList1 instead of replacing it.
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                isRefreshByDown = false;
                //-----请求更多数据---
                if (x.equals("阅读模式")) {
                    currIndex = currIndex + 1;
                    initData();
                }
                if (x.equals("分享模式")) {
                    currIndex1 = currIndex1 + 1;
                    initReadData();
                }
            }
        });
        // Only the idle state is handled, so each fling or drag produces at most one set of
        // reports.
        rv_final.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//判断RecyclerView的状态 是滚动  还是停止
                    long time = System.currentTimeMillis();// 获取系统毫秒数
                    // OLD_TIME holds the time of the previous idle, and 0 when none has been
                    // stored yet.
                    long oldtime = SharePreferenceUtil.getSharedlongData(getActivity(), "OLD_TIME");
                    LLog.v("LLLLLLLLLLLL" + SharePreferenceUtil.getSharedlongData(getActivity(), "OLD_TIME"));
                    // On the very first idle with more than 3 items, the first three items seed
                    // the reported ids.
                    if (oldtime == 0 && dataList1.size() > 3) {
                        id_first = dataList1.get(0).getId();
                        id_two = dataList1.get(1).getId();
                        id_three = dataList1.get(2).getId();
                    }
                    // The new time is written before the checks below, which use the local oldtime
                    // for the interval.
                    SharePreferenceUtil.setSharedlongData(getActivity(), "OLD_TIME", time);

                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (lm instanceof LinearLayoutManager) {
                        posion = SharePreferenceUtil.getSharedIntData(getActivity(), "POSIN");

                        LinearLayoutManager linearManager = (LinearLayoutManager) lm;
                        lastItemPosition = linearManager.findLastVisibleItemPosition();
                        int firstItemPosition = linearManager.findFirstVisibleItemPosition();

                        // When last minus first is exactly 3, the ids of the first three visible
                        // positions are taken. For example, first 10 and last 13 give the items at
                        // 10, 11 and 12. Adapter positions index dataList1 directly.
                        if (lastItemPosition - firstItemPosition == 3 && x.equals("分享模式")) {
                            id_first = dataList1.get(firstItemPosition).getId();
                            id_two = dataList1.get(firstItemPosition + 1).getId();
                            id_three = dataList1.get(firstItemPosition + 2).getId();
                        }

                        // POSIN moves forward only after scrolling more than 7 past it. For
                        // example, saved 5 and last 13 store 13, while last 12 keeps 5.
                        if (x.equals("分享模式") && lastItemPosition - posion > 7) {
                            SharePreferenceUtil.setSharedIntData(getActivity(), "POSIN", lastItemPosition);
                        }
                        LLog.v(posion + "LLLLLLLLLLLLxxxxxxxxxx " + lastItemPosition);
                    }
                    // Visible ids are sent only in 分享模式 when at least 3000 ms have passed since
                    // the previous idle. For example, an idle 3500 ms after the last one sends the
                    // three ids and also triggers the slide report below.
                    if (SharePreferenceUtil.getSharedlongData(getActivity(), "OLD_TIME") != 0 && time - oldtime >= 3000 && x.equals("分享模式")) {
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("ids", id_first + "," + id_two + "," + id_three);
                        DataArticleModule dataArticleModule = new DataArticleModule(mcontext);
                        dataArticleModule.getVisbleIdData(paramsMap);
                    }
                    // The slide report uses a 2000 ms threshold in either mode. The stored time
                    // was just written, so the non-zero check passes whenever the clock is
                    // non-zero.
                    if (SharePreferenceUtil.getSharedlongData(getActivity(), "OLD_TIME") != 0 && time - oldtime >= 2000) {
                        Map<String, Object> paramsMap = new HashMap<>();
                        DataOnClickModule dataOnClickModule = new DataOnClickModule(mcontext);
                        dataOnClickModule.doListSlideData(paramsMap);
                    }
                }
            }
        });

        //下拉刷新设置
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        // Keeps horizontal drags, such as swipes between tabs, from starting a pull refresh.
        ptr_rv_layout.disableWhenHorizontalMove(true);

        // In 阅读模式 a pull refresh restarts at page 1. In 分享模式 it advances currIndex1 and requests
        // the next page, whose reply replaces dataList1 because isRefreshByDown is now true.
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                isRefreshByDown = true;
                if (x.equals("阅读模式")) {
                    currIndex = 1;
                    refreshData();
                    isRefreshByHand = true;
                }
                if (x.equals("分享模式")) {
                    currIndex1 = currIndex1 + 1;
                    initReadData();
                    isRefreshByHand = true;
                }
            }
        });
        // The first load runs when there is no saved state or the reading-mode list is empty. Both
        // counters are reset, and in 分享模式 refreshData makes the first page 1.
        if (savedInstanceState == null || !Utils.isListCanUse(dataList)) {//检测activity是否被回收，否则请求数据
            currIndex1 = 0;
            currIndex = 1;
            refreshData();
        }

    }

    /**
     * In 阅读模式 this requests the current currIndex without changing it. In 分享模式 it advances
     * currIndex1 first.
     */
    private void refreshData() {
        if (x.equals("阅读模式")) {
            initData();
        }
        if (x.equals("分享模式")) {
            currIndex1 = currIndex1 + 1;
            initReadData();
            isRefreshByHand = true;
        }
    }

    /**
     * Starts a big-image ad load alongside the article request. The reply comes back through
     * onArticletypEvent rather than a return value.
     */
    private void initData() {
        loadOneTuListAd();
        // Rank-originated tabs request by the id taken from arguments, with no ATICLE1 lookup.
        if (isFromAticleRank) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("typeId", articletypeid);
            paramsMap.put("page", "" + currIndex);
            DataArticleModule dataLiveModule = new DataArticleModule(mcontext);
            dataLiveModule.dogetarticlelistData(paramsMap, typeposition);
            LLog.v("---------------initData=======" + typeposition + "======" + articletypeid);
        } else {
            //获取类型、
            String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext, "ATICLE1");
            // Re-resolves the category id from the cached list at this tab's position; if the
            // cache is empty or lacks the position, the previous id is kept.
            if (Utils.isStrCanUse(datashare1)) {
                ArrayList<ExampleDataProvider.ConcreteData> mtopdatalist1 = (ArrayList) GsonUtils.changeGsonToList(datashare1, ExampleDataProvider.ConcreteData.class);
                if (Utils.isListCanUse(mtopdatalist1)) {
                    for (int i = 0; i < mtopdatalist1.size(); i++) {
                        if (typeposition.equals("" + i)) {
                            articletypeid = "" + mtopdatalist1.get(i).getId();//文章类型位置
                        }
                    }
                }
            }
            // An id of -1 selects the recommended-articles request with type 1 instead of the
            // per-category list.
            if (articletypeid.equals("-1")) {//请求推荐文章
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("type", "1");
                paramsMap.put("page", "" + currIndex);
                DataArticleModule dataLiveModule = new DataArticleModule(mcontext);
                dataLiveModule.dogetarticleRecmendData(paramsMap, typeposition);
                LLog.v("---------------initData--------" + typeposition + "-----" + articletypeid);
            } else {//请求文章列表文章
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("typeId", articletypeid);
                paramsMap.put("page", "" + currIndex);
                DataArticleModule dataLiveModule = new DataArticleModule(mcontext);
                dataLiveModule.dogetarticlelistData(paramsMap, typeposition);
                LLog.v("---------------initData--------" + typeposition + "-----" + articletypeid);
            }
        }
    }

    /**
     * Fetches page currIndex1 in 分享模式, using the same ATICLE1 lookup as initData; unlike initData,
     * the page goes into the map as an Integer rather than a String.
     */
    private void initReadData() {
        if (isFirst || isRefreshByDown) {
            isFirst = false;
        }
        LLog.v("----getParentFragment-----xxxxxxxxxxx--09999999999----------" + x);
        String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext, "ATICLE1");
        if (Utils.isStrCanUse(datashare1)) {
            ArrayList<ExampleDataProvider.ConcreteData> mtopdatalist1 = (ArrayList) GsonUtils.changeGsonToList(datashare1, ExampleDataProvider.ConcreteData.class);
            if (Utils.isListCanUse(mtopdatalist1)) {
                for (int i = 0; i < mtopdatalist1.size(); i++) {
                    if (typeposition.equals("" + i)) {
                        articletypeid = "" + mtopdatalist1.get(i).getId();//文章类型位置
                    }
                }
            }
        }

        LLog.v("----getParentFragment-----xxxxxxxxxxx阅读模式---------------" + articletypeid);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("category", articletypeid);

        paramsMap.put("page", currIndex1);
        DataArticleModule dataLiveModule = new DataArticleModule(mcontext);
        dataLiveModule.getreadarticlelistData(paramsMap, typeposition);
    }


    /**
     * Applies a list reply. Replies for other positions are ignored. Both loading indicators stop
     * before the data check, so an error reply still ends the spinners. Parsing or indexing
     * failures are caught and printed.
     */
    @Subscribe
    public void onArticletypEvent(com.ixdalix.dianzhuan.EventMsg.ArticleListBean mLiveClassBeans1) {
        LLog.v("---------------initReadDataxxx--------333333" + articletypeid);
        try {
            if (typeposition.equals(mLiveClassBeans1.getPositon())) {
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
                if (mLiveClassBeans1.isDataNormal()) {
                    LLog.v("---------------initReadDatacurrIndex--------444444444" + currIndex);
                    // Blocks touches through the touch listener until the lists are updated below.
                    mIsRefreshing = true;
                    // A first page in 阅读模式 outside the rank screen is compared item by item
                    // against the current list. If the aids match and the refresh was manual,
                    // ShowRefreshTipsBean is posted. For example, an old list A,B,C and a new page
                    // A,B,C give equal, while D,A,B does not.
                    if (currIndex == 1 && x.equals("阅读模式")) {
                        try {
                            if (!isFromAticleRank) {
                                LLog.v("---------------initReadDatacurrIndex--------666666666666" + currIndex);
                                boolean isFirstPageEquel = true;
                                // An empty current list, an empty new page, or a current list
                                // shorter than the page counts as changed, which skips the loop
                                // below.
                                if (dataList == null || dataList.size() <= 0 || mLiveClassBeans1.getServiceData().getListArticle() == null || mLiveClassBeans1.getServiceData().getListArticle().size() <= 0 || dataList.size() < mLiveClassBeans1.getServiceData().getListArticle().size()) {
                                    isFirstPageEquel = false;
                                } else {
                                    for (int i = 0; i < mLiveClassBeans1.getServiceData().getListArticle().size(); i++) {
                                        if (isHaveRankHead) {
                                            // With a rank head, an unchanged page is one entry
                                            // shorter than dataList, and each new item is compared
                                            // with the entry one position later.
                                            if (dataList.size() != mLiveClassBeans1.getServiceData().getListArticle().size() && mLiveClassBeans1.getServiceData().getListArticle().get(i).getAid().equals(dataList.get(i + 1).getAid())) {
                                            } else {
                                                isFirstPageEquel = false;
                                                break;
                                            }
                                        } else {
                                            if (mLiveClassBeans1.getServiceData().getListArticle().get(i).getAid().equals(dataList.get(i).getAid())) {
                                            } else {
                                                isFirstPageEquel = false;
                                                break;
                                            }
                                        }

                                    }
                                }
                                if (isRefreshByHand && isFirstPageEquel) {
                                    EventBus.getDefault().post(new ShowRefreshTipsBean());
                                }
                                isRefreshByHand = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The first page replaces the list, and the rank head entry is put back at
                        // index 0 when enabled.
                        dataList.clear();
                        if (isHaveRankHead) {
                            ArticleListBean.NewsResult mheadbean = new ArticleListBean.NewsResult();
                            mheadbean.setRankHead(true);
                            dataList.add(mheadbean);
                        }
                    }
                    // When getListArticle() is present, its items are appended to dataList and
                    // dataList1 is emptied. If the count reaches itemCnt, more pages may follow.
                    // For example, itemCnt 20 with 20 items keeps load-more on, while 12 items
                    // turns it off.
                    if (mLiveClassBeans1.getServiceData().getListArticle() != null) {
                        dataList1.clear();

                        dataList.addAll(mLiveClassBeans1.getServiceData().getListArticle());
                        madapter.notifyDataSetChanged();
                        mIsRefreshing = false;
                        if (mLiveClassBeans1.getServiceData().getListArticle().size() >= mLiveClassBeans1.getServiceData().getItemCnt()) {
                            rv_final.setHasLoadMore(true);//true 为可继续加载
                        } else {//没数据了
                            rv_final.setHasLoadMore(true);
                            rv_final.setHasLoadMore(false);
                            // After the list ends, the no-data view appears only when nothing at
                            // all is listed.
                            if (!Utils.isListCanUse(dataList)) {
                                rv_final.showNoDataUI();
                            }
                            rv_final.onLoadMoreComplete();
                        }
                    }
                    // When getList() has items, dataList is emptied and feed ads are requested for
                    // this batch. dataList1 is replaced after a pull refresh and appended to
                    // otherwise.
                    if (mLiveClassBeans1.getServiceData().getList().size() != 0) {
                        dataList.clear();
                        loadListAd(mLiveClassBeans1);
                        if (isRefreshByDown) {
                            dataList1.clear();
                            dataList1.addAll(mLiveClassBeans1.getServiceData().getList());
                        } else {
                            dataList1.addAll(mLiveClassBeans1.getServiceData().getList());
                        }
                        mIsRefreshing = false;
                    } else if (x.equals("分享模式")) {//没有更多数据了
                        mIsRefreshing = false;
                        rv_final.setHasLoadMore(false);
                        rv_final.showNoDataUI();
                        rv_final.onLoadMoreComplete();
                    }

                } else {
                    // Error replies are handed back to the bean to show its message.
                    mLiveClassBeans1.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows the login dialog only while a context is attached.
     */
    private void intentTodoLogin() {
        if (mcontext != null) {
            Tools.showLoginDia(mcontext, "提示", "登录才可以赚钱哦");
        }
    }

    /**
     * Sharing needs both the access_id and SHAREMODE preferences; if either is unusable, the login
     * dialog is shown instead. The shared item is read from dataList at pos, and the [weixin]
     * marker is removed from its picture URL.
     */
    @Override
    public void onShareClick(int pos) {
        try {
            if (getActivity() != null) {
                String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
                if (!Utils.isStrCanUse(access_id)) {
                    intentTodoLogin();
                } else {
                    String shareMode = SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE");
                    if (!Utils.isStrCanUse(shareMode)) {
                        intentTodoLogin();
                    } else {
                        ShareAppBean appSharebean = new ShareAppBean(dataList.get(pos).getAid(), dataList.get(pos).getTitle(), dataList.get(pos).getTop(), dataList.get(pos).getPic().replace("[weixin]", ""));
                        appSharebean.setPos(pos);
                        MappShare mshare = new MappShare(mcontext);
                        // Loading start and end are forwarded to the host activity, which is cast
                        // to BaseFragmentActivity.
                        mshare.setMloading(new MappShare.ShareLodingIt() {
                            @Override
                            public void monLoading() {
                                ((BaseFragmentActivity) getActivity()).onLoading();
                            }

                            @Override
                            public void dismisLoading() {
                                ((BaseFragmentActivity) getActivity()).onLoadComplete();
                            }
                        });
                        mshare.share(appSharebean);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves lastItemPosition as POSIN so later idle scrolls measure from it. It marks the dataList
     * item read and opens its detail screen with the item's fields as extras.
     */
    @Override
    public void onItemClick(int pos) {
        try {
            if (Utils.isListCanUse(dataList)) {
                SharePreferenceUtil.setSharedIntData(getActivity(), "POSIN", lastItemPosition);
                dataList.get(pos).setReadState("1");//设置为已读状态
                madapter.notifyDataSetChanged();
                Intent i = new Intent(getActivity(), MakemoneyDetailActivity.class);
                i.putExtra("type_id", dataList.get(pos).getType());
                i.putExtra("id", dataList.get(pos).getAid());
                i.putExtra("istop", dataList.get(pos).getTop());
                i.putExtra("title", dataList.get(pos).getTitle());
                i.putExtra("shrepicUrl", dataList.get(pos).getPic().replace("[weixin]", ""));
                try {
                    // If the day value cannot be converted, the time extra falls back to an empty
                    // string.
                    i.putExtra("time", Tools.formatTime(Tools.ConverToDate(dataList.get(pos).getDay())));
                } catch (Exception e) {
                    e.printStackTrace();
                    i.putExtra("time", "");
                }
                i.putExtra("price", dataList.get(pos).getType_pp());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除 activity实例 不然会重复出现相同的fragment页面
                getActivity().startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the dataList1 item read and opens its detail with the first picture as the share image
     * and a final flag of 0.
     */
    @Override
    public void onItemReadClick(int pos) {
        try {
            if (Utils.isListCanUse(dataList1)) {
                dataList1.get(pos).setReadState("1");//设置为已读状态
                madapter.notifyDataSetChanged();
                Intent i = new Intent(getActivity(), MakeGoldDetailActivity.class);
                i.putExtra("shrepicUrl", dataList1.get(pos).getPic().get(0));

                i.putExtra("final", "0");
                i.putExtra("id", "" + dataList1.get(pos).getId());
                LLog.v("---------------dogetReadDetailData-----4444444444dataList" + dataList1.get(pos).getId() + "0" + pos);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除 activity实例 不然会重复出现相同的fragment页面
                getActivity().startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the video detail for a dataList1 item with a video count of 0; unlike onItemReadClick,
     * it does not mark the item read.
     */
    @Override
    public void onItemReadVideoClick(int pos) {
        try {
            if (Utils.isListCanUse(dataList1)) {
                Intent i = new Intent(getActivity(), ReadVideodetailActivity.class);
                i.putExtra("video_count", "0");
                i.putExtra("shrepicUrl", dataList1.get(pos).getPic().get(0));
                i.putExtra("id", "" + dataList1.get(pos).getId());
                LLog.v("---------------dogetReadDetailData-----4444444444dataList" + dataList1.get(pos).getId() + "0" + pos);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除 activity实例 不然会重复出现相同的fragment页面
                getActivity().startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the rank screen for this category, adding the title only when it is usable.
     */
    @Override
    public void onRankHeadClick(int type) {//点击头部的文章排行
        try {
            if (Utils.isListCanUse(dataList) && getActivity() != null) {
                Intent i = new Intent(getActivity(), ArticleRankActivity.class);
                i.putExtra("type", type);
                i.putExtra("typeid", articletypeid);
                if (Utils.isStrCanUse(articletypetitle)) {
                    i.putExtra("title", articletypetitle);
                }
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除 activity实例 不然会重复出现相同的fragment页面
                getActivity().startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onShoucangDelClick(int pos) {

    }

    /**
     * 流式广告位
     */
    private void loadListAd(ArticleListBean mLiveClassBeans1) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("FEED_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(228, 150)
                .setAdCount(3) //请求广告数量为1到3条
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("mData.size()yyyy", "错误xcxccxc");
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    TToast.show(mcontext, "on FeedAdLoaded: ad is null!");
                    return;
                }
                if (isRefreshByDown) {
                    mData.clear();
                }
                // The block size is recomputed per reply, so pages with different limits append
                // different block sizes.
                LIST_ITEM_COUNT = mLiveClassBeans1.getServiceData().getLimit() + mLiveClassBeans1.getServiceData().getAd_count();
                for (int i = 0; i < LIST_ITEM_COUNT; i++) {
                    mData.add(null);
                }
                int count = mData.size();
                Log.e("================", count + "xxxx");
                int random = 0;
                int l = 0;
                // Reserved indexes are rebuilt from this reply only; extra ads beyond their count
                // are dropped by the break below.
                list_id.clear();

                // 记录服务端预留给广告的位置
                for (int i = 0; i < mLiveClassBeans1.getServiceData().getList().size(); i++) {
                    if (mLiveClassBeans1.getServiceData().getList().get(i).getShow_type() == -1) {
                        list_id.add(i);
                    }
                }

                for (TTFeedAd ad : ads) {
                    l++;
                    if (l > list_id.size()) {
                        break;
                    }
                    LLog.v(list_id.size() + "LLLLLLLLLLLLxxxxxxxxxxggggg0000000");
                    if (l == 1) {
                        random = list_id.get(0) + count - LIST_ITEM_COUNT;
                    }
                    if (l == 2) {
                        random = list_id.get(1) + count - LIST_ITEM_COUNT;
                    }
                    if (l == 3) {
                        random = list_id.get(2) + count - LIST_ITEM_COUNT;
                    }

                    // After a pull refresh, mData was just cleared, so the block starts at 0 and
                    // the raw reserved index is used; the flag is reset at the first ad.
                    if (isRefreshByDown) {//下拉刷新的时候，把广告维持在同一个地方
                        isRefreshByDown = false;
                        if (l == 1) {
                            random = list_id.get(0);
                            LLog.v(random + "LLLLLLLLLLLLxxxxxxxxxxgggggggggggggg");
                        }
                        if (l == 2) {
                            random = list_id.get(1);
                            LLog.v(random + "LLLLLLLLLLLLxxxxxxxxxxgggggggggggggg");
                        }
                        if (l == 3) {
                            random = list_id.get(2);
                            LLog.v(random + "LLLLLLLLLLLLxxxxxxxxxxgggggggggggggg");
                        }

                    }
                    mData.set(random, ad);
                }
                madapter.notifyDataSetChanged();//加载数据
            }
        });
    }


    /**
     * 大图广告
     */
    private void loadOneTuListAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("BIG_IMAGE_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(228, 150)
                .setAdCount(3) //请求广告数量为1到3条
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LLog.v("mData.size()yyyyyy错误" + message + code);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    TToast.show(mcontext, "on FeedAdLoaded: ad is null!");
                    return;
                }
                if (isRefreshByDown) {
                    mData.clear();
                }
                for (int i = 0; i < LIST_ITEM_COUNTX; i++) {
                    mData.add(null);
                }
                int count = mData.size();
                int random = 0;
                for (TTFeedAd ad : ads) {
                    // 在新追加的一页中随机放置广告
                    random = (int) (Math.random() * LIST_ITEM_COUNTX) + count - LIST_ITEM_COUNTX;

                    mData.set(random, ad);
                }
                madapter.notifyDataSetChanged();//加载数据
            }
        });
    }

    @Subscribe
    @Override
    public void onResume() {
        super.onResume();
        // AdKaiPingMsg acts as a one-shot flag: it is cleared before autoRefresh, which runs the
        // pull-refresh listener, so later resumes do not refresh again.
        if (StringUtils.isNotEmpty(SharePreferenceUtil.getSharedStringData(getActivity(), "AdKaiPingMsg"))) {
            SharePreferenceUtil.setSharedStringData(getActivity(), "AdKaiPingMsg", "");
            LLog.v("=--========---------------------");
            ptr_rv_layout.autoRefresh();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
