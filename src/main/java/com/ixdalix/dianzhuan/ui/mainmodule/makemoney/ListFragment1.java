/*
 * Shows one category's paged video list with pull-to-refresh, load-more and feed ads placed into
 * slots that the server marks in each page. initReadData requests a page through
 * DataArticleModule, and the result comes back as an ArticleVideoListBean event to
 * onArticletypEvent, which accepts it only when its position matches this fragment's. That handler
 * appends to or replaces dataList1 and starts loadListAd, whose callback places ads into mData.
 * The adapter holds the same list objects, so each change shows after notifyDataSetChanged. When
 * the list stops scrolling, it also reports the ids of visible items and a slide event, at most
 * one of each every few seconds.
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
import com.ixdalix.dianzhuan.EventMsg.ArticleVideoListBean;
import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.EventMsg.ShowRefreshTipsBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.VideoListAdapter;
import com.ixdalix.dianzhuan.data.DataArticleModule;
import com.ixdalix.dianzhuan.data.DataOnClickModule;
import com.ixdalix.dianzhuan.ui.activitys.ReadVideodetailActivity;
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

/**
 * The adapter calls back into this fragment for share and item clicks; only share and video-read
 * clicks do anything.
 */
public class ListFragment1 extends BaseLazyMainFragment implements VideoListAdapter.OnShareClick{
    private View view;
    public RecyclerViewFinal rv_final;
    private VideoListAdapter madapter;
    /**
     * Video items shown by the adapter. A pull-to-refresh replaces them, and load-more appends to
     * them; item clicks and scroll reporting index into this list.
     */
    private ArrayList<ArticleVideoListBean.ListBean> dataList1 = new ArrayList<>();
    /**
     * Page counter sent as "page"; it is incremented before every request, so the first request
     * asks for page 1.
     */
    private int currIndex1 = 0;
    /**
     * Article entries compared against a new first page to detect "nothing new", and read by the
     * share handler.
     */
    private ArrayList<ArticleVideoListBean.NewsResult> dataList = new ArrayList<>();
    private String articletypeid = "";
    private String articletypetitle = "";
    /**
     * The "pos" argument as a string; it must equal the event's position for an incoming list
     * event to be handled.
     */
    private String typeposition = "";
    /**
     * While true, the touch listener consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private int lastItemPosition = 5;
    public PtrClassicFrameLayout ptr_rv_layout;
    private String gaojia_type_id = "";
    /**
     * Set when a refresh is started; when the page-1 result is handled it decides whether the
     * "already latest" tip may be posted, and is then reset.
     */
    private boolean isRefreshByHand = false;
    /**
     * When true, dataList is taken to hold one extra head entry, so new-page item i is compared
     * with dataList entry i + 1.
     */
    private boolean isHaveRankHead = false;
    private boolean isFromAticleRank = false;
    private boolean isFirst=true;

    /**
     * The bundle is expected to carry "id", "title" and "pos"; initLazyView reads "pos" without a
     * null check.
     */
    public static ListFragment1 newInstance(Bundle bundle){
        ListFragment1 fragment = new ListFragment1();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tabmain_item, container, false);
        // Arguments are read only while articletypeid is still unusable, so a recreated view keeps
        // the category it already has.
        if (getArguments() != null && getArguments().getString("id") != null&&!Utils.isStrCanUse(articletypeid)) {
            articletypeid = getArguments().getString("id");
            articletypetitle = getArguments().getString("title");
        }

        LLog.v( "000==========" + articletypeid+articletypetitle);
        return view;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        // Set before the list is built, because every result event is matched against this value.
        typeposition = getArguments().getInt("pos") + "";
        intRecicleview(savedInstanceState);
    }

    private void intRecicleview(@Nullable Bundle savedInstanceState) {
        // mData is created here before the adapter is built, so the adapter and the ad callback
        // share this one list.
        mData=new ArrayList<>();
        rv_final = (RecyclerViewFinal) view.findViewById(R.id.rv_final);
        ptr_rv_layout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_rv_layout);
        // The adapter gets these lists by reference, and its display changes only through later
        // mutations plus notifyDataSetChanged.
        madapter = new VideoListAdapter(mcontext, dataList, dataList1,mData);
        madapter.setMshareClick(this);
        madapter.setGaojia_type_id(gaojia_type_id);
        rv_final.setAdapter(madapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setHasFixedSize(true);
        // 加载更多
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setNoLoadMoreHideView(false);
        // 设置还有更多
        rv_final.setHasLoadMore(true);
        // Returning true consumes the event, so scrolling and taps are ignored while a result is
        // being applied.
        rv_final.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
        // Load-more appends: isRefreshByDown = false makes the handler and ad callback add to the
        // lists instead of clearing them.
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                isRefreshByDown = false;
                currIndex1++;
                initReadData();
            }
        });
        // On each scroll stop, compares the current time with the previous stop time saved in
        // preferences. Example: a stop at 10,000 ms and then one at 13,500 ms gives a 3,500 ms
        // gap, so both reports are sent; a 2,500 ms gap sends only the slide report.
        rv_final.addOnScrollListener(new RecyclerView.OnScrollListener() {
            long oldtime;
            long time;
            private int id_first;
            private int id_two;
            private int id_three;
            private int posion;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    time=System.currentTimeMillis();
                    // The previous time must be read before the current time is stored below, or
                    // the gap would always be zero.
                    oldtime=SharePreferenceUtil.getSharedlongData(getActivity(),"OLD_TIME");
                    // The first time, with nothing stored yet, it starts from the first three
                    // items so the ids are set before any visible-range check.
                    if (oldtime==0&&dataList1.size()>3){
                        id_first = dataList1.get(0).getId();
                        id_two = dataList1.get(1).getId();
                        id_three = dataList1.get(2).getId();
                    }
                    SharePreferenceUtil.setSharedlongData(getActivity(),"OLD_TIME",time);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                       posion = SharePreferenceUtil.getSharedIntData(getActivity(),"POSIN");
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        lastItemPosition = linearManager.findLastVisibleItemPosition();
                        int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                        // When exactly four positions are visible (last minus first equals 3), the
                        // first three visible ones supply the ids; positions are used directly as
                        // dataList1 indices.
                        if (lastItemPosition-firstVisibleItem==3){
                             id_first = dataList1.get(firstVisibleItem).getId();
                             id_two = dataList1.get(firstVisibleItem+1).getId();
                             id_three = dataList1.get(firstVisibleItem+2).getId();
                        }
                        // The furthest position is saved only after moving more than 7 past the
                        // saved one, e.g. saved 2, last visible 10 stores 10.
                        if (lastItemPosition-posion>7){
                            SharePreferenceUtil.setSharedIntData(getActivity(),"POSIN",lastItemPosition);}

                        LLog.v(posion+"LLLLLLLLLLLLxxxxxxxxxx "+lastItemPosition);
                    }
                    // Sends the three ids joined by commas, such as "11,12,13".
                    if (SharePreferenceUtil.getSharedlongData(getActivity(),"OLD_TIME")!=0&&(time-oldtime)>=3000){
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("ids", id_first+","+id_two+","+id_three);
                        new DataArticleModule(mcontext).getVisbleIdData(paramsMap);

                    }
                     // Uses a lower 2,000 ms threshold than the id report and sends an empty
                     // parameter map.
                     if (SharePreferenceUtil.getSharedlongData(getActivity(),"OLD_TIME")!=0&&(time-oldtime)>=2000){
                          Map<String, Object> paramsMap = new HashMap<>();
                           new DataOnClickModule(mcontext).doListSlideData(paramsMap);
                    }
                }
            }
        });
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        // 在一些ListView的ScrollView的我们通常默认是水平滑动时disable
        ptr_rv_layout.disableWhenHorizontalMove(true);
        // Pull-to-refresh marks the next result as a replacement and asks for the next page
        // number.
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefreshByDown = true;
                currIndex1++;
                initReadData();
                isRefreshByHand = true;
            }
        });

        // Loads the first page when there is no saved state or dataList is empty; the counter is
        // reset to 0 so refreshData requests page 1.
        if (savedInstanceState == null||!Utils.isListCanUse(dataList)) {
            currIndex1 = 0;
            refreshData();
        }
    }

    /**
     * Increments the page, sends the request, and marks the refresh as manual so a first page
     * matching the current list posts the "latest" tip.
     */
    private void refreshData() {
        currIndex1++;
        initReadData();
        isRefreshByHand = true;
    }

    //获取资讯数据
    private void initReadData() {
        // Sends the category and page; typeposition is passed along so the result event can be
        // matched back to this fragment.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("category", articletypeid);
        paramsMap.put("page", currIndex1);
        new DataArticleModule(mcontext).getVideoarticlelistData(paramsMap,typeposition);

    }
    /**
     * Ads placed by adapter position: entries stay null except where loadListAd places an ad, and
     * each loaded page adds one block of slots.
     */
    private List<TTFeedAd> mData;

    @Subscribe
    public void onArticletypEvent(final ArticleVideoListBean bean) {
        LLog.v("---------------initReadDataxxx--------333333"+ articletypeid);
        try {
            // Events for other positions are ignored, so fragments of different categories can
            // share the same event type.
            if (typeposition.equals(bean.getPositon())) {
                // Both indicators are stopped before the result is checked, so they also stop on
                // error results.
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
                if (bean.isDataNormal()) {
                    LLog.v("---------------initReadDatacurrIndex--------444444444" + currIndex1);
                    mIsRefreshing = true;
                    // Only for page 1: if each new article's aid matches dataList at the same
                    // position (or one later with a head entry), the page is unchanged. A longer
                    // new list, an empty side, or with a head entry equal sizes all count as
                    // changed.
                    if (currIndex1 == 1) {
                        try {
                            if (!isFromAticleRank) {
                                boolean isFirstPageEquel = true;
                                LLog.v("---------------initReadDatacurrIndex--------666666666666" + currIndex1);
                                if (dataList != null && dataList.size() > 0 && bean.getServiceData().getListArticle()!= null && bean.getServiceData().getListArticle().size() > 0) {
                                    if (dataList.size() < bean.getServiceData().getListArticle().size()) {
                                        isFirstPageEquel = false;
                                    } else {
                                        for (int i = 0; i < bean.getServiceData().getListArticle().size(); i++) {
                                            if (isHaveRankHead) {
                                                if (dataList.size() != bean.getServiceData().getListArticle().size()) {
                                                    if (!bean.getServiceData().getListArticle().get(i).getAid().equals(dataList.get(i + 1).getAid())) {
                                                        isFirstPageEquel = false;
                                                        break;
                                                    }
                                                } else {
                                                    isFirstPageEquel = false;
                                                    break;
                                                }
                                            } else {
                                                if (!bean.getServiceData().getListArticle().get(i).getAid().equals(dataList.get(i).getAid())) {
                                                    isFirstPageEquel = false;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    isFirstPageEquel = false;
                                }
                                // Both conditions are required: a load that is not a manual
                                // refresh, or a changed first page, shows no tip.
                                if (isRefreshByHand && isFirstPageEquel) {
                                    //提示已是最新数据
                                    EventBus.getDefault().post(new ShowRefreshTipsBean());
                                }
                                isRefreshByHand = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A non-empty page is applied; an empty page means no more data.
                    if (bean.getServiceData().getList().size() != 0) {

                        // Ad loading starts before dataList1 changes; its callback reads
                        // isRefreshByDown when ads arrive, not now.
                        loadListAd(bean);

                        // A pull-down result replaces the whole list, and load-more appends to it.
                        if (isRefreshByDown){
                            //下拉刷新时
                            dataList1.clear();
                            dataList1.addAll( bean.getServiceData().getList());
                        }else {
                            dataList1.addAll( bean.getServiceData().getList());
                        }
                        // Load-more is turned back on after a non-empty page.
                        rv_final.setHasLoadMore(true);
                        madapter.notifyDataSetChanged();
                        mIsRefreshing = false;

                    } else {
                        //没有更多数据
                        mIsRefreshing = false;
                        // An empty page stops load-more until a later page has items, and shows the
                        // no-data view.
                        rv_final.setHasLoadMore(false);
                        rv_final.showNoDataUI();
                        rv_final.onLoadMoreComplete();
                    }
                } else {
                    // A result that is not normal is passed to the bean to show its error; the
                    // lists stay unchanged.
                    bean.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows the login dialog only when there is a context.
     */
    private void intentTodoLogin() {
        if (mcontext != null) {
            Tools.showLoginDia(mcontext, "提示", "登录才可以赚钱哦");
        }
    }

    @Override
    public void onShareClick(int pos) {

        try {
            if (getActivity() != null) {

                // Sharing needs both a stored access id and a stored share mode; if either is
                // missing, the login dialog is shown.
                String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
                if (!Utils.isStrCanUse(access_id)) {
                    intentTodoLogin();
                } else {
                    String shpos = SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE");
                    if (!Utils.isStrCanUse(shpos)) {
                        intentTodoLogin();
                    } else {
                        // Title, top and picture come from dataList at the clicked position, with
                        // the "[weixin]" marker removed from the picture string.
                        ShareAppBean appSharebean = new ShareAppBean(dataList.get(pos).getAid(), dataList.get(pos).getTitle(), dataList.get(pos).getTop(), dataList.get(pos).getPic().replace("[weixin]", ""));
                        appSharebean.setPos(pos);
                        MappShare mshare = new MappShare(mcontext);
                        // The loading callbacks cast the host activity to BaseFragmentActivity;
                        // any exception, including a failed cast, is caught below.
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


    @Override
    public void onItemClick(int pos) {

    }

    @Override
    public void onItemReadClick(int pos) {

    }

    @Override
    public void onItemReadVideoClick(int pos) {
        try {
            // Opens the detail screen only when dataList1 has items, passing "0" as video count,
            // the item's first picture and its id as a string.
            if (Utils.isListCanUse(dataList1)){
                Intent intent = new Intent(getActivity(), ReadVideodetailActivity.class);
                intent.putExtra("video_count", ""+0);
                intent.putExtra("shrepicUrl", dataList1.get(pos).getPic().get(0));
                intent.putExtra("id", dataList1.get(pos).getId()+"");
                LLog.v( "---------------dogetReadDetailData-----4444444444dataList"+ dataList1.get(pos).getId()+"0"+pos);
                // NEW_TASK with CLEAR_TOP makes an existing detail activity in the task be reused,
                // with the activities above it cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRankHeadClick(int pos) {

    }

    @Override
    public void onShoucangDelClick(int pos) {

    }
    /**
     * Slots per page: the default is replaced by limit plus ad count each time ads load.
     */
    private int LIST_ITEM_COUNT = 12;
    
    /**
     * Positions within the current page whose item has show_type -1; it is rebuilt for every ad
     * load.
     */
    private List<Integer> list_id = new ArrayList<>();

    /**
     * True for pull-to-refresh, false for load-more; the ad callback resets it to false after it
     * places the first ad.
     */
    private boolean isRefreshByDown=false;
    /**
     * Requests up to three feed ads sized 690x388 and, when they arrive, places them in this
     * page's marked slots in mData.
     */
    private void loadListAd(final ArticleVideoListBean bean) {
        //feed广告请求类型参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FEED_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(690, 388)
                .setAdCount(3)
                .build();
        //加载信息流广告
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("mData.size()yyyy","错误"+"xcxccxc");
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // With no ads, mData is not changed, so the page's slots get no ad entries.
                if (ads == null || ads.isEmpty()) {
                    TToast.show(mcontext, "on FeedAdLoaded: ad is null!");
                    return;
                }
                // A pull-down restarts the slot list so it matches the replaced dataList1.
                if (isRefreshByDown){
                    mData.clear();
                }
                // Adds one block of null slots per page. Example: limit 10 and ad_count 2 add 12;
                // on the second page mData grows from 12 to 24.
                LIST_ITEM_COUNT = bean.getServiceData().getLimit()+ bean.getServiceData().getAd_count();
                for (int i = 0; i <LIST_ITEM_COUNT; i++) {
                    mData.add(null);
                }
                // size minus LIST_ITEM_COUNT is where this page's block starts in mData.
                int size=mData.size();
                Log.e("================",size+"xxxx");
                int index=0;
                int idspos = 0;
                // The previous page's placeholders are dropped before this page's are collected.
                list_id.clear();
                // 记录列表中广告占位项(show_type == -1)的位置
                for (int p=0;p<bean.getServiceData().getList().size();p++){
                    if (bean.getServiceData().getList().get(p).getShow_type()==-1){
                        list_id.add(p);
                    }
                }

                // 把广告放到本页对应的占位位置上
                for (TTFeedAd ad : ads) {
                    // Ads are counted from 1, and the loop stops once the count exceeds the number
                    // of placeholders, so extra ads are not used.
                    index++;
                    if (index > list_id.size()) {
                        break;
                    }
                    LLog.v(list_id.size()+"LLLLLLLLLLLLxxxxxxxxxxggggg"+"0000000");
                    // Placeholder offset plus block start: a placeholder at page position 4 on the
                    // second page (size 24, count 12) goes to slot 16.
                    if (index==1){
                        idspos=(list_id.get(index-1)+size-LIST_ITEM_COUNT);
                    }
                    if (index==2){
                        idspos=(list_id.get(index-1)+size-LIST_ITEM_COUNT);
                    }
                    if (index==3){
                        idspos=(list_id.get(index-1)+size-LIST_ITEM_COUNT);
                    }
                    // After a pull-down clear, size equals LIST_ITEM_COUNT, so this branch gives
                    // the same slot as the formula above; the flag is cleared on the first ad.
                    if (isRefreshByDown){
                        isRefreshByDown=false;
                        if (index==1){
                            idspos=(list_id.get(0));
                        }
                        if (index==2){
                            idspos=(list_id.get(1));
                        }
                        if (index==3){
                            idspos=(list_id.get(2));
                        }
                    }

                    // Replaces the null slot with the ad, using the list the adapter was given.
                    mData.set(idspos, ad);
                }
                // The adapter is refreshed after every ad is placed, so they all show in one
                // update.
                madapter.notifyDataSetChanged();
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // A non-empty "AdKaiPingMsg" triggers one automatic refresh, which runs the
        // pull-to-refresh listener; it is cleared first so the next resume does not refresh again.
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
