/*
 * Lists the user's records page by page from DataGetmoney and lets each row be cancelled through
 * the PosCashAdapter callback. Two EventBus replies drive it: MyposcashListBean fills the list and
 * QxiaotxianBean reports a cancel. currIndex picks the page to request, and ishasQx decides
 * whether the next list reply replaces or extends dataList. A successful cancel triggers a
 * refresh, which goes back to page 1. A tips dialog is shown at most once per activity instance
 * when a reply holds a matching record.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.ixdalix.dianzhuan.EventMsg.MyposcashListBean;
import com.ixdalix.dianzhuan.EventMsg.QxiaotxianBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.PosCashAdapter;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class PoscashRecordActivity extends BaseActivity implements PosCashAdapter.OnQxtxianClick {
	@ViewInject(R.id.ptr_rv_layout)
	public PtrClassicFrameLayout ptr_rv_layout;
	@ViewInject(R.id.rv_final)
	public RecyclerViewFinal rv_final;
	private List<MyposcashListBean.MyposcashResult> dataList = new ArrayList<MyposcashListBean.MyposcashResult>();
	private PosCashAdapter madapter;
	private int currIndex = 1;
	private int pageNum = 10;
	/**
	 * Latches after the tips dialog is shown, so later pages and refreshes of this activity
	 * instance don't show it again.
	 */
	private boolean ishasShowTipsDia = false;
	@ViewInject(R.id.tv_txtxing)
	public TextView tv_txtxing;
	/**
	 * Set when a refresh starts or after a successful cancel so the next response replaces the
	 * list instead of being appended.
	 */
	private boolean ishasQx = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_postalcashrecord);
		setTitleWithBack("提现记录");
		intRecicleview();
	}

	private void intRecicleview() {
		madapter = new PosCashAdapter(mcontext, dataList);
		// The activity receives row cancel taps through onqxtxianClick.
		madapter.setMqxclick(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
		linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		rv_final.setLayoutManager(linearLayoutManager);
		rv_final.setAdapter(madapter);
		rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
		rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// Load-more moves to the next page and clears ishasQx so the reply is appended;
				// for example, page 2's rows follow page 1's.
				currIndex++;
				ishasQx = false;
				initData();
			}
		});
		ptr_rv_layout.setLastUpdateTimeRelateObject(this);
		ptr_rv_layout.disableWhenHorizontalMove(true);
		ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Refresh re-requests the first page, and the result replaces the list.
				currIndex = 1;
				ishasQx = true;
				initData();
			}
		});
		ptr_rv_layout.autoRefresh(true, 0);
	}

	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Sent as a string, for example "1" for the first page.
		paramsMap.put("page", "" + currIndex);
		new DataGetmoney(mcontext).doposcasgRecordData(paramsMap);
	}

	@Subscribe
	public void onEvent(MyposcashListBean bean) {
		LLog.v("-------getStatesise-----------" + dataList.size());
		try {
			if (bean.isDataNormal()) {
				// Label and tips are taken from SharedPreferences under USERLABLE and
				// TXRecordTips, overwriting whatever the reply held, before anything below reads
				// them.
				bean.getServiceData().setUserlabel(SharePreferenceUtil.getSharedStringData(mcontext, "USERLABLE"));
				bean.getServiceData().setTxRecordTips(SharePreferenceUtil.getSharedStringData(mcontext, "TXRecordTips"));
				if (ishasQx) {
					dataList.clear();
					ishasQx = false;
				}
				tv_txtxing.setText(bean.getServiceData().getTxRecordTips());
				dataList.addAll(bean.getServiceData().getTxlist());
				madapter.setUserlabel(bean.getServiceData().getUserlabel());
				madapter.notifyDataSetChanged();
				// A page with at least getItemCnt rows is treated as full, so more may follow.
				// With an item count of 10, a page of 10 rows keeps load-more on, while 7 rows end
				// it and show the empty view if nothing has been loaded at all.
				if (bean.getServiceData().getTxlist().size() >= bean.getServiceData().getItemCnt()) {
					rv_final.setHasLoadMore(true);
				} else {
					rv_final.setHasLoadMore(true);
					rv_final.setHasLoadMore(false);
					if (!Utils.isListCanUse(dataList)) {
						rv_final.showNoDataUI();
					}
				}
				if (Utils.isListCanUse(bean.getServiceData().getTxlist())) {
					boolean isCanshowDia = false;
					// Scans only this reply's rows, not the whole list, and stops at the first
					// state equal to "2"; a null state throws and ends in the catch below.
					for (int i = 0; i < bean.getServiceData().getTxlist().size(); i++) {
						LLog.v("-------getState------------" + bean.getServiceData().getTxlist().get(i).getState() + ""
										+ "");
						if (bean.getServiceData().getTxlist().get(i).getState().equals("2")) {
							isCanshowDia = true;
							break;
						}
					}
					if (isCanshowDia) {
						// Labels 2, 3, 5 and 7 suppress the dialog even when a matching row
						// exists.
						if (bean.getServiceData().getUserlabel().equals("2")
										|| bean.getServiceData().getUserlabel().equals("3")
										|| bean.getServiceData().getUserlabel().equals("5")
										|| bean.getServiceData().getUserlabel().equals("7")) {
							isCanshowDia = false;
						}
					}
					if (isCanshowDia && !ishasShowTipsDia) {
						ishasShowTipsDia = true;
						AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
						builder.setTitle("提示");
						builder.setMessage(bean.getServiceData().getTxRecordTips());
						builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						builder.create().show();
					}
				}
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
			// Any exception while reading the reply shows the format-error toast instead of
			// crashing.
			ex.printStackTrace();
			WinToast.toast(mcontext, "数据格式错误");
		} finally {
			// Ends both the pull-to-refresh and the load-more state on every path.
			ptr_rv_layout.onRefreshComplete();
			rv_final.onLoadMoreComplete();
		}

	}

	/**
	 * Shows a custom layout with the two amounts in a dialog. show() comes first because
	 * AlertDialog builds its window content during show, so a content view set earlier would be
	 * replaced; the transparent background lets the layout's own shape show.
	 */
	private void showDia(String beforeMoney, String afterMoney) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.dialog_qxtxian, null);
		final Dialog dialog = new AlertDialog.Builder(mcontext).create();
		dialog.show();
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().setContentView(layout);
		TextView tv_fqian = (TextView) layout.findViewById(R.id.tv_fqian);
		TextView tv_fhou = (TextView) layout.findViewById(R.id.tv_fhou);
		ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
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
		// pos indexes dataList directly, which works because the adapter was built on the same
		// list; an index outside it throws here.
		paramsMap.put("txId", dataList.get(pos).getTxid());
		new DataGetmoney(mcontext).doquxiaoRecordData(paramsMap);
	}

	@Subscribe
	public void onEvent(QxiaotxianBean bean) {
		try {
			if (bean.isDataNormal()) {
				WinToast.toast(mcontext, "取消提现成功");
				// autoRefresh runs the refresh listener, which resets currIndex to 1, so the list
				// reloads from the first page and the rows are replaced.
				ptr_rv_layout.autoRefresh();
				ishasQx = true;
			} else if (bean.isHaveError()) {
				if (bean.isErrorMsgDispalyFlg() && Utils.isStrCanUse(bean.getErrorToastMsg())) {
					WinToast.toast(mcontext, bean.getErrorToastMsg());
				}
			} else if (bean.isHaveWarning()) {
				if (Utils.isStrCanUse(bean.getWarnFormate())) {
					WinToast.toast(mcontext, bean.getWarnFormate());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
