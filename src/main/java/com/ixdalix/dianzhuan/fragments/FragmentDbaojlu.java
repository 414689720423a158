/*
 * Shows one tab of a paged record list. Each instance reads its tab index from the "pos" argument
 * and asks DataYyuanMine for page currIndex of that type. It fills the list when a
 * YyuanDbjiluListBean with the same pos reaches onEvent. Pull-to-refresh resets currIndex to 1 and
 * load-more bumps it, both going through initData, and onResume starts a refresh on every resume.
 * onEvent clears the list for page 1, rewrites some state "2" records to "1" within a 15-minute
 * window, appends the page and decides from the item count whether more can load.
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
import com.ixdalix.dianzhuan.EventMsg.SelectHomeTabMsg;
import com.ixdalix.dianzhuan.EventMsg.YyuanDbjiluListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanMine;
import com.ixdalix.dianzhuan.ui.yiyuan.adapter.DbjiluAdapter;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.DbaoNodataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;

public class FragmentDbaojlu extends BaseLazyMainFragment {
    /**
     * The three views are bound by id through xUtils' ViewInject and must be in place before
     * intRecicleview or onResume touches them.
     */
    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;
    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;
    @ViewInject(R.id.view_nodata)
    public DbaoNodataView view_nodata;

    /**
     * Built in onCreateView as a 120dp square, auto-rotated, center-cropped image option set.
     */
    public ImageOptions imageOptionphoto;
    private DbjiluAdapter madapter;
    /**
     * Rows shown by madapter; onEvent clears this list on page 1, appends each page to it, then
     * calls notifyDataSetChanged.
     */
    private List<YyuanDbjiluListBean.DbjiluoResult> dataList = new ArrayList<>();
    /**
     * One-based page number sent as "page"; 1 means the next accepted reply replaces the list
     * instead of appending to it.
     */
    private int currIndex = 1;
    private int pageNum = 10;
    /**
     * Tab index from the "pos" argument, sent as "type" and compared with bean.getPos() so this
     * instance ignores replies for other tabs.
     */
    private int positonTab = 0;
    private View view;


    /**
     * The Bundle must be non-null because onCreateView calls getArguments().getInt without a
     * check; a Bundle without "pos" gives tab 0.
     */
    public static FragmentDbaojlu newInstance(Bundle args) {
        FragmentDbaojlu fragment = new FragmentDbaojlu();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment4, container, false);
        imageOptionphoto = new ImageOptions.Builder().setSize(DensityUtil.dip2px(120f), DensityUtil.dip2px(120f))
                .setAutoRotate(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCrop(true)
                .build();
        positonTab = getArguments().getInt("pos",0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ptr_rv_layout.setBackgroundColor(getActivity().getResources().getColor(R.color.main_graybg));
        // autoRefresh fires the refresh listener, so every resume reloads from page 1; that
        // listener only exists once initLazyView has run intRecicleview.
        ptr_rv_layout.autoRefresh(true, 0);
    }

    private void intRecicleview() {
        madapter = new DbjiluAdapter(mcontext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        // Load-more advances currIndex before requesting, so onEvent appends the reply rather than
        // replacing the list.
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                currIndex++;
                initData();
            }
        });
        // Ties the header's last-update time to this fragment, and sideways drags are ignored so a
        // horizontal swipe does not start a pull.
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 before initData makes onEvent clear the old rows when the reply
                // arrives.
                currIndex = 1;
                initData();
            }
        });
    }

    /**
     * Nothing comes back from this call: both values go as strings (tab 0, page 2 gives "0" and
     * "2"). positonTab is also the second argument, and onEvent only accepts beans whose getPos()
     * equals it.
     */
    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", positonTab + "");
        paramsMap.put("page", currIndex + "");
        new DataYyuanMine(mcontext).dogetDbjiluListData(paramsMap,positonTab);
    }

    //暂无夺宝记录 立即购买
    private void setNodata(boolean isnodata) {
        if (isnodata) {
            view_nodata.setVisibility(View.VISIBLE);
            view_nodata.setNodataText("还没有夺宝记录哦~");
            view_nodata.setNodataButtonText("立即购买");
            view_nodata.setNodataButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The message is posted sticky, so a subscriber that registers after the
                        // post still receives it; the activity is then finished.
                        SelectHomeTabMsg mmsg = new SelectHomeTabMsg();
                        mmsg.setSelectpos(1);
                        LLog.v("------------onlt_item3Click---------11");
                        EventBus.getDefault().postSticky(mmsg);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            view_nodata.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(final YyuanDbjiluListBean bean) {
        try {


            if (bean.getPos() == positonTab) {
                if (bean.isDataNormal()) {
                    // On page 1 the old rows are dropped and an empty page shows the no-data view;
                    // any non-empty page hides it, while an empty later page leaves it as it was.
                    if (currIndex == 1) {
                        dataList.clear();
                        if (bean.getServiceData().getSnappedlist().size()==0)
                            setNodata(true);
                    }

                    if (bean.getServiceData().getSnappedlist().size()>0)
                        setNodata(false);

                    for (int i = 0; i < bean.getServiceData().getSnappedlist().size(); i++) {
                        //处理 中奖记录的 状态在15分钟内揭晓的逻辑
                        if (bean.getServiceData().getSnappedlist().get(i).getState().equals("2")) {
                            long time_sapce= Tools.timeStrToSecond(bean.getServiceData().getSnappedlist().get(i).getEndSnappedDatetime());
                            // timeSpaceServer is the server clock minus the local clock. Example:
                            // server 2000 ahead and end value E, the record becomes "1" while E −
                            // 2000 + 900000 exceeds System.currentTimeMillis().
                            long timeSpaceServer=bean.getServiceData().getSystemtime()-System.currentTimeMillis();
                            LLog.v("---------="+timeSpaceServer+"-----="+time_sapce+"---------="+System.currentTimeMillis());
                            if (time_sapce-timeSpaceServer+15*60*1000L>System.currentTimeMillis())
                            bean.getServiceData().getSnappedlist().get(i).setState("1");
                        }
                    }
                    // The state rewrites above are made on the bean's own items, which are then
                    // appended as they are.
                    dataList.addAll(bean.getServiceData().getSnappedlist());
                    madapter.notifyDataSetChanged();
                    // A page counts as full when its size reaches getItemCnt(): with an item count
                    // of 10, a 10-row page keeps load-more on and a 7-row page turns it off.
                    if (bean.getServiceData().getSnappedlist().size() >= bean.getServiceData().getItemCnt()) { //判断是否比pageSize小
                        rv_final.setHasLoadMore(true);
                    } else {
                        rv_final.setHasLoadMore(true);
                        rv_final.setHasLoadMore(false);
                        // Once load-more is off and Utils.isListCanUse rejects dataList, the
                        // list's own no-data UI is shown too.
                        if (!Utils.isListCanUse(dataList)) {
                            rv_final.showNoDataUI();
                        }
                    }
                    // Both indicators stop whether a refresh or a load-more started the request.
                    ptr_rv_layout.onRefreshComplete();
                    rv_final.onLoadMoreComplete();
                } else {
                    if (bean.isLoginSessionTimeOutError()) {
                        // On session timeout the login is redone and initData re-sends the same
                        // tab and page; the indicators are not stopped in this branch.
                        new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                            @Override
                            public void onloginSucess() {
                                initData();
                            }
                        });
                    } else {
                        // After dealErrorMsg handles the error, both indicators are stopped so
                        // another pull or scroll can start a new request.
                        bean.dealErrorMsg(mcontext);
                        ptr_rv_layout.onRefreshComplete();
                        rv_final.onLoadMoreComplete();
                    }
                }

            }
        } catch (Exception ex) {
            // Any exception while handling the event is printed and the event is dropped.
            ex.printStackTrace();
        }
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

        // Creates the adapter and listeners; until this runs, onResume's autoRefresh has no
        // listener to reach initData.
        intRecicleview();
    }

}
