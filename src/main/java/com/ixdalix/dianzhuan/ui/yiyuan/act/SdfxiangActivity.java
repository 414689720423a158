/*
 * Shows a paged, pull-to-refresh list of share posts, either for one goods code or for the user's
 * own shares. onCreate reads the intent extras and then sets up the recycler view. Its refresh and
 * load-more listeners set currIndex and call initData, which builds the request parameters and
 * hands them to a data module. The response is handled in onEvent, an EventBus subscriber for
 * YyuanSdfxiangListBean, which rewrites dataList, the list the adapter also holds. currIndex is
 * the page cursor: the listeners move it forward and onEvent moves it back when a request fails.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.YyuanSdfxiangListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanGoods;
import com.ixdalix.dianzhuan.data.DataYyuanMine;
import com.ixdalix.dianzhuan.ui.yiyuan.adapter.SdfxiangAdapter;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 晒单分享
 */
@SuppressLint("ValidFragment")
public class SdfxiangActivity extends BaseActivity {

    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;

    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;

    private SdfxiangAdapter madapter;

    /**
     * The adapter gets this same list instance. It is only changed in place with clear and addAll
     * and is never reassigned, so notifyDataSetChanged shows the new rows.
     */
    private List<YyuanSdfxiangListBean.CommentList> dataList = new ArrayList<>();

    /**
     * Page number, starting at 1, sent as "page". A refresh resets it to 1 and each scroll load
     * adds one before the request, so after two scroll loads it is 3.
     */
    private int currIndex = 1;

    private int pageNum = 10;
    private String goodsCd = null;
    /**
     * Set once in onCreate from the "ismineshare" extra. It picks the data module in initData and
     * is passed to the adapter.
     */
    private boolean isMineShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonlist);
        // The title extra is optional; without it a fixed default title is used.
        if (getIntent().hasExtra("title")){
            setTitleWithBack(getIntent().getStringExtra("title"));
        }else {
            setTitleWithBack("晒单分享");
        }
        // goodsCd stays null when the extra is absent, and the non-mine request then sends null
        // under "goodsCd".
        if (getIntent().hasExtra("goodsCd")){
            goodsCd = getIntent().getStringExtra("goodsCd");
        }
        if (getIntent().hasExtra("ismineshare")){
            isMineShare = getIntent().getBooleanExtra("ismineshare",false);
        }
        ptr_rv_layout.setBackgroundColor(getResources().getColor(R.color.white));
        // Must come after the extras are read, because intRecicleview passes isMineShare to the
        // adapter.
        intRecicleview();
    }

    private void intRecicleview() {
        madapter = new SdfxiangAdapter(mcontext, dataList);
        madapter.setMineShare(isMineShare);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The increment comes first so the request asks for the next page; onEvent undoes
                // it if the request fails.
                currIndex++;
                initData();
            }
        });
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes onEvent clear the old rows instead of appending to
                // them.
                currIndex = 1;
                initData();
            }
        });
        // Starts a refresh as soon as the screen opens, so the first page loads through the
        // refresh listener above.
        ptr_rv_layout.autoRefresh(true, 0);
    }

    /**
     * The page is sent as a string. The own-shares request leaves out goodsCd; the goods request
     * includes it.
     */
    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", "" + currIndex);
        if (isMineShare){
            new DataYyuanMine(mcontext).doGoodsdjlu(paramsMap);
        }else {
            paramsMap.put("goodsCd",goodsCd);
            new DataYyuanGoods(mcontext).doGoodsdjlu(paramsMap);
        }
    }

    @Subscribe
    public void onEvent(YyuanSdfxiangListBean bean) {
        try {
            if (bean.isDataNormal()) {
                // Page 1 replaces the list; later pages are added after the existing rows.
                if (currIndex == 1) {
                    dataList.clear();
                }
                dataList.addAll(bean.getServiceData().getCommentList());
                madapter.notifyDataSetChanged();
                // If the page returned at least itemCnt rows, loading more stays on. Otherwise it
                // is switched off, and the no-data view shows if the list is empty. For example,
                // with itemCnt 10, a page of 10 rows keeps scrolling enabled, while a page of 4
                // rows stops it.
                if (bean.getServiceData().getCommentList().size()>=bean.getServiceData().getItemCnt()) {
                    rv_final.setHasLoadMore(true);
                } else {
                    rv_final.setHasLoadMore(true);
                    rv_final.setHasLoadMore(false);
                    if (!Utils.isListCanUse(dataList)) {
                        rv_final.showNoDataUI();
                    }
                }
                // Both indicators are ended, since either a refresh or a scroll load may have
                // started this request.
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    // On a session timeout the app logs in again and then repeats the same page
                    // request, leaving currIndex unchanged.
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            initData();
                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                    // Undoes the load-more increment so the next scroll asks for the same page
                    // again. Page 1 stays at 1.
                    if (currIndex > 1) {
                        currIndex--;
                    }
                    ptr_rv_layout.onRefreshComplete();
                    rv_final.onLoadMoreComplete();
                }
            }
        } catch (Exception ex) {
            // Any exception thrown while handling the response, such as from null service data, is
            // printed and swallowed.
            ex.printStackTrace();
        }

    }
}
