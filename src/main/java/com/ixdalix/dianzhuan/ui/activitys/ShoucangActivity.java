/*
 * Shows the user's collected articles in a pull-to-refresh list that loads more pages as the user
 * scrolls. Pages are requested through DataArticleModule under the tag "shoucang". Results come
 * back on their own as ArticleListBean events to the @Subscribe handler, which keeps only beans
 * with that tag. The page counter currIndex is shared by the refresh listener, the load-more
 * listener and that handler: the handler clears the list only for page 1, so a refresh replaces
 * the list and loading more appends to it. Adapter callbacks open detail screens, start a share,
 * or remove a collected article both locally and on the server.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.MappShare;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * The class receives the adapter's row callbacks (share, item click, delete and others) through
 * NewsListAdapter.OnShareClick.
 */
public class ShoucangActivity extends BaseEditTextActivity implements  NewsListAdapter.OnShareClick {

    @ViewInject(R.id.tv_search_result)
    public TextView tv_search_result;

    public RecyclerViewFinal rv_final;


    public PtrClassicFrameLayout ptr_rv_layout;


    private NewsListAdapter madapter;

    /**
     * This tag is sent with every page request and compared with bean.getPositon(), so
     * article-list events meant for other screens are ignored here.
     */
    private final String posType = "shoucang";

    /**
     * dataList is the list the adapter displays and the one every callback indexes by position;
     * dataList1 is handed to the adapter but never filled in this class.
     */
    private ArrayList<ArticleListBean.NewsResult> dataList = new ArrayList<>();
    private ArrayList<ArticleListBean.ListBean> dataList1 = new ArrayList<>();

    /**
     * currIndex is the 1-based page number sent as the "page" parameter.
     */
    private int currIndex = 1;
    private int pageNum = 10;
    private String articlesearchtext="";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_search_result);


        if(getIntent().hasExtra("articlesearchtext")){
            articlesearchtext=getIntent().getStringExtra("articlesearchtext");
        }
        articlesearchtext="我";
        setTitleWithBack("我的收藏");
        intRecicleview(arg0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Every resume starts a refresh, which requests page 1 through the refresh listener.
        ptr_rv_layout.autoRefresh(true,0);
    }



    /**
     * Wires the views, the adapter and both listeners but requests no data itself; the first page
     * is loaded by the refresh that onResume starts.
     */
    private void intRecicleview(@Nullable Bundle savedInstanceState) {
        rv_final = (RecyclerViewFinal) findViewById(R.id.rv_final);
        ptr_rv_layout = (PtrClassicFrameLayout) findViewById(R.id.ptr_rv_layout);

        // Returning true consumes the touch, so the list ignores touches whenever mIsRefreshing is
        // true, which the event handler sets only while it rebuilds dataList.
        rv_final.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });

        // The adapter is given dataList itself, so every later change to that list must be
        // followed by notifyDataSetChanged, as the handler and the delete callback do.
        madapter = new NewsListAdapter(mcontext, dataList, dataList1,null);
        madapter.setMshareClick(ShoucangActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);

        // In SCROLL mode loadMore fires when the user scrolls to the end; the listener raises
        // currIndex before requesting, so after page 1 the next request asks for page 2.
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setNoLoadMoreHideView(false);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                currIndex++;
                initData();

            }
        });

        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);//解决横向滑动冲突
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                 // A refresh starts again from page 1, whose result clears the list.
                 currIndex = 1;
                 initData();
            }
        });
        // Starts the counter at page 1 so the first load, whether from a refresh or from
        // load-more, has a defined page.
        currIndex = 1;
    }

    /**
     * Only logs the scroll state and any nonzero vertical offset.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        //在滑动状态改变的时候回调
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.e("ListView", "onScrollStateChanged");
        }

        //在滑动过程中回调
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy != 0) {
                LLog.v("==================" + dy);
            }
        }
    };


    /**
     * Sends currIndex as a string, for example page 3 becomes "3"; nothing is returned, because
     * the result arrives later as an ArticleListBean event.
     */
    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", "" + currIndex);
        new DataArticleModule(mcontext).doarticleCollectlistData(paramsMap,posType);
    }


    /**
     * Both loading indicators are stopped before the data is checked, so they also stop on an
     * error response. An exception, for example from a null position or null service data, is
     * caught and printed, and the list stays unchanged.
     */
    @Subscribe
    public void onArticletypEvent(ArticleListBean bean) {
        try {

            if (bean.getPositon().equals(posType)) {

                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
                if (bean.isDataNormal()) {
                    mIsRefreshing = true;
                    // Only page 1 clears the list, so a refresh replaces the old rows while
                    // load-more adds the new page after them.
                    if (currIndex == 1)
                        dataList.clear();
                    // Every returned article is marked as collected before it is shown, since
                    // everything on this screen comes from the collection list.
                    for (int i=0;i<bean.getServiceData().getListArticle().size();i++){
                        bean.getServiceData().getListArticle().get(i).setShoucang(true);
                    }
                    dataList.addAll(bean.getServiceData().getListArticle());
                    madapter.notifyDataSetChanged();
                    mIsRefreshing = false;

                    // When the returned page has at least getItemCnt() entries, loading more stays
                    // on; for example with getItemCnt() 10, a page of 10 keeps it on and a page of
                    // 4 turns it off. The no-data view appears only when the list is empty after
                    // that.
                    if (bean.getServiceData().getListArticle().size() >= bean.getServiceData().getItemCnt())
                        rv_final.setHasLoadMore(true);
                    else {
                        rv_final.setHasLoadMore(true);
                        rv_final.setHasLoadMore(false);
                        if(!Utils.isListCanUse(dataList)){
                            rv_final.showNoDataUI();

                        }
                    }


                } else {
                    // On a session timeout the module logs in again and then repeats the request
                    // for the current currIndex; any other failure is left to bean.dealErrorMsg.
                    if(bean.isLoginSessionTimeOutError()){
                        new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                            @Override
                            public void onloginSucess() {
                                initData();
                            }
                        });
                    }else {
                        bean.dealErrorMsg(mcontext);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }




    private boolean mIsRefreshing = false;

    /**
     * Shows the login dialog; it is used by sharing whenever the stored login data is missing.
     */
    private void intentTodoLogin() {
        Tools.showLoginDia(mcontext,"提示","登录才可以赚钱哦");
    }


    /**
     * Sharing needs both a usable stored "access_id" and a usable "SHAREMODE"; if either is
     * missing the login dialog appears instead. The ShareAppBean takes the row's id, title, top
     * flag and picture with "[weixin]" removed, and MappShare's loading callbacks drive the base
     * class's onLoading and onLoadComplete. A bad position throws and is caught.
     */
    @Override
    public void onShareClick(int pos) {

       try{
           String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
           if (!Utils.isStrCanUse(access_id)) {
               //---未登录过---去登录
               intentTodoLogin();
           } else {
               String shareMode=   SharePreferenceUtil.getSharedStringData(mcontext,"SHAREMODE");
               if(!Utils.isStrCanUse(shareMode)){
                   intentTodoLogin();
               }else {
                   ShareAppBean appSharebean=new ShareAppBean(dataList.get(pos).getAid(),dataList.get(pos).getTitle(),dataList.get(pos).getTop(),dataList.get(pos).getPic().replace("[weixin]","")) ;
                   appSharebean.setPos(pos);
                   MappShare mshare=new MappShare(mcontext);
                   mshare.setMloading(new MappShare.ShareLodingIt() {
                       @Override
                       public void monLoading() {
                           onLoading();
                       }

                       @Override
                       public void dismisLoading() {
                           onLoadComplete();
                       }
                   });
                   mshare.share(appSharebean);
               }

           }
       }catch (Exception e){
           e.printStackTrace();

       }


    }

    private void doShare() {

    }

    /**
     * The target screen depends on the row: mode "1" with show_type "3" opens
     * ReadVideodetailActivity, any other mode "1" opens MakeGoldDetailActivity, and every other
     * mode opens MakemoneyDetailActivity with more extras. A null mode or a bad position throws
     * and is caught by the outer catch.
     */
    @Override
    public void onItemClick(int pos) {



        try{
            if(Utils.isListCanUse(dataList)) {

                if(dataList.get(pos).getMode().equals("1")&&dataList.get(pos).getShow_type().equals("3")){

                    try{
                        if(Utils.isListCanUse(dataList)){

                            String url = dataList.get(pos).getPic().replace("[weixin]", "");
                            // The picture URL has "[weixin]" removed and is then encoded before it
                            // is passed as "shrepicUrl".
                            String url2 = Utils.encodeUrl(url);
                            Intent intent = new Intent(this, ReadVideodetailActivity.class);
                            intent.putExtra("shrepicUrl", url2);
                            intent.putExtra("id", ""+dataList.get(pos).getAid());
                            LLog.v("---------------dogetReadDetailData-----7777777777dataList"+dataList.get(pos).getAid() +"0"+url2);
                            startActivity(intent);

                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }else if(dataList.get(pos).getMode().equals("1")){
                            String url = dataList.get(pos).getPic().replace("[weixin]", "");
                            String url2 = Utils.encodeUrl(url);
                            Intent intent = new Intent(this, MakeGoldDetailActivity.class);
                            intent.putExtra("shrepicUrl", url2);
                            intent.putExtra("id", ""+dataList.get(pos).getAid());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                else {

                            Intent intent = new Intent(mcontext, MakemoneyDetailActivity.class);
                            intent.putExtra("id", dataList.get(pos).getAid());
                            intent.putExtra("type_id", dataList.get(pos).getType());
                            intent.putExtra("istop", dataList.get(pos).getTop());
                            intent.putExtra("title", dataList.get(pos).getTitle());
                            intent.putExtra("shrepicUrl", dataList.get(pos).getPic().replace("[weixin]", ""));
                            // If the day value cannot be converted or formatted, "time" is sent
                            // empty so the detail screen still opens.
                            try {

                                intent.putExtra("time", Tools.formatTime(Tools.ConverToDate(dataList.get(pos).getDay())));
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                intent.putExtra("time", "");
                            }
                            intent.putExtra("price", dataList.get(pos).getType_pp());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mcontext.startActivity(intent);


                        }
                    }
         }
      catch (Exception e){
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
    public void onRankHeadClick(int type) {

    }

    /**
     * The server request is sent first, and then the row is removed and the toast is shown right
     * away without waiting for a response. Nothing happens when the list is empty.
     */
    @Override
    public void onShoucangDelClick(int pos) {
        if (Utils.isListCanUse(dataList)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("aid", dataList.get(pos).getAid());
            paramsMap.put("type_id", dataList.get(pos).getType());
            new DataArticleModule(mcontext).doquxiaoarticleCollect(paramsMap);
            // Removing by index shifts later rows up, so positions given by the adapter stay valid
            // only after notifyDataSetChanged.
            dataList.remove(pos);
            madapter.notifyDataSetChanged();
            WinToast.toast(mcontext , "取消收藏成功！");
        }




    }
}
