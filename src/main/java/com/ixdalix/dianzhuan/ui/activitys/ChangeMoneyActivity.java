/*
 * Lets the user turn gold into a withdrawal to a linked Alipay account. Each resume shows the
 * loading state and asks DataGetmoney for withdrawal info. The GetGoldInitBean handler stores the
 * balance and bind state and parses the amount options into the grid; only after that can
 * checkPayTypeCanuse let a submit through. A submit sends the selected money and gold_count, which
 * initGridView and each grid tap set, and the GetMoneyalipayBean handler then shows success,
 * starts a re-login or shows the server's error.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.GetGoldInitBean;
import com.ixdalix.dianzhuan.EventMsg.GetMoneyalipayBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.GridViewSim;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.ChineseCalendar;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ChangeMoneyActivity extends BaseActivity {
	@ViewInject(R.id.grid)
	public GridView gridview;
	@ViewInject(R.id.tv_money)
	public TextView tv_money;//判断金额
	@ViewInject(R.id.isbind_alipay)
	public TextView isbind_alipay;//是否绑定支付宝
	@ViewInject(R.id.submit_gold)//提现按钮
	public Button submit_gold;
	@ViewInject(R.id.bind_ali)//绑定支付宝
	public RelativeLayout bind_ali;
	@BindView(R.id.tv_righttitle)//提现记录
	public TextView tv_righttitle;
	ArrayList<String> list_ali = new ArrayList<String>();//提现的金额
	ArrayList<String> list_ali_code = new ArrayList<String>();//提现金额对应的古达的个数

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_changemoney);
		// ButterKnife binds the only @BindView field, tv_righttitle, and has to run after
		// setContentView so that the view exists.
		ButterKnife.bind(this);
		setTitleWithBack("金币提现");
		//跳转到提现记录
		tv_righttitle.setVisibility(View.VISIBLE);
		tv_righttitle.setText("提现记录");
		tv_righttitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ChangeMoneyActivity.this,GoldcashRecordActivity.class));
			}
		});
		//修改支付宝
		bind_ali.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's current label decides the mode. Text containing "已绑定" (set by the init
				// handler) opens the editor with "修 改"; anything else, including the label shown
				// before data arrives, opens it with "保 存".
				if(isbind_alipay.getText().toString().contains("已绑定")){
					Intent intent = new Intent(mcontext, ChangeNewalipayActivity.class);
					intent.putExtra("submit", "修 改");
					startActivity(intent);
					
				}else{
					Intent intent = new Intent(mcontext, ChangeNewalipayActivity.class);
					intent.putExtra("submit", "保 存");
					startActivity(intent);
				}
			}
		});
		try {
			// If the holiday check throws, the exception is only printed and the weekend/holiday
			// notice is skipped.
			if (new ChineseCalendar().isHoliday(Tools.getData())) {// 今天是周末
				showZhoumoTips();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	//给提现金额表格放数据，用适配器渲染
	private GridViewSim saImageItems;
	/**
	 * Selects index 0 by default, so both lists must be non-empty and of equal length; list
	 * supplies money and list1 supplies gold_count at the same index.
	 */
	private void initGridView(ArrayList<String> list, ArrayList<String> list1) {
		money = list.get(0);//money提交时用
		gold_count = list1.get(0);//gold_count判断金额时用
		saImageItems = new GridViewSim(this);
		saImageItems.setTypeId("2");
		saImageItems.setData(list, list1, 0);
		gridview.setAdapter(saImageItems);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				money = list.get(position);
				gold_count = list1.get(position);
				// Both the displayed balance and the chosen gold amount must parse as numbers.
				// With a balance of 500, choosing 1000 switches the button to the
				// insufficient-balance label, and choosing 300 switches it back to "立即提现".
				String num = tv_money.getText().toString().trim();
				Double qian = Double.parseDouble(num);
				Double str = Double.parseDouble(gold_count);
				if (str > qian) {
					submit_gold.setText("金币余额不足");	
					WinToast.toast(Utils.context,"已选提现金额大于金币余额");
				} else {
					submit_gold.setText("立即提现");
				}
				saImageItems.setSeclection(position);
				saImageItems.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up a bind change made in ChangeNewalipayActivity once
		// the user comes back.
		onLoading();
		initPayInfo();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	private String money;
	private String gold_count;
	private String isBindState;//绑定状态
	GetGoldInitBean payinfobean = null;
	/**
	 * Returns true only after an init response has been stored and the bind state is not "0".
	 * Otherwise it shows a dialog whose button finishes this screen, and in the unbound case that
	 * button first opens the Alipay editor.
	 */
	private boolean checkPayTypeCanuse() {
		boolean canUse = false;
		if (payinfobean == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
			builder.setTitle("提示");
			builder.setMessage("网络错误，请稍后再试");
			builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.cancel();
					finish();
				}
			});
			builder.create().show();
		} else {
			if (isBindState.equals("0")) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
				builder.setTitle("完善资料");
				builder.setMessage("亲，您还没有绑定支付宝，请先去完善信息哦");
				builder.setPositiveButton("去完善", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						Intent intent = new Intent(mcontext, ChangeNewalipayActivity.class);
						intent.putExtra("submit", "保 存");
						startActivity(intent);
						finish();
					}
				});
				
				builder.create().show();
			} else {
				canUse = true;
			
			}
		}
		return canUse;

	}
	//设置立马提现的点击方法
	@Event(value = R.id.submit_gold, type = View.OnClickListener.class)
	private void onSubmitClick(View view) {
		// 支付宝要先填写
		if (checkPayTypeCanuse()) {// 支付宝可用，才继续
			String num = tv_money.getText().toString().trim();
			Double qian = Double.parseDouble(num);
			Double str = Double.parseDouble(gold_count);
			// The balance is checked again at submit time because the default selection made in
			// initGridView is never compared with it.
			if (str > qian) {
				submit_gold.setText("金币余额不足");
				WinToast.toast(Utils.context,"金币余额不足");
			} else {
				tiXianNow();
			}

		}

	}
	//设置修改支付宝点击方法
	@Event(value = R.id.bind_ali, type = View.OnClickListener.class)
	private void onBindClick(View view) {
		if (isBindState.equals(0)) {
			startActivity(new Intent(this, ChangeNewalipayActivity.class));
		}

	}
	
	private void tiXianNow() {
		onLoading();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("money", money);
		paramsMap.put("gold", gold_count);
		// The outcome comes back as GetMoneyalipayBean in onEvent.
		new DataGetmoney(mcontext).doalipayGetgoldData(paramsMap, "");
	}

	// 提现成功弹窗
	private void showTxianSuceedDia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
		String diatitle = "提示";
		String diamsg = "提现申请成功，请等待支付";
		builder.setTitle(diatitle);
		// The dialog cannot be cancelled, so the only way out is its button, which finishes the
		// activity.
		builder.setCancelable(false);
		builder.setMessage(diamsg);
		builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				finish();

			}
		});
		builder.create().show();
	}

	@Subscribe
	public void onEvent(GetMoneyalipayBean bean) {
		try {
			onLoadComplete();
			if (bean.isDataNormal()) {
				showTxianSuceedDia();

			} else {
				// On an expired session the login is refreshed, but its callback is empty, so the
				// withdrawal is not resent and the user has to submit again.
				if (bean.isLoginSessionTimeOutError()) {
					WinToast.makeText(mcontext, "提现失败，请稍后再试");
					new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {

						@Override
						public void onloginSucess() {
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
	//初始化提现信息，加载数据
	private void initPayInfo() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		new DataGetmoney(mcontext).doinitGetgoldData(paramsMap);
	}

	@Subscribe
	public void onEvent(GetGoldInitBean bean) {
		try {
			if (bean.isDataNormal()) {
				onLoadComplete();
				payinfobean = bean;
				isBindState = bean.getServiceData().getAlipay_state();//绑定状态
				String gold = bean.getServiceData().getBalance_gold();
				if (Utils.isStrCanUse(gold)) {
					tv_money.setText(gold);
				}
				if (isBindState.equals("0")) {// 没有绑定支付宝
					submit_gold.setText("未绑定支付宝");
					isbind_alipay.setText("支付宝未绑定，请点击绑定");
					isbind_alipay.setTextColor(0xffff0000);
				} else {
					submit_gold.setClickable(true);
					isbind_alipay.setText("支付宝已绑定");
				}

				// tx_money is a ";"-separated list of "before,after" pairs: "100,1;200,2" fills
				// list_ali with 100 and 200 and list_ali_code with 1 and 2. An entry without a
				// comma makes substring throw, and the catch below only prints the exception, so
				// the grid is not set up.
				String[] ali = payinfobean.getServiceData().getTx_money().split(";");
				list_ali.clear();
				list_ali_code.clear();
				for (int i = 0; i < ali.length; i++) {
					// 获取tx_code
					String ali_money = ali[i].substring(0, ali[i].indexOf(","));
					list_ali.add(ali_money);
					String ali_code = ali[i].substring(ali[i].indexOf(",") + 1, ali[i].length());
					list_ali_code.add(ali_code);
				}
				//给提现金额表格放数据，用适配器渲染
				initGridView(list_ali_code, list_ali);
				
			} else {
				onLoadComplete();
				if (bean.isLoginSessionTimeOutError()) {
					// Unlike the withdrawal handler, a successful re-login here calls initPayInfo
					// again to reload the screen.
					new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {

						@Override
						public void onloginSucess() {
							initPayInfo();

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

	private void showZhoumoTips() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);

		String diatitle = "温馨提示";
		String diamsg = "周日或节假日提现需顺延至工作日处理哦~";
		builder.setTitle(diatitle);
		builder.setMessage(diamsg);
		builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.create().show();
	}

}
