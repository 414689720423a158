/*
 * Shows every participation record for one goods period, named by the "goodsNo" intent extra, as a
 * paged pull-to-refresh list. Refresh sets currIndex to 1 and load-more increments it; initData
 * sends the page and goodsNo through DataYyuanGoods. The reply comes back over EventBus as a
 * YyuanbuyRecordListBean handled by onEvent, which replaces the list on page 1 and appends
 * afterwards. onEvent turns load-more off when a page holds fewer records than itemCnt, and after
 * an error other than an expired session it steps currIndex back.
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
import com.ixdalix.dianzhuan.EventMsg.YyuanbuyRecordListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanGoods;
import com.ixdalix.dianzhuan.ui.yiyuan.adapter.CyjluAdapter;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 本期所有参与记录展示
 */
@SuppressLint("ValidFragment")
public class CyjluActivity extends BaseActivity {
	@ViewInject(R.id.ptr_rv_layout)
	public PtrClassicFrameLayout ptr_rv_layout;

	@ViewInject(R.id.rv_final)
	public RecyclerViewFinal rv_final;

	private CyjluAdapter madapter;
	private List<YyuanbuyRecordListBean.MygoodsResult> dataList = new ArrayList<>();
	private int currIndex = 1;
	private int pageNum = 10;

	/**
	 * Period identifier from the launching intent; null if the extra is absent, and sent as-is
	 * with every page request.
	 */
	private String goodsNo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonlist);
		setTitleWithBack("本期所有参与记录");

		goodsNo = getIntent().getStringExtra("goodsNo");

		intRecicleview();
	}

	private void intRecicleview() {
		madapter = new CyjluAdapter(mcontext, dataList);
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
		// Starts the first load at once; onRefreshBegin resets to page 1 and calls initData.
		ptr_rv_layout.autoRefresh(true, 0);

	}

	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Page goes as a string, e.g. "2" for the second page.
		paramsMap.put("page", currIndex + "");
		paramsMap.put("goodsNo", goodsNo);
		// Request helper that reuses the adapter field's name; its reply is delivered to onEvent.
		DataYyuanGoods madapter = new DataYyuanGoods(mcontext);
		madapter.doGoodbuyRecord(paramsMap);
	}

	@Subscribe
	public void onEvent(YyuanbuyRecordListBean bean) {
		try {
			if (bean.isDataNormal()) {

				if (currIndex == 1) {
					dataList.clear();

				}
				// Every returned record is appended without filtering, unlike the recharge list.
				dataList.addAll(bean.getServiceData().getSnappedUserList());
				madapter.notifyDataSetChanged();

				// A page at least itemCnt long keeps load-more on; a shorter page stops paging,
				// and if nothing has loaded at all the no-data view is shown.
				if (bean.getServiceData().getSnappedUserList().size() >= bean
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
					// After a successful re-login the same page is requested again, because
					// currIndex has not changed.
					new DataMsgLoginModule(mcontext)
							.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
								@Override
								public void onloginSucess() {
									initData();
								}
							});

				} else {
					bean.dealErrorMsg(mcontext);
					// Reverses the load-more increment so the failed page is asked for again; on
					// page 1 nothing changes.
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
