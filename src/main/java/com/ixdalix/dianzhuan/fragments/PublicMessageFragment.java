/*
 * Shows the home screen's public message list (request type "2") in a pull-to-refresh RecyclerView
 * with a tap-to-load footer, ten items per page. A refresh resets currIndex to 1 and a footer tap
 * increments it. Both then call initData, which posts to msg/listMsg under Utils.BaseNewUrl and
 * handles the reply in its own callback, parsing it with Gson into a HomeNoticeBean. The callback
 * replaces or appends dataList, which the adapter shares, updates the footer, and sets
 * mIsRefreshing, which the list's touch listener reads. onItemClick sends a tapped message to a
 * web page, a MainActivity tab, a named activity or the message detail page, depending on its url.
 */
package com.ixdalix.dianzhuan.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.HomeNoticeBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.HomeMsgAdapter;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.ui.MainHtmlActivity;
import com.ixdalix.dianzhuan.ui.activitys.CommomHtmlActivity;
import com.ixdalix.dianzhuan.ui.activitys.DiaHuodongActivity;
import com.ixdalix.dianzhuan.ui.activitys.HomeNoticeActivity;
import com.ixdalix.dianzhuan.ui.activitys.HtmlDiaActivity;
import com.ixdalix.dianzhuan.ui.activitys.IncomeRankActivity;
import com.ixdalix.dianzhuan.ui.activitys.IncomeStateActivity;
import com.ixdalix.dianzhuan.ui.activitys.ShoucangActivity;
import com.ixdalix.dianzhuan.ui.activitys.ShoutuActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页的公共消息
 */
@ContentView(R.layout.pull_recyclelist)
public class PublicMessageFragment extends BaseFragment1 implements HomeMsgAdapter.OnMsgListClick {
    /**
     * Filled in by xUtils view injection from the pull_recyclelist layout; both views must be set
     * before intRecicleview runs, since it dereferences them directly.
     */
    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;
    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;
    private View view;
    /**
     * The adapter holds this same list instance, so rows are changed in place with clear and
     * addAll and then announced with notifyDataSetChanged.
     */
    private List<HomeNoticeBean.MyhomeNoticeResult> dataList = new ArrayList<>();
    private HomeMsgAdapter madapter;
    /**
     * 1-based page number sent as "page"; pull-to-refresh resets it to 1 and each footer tap
     * increments it.
     */
    private int currIndex = 1;
    /**
     * The callback applies a result only while this equals 2; any other value routes every
     * response to the error handling.
     */
    private int pageNum = 2;
    /**
     * True from the start of handling a result until a page is applied or the result fails. While
     * it is true, the touch listener below consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;

    /**
     * Builds the fragment with an empty argument Bundle, so no state is passed in.
     */
    public static PublicMessageFragment newInstance() {
        Bundle args = new Bundle();
        PublicMessageFragment fragment = new PublicMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Runs after super and after the view is stored, so the injected views are ready when the
        // list is wired up.
        intRecicleview();
    }

    private void intRecicleview() {

        madapter = new HomeMsgAdapter(getActivity(), dataList);
        // Row taps come back to onItemClick through this registration.
        madapter.setItemClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);

        // Next pages load when the footer is tapped rather than on scroll; load more starts
        // enabled and is turned off once a short page arrives.
        rv_final.setLoadMoreMode(LoadMoreMode.CLICK);
        rv_final.setNoLoadMoreHideView(false);

        rv_final.setHasLoadMore(true);

        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advance the page before requesting; with currIndex above 1 the callback appends
                // instead of clearing.
                currIndex ++;
                initData();
            }
        });

        rv_final.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes the touch on to the list, so scrolling and row taps work
                // only while no result is being handled.
                return mIsRefreshing;
            }
        });

        /////////////////////刷新框架加载
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1, so the callback clears dataList before
                // adding the new rows.
                currIndex = 1;
                initData();
            }
        });
        // Called after the refresh listener is set, so this automatic refresh runs onRefreshBegin
        // and loads page 1 when the view is built.
        ptr_rv_layout.autoRefresh();
    }

    /**
     * Posts one page request for type "2" messages with limit 10. The response is handled only in
     * successEnd below, so the list changes later, not when this returns.
     */
    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("type", "2");
        paramsMap.put("limit", "10");
        paramsMap.put("page", currIndex + "");
        new HttpDataRequest(getActivity(), paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    // Gson maps the raw response text into HomeNoticeBean; a parse exception is
                    // caught by the outer try before mIsRefreshing is set.
                    HomeNoticeBean bean = Tools.getInstance().getGson().fromJson(result, HomeNoticeBean.class);

                    try {
                        // Set first so touches are blocked while this result is handled; the
                        // success branch, the error branch and the inner catch each clear it
                        // again.
                        mIsRefreshing = true;
                        // Needs both bean.isDataNormal() and pageNum == 2 to apply the page;
                        // otherwise the response is handled as a session timeout or an error.
                        if (bean.isDataNormal() && pageNum == 2) {
                            // Only page 1 replaces the list; later pages are appended to the rows
                            // already shown.
                            if(currIndex==1)
                            dataList.clear();
                            dataList.addAll(bean.getServiceData().getMsgList());
                            madapter.notifyDataSetChanged();
                            ptr_rv_layout.onRefreshComplete();
                            rv_final.onLoadMoreComplete();
                            mIsRefreshing = false;
                            // A full page (10 or more items, matching limit) means more may exist.
                            // For example, 10 rows keep the footer active, while 3 rows turn load
                            // more off.
                            if( bean.getServiceData().getMsgList().size()>=10){
                                rv_final.setHasLoadMore(true);
                            }else{
                                rv_final.setHasLoadMore(true);
                                rv_final.setHasLoadMore(false);
                                // When Utils.isListCanUse(dataList) is false, the list's no-data
                                // view is shown in place of rows.
                                if(!Utils.isListCanUse(dataList)){
                                    rv_final.showNoDataUI();
                                }
                                rv_final.onLoadMoreComplete();
                            }
                        } else {
                            // Both indicators are stopped and touches re-enabled before the
                            // session or error handling, so a re-login or error message does not
                            // leave the list blocked.
                            ptr_rv_layout.onRefreshComplete();
                            rv_final.onLoadMoreComplete();
                            mIsRefreshing = false;
                            // On an expired session the module logs in again and then re-sends the
                            // same page request with the current currIndex.
                            if (bean.isLoginSessionTimeOutError()) {
                                new DataMsgLoginModule(getActivity()).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                                    @Override
                                    public void onloginSucess() {
                                        initData();
                                    }
                                });

                            } else {
                                bean.dealErrorMsg(getActivity());
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception while applying the result still stops both indicators and
                        // clears mIsRefreshing, so the list does not stay blocked.
                        ex.printStackTrace();
                        ptr_rv_layout.onRefreshComplete();
                        rv_final.onLoadMoreComplete();
                        mIsRefreshing = false;
                    }
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewUrl + "msg/listMsg?");
    }

    @Override
    public void onItemClick(int pos) {
        // Sets the tapped item's states to "1" and redraws the list before any navigation,
        // whatever the url holds.
        dataList.get(pos).setStates("1");
        madapter.notifyDataSetChanged();
        if (StringUtils.isNotEmpty(dataList.get(pos).getUrl())) {

            String jump_address = dataList.get(pos).getUrl();

            // Web links open in CommomHtmlActivity. The JSESSIONID value from shared preferences
            // is appended only when isAppServerUrl matches the link's host and scheme to
            // Utils.BaseNewUrl.
            if (jump_address.startsWith("https://") || jump_address.startsWith("http://")) {
                Intent mintent = new Intent(getActivity(), CommomHtmlActivity.class);
                if (isAppServerUrl(jump_address)) {
                    mintent.putExtra("htmlurl", jump_address + "JSESSIONID=" + SharePreferenceUtil.getSharedStringData(getActivity(), "JSESSIONID"));
                } else {
                    mintent.putExtra("htmlurl", jump_address);
                }
                mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(mintent);

            } else {
                String button_url =jump_address;
                // mcontext is assigned from getActivity() here, because the MainActivity intents
                // below are built and started with it.
                mcontext =getActivity();
                LLog.v("=========================" + button_url);
                // A url that is not a web link acts only if it contains "IntentFragment"; any
                // other string does nothing beyond the item update above.
                if (button_url.contains("IntentFragment")) {
                    //用来跳转fragment
                    int pos1 = 0;
                    Intent intent = null;
                    // Substring checks in this order map IntentFragment1 to 4 onto MainActivity
                    // pos 0 to 3 with CLEAR_TOP set. For example, a url containing
                    // "IntentFragment4" passes pos 3.
                    if (button_url.contains("IntentFragment1")) {
                        pos1 = 0;
                        intent = new Intent(mcontext, MainActivity.class);
                        intent.putExtra("pos", pos1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mcontext.startActivity(intent);

                    } else if (button_url.contains("IntentFragment2")) {
                        pos1 = 1;
                        intent = new Intent(mcontext, MainActivity.class);
                        intent.putExtra("pos", pos1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mcontext.startActivity(intent);
                    } else if (button_url.contains("IntentFragment3")) {
                        pos1 = 2;
                        intent = new Intent(mcontext, MainActivity.class);
                        intent.putExtra("pos", pos1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mcontext.startActivity(intent);
                    } else if (button_url.contains("IntentFragment4")) {
                        pos1 = 3;
                        intent = new Intent(mcontext, MainActivity.class);
                        intent.putExtra("pos", pos1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mcontext.startActivity(intent);
                    }
                    // This chain is checked separately from the tab chain, so one url can start
                    // both a MainActivity tab and one named activity. For example,
                    // "IntentFragment1ShoucangActivity" opens pos 0 and then ShoucangActivity.
                    if (button_url.contains("IncomeStateActivity")) {
                        startActivity(new Intent(getActivity(), IncomeStateActivity.class));
                    } else if (button_url.contains("HomeNoticeActivity")) {
                        startActivity(new Intent(getActivity(), HomeNoticeActivity.class));
                    } else if (button_url.contains("ShoutuActivity")) {
                        startActivity(new Intent(getActivity(), ShoutuActivity.class));
                    } else if (button_url.contains("DiaHuodongActivity")) {
                        startActivity(new Intent(getActivity(), DiaHuodongActivity.class));
                    } else if (button_url.contains("ShoucangActivity")) {
                        startActivity(new Intent(getActivity(), ShoucangActivity.class));
                    } else if (button_url.contains("IncomeRankActivity")) {
                        startActivity(new Intent(getActivity(), IncomeRankActivity.class));
                    } else if (button_url.contains("HtmlDiaActivity")) {
                        startActivity(new Intent(getActivity(), HtmlDiaActivity.class));
                    }
                }
            }
        } else {
            // A message without a url opens MainHtmlActivity with htmltype 4, passing the item's
            // getIns_date() as "time" and getMsgid() as "msgid".
            Intent intent = new Intent(getActivity(), MainHtmlActivity.class);
            intent.putExtra("title", "消息详情");
            intent.putExtra("htmltype", 4);
            intent.putExtra("time", dataList.get(pos).getIns_date());
            intent.putExtra("msgid", dataList.get(pos).getMsgid());
            startActivity(intent);
        }
    }

    private static boolean isAppServerUrl(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(Utils.BaseNewUrl);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
    }
}
