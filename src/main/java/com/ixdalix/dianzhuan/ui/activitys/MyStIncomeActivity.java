/*
 * Lists income records fetched through DataGetmoney.dostIncomeRecordData, with the gold amount and
 * gold exchange rate shown above the list. Each request goes out with an empty parameter map, and
 * the reply arrives as a MygoldcashListBean event. currIndex is never advanced and the load more
 * listener does nothing. As a result, every reply replaces the whole list, and load more is
 * switched off after each response.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.os.Bundle;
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
import com.ixdalix.dianzhuan.EventMsg.MygoldcashListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.IncomeStAdapter;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class MyStIncomeActivity extends BaseActivity {

	@ViewInject(R.id.ptr_gold_layout)
	private PtrClassicFrameLayout ptr_rv_layout;
	@ViewInject(R.id.gold_final)
	private RecyclerViewFinal rv_final;
	TextView tv_righttitle;
	@ViewInject(R.id.type_change)
	TextView type_change;
	@ViewInject(R.id.gold_cash)
	TextView gold_cash;
	@ViewInject(R.id.tv_info1)
	TextView tv_info1;

	private IncomeStAdapter madapter;
	private View view;
	private List<MygoldcashListBean.MygoldcashResult> dataList = new ArrayList<>();
	/**
	 * currIndex stays at 1 in this class, so every response takes the clearing branch in onEvent.
	 */
	private int currIndex = 1, pageNum = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stincomedetail);
		setTitleWithBack("徒弟进贡明细");
		intRecicleview();
		tv_righttitle = (TextView) findViewById(R.id.tv_righttitle);
		tv_righttitle.setVisibility(View.GONE);
	}

	private void intRecicleview() {
		madapter = new IncomeStAdapter(mcontext, dataList);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				mcontext);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_final.setLayoutManager(linearLayoutManager);
		rv_final.setAdapter(madapter);
		rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
		rv_final.setNoLoadMoreHideView(false);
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
				initData();
			}
		});
		// autoRefresh fires onRefreshBegin, which calls initData. onResume also requests the data.
		ptr_rv_layout.autoRefresh();
		ptr_rv_layout.autoRefresh(true, 0);
	}

	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		new DataGetmoney(mcontext).dostIncomeRecordData(paramsMap);
	}

	@Subscribe
	public void onEvent(MygoldcashListBean bean) {
		try {
			LLog.v("dataList" + dataList.size());
			if (bean.isDataNormal()) {
				// Prefixing "" turns the value into a string, so an int gold value is not taken by
				// setText as a string resource id.
				type_change.setText("" + bean.getServiceData().getGold());
				tv_info1.setText("金币汇率：" + bean.getServiceData().getExchange_rate());
				if (currIndex == 1) {
					dataList.clear();
				}
				dataList.addAll(bean.getServiceData().getList());
				LLog.v("dataList" + dataList.size());
				madapter.notifyDataSetChanged();
				// The refresh header and the load more footer are both stopped before the list is
				// checked for emptiness.
				ptr_rv_layout.onRefreshComplete();
				rv_final.onLoadMoreComplete();
				if (bean.getServiceData().getList().size() > 0) {

					/**
					 * 关闭再次加载更多
					 */
					rv_final.setHasLoadMore(false);
					// showNoDataUI runs only when dataList holds nothing usable after the new
					// records are added.
					if (!Utils.isListCanUse(dataList)) {
						rv_final.showNoDataUI();
					}

				} else {
					// 没有更多数据
					rv_final.setHasLoadMore(false);
					if (!Utils.isListCanUse(dataList)) {
						rv_final.showNoDataUI();
					}
					rv_final.onLoadMoreComplete();
				}

			} else if (bean.isLoginSessionTimeOutError()) {

				// After re-login succeeds, the same parameterless request is sent again.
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

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
}
