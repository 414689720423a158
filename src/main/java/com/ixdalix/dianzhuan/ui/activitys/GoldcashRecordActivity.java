/*
 * Lists gold withdrawal records page by page and lets the user cancel a withdrawal.
 * Pull-to-refresh resets currIndex to 1 and scrolling to the end advances it. initData requests
 * that page, and the MygoldcashListBean handler replaces or extends dataList, which the
 * GoldCashAdapter shares. The adapter reports a cancel tap through onqxtxianClick, which sends
 * that row's id. The QxiaotxianBean reply shows a toast and, on success, starts a new refresh so
 * the list reloads from page 1.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.MygoldcashListBean;
import com.ixdalix.dianzhuan.EventMsg.QxiaotxianBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.GoldCashAdapter;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as the adapter's cancel-tap listener once intRecicleview registers it with setMqxclick.
 */
public class GoldcashRecordActivity extends BaseActivity implements GoldCashAdapter.OnQxtxianClick {
    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;
    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;
    private GoldCashAdapter madapter;
    /**
     * The adapter holds this same list, and onqxtxianClick indexes it by adapter position. Both
     * only hold while it is changed in place.
     */
    private List<MygoldcashListBean.MygoldcashResult> dataList = new ArrayList<MygoldcashListBean.MygoldcashResult>();
    private int currIndex = 1;
    private int pageNum = 10;
    /**
     * The empty-list hint. This class only ever hides it, once the list holds at least one row.
     */
    @ViewInject(R.id.no_more)
    public TextView no_more;
    @ViewInject(R.id.tv_txtxing)
    public TextView tv_txtxing;
    private boolean ishasShowTipsDia=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goldtalcashrecord);
        setTitleWithBack("金币提现记录");
        intRecicleview();
    }

    private void intRecicleview() {
        madapter = new GoldCashAdapter(mcontext, dataList);
        madapter.setMqxclick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                currIndex += 1;
                initData();
            }
        });
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currIndex = 1;
                initData();
            }
        });
        // The only automatic load, since this screen, unlike the detail screen, does not reload in
        // onResume.
        ptr_rv_layout.autoRefresh(true, 0);
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("page", "" + currIndex);
        new DataGetmoney(mcontext).dogoldcasgRecordData(paramsMap);
    }

    @Subscribe
    public void onEvent(MygoldcashListBean bean) {
        try {
            LLog.v("dataList" + dataList.size());
            if (bean.isDataNormal()) {
                // A page-1 reply replaces everything; a later page is appended. Example: page 2
                // with 10 rows after page 1 with 10 gives 20 rows.
                if (currIndex == 1) {
                    dataList.clear();
                }
                dataList.addAll(bean.getServiceData().getList());
                LLog.v("dataList" + dataList.size());
                if(dataList.size()>0){
                    no_more.setVisibility(View.GONE);
                }
                madapter.notifyDataSetChanged();
                // Logs each returned row's state and stops after the first row whose state is "2".
                // Nothing else is changed here.
                if(Utils.isListCanUse(bean.getServiceData().getList())){
                    for (int ii = 0; ii < bean.getServiceData().getList().size(); ii++) {
                        LLog.v("-------getState------------"+bean.getServiceData().getList().get(ii).getState());
                        if(bean.getServiceData().getList().get(ii).getState().equals("2")){
                            break;
                        }
                    }
                }
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
            } else if (bean.isLoginSessionTimeOutError()) {
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
                // The indicators are already stopped, and after login the current page is
                // requested again.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initData();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Builds a transparent dialog from dialog_qxtxian that shows the before and after amounts,
     * with a close icon that dismisses it. The content is set after show() because AlertDialog
     * installs its own layout when first shown, which would otherwise replace this one.
     */
    private void showDia(String beforeMoney, String afterMoney) {
        LinearLayout layout = (LinearLayout)
                LayoutInflater.from(mcontext).inflate(R.layout.dialog_qxtxian, null);
        final Dialog dialog = new AlertDialog.Builder(mcontext).create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        TextView tv_fqian = (TextView) layout
                .findViewById(R.id.tv_fqian);
        TextView tv_fhou = (TextView) layout
                .findViewById(R.id.tv_fhou);
        ImageView iv_close=(ImageView) layout
                .findViewById(R.id.iv_close);
        tv_fqian.setText(beforeMoney);
        tv_fhou.setText(afterMoney);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onqxtxianClick(int pos) {
        LLog.v("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX000000000000");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // pos comes from the adapter, which draws from this same list, so it names the tapped
        // record. The record's id is sent so the server cancels that withdrawal.
        paramsMap.put("id", dataList.get(pos).getId());
        new DataGetmoney(mcontext).doquxiaoGoldRecordData(paramsMap);
    }

    @Subscribe
    public void onEvent(QxiaotxianBean bean) {
        try{
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext,"取消提现成功");
                // autoRefresh reaches onRefreshBegin, which sets currIndex to 1. The reply then
                // replaces the list, so the cancelled record's new state shows.
                ptr_rv_layout.autoRefresh();
            }else if(bean.isHaveError()){
                if(bean.isErrorMsgDispalyFlg() && Utils.isStrCanUse(bean.getErrorToastMsg())){
                    WinToast.toast(mcontext,bean.getErrorToastMsg());
                }
            }else if(bean.isHaveWarning()){
                if(Utils.isStrCanUse(bean.getWarnFormate())){
                    WinToast.toast(mcontext,bean.getWarnFormate());
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
}
