/*
 * Lists the user's lucky-record entries page by page in a pull-to-refresh, scroll-to-load
 * RecyclerView, and handles the adapter's row buttons for tracking, sign-off and phone top-up.
 * Each request goes through DataYyuanMine, and its reply arrives in one of the @Subscribe onEvent
 * handlers. Those handlers edit the shared dataList in place and call notifyDataSetChanged on the
 * adapter that wraps that same list. currIndex is the page number shared by refresh (reset to 1),
 * load-more (incremented) and the list handler (clears on page 1, steps back on error). Row
 * actions send the row position with the request and use the position on the reply bean to find
 * the row to update.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.YyuanLuckyListBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanOderQianshouBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanOrdersueChregBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.bean.OderTranceBean;
import com.ixdalix.dianzhuan.bean.OderTranceInfoBean;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanMine;
import com.ixdalix.dianzhuan.ui.yiyuan.adapter.XingyunRecordAdapter;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.KdniaoTrackQueryAPI;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 幸运记录
 * 
 */
@SuppressLint("ValidFragment")
public class XingyunRecordActivity extends BaseActivity implements XingyunRecordAdapter.XingyunRecordIterfice {
	@ViewInject(R.id.rv_final)
	public RecyclerViewFinal rv_final;
	@ViewInject(R.id.ptr_rv_layout)
	public PtrClassicFrameLayout ptr_rv_layout;
	private XingyunRecordAdapter madapter;
	/**
	 * The adapter is built on this exact list instance, so it has to be changed in place with
	 * clear, addAll and setters; assigning a new list would leave the adapter showing the old one.
	 */
	private List<YyuanLuckyListBean.LuckyList> dataList=new ArrayList<YyuanLuckyListBean.LuckyList>();
	/**
	 * One-based page number sent as "page"; when a reply arrives while it is 1, dataList is
	 * cleared before the rows are added.
	 */
	private int currIndex = 1;
	private int pageNum = 10;
    /**
     * Starts true so the first onResume loads the list; after that, only a RESULT_OK return from
     * the tracking screen can set it again.
     */
    private boolean isRefreshData=true;
    /*请求码*/
    public static final int REQUEST_CODE_LOGIC = 0b0111_1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbxyunrecord);
		setTitleWithBack("幸运记录");
		ptr_rv_layout.setBackgroundColor(getResources().getColor(R.color.white));
		intRecicleview();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// autoRefresh goes through the refresh listener set in intRecicleview, which resets
		// currIndex to 1 before requesting, so the list reloads from the first page.
		if(isRefreshData){
			LLog.v("-------isRefreshData-----------------true---------");
			ptr_rv_layout.autoRefresh(true,0);
		}else{
			LLog.v("-------isRefreshData-----------------false---------");
		}
		// Cleared after every resume, so coming back from another screen does not reload unless
		// onActivityResult set it again, which Android runs before onResume.
		isRefreshData=false;
	}

	private void intRecicleview() {
		madapter = new XingyunRecordAdapter(mcontext,
				dataList);
		madapter.setMinterfice(XingyunRecordActivity.this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_final.setLayoutManager(linearLayoutManager);
		rv_final.setAdapter(madapter);
		rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
		rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// The page is advanced before the request; if that request fails, the list handler
				// steps it back.
				currIndex++;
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
	}

	private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("page", currIndex + "");
        // The reply is handled in onEvent(YyuanLuckyListBean), which reads currIndex to decide
        // between replacing and appending.
        new DataYyuanMine(mcontext).dogetLuckyList(paramsMap,false);
    }

	@Subscribe
    public void onEvent(YyuanLuckyListBean bean) {
        try {
            // Called before any branch, so it runs whatever the outcome of the reply.
            onLoadComplete();
            if (bean.isDataNormal()) {
                {
                    // A first-page reply replaces the list and later pages append; for example, a
                    // refresh while 25 rows are shown clears them and then loads page 1's rows.
                    if (currIndex == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(bean.getServiceData().getLuckyList());
                    madapter.notifyDataSetChanged();
                    // Load-more stays on while a page returns at least itemCnt rows. For example,
                    // with itemCnt 10, a page of 10 rows keeps scroll loading on, while a page of
                    // 7 turns it off, and if the whole list is then empty the no-data view is
                    // shown.
                    if (bean.getServiceData().getLuckyList().size() >= bean.getServiceData().getItemCnt()) {
                        rv_final.setHasLoadMore(true);
                    } else {
                        rv_final.setHasLoadMore(true);
                        rv_final.setHasLoadMore(false);
                        if (!Utils.isListCanUse(dataList)) {
                            rv_final.showNoDataUI();
                        }
                    }
                    // Both completion calls run so that whichever of refresh or load-more started
                    // the request stops its indicator.
                    ptr_rv_layout.onRefreshComplete();
                    rv_final.onLoadMoreComplete();
                }
               
            } else {
                // After a session timeout, a successful login requests the same page again,
                // because currIndex is left unchanged on this path.
                if (bean.isLoginSessionTimeOutError()) {
                    // 登录
                    new DataMsgLoginModule(mcontext)
                            .doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                                @Override
                                public void onloginSucess() {
                                    initData();
                                }
                            });
                } else {
                    bean.dealErrorMsg(mcontext);
                    // Steps back from a page that failed to load: a failed page 3 puts currIndex
                    // at 2, so the next scroll asks for page 3 again, and page 1 never drops below
                    // 1.
                    if (currIndex > 1) {
                        currIndex--;
                    }
                    ptr_rv_layout.onRefreshComplete();
                    rv_final.onLoadMoreComplete();
                }
            }

        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

	@Override
	public void onGetLogiclsClick(int pos) {
		// Opens the tracking screen with the row's logistics number and company code and name,
		// which may have been filled in by onEvent(OderTranceInfoBean); its result decides whether
		// onResume reloads the list.
		Intent intent = new Intent(mcontext, OderTranceActivity.class);
		intent.putExtra("logicno",dataList.get(pos).getLogisticsNo());
		intent.putExtra("logiccompny_code",dataList.get(pos).getLogicCopanyCode());
		intent.putExtra("logiccompny_name",dataList.get(pos).getLogicCopanyName());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent,REQUEST_CODE_LOGIC);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on; if the returned intent has no "isrefreshdata" extra, the
        // default true makes the next onResume reload.
        switch (resultCode) {
            case Activity.RESULT_OK:
            	LLog.v("---------onActivityResult----"+requestCode);
            	if(requestCode==REQUEST_CODE_LOGIC){
            		isRefreshData=data.getBooleanExtra("isrefreshdata",true);
            	}
                break;
            default:
                break;
        }
        
    }

	@Override
	public void onQianshouClick(final int pos) {
		AlertDialog.Builder builder=new AlertDialog.Builder(mcontext);
		builder.setTitle("提示");
		builder.setMessage("请收到商品后再签收，您确定收货么？");
		builder.setPositiveButton("确认收货", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Map<String, Object> paramsMap = new HashMap<String, Object>();
		        paramsMap.put("goodsNo",dataList.get(pos).getGoodsNo());
		        new DataYyuanMine(mcontext).doQianshouOder(paramsMap,pos);
		        onLoading();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
        builder.create().show();
	}

	@Override
	public void ongetLogicStateClick(int pos) {
		// First step of a chain: this asks for tracking info by logistics number.
		// onEvent(OderTranceInfoBean) then stores the shipper and asks for the traces, and
		// onEvent(OderTranceBean) updates the row state. Exceptions while building the parameters
		// are only printed.
		KdniaoTrackQueryAPI api = new KdniaoTrackQueryAPI();  
		try { 
			Map<String, Object> paramsMap =  api.getTracesInfoParms(dataList.get(pos).getLogisticsNo());
			new DataYyuanMine(mcontext).dogetOrdertranceInfo(paramsMap,pos);
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	}
	
	 /*
     * 充值话费：确认
     */
	@Override
	public void onPhoneChargeSure(int pos, String phone) {
		 // Sends the row's goodsNo and the entered phone; position and phone travel with the
		 // request so the reply can write them back into the same row.
		 Map<String, Object> paramsMap = new HashMap<String, Object>();
	        paramsMap.put("goodsNo", dataList.get(pos).getGoodsNo());
	        paramsMap.put("phone", phone);
	        new DataYyuanMine(mcontext).doSurePhoneCharge(paramsMap,pos,phone);
	        onLoading();
	}
	
	 /*
     * 
     * 充值话费：确认，返回数据
     */
  @Subscribe
    public void onEvent(YyuanOrdersueChregBean bean) {
        try {
            onLoadComplete();
            // On success, the row at the returned position gets order state "1" and the phone
            // number; a session timeout shows nothing and leaves the row unchanged.
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext, "成功");
                dataList.get(bean.getPos()).setOrderState("1");
                dataList.get(bean.getPos()).setPhone(bean.getPhone());
                madapter.notifyDataSetChanged();
            } else {
                if (bean.isLoginSessionTimeOutError()) {
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }

        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }
  
	
	 /*
     * 查看物流：logistics_state:获取物流信息
     */
  @Subscribe
    public void onEvent(OderTranceInfoBean bean) {
        try {
            // Only the first shipper is used; an empty shipper list or a negative pos ends the
            // chain without a traces request.
            if (bean.isSuccess()) {
                if (Utils.isListCanUse(bean.getShippers())) {
                	 if(bean.getPos() >=0){
                         dataList.get(bean.getPos()).setLogicCopanyCode(bean.getShippers().get(0).getShipperCode());
                         dataList.get(bean.getPos()).setLogicCopanyName(bean.getShippers().get(0).getShipperName());
                         KdniaoTrackQueryAPI api = new KdniaoTrackQueryAPI();  
    					try { 
    						// The second request uses the shipper code just stored on the row plus
    						// its logistics number, and passes pos on so onEvent(OderTranceBean)
    						// updates the same row.
    						Map<String, Object> paramsMap =  api.getOrderTracesParms(dataList.get(bean.getPos()).getLogicCopanyCode(), dataList.get(bean.getPos()).getLogisticsNo());
    						new DataYyuanMine(mcontext).dogetOrdertrance(paramsMap,bean.getPos());
    				    } catch (Exception e) {  
    				        e.printStackTrace();  
    				    } 
                     }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
  
  
 /*
  * 获取配送接口：logistics：获取物流信息，返回数据，在次更新列表
  */
  @Subscribe
    public void onEvent(OderTranceBean bean) {
        try {
        	LLog.v("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk");
            onLoadComplete();
            if (bean.isSuccess()) {
            	// Only a state of "4" changes the row, setting its order state to "4"; any other
            	// state leaves the list as it is.
            	if(bean.getState().equals("4")){
            		dataList.get(bean.getPos()).setOrderState("4");
            		madapter.notifyDataSetChanged();
            	}
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
  
  
	/*
	 * 签收
	 */
	@Subscribe
    public void onEvent(YyuanOderQianshouBean bean) {
        try {
        	onLoadComplete();
        	// Shown when the server reports success but a sign count of 0 or less.
        	String errorStr="签收失败，请稍后重试或联系客服";
        	if (bean.isDataNormal()) {
        		// A positive sign count with a non-negative position marks the row with order
        		// state "3".
        		if(bean.getServiceData().getSignCnt()>0){
        			if(bean.getPosition() >=0){
        				WinToast.toast(mcontext,"签收成功");
        				dataList.get(bean.getPosition()).setOrderState("3");
        				madapter.notifyDataSetChanged();
        			}
        		}else{
        			WinToast.toast(mcontext,errorStr);
        		}
        	} else {
                // After a session-timeout login, this reloads the current list page through
                // initData; the sign request itself is not sent again.
                if (bean.isLoginSessionTimeOutError()) {
                    // 登录
                    new DataMsgLoginModule(mcontext)
                            .doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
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

}
