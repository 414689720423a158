/*
 * Shows a paged list of red packets for one group, fetched by the group id passed in the intent.
 * Requests go out through DataRedPkg, and the replies arrive as EventBus events that the two
 * onEvent methods handle. currIndex is the shared page cursor: initData sends it, pull-to-refresh
 * advances it, and a failed reply rolls it back. Each reply is reversed and prepended, so later
 * pages appear above earlier ones. Tapping an item posts a click request, and its reply opens
 * DiaRedpkgActivity; a session timeout in either reply logs in again and then reruns initData.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.GrabRedpkgListBean;
import com.ixdalix.dianzhuan.EventMsg.GroupRedClickBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.GrabReadpkgListAdapter;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataRedPkg;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//------------抢红包-----------
@SuppressLint("ValidFragment")
public class GrabRedpkgListActivity extends BaseActivity implements GrabReadpkgListAdapter.OnGroupListClick {
    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;


    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;

    @ViewInject(R.id.start_time_tv)
    public TextView start_time_tv;
    private GrabReadpkgListAdapter madapter;
    private List<GrabRedpkgListBean.RedpkgList> dataList = new ArrayList<GrabRedpkgListBean.RedpkgList>();
    /**
     * 1-based page number sent as "page". Page 1 clears the list and shows the loading overlay;
     * higher pages are prepended to what is already shown.
     */
    private int currIndex = 1;
    private int pageNum = 10;
    private String id = "";
    private String title = "";

    /**
     * Guards the warning screen so that it opens at most once for this activity instance, however
     * many pages are loaded afterwards.
     */
    private boolean isFirstReQuest = true;//是否进来的点击
    private Handler mhandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envelopes);
        // Missing extras leave id and title null; title falls back to the default heading below,
        // and id is sent as group_id exactly as it is.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");

        if (Utils.isStrCanUse(title)) {
            setTitleWithBack(title);
        } else {
            setTitleWithBack("红包列表");
        }

        // Created on the main thread, so the delayed click re-enabler in onpkgClick runs on the UI
        // thread.
        mhandler = new Handler();
        // The adapter must be attached before the first request, because the reply handler
        // notifies it and scrolls the list.
        intRecicleview();
        initData();

    }

    /**
     * The adapter wraps the same dataList instance, so clearing or prepending to dataList followed
     * by notifyDataSetChanged is enough to update the screen.
     */
    private void intRecicleview() {
        ptr_rv_layout.setBackgroundColor(getResources().getColor(R.color.white));
        madapter = new GrabReadpkgListAdapter(mcontext, dataList);
        madapter.setItemClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);

        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

            }
        });

        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // An empty list reloads page 1; otherwise the next page is requested. For example,
                // with page 1 shown, a pull asks for page 2, and its items land on top.
                if (dataList.size() == 0) {
                    currIndex = 1;
                } else {
                    currIndex++;
                }
                initData();
            }
        });

    }

    /**
     * Sends the current currIndex together with the stored "access_id" as uid. The loading overlay
     * is shown only for page 1, since later pages use the pull indicator. The result arrives
     * asynchronously in onEvent(GrabRedpkgListBean).
     */
    private void initData() {
        if (currIndex == 1) {
            onLoading();
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("group_id", id);
        paramsMap.put("page", "" + currIndex);
        paramsMap.put("uid", SharePreferenceUtil.getSharedStringData(getApplicationContext(), "access_id"));
        new DataRedPkg(mcontext).dogetlistGroup(paramsMap);


    }

    /**
     * Resets to page 1, so a successful reply clears and rebuilds the list.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.refresh_btn})
    private void onrefresh_btnClick(View view) {
        currIndex = 1;
        initData();
    }


    /**
     * Handles a list reply. On success it fills the list and may open the warning screen. On a
     * session timeout it logs in again and retries. On any other error it shows the message and
     * steps the page back.
     */
    @Subscribe
    public void onEvent(GrabRedpkgListBean bean) {
        try {
            // Runs first for every reply, so the overlay is dismissed on success and on failure
            // alike.
            onLoadComplete();

            if (bean.isDataNormal()) {
                if (StringUtils.isNotEmpty(bean.getServiceData().getTitle())) {
                    start_time_tv.setVisibility(View.VISIBLE);
                    start_time_tv.setText(bean.getServiceData().getTitle());
                }

                if (currIndex == 1) {
                    dataList.clear();
                }

                //倒序list
                Collections.reverse(bean.getServiceData().getList());
                // Reversing and then inserting at index 0 puts the new page in front, in reversed
                // order. Existing [d,e] plus a reply of [a,b,c] becomes [c,b,a,d,e].
                dataList.addAll(0, bean.getServiceData().getList());
                madapter.notifyDataSetChanged();
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
                // Only after a page-1 load is the view jumped to the last item; later pages keep
                // the current scroll position.
                if (currIndex == 1 && dataList.size() > 0) {
                    rv_final.scrollToPosition(dataList.size() - 1);
                }
                // Any non-empty is_warn other than "0" opens DiaRedpkgActivity with the reply's
                // warning fields, the first time only.
                if (Utils.isStrCanUse(bean.getServiceData().getIs_warn()) && !bean.getServiceData().getIs_warn().equals("0") && isFirstReQuest) {
                    isFirstReQuest = false;
                    Intent intent = new Intent(mcontext, DiaRedpkgActivity.class);
                    intent.putExtra("warn_code", bean.getServiceData().getIs_warn());
                    intent.putExtra("info", bean.getServiceData().getInfo());
                    intent.putExtra("button_info", bean.getServiceData().getButton_info());
                    intent.putExtra("button_url", bean.getServiceData().getButton_url());
                    mcontext.startActivity(intent);
                }


            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    // After login succeeds, the same currIndex is requested again. The refresh
                    // indicator is left running until that retry's reply arrives.
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            initData();
                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                    ptr_rv_layout.onRefreshComplete();
                    // Undoes the advance made by the pull, so the next pull retries the same page.
                    // A failure on page 3 leaves currIndex at 2, and the next pull asks for 3
                    // again.
                    if (currIndex > 1) {
                        currIndex--;
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public void onpkgClick(int pos) {
        final int tmppos = pos;
        if (dataList.get(tmppos).isCanclick()) {
            dataList.get(tmppos).setCanclick(false);
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataList.get(tmppos).setCanclick(true);
                }
            }, 1500);

            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("rid", dataList.get(pos).getId());
            paramsMap.put("uid", SharePreferenceUtil.getSharedStringData(getApplicationContext(), "access_id"));

            new DataRedPkg(mcontext).dogroupClick(paramsMap);
            // The overlay is shown once the request has gone out; onEvent(GroupRedClickBean)
            // dismisses it.
            onLoading();
        }
    }

    @Subscribe
    public void onEvent(GroupRedClickBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                //正常动画
                Intent intent = new Intent(mcontext, DiaRedpkgActivity.class);
                intent.putExtra("warn_code", bean.getServiceData().getIs_warn());
                intent.putExtra("info", bean.getServiceData().getInfo());
                intent.putExtra("button_info", bean.getServiceData().getButton_info());
                intent.putExtra("button_url", bean.getServiceData().getButton_url());
                mcontext.startActivity(intent);

            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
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

    @Override
    public void onpkgRankClick(int pos) {
    }
}
