/*
 * Shows the user's shipping addresses in a pull-to-refresh list and, when the intent carries
 * "isSelectAddr" as true, lets the caller pick one and returns it as a result. Each onResume
 * starts an automatic refresh whose listener calls initData, and the reply arrives through
 * EventBus as a MyAddrListBean handled by onEvent. onEvent rebuilds dataList, re-marks the
 * previously chosen address and switches between the add panel and the list panel. The adapter is
 * built over dataList, so onEvent calls notifyDataSetChanged after changing it. The right title
 * button either confirms the choice or opens EditAddrActivity, and both back paths end through
 * doSelectAddrForFinish.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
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
import com.ixdalix.dianzhuan.EventMsg.MyAddrListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanAddr;
import com.ixdalix.dianzhuan.ui.yiyuan.adapter.AddrAdapter;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 收货地址管理界面
 */
@SuppressLint("ValidFragment")
public class AddrManageActivity extends BaseActivity
{
    /**
     * Pull-to-refresh container around the list; its refresh listener is what triggers initData.
     */
    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;

    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;

    @ViewInject(R.id.tv_righttitle)
    public TextView tv_righttitle;

    /**
     * Panel offering to add an address; onEvent shows it when the server returns no addresses or
     * the screen is in select mode, and onaddClick reads its visibility to fill the "isfirst"
     * extra.
     */
    @ViewInject(R.id.lt_addAddr)
    public LinearLayout lt_addAddr;

    /**
     * Holds the address list; hidden only when a successful reply carries no addresses.
     */
    @ViewInject(R.id.lt_list)
    public LinearLayout lt_list;

    private AddrAdapter madapter;
    /**
     * Rows shown by the adapter, with addresses flagged "0" moved to the front; cleared before a
     * refill while currIndex is 1.
     */
    private List<MyAddrListBean.MyAddrResult> dataList = new ArrayList<>();
    /**
     * Page counter incremented by load-more; onEvent replaces the list instead of appending only
     * while it is 1.
     */
    private int currIndex = 1;
    private int pageNum = 10;

    /**
     * True only when the caller asks to pick an address; it switches the titles, the adapter's
     * selection mode and what the right title button does.
     */
    private boolean isSelectAddr = false;
    /**
     * Id to pre-mark as selected: starts from the caller's "selectAddrId" extra and is overwritten
     * on each item tap in select mode.
     */
    private String selectAddrId="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbao_addrmanage);
        setTitleWithBack("地址管理");
        tv_righttitle.setVisibility(View.VISIBLE);
        tv_righttitle.setText("添加");
        // Without the extra, or with it false, the screen stays a plain address manager with the
        // "添加" (add) button.
        if (getIntent().hasExtra("isSelectAddr"))
        {
            isSelectAddr = getIntent().getBooleanExtra("isSelectAddr", false);
            if (isSelectAddr)
            {
                setTitleWithBack("请选择收货地址");
                tv_righttitle.setText("确定");
                selectAddrId=getIntent().getStringExtra("selectAddrId");
            }
        }
        // The back arrow goes through doSelectAddrForFinish so that a picking caller still gets a
        // result.
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_back);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doSelectAddrForFinish();
            }
        });
        intRecicleview();
    }


    /**
     * Consumes the back key only on ACTION_DOWN and finishes through doSelectAddrForFinish; other
     * keys and actions fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                {
                    result = true;
                    doSelectAddrForFinish();
                    break;
                }
                default:
                    break;
            }
        }
        return result ? result : super.onKeyDown(keyCode, event);
    }

    /**
     * 完成之前先回传已选择的地址
     */
    private void doSelectAddrForFinish()
    {
        // Leaving select mode without confirming still reports RESULT_OK, but with a null
        // "addrdata" extra, so the caller has to check the extra, not just the result code.
        if (isSelectAddr)
        {
            Intent intent = new Intent();
            intent.putExtra("addrdata", (Serializable) null);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Wires the adapter, layout manager, load-more and pull-to-refresh; it requests no data
     * itself, because the first load comes from the automatic refresh in onResume.
     */
    private void intRecicleview()
    {
        madapter = new AddrAdapter(mcontext, dataList);
        madapter.setSelectAddr(isSelectAddr);
        if (isSelectAddr)
        {
            // The tap listener exists only in select mode; it uses pos as an index into dataList
            // to record the tapped address's id.
            madapter.setMonitemSelect(new AddrAdapter.ItemSelectIterfice()
            {
                @Override
                public void onItemSelect(int pos)
                {
                    selectAddrId=dataList.get(pos).getId();
                }
            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        // Load-more starts switched off with its footer hidden, so the whole reply is treated as a
        // single page.
        rv_final.setNoLoadMoreHideView(true);
        rv_final.setHasLoadMore(false);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void loadMore()
            {
                currIndex++;
                initData();
            }
        });
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        // Stops horizontal swipes from starting a pull-to-refresh.
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                initData();
            }
        });

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshes every time the screen returns to the foreground, so an address saved in
        // EditAddrActivity shows up on return.
        ptr_rv_layout.autoRefresh(true, 0);
    }

    private void initData()
    {
        // The map stays empty: no page or filter is sent, and the reply comes back as a
        // MyAddrListBean event.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // This local shares the field's name but is the DataYyuanAddr request helper, not the list
        // adapter.
        DataYyuanAddr madapter = new DataYyuanAddr(mcontext);
        madapter.dogetAddrListData(paramsMap);
    }

    @Subscribe
    public void onEvent(MyAddrListBean bean)
    {
        try
        {

            if (bean.isDataNormal())
            {

                if (currIndex == 1)
                {
                    dataList.clear();

                }

                LLog.v("--------------------2222233333333333333332-------");

                boolean isChooseSelect = false;


                for (int i = 0; i < bean.getServiceData().getAddressList().size(); i++)
                {
                    // Only the first address whose id matches selectAddrId is marked;
                    // isChooseSelect stops duplicates. With selectAddrId "12" and ids 5, 12, 12,
                    // only the second entry gets setSelect(true).
                    if (isSelectAddr&&Utils.isStrCanUse(selectAddrId))
                    {
                       if(!isChooseSelect)
                       {
                           if (bean.getServiceData().getAddressList().get(i).getId().equals(selectAddrId))
                           {
                               bean.getServiceData().getAddressList().get(i).setSelect(true);
                               isChooseSelect=true;
                           }
                       }
                    }

                    // 默认地址排在最前
                    if (bean.getServiceData().getAddressList().get(i).getDefaultFlg().equals("0"))
                    {
                        // Inserting at index 0 reverses the order of flagged entries: for A, B, C
                        // flagged 1, 0, 0 the list becomes C, B, A.
                        dataList.add(0, bean.getServiceData().getAddressList().get(i));
                    }
                    else
                        dataList.add(bean.getServiceData().getAddressList().get(i));
                }

                madapter.notifyDataSetChanged();

                // Panel visibility follows the server reply rather than dataList; with addresses,
                // the add panel stays visible in select mode so another address can still be
                // added.
                if (Utils.isListCanUse(bean.getServiceData().getAddressList()))
                {
                    if (isSelectAddr)
                    {
                        lt_addAddr.setVisibility(View.VISIBLE);
                        lt_list.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        lt_addAddr.setVisibility(View.GONE);
                        lt_list.setVisibility(View.VISIBLE);
                    }

                }
                else
                {
                    lt_addAddr.setVisibility(View.VISIBLE);
                    lt_list.setVisibility(View.GONE);
                }

                // Both indicators are closed so that neither the pull spinner nor the load-more
                // footer keeps spinning.
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
            }
            else
            {
                // On an expired session a re-login runs and then repeats initData; this branch
                // itself leaves the refresh indicator running.
                if (bean.isLoginSessionTimeOutError())
                {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin()
                    {
                        @Override
                        public void onloginSucess()
                        {
                            initData();
                        }
                    });

                }
                else
                {
                    // Other errors are reported by the bean, and only the pull-to-refresh
                    // indicator is closed.
                    bean.dealErrorMsg(mcontext);
                    ptr_rv_layout.onRefreshComplete();
                }
            }
        }
        catch (Exception exception)
        {
            // Any exception is only logged, leaving the list and the indicators as they were.
            exception.printStackTrace();
        }
    }

    /**
     * Bound by xUtils to both the empty-panel button and the right title; only the right title in
     * select mode confirms, and every other click opens the editor.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.btnRegister, R.id.tv_righttitle})
    private void onaddClick(View view)
    {
        if (view.getId() == R.id.tv_righttitle && isSelectAddr)
        {
            if (Utils.isListCanUse(dataList))
            {
                // Confirm returns the first row flagged as selected; pos stays -1 when none is
                // flagged, and the user is asked to choose instead of the screen closing.
                int pos = -1;
                for (int i = 0; i < dataList.size(); i++)
                {
                    if (dataList.get(i).isSelect())
                    {
                        pos = i;
                        break;
                    }
                }
                if (pos < 0)
                {
                    WinToast.toast(mcontext, "请选择收货地址");
                    return;
                }

                Intent intent = new Intent();
                // Same "addrdata" key that doSelectAddrForFinish sets to null when the user leaves
                // without choosing.
                intent.putExtra("addrdata", dataList.get(pos));
                setResult(RESULT_OK, intent);
                finish();

            }
            else
            {
                WinToast.toast(mcontext, "没有可以选择的收货地址，请添加");
            }
        }
        else
        {
            // "isfirst" mirrors the add panel's visibility; in plain mode that means the server
            // returned no addresses, but in select mode the panel is visible after any successful
            // load.
            Intent intent = new Intent(mcontext, EditAddrActivity.class);
            if (lt_addAddr.getVisibility() == View.VISIBLE)
                intent.putExtra("isfirst", true);
            else
                intent.putExtra("isfirst", false);
            startActivity(intent);
        }
    }

}
