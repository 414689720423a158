/*
 * Paged list of the user's apprentices. Optional intent extras set the title, which defaults to
 * "我的徒弟", and an int type that is sent with each request. Pull to refresh resets currIndex to 1,
 * and scrolling to the end increments it; each change calls initData. The MystupidListBean reply
 * replaces the list for page 1 and appends to it for later pages. currIndex is shared between the
 * listeners and the reply handler, so the handler assumes each reply belongs to the page requested
 * last.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.FrameLayout;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.MystupidListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.MystupidAdapter;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataMystupid;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class MyStupidActivity extends  BaseActivity{

@ViewInject(R.id.fl_empty_view)
public FrameLayout fl_empty_view;
	@ViewInject(R.id.ptr_rv_layout)
	public PtrClassicFrameLayout ptr_rv_layout;
	@ViewInject(R.id.rv_final)
	public RecyclerViewFinal rv_final;
    private MystupidAdapter madapter;
	private List<MystupidListBean.MystupidResult> dataList = new ArrayList<>();
	private int currIndex = 1, pageNum = 10;
	private boolean isFromUserfragment=false;
	/**
	 * Stays 0 when the intent carries no type extra. It is sent as a string with every page
	 * request.
	 */
	private  int type=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypupil);
		isFromUserfragment=getIntent().getBooleanExtra("isFromUserfragment",false);
		if (getIntent().hasExtra("title")){
			setTitleWithBack(getIntent().getStringExtra("title"));
		}else {
			setTitleWithBack("我的徒弟");
		}
		if (getIntent().hasExtra("type")){
			type=getIntent().getIntExtra("type",0);
		}
		intRecicleview();

	}

	private void intRecicleview() {
		madapter = new MystupidAdapter(mcontext, dataList);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_final.setLayoutManager(linearLayoutManager);
		rv_final.setAdapter(madapter);
		rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
		rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// The page number is advanced before the request. onEvent steps it back if the
				// request fails.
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
		// Triggers the first load through onRefreshBegin, which resets currIndex and requests page
		// 1.
		ptr_rv_layout.autoRefresh(true, 0);
	}
	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Both values are sent as strings, for example page "2" and type "0".
		paramsMap.put("page", "" + currIndex);
		paramsMap.put("type", "" + type);
		new DataMystupid(mcontext).dogetstupidPhpData(paramsMap);

	}
	@Subscribe
	public void onEvent(MystupidListBean bean) {
		try {
			if (bean.isDataNormal()) {
				//如果是从头刷新，则将dataList清除
				if (currIndex == 1) dataList.clear();
				dataList.addAll(bean.getServiceData().getList());
				madapter.notifyDataSetChanged();
				// getTotal is compared with the page number. With a total of 3, page 2 keeps load
				// more on and page 3 turns it off.
				if (bean.getServiceData().getTotal()>currIndex) {
					rv_final.setHasLoadMore(true);
				} else {

					rv_final.setHasLoadMore(true);
					rv_final.setHasLoadMore(false);
					// The empty view is shown only when nothing usable remains after the last
					// page, for example when page 1 returned no rows.
					if (!Utils.isListCanUse(dataList)) {
						rv_final.showNoDataUI();
					}
				}
				ptr_rv_layout.onRefreshComplete();
				rv_final.onLoadMoreComplete();
			} else if (bean.isLoginSessionTimeOutError()) {
				// The indicators are stopped before re-login so the list is not left spinning.
				// After login, the same page is requested again.
				ptr_rv_layout.onRefreshComplete();
				rv_final.onLoadMoreComplete();
				new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
					@Override
					public void onloginSucess() {
						initData();
					}
				});

			} else {
				// Stepping back keeps currIndex on the last page that loaded, so the next scroll
				// asks for the failed page again. A failed page 3 leaves currIndex at 2, and it
				// never drops below 1.
				if (currIndex > 1) currIndex--;
				ptr_rv_layout.onRefreshComplete();
				rv_final.onLoadMoreComplete();
				bean.dealErrorMsg(mcontext);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
