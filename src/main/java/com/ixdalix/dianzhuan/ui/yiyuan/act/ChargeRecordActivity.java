/*
 * Lists the user's recharge records page by page, with pull-to-refresh and scroll-triggered
 * load-more. Refresh resets currIndex to 1 and load-more increments it; initData sends that page
 * through DataYyuanMine and shows a loading state. The reply arrives through EventBus as a
 * YyuanChargeListBean handled by onEvent, which ends the loading state and replaces the list on
 * page 1 or appends on later pages. Records whose amount is not a positive number are dropped, and
 * on an error currIndex steps back so the next load-more asks for the same page again.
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
import com.ixdalix.dianzhuan.EventMsg.YyuanChargeListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanMine;
import com.ixdalix.dianzhuan.ui.yiyuan.adapter.ChargeRecordAdapter;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 一元购充值记录
 */
@SuppressLint("ValidFragment")
public class ChargeRecordActivity extends BaseActivity {
	@ViewInject(R.id.ptr_rv_layout)
	public PtrClassicFrameLayout ptr_rv_layout;

	@ViewInject(R.id.rv_final)
	public RecyclerViewFinal rv_final;

	private ChargeRecordAdapter madapter;
	private List<YyuanChargeListBean.CharegeList> dataList = new ArrayList<>();
	/**
	 * 1-based page sent as "page"; changed only by the refresh and load-more listeners and by the
	 * rollback after an error.
	 */
	private int currIndex = 1;
	private int pageNum = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbaochargerecord);
		setTitleWithBack("财务记录");
		ptr_rv_layout.setBackgroundColor(getResources().getColor(
				R.color.white));
		intRecicleview();
	}

	private void intRecicleview() {
		madapter = new ChargeRecordAdapter(mcontext, dataList);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				mcontext);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_final.setLayoutManager(linearLayoutManager);
		rv_final.setAdapter(madapter);
		rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
		rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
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
		// Starts the first load right after wiring, so onRefreshBegin fetches page 1 without user
		// action.
		ptr_rv_layout.autoRefresh(true, 0);

	}

	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Sent as a string, e.g. currIndex 3 becomes "3".
		paramsMap.put("page", currIndex + "");
		// Request helper, not the list adapter, despite sharing the field's name.
		DataYyuanMine madapter = new DataYyuanMine(mcontext);
		madapter.dogetChargeList(paramsMap);
		// Paired with the onLoadComplete call at the start of onEvent.
		onLoading();
	}

	@Subscribe
	public void onEvent(YyuanChargeListBean bean) {
		try {
			onLoadComplete();
			if (bean.isDataNormal()) {

				if (currIndex == 1) {
					dataList.clear();

				}

				// 只显示金额大于0的记录
				for (int i=0;i<bean.getServiceData().getRechargeList().size();i++)
				{
					try
					{
						// A money value that is null or unparsable throws inside this try and the
						// record is silently skipped; "0.00" fails the check and is skipped too.
						if(Float.parseFloat(bean.getServiceData().getRechargeList().get(i).getMoney())>0)
							dataList.add(bean.getServiceData().getRechargeList().get(i));
					}
					catch (Exception e)
					{

					}
				}

				madapter.notifyDataSetChanged();

				// Compares the raw record count, before the amount filter, with itemCnt: a full
				// page keeps load-more on, a shorter one ends paging, and an empty list then shows
				// the no-data view.
				if (bean.getServiceData().getRechargeList().size() >= bean
						.getServiceData().getItemCnt()) {
					rv_final.setHasLoadMore(true);
				} else {
					rv_final.setHasLoadMore(true);
					rv_final.setHasLoadMore(false);
					if (!Utils.isListCanUse(dataList)) {
						rv_final.showNoDataUI();
					}
				}

				ptr_rv_layout.onRefreshComplete();
				rv_final.onLoadMoreComplete();
			} else {
				if (bean.isLoginSessionTimeOutError()) {
					new DataMsgLoginModule(mcontext)
							.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
								@Override
								public void onloginSucess() {
									initData();
								}
							});

				} else {
					bean.dealErrorMsg(mcontext);
					// Undoes the load-more increment so a retry asks for the same page; page 1 is
					// never decremented.
					if (currIndex > 1) {
						currIndex--;
					}
					ptr_rv_layout.onRefreshComplete();
					rv_final.onLoadMoreComplete();
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
