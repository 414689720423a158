/*
 * Shows a pull-to-refresh list whose rows come from HomeNewlearnBean events delivered on the
 * EventBus to onEvent. Creation triggers an automatic refresh, whose listener calls initData, and
 * the list is filled only when a matching event arrives.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.HomeNewlearnBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.NewLearnAdapter;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class NewlearnActivity extends BaseActivity {
	@ViewInject(R.id.rv_final)
	public RecyclerViewFinal rv_final;
	@ViewInject(R.id.ptr_rv_layout)
	public PtrClassicFrameLayout ptr_rv_layout;
	private List<HomeNewlearnBean.NewlearnResult> dataList = new ArrayList<HomeNewlearnBean.NewlearnResult>();
	private NewLearnAdapter madapter;
	private int currIndex = 1;
	private int pageNum = 10;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_commonlist);
		setTitleWithBack("新手学堂");
		intRecicleview();
	}

	private void intRecicleview() {
		madapter = new NewLearnAdapter(mcontext, dataList);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
		linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		rv_final.setLayoutManager(linearLayoutManager);
		rv_final.setAdapter(madapter);
		// Load-more is off from the start and the footer stays visible rather than hidden, so the
		// list works as a single page.
		rv_final.setLoadMoreMode(LoadMoreMode.CLICK);
		rv_final.setNoLoadMoreHideView(false);
		rv_final.setHasLoadMore(false);
		ptr_rv_layout.setLastUpdateTimeRelateObject(this);
		ptr_rv_layout.disableWhenHorizontalMove(true);
		ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				initData();
			}
		});
		// Starts a refresh at once, so onRefreshBegin, and through it initData, runs when the
		// screen opens.
		ptr_rv_layout.autoRefresh(true, 0);
	}

	private void initData() {
	}

	@Subscribe
	public void onEvent(HomeNewlearnBean bean) {
		try {
			if (bean.isDataNormal()) {
				// currIndex stays 1 here, so each successful response replaces the rows rather
				// than appending to them.
				if (currIndex == 1) {
					dataList.clear();
				}
				dataList.addAll(bean.getServiceData().getNewslist());
				madapter.notifyDataSetChanged();
				ptr_rv_layout.onRefreshComplete();
			} else if (bean.isLoginSessionTimeOutError()) {
				new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
					@Override
					public void onloginSucess() {
						initData();
					}
				});
			} else {
				bean.dealErrorMsg(mcontext);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
