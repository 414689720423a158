/*
 * Shows article search results for a query passed in the launching intent, as a pull-to-refresh
 * list that loads further pages on scroll. Pull-to-refresh and load-more both set the page counter
 * and call initData, which sends the query and page to the data module. The reply is handled in
 * onArticletypEvent, which receives ArticleListBean events; it replaces or extends dataList and
 * switches between the list and the no-result text. Item and share clicks from the adapter index
 * into that same dataList and lead to a login prompt, a share action or one of three detail
 * screens.
 */
package com.ixdalix.dianzhuan.ui.searchui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseEditTextActivity;
import com.ixdalix.dianzhuan.EventMsg.ArticleListBean;
import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.NewsListAdapter;
import com.ixdalix.dianzhuan.data.DataArticleModule;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.ui.activitys.MakeGoldDetailActivity;
import com.ixdalix.dianzhuan.ui.activitys.MakemoneyDetailActivity;
import com.ixdalix.dianzhuan.ui.activitys.ReadVideodetailActivity;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.MappShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class SearchResultActivity extends BaseEditTextActivity implements NewsListAdapter.OnShareClick {
    @ViewInject(R.id.tv_search_result)
    public TextView tv_search_result;
    public RecyclerViewFinal rv_final;
    public PtrClassicFrameLayout ptr_rv_layout;
    private String sharesiteStr;
    private ArrayList<ArticleListBean.ListBean> dataList1 = new ArrayList<>();
    /**
     * Rows that item and share clicks index into; the result handler fills it in place and then
     * calls notifyDataSetChanged on the adapter built from it.
     */
    private ArrayList<ArticleListBean.NewsResult> dataList = new ArrayList<>();
    private NewsListAdapter madapter;

    /**
     * Page number sent as the "page" parameter, starting at 1. Refresh resets it to 1 and each
     * load-more adds 1 before requesting, so the second scroll to the end requests page 3.
     */
    private int currIndex = 1;
    private int pageNum = 10;
    private LinearLayout lt_diaprogress;

    private String articlesearchtext="";
    private boolean isFirstPostData = true;
    /**
     * Set to true only while the result handler rewrites dataList; the list's touch listener
     * consumes touches while it is set.
     */
    private boolean mIsRefreshing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Without the extra the query stays empty, so the title shows only the prefix and an empty
        // queryStr is sent.
        if(getIntent().hasExtra("articlesearchtext")){
            articlesearchtext=getIntent().getStringExtra("articlesearchtext");
        }
        setTitleWithBack("搜索结果-"+articlesearchtext);
        intRecicleview(savedInstanceState);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void intRecicleview(@Nullable Bundle savedInstanceState) {
        rv_final = (RecyclerViewFinal) findViewById(R.id.rv_final);
        ptr_rv_layout = (PtrClassicFrameLayout) findViewById(R.id.ptr_rv_layout);

        // 刷新数据期间屏蔽列表的触摸事件
        rv_final.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event so the RecyclerView ignores it; both branches
                // return the flag itself.
                if (mIsRefreshing) {
                    return mIsRefreshing;
                } else {
                    return mIsRefreshing;
                }
            }
        });

        //初始化适配器
        madapter = new NewsListAdapter(mcontext, dataList, dataList1, null);
        madapter.setMshareClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);

        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);  //设置加载更多模式，分为按钮，自动和滑动
        rv_final.setNoLoadMoreHideView(false);  //设置 没有更多数据的时候加是否隐藏或显示“已加载所有数据”条目，默认false为显示，true为隐藏。

        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

                // The page is advanced before requesting, so the handler sees currIndex above 1
                // and appends the reply instead of replacing the list.
                currIndex++;
                initData();
            }
        });
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Back to page 1, so the handler clears dataList before adding the reply.
                currIndex = 1;
                initData();
            }
        });

        // With saved state and rows already present, nothing is reloaded. In every other case a
        // refresh is started automatically, which runs the refresh listener above and loads page
        // 1.
        if (savedInstanceState != null && Utils.isListCanUse(dataList)) {

        } else {
            currIndex = 1;
            ptr_rv_layout.autoRefresh(true, 500);

        }
    }

    /**
     * Builds the request only from the current query and currIndex and returns nothing; the result
     * comes back through onArticletypEvent.
     */
    private void initData() {
        //获取数据来源
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("queryStr", articlesearchtext); // 查询字符串
        // The page goes out as a string, e.g. currIndex 2 becomes "2".
        paramsMap.put("page", "" + currIndex);
        DataArticleModule DataArticleModule1 = new DataArticleModule(mcontext);
        DataArticleModule1.dosearcharticlelistData(paramsMap);

    }
    @Subscribe
    public void onArticletypEvent(ArticleListBean bean) {
        try {
            // Both loading indicators are stopped first, so they end even when the reply is an
            // error or an exception is thrown below.
            ptr_rv_layout.onRefreshComplete();
            rv_final.onLoadMoreComplete();
            if (bean.isDataNormal()) {
                mIsRefreshing = true;
                // Page 1 means a first load or a refresh, so old rows are dropped; later pages are
                // appended.
                if (currIndex == 1) {
                    dataList.clear();
                }
                dataList.addAll(bean.getServiceData().getListArticle());
                madapter.notifyDataSetChanged();
                mIsRefreshing = false;
                // 判断是否继续加载更多
                if (bean.getServiceData().getListArticle().size() >= bean.getServiceData().getItemCnt()) {
                    rv_final.setHasLoadMore(true);
                } else {
                    rv_final.setHasLoadMore(true);
                    rv_final.setHasLoadMore(false);
                }
                // An empty result shows the no-result text in place of the list.
                if (Utils.isListCanUse(dataList)) {
                    tv_search_result.setVisibility(View.GONE);
                    rv_final.setVisibility(View.VISIBLE);
                } else {
                    tv_search_result.setVisibility(View.VISIBLE);
                    rv_final.setVisibility(View.GONE);
                }
            } else {
                // After a session time-out the login is renewed, and on success the same page is
                // requested again, since currIndex is unchanged.
                if (bean.isLoginSessionTimeOutError()) {
                    DataMsgLoginModule DataMsgLoginModule1;
                    DataMsgLoginModule1 = new DataMsgLoginModule(mcontext);
                    DataMsgLoginModule1.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            initData();
                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private void intentTodoLogin() {
        Tools.showLoginDia(mcontext,"提示", "登录才可以赚钱哦");
    }
    @Override
    public void onShoucangDelClick(int pos) {

    }

    @Override
    public void onShareClick(int pos) {
        try {
            // Sharing needs both a stored access_id and a stored SHAREMODE; if either is unusable,
            // the login prompt is shown instead.
            String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
            if (!Utils.isStrCanUse(access_id)) {
                intentTodoLogin();
            } else {
                String shareMode = SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE");
                if (!Utils.isStrCanUse(shareMode)) {
                    intentTodoLogin();
                } else {
                    // The picture URL has its "[weixin]" marker stripped. pos must be a valid
                    // dataList index; otherwise the exception is caught below.
                    ShareAppBean appSharebean = new ShareAppBean(dataList.get(pos).getAid(), dataList.get(pos).getTitle(),
                            dataList.get(pos).getTop(), dataList.get(pos).getPic().replace("[weixin]", ""));
                    appSharebean.setPos(pos);
                    MappShare mshare = new MappShare(mcontext);
                    // The share helper's loading callbacks drive this activity's own loading
                    // indicator.
                    mshare.setMloading(new MappShare.ShareLodingIt() {
                        @Override
                        public void monLoading() {
                            SearchResultActivity.this.onLoading();
                        }

                        @Override
                        public void dismisLoading() {
                            SearchResultActivity.this.onLoadComplete();
                        }
                    });
                    mshare.share(appSharebean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemReadClick(int pos) {

    }

    @Override
    public void onItemReadVideoClick(int pos) {

    }

    @Override
    public void onItemClick(int pos) {
        try {
            if (Utils.isListCanUse(dataList)) {

                // Mode "1" with show_type "3" opens the video detail, mode "1" otherwise opens the
                // news detail, and any other mode opens the article detail. A null mode or
                // show_type throws and is caught by the outer catch.
                if (dataList.get(pos).getMode().equals("1") && dataList.get(pos).getShow_type().equals("3")) {
                    //点击视频
                    try {
                        if (Utils.isListCanUse(dataList)) {

                            String url =dataList.get(pos).getPic().replace("[weixin]", "");
                            // The video and news routes pass the URL through Utils.encodeUrl; the
                            // article route passes it with only the marker stripped.
                            String url2 = Utils.encodeUrl(url);


                            Intent intent = new Intent(this, ReadVideodetailActivity.class);
                            intent.putExtra("shrepicUrl",url2);
                            // Adding "" turns the id into a String extra, whereas the article
                            // route puts getAid() with its own type.
                            intent.putExtra("id", dataList.get(pos).getAid() + "");
                            LLog.v("---------------dogetReadDetailData-----7777777777dataList" + dataList.get(pos).getAid()+"0" + url2);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if (dataList.get(pos).getMode().equals("1") ) {
                    //点击新闻
                    String url = dataList.get(pos).getPic().replace("[weixin]", "");
                    String url2 = Utils.encodeUrl(url);

                    Intent intent = new Intent(this, MakeGoldDetailActivity.class);
                    intent.putExtra("shrepicUrl", url2);
                    intent.putExtra("id", dataList.get(pos).getAid() + "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else {
                    //点击文章
                    Intent intent = new Intent(mcontext, MakemoneyDetailActivity.class);
                    intent.putExtra("id", dataList.get(pos).getAid());
                    intent.putExtra("type_id", dataList.get(pos).getType());
                    intent.putExtra("istop", dataList.get(pos).getTop());
                    intent.putExtra("title", dataList.get(pos).getTitle());
                    intent.putExtra("shrepicUrl", dataList.get(pos).getPic().replace("[weixin]", ""));
                    try {
                        // If the day cannot be converted or formatted, an empty time is sent so
                        // the extra is still present.
                        intent.putExtra("time", Tools.formatTime(Tools.ConverToDate(dataList.get(pos).getDay())));
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.putExtra("time", "");
                    }
                    intent.putExtra("price", dataList.get(pos).getType_pp());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mcontext.startActivity(intent);

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRankHeadClick(int type) {

    }
}
