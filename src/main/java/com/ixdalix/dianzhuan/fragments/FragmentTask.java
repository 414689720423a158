/*
 * Shows a paged list of DbjiluoResult rows through TaskAdapter, filled locally: initData makes no
 * request and appends pageNum blank rows, replacing them when currIndex is 1. Pull-to-refresh
 * resets currIndex to 1, load-more raises it, and onResume starts a refresh on every resume.
 * onEvent still accepts YyuanDbjiluListBean events whose pos equals positonTab. For those it
 * clears the list on page 1, rewrites some state "2" records to "1" within 15 minutes and decides
 * about load-more. An empty first reply shows a no-data view whose button posts a sticky
 * SelectHomeTabMsg and closes the activity.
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
import com.ixdalix.dianzhuan.adapter.TaskAdapter;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.DbaoNodataView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;

public class FragmentTask extends BaseLazyMainFragment {
    /**
     * These views are bound by id through xUtils' ViewInject and must be in place before
     * intRecicleview or onResume uses them.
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
    private TaskAdapter madapter;
    /**
     * Rows shown by TaskAdapter; initData and onEvent both write to this list and then call
     * notifyDataSetChanged.
     */
    private List<YyuanDbjiluListBean.DbjiluoResult> dataList = new ArrayList<>();
    /**
     * Page counter starting at 1; since initData sends nothing, its only effect there is whether
     * rows are cleared first.
     */
    private int currIndex = 1;
    /**
     * Blank rows added per initData call.
     */
    private int pageNum = 10;
    /**
     * Tab index from the "pos" argument, compared with bean.getPos() in onEvent.
     */
    private int positonTab = 0;
    private View view;


    /**
     * The Bundle must be non-null, since onCreateView reads getArguments() without a check;
     * without "pos" the tab is 0.
     */
    public static FragmentTask newInstance(Bundle args) {
        FragmentTask fragment = new FragmentTask();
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
        // The refresh sets currIndex to 1 and calls initData, so each resume rebuilds the list as
        // 10 blank rows.
        ptr_rv_layout.autoRefresh(true, 0);
    }

    private void intRecicleview() {
        madapter = new TaskAdapter(mcontext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The counter is bumped, so initData keeps the rows already shown.
                currIndex++;
                initData();
            }
        });
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Because the counter is 1, initData clears first: a refresh leaves 10 rows, and
                // each later load-more adds 10 (20, 30, ...).
                currIndex = 1;
                initData();
            }
        });
    }

    /**
     * No request is made. Each call appends pageNum (10) blank DbjiluoResult items. The list is
     * cleared first when currIndex is 1, here and in onEvent.
     */
    private void initData() {
        if (currIndex == 1) {
            dataList.clear();
        }
        for (int i = 0; i < pageNum; i++) {
            YyuanDbjiluListBean.DbjiluoResult tmp = new YyuanDbjiluListBean.DbjiluoResult();
            dataList.add(tmp);
        }
        madapter.notifyDataSetChanged();
        // Both indicators stop at once because no reply is awaited.
        ptr_rv_layout.onRefreshComplete();
        rv_final.onLoadMoreComplete();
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
                        // Posted sticky so a subscriber registering after the post still gets it;
                        // the activity is then finished.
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


            // This fragment sends no request for this event type; it handles any
            // YyuanDbjiluListBean posted with a matching pos.
            if (bean.getPos() == positonTab) {
                if (bean.isDataNormal()) {
                    // Page 1 drops the current rows, including blank ones from initData; an empty
                    // first page shows the no-data view, and any non-empty page hides it.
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
                            // The server-minus-local clock offset shifts the end time onto the
                            // local clock. Example: offset 2000 and end value E, the record
                            // becomes "1" while E − 2000 + 900000 exceeds
                            // System.currentTimeMillis().
                            long timeSpaceServer=bean.getServiceData().getSystemtime()-System.currentTimeMillis();
                            LLog.v("---------="+timeSpaceServer+"-----="+time_sapce+"---------="+System.currentTimeMillis());
                            if (time_sapce-timeSpaceServer+15*60*1000L>System.currentTimeMillis())
                            bean.getServiceData().getSnappedlist().get(i).setState("1");
                        }
                    }
                    dataList.addAll(bean.getServiceData().getSnappedlist());
                    madapter.notifyDataSetChanged();
                    // With an item count of 10, a 10-row page keeps load-more on and a 7-row page
                    // turns it off.
                    if (bean.getServiceData().getSnappedlist().size() >= bean.getServiceData().getItemCnt()) { //判断是否比pageSize小
                        rv_final.setHasLoadMore(true);
                    } else {
                        rv_final.setHasLoadMore(true);
                        rv_final.setHasLoadMore(false);
                        // When load-more is off and Utils.isListCanUse rejects dataList, the
                        // list's no-data UI is shown as well.
                        if (!Utils.isListCanUse(dataList)) {
                            rv_final.showNoDataUI();
                        }
                    }
                    ptr_rv_layout.onRefreshComplete();
                    rv_final.onLoadMoreComplete();
                } else {
                    if (bean.isLoginSessionTimeOutError()) {
                        // After re-login, initData adds 10 blank rows, replacing the list only
                        // when currIndex is 1.
                        new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                            @Override
                            public void onloginSucess() {
                                initData();
                            }
                        });
                    } else {
                        // Only dealErrorMsg runs here; the refresh and load-more indicators are
                        // not stopped in this branch.
                        bean.dealErrorMsg(mcontext);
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

        // Creates the adapter and listeners; onResume's autoRefresh reaches initData only after
        // this has run.
        intRecicleview();
    }

}
