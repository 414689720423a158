/*
 * Shows the outcome of a purchase from intent extras: the goods number, the goods name and the
 * participation count. When the isChargeSuccess extra is present and false, the state texts switch
 * to a pending message; otherwise the layout's own texts stay. Its two buttons either close the
 * screen or open DbaojiluActivity and then close this one.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class OderPaySucessActivity extends BaseActivity {

	@ViewInject(R.id.canyunum)
	public TextView canyunum;
	@ViewInject(R.id.tv_dbaoodernum)
	public TextView tv_dbaoodernum;
	@ViewInject(R.id.tv_num2)
	public TextView tv_num2;
	@ViewInject(R.id.tv_goodname)
	public TextView tv_goodname;
	@ViewInject(R.id.tv_qihao)
	public TextView tv_qihao;

	@ViewInject(R.id.tv_paystate)
	public TextView tv_paystate;
	@ViewInject(R.id.tv_duobao_state)
	public TextView tv_duobao_state;

	private String goodsName = null;
	private String canyuNum = null;
	private String goodsNo = null;
	private String oderNo = null;
	private boolean isChargeSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_sucess);
		setTitleWithBack("支付结果");
		// Only a present, false extra changes the texts; a missing extra leaves isChargeSuccess
		// false but the layout texts unchanged.
		if (getIntent().hasExtra("isChargeSuccess")) {
			isChargeSuccess = getIntent().getBooleanExtra("isChargeSuccess",
					false);
			if (!isChargeSuccess) {
				tv_duobao_state.setText("夺宝确认中");
				tv_paystate.setText("支付结果确认中，可在夺宝记录中查询是否成功夺宝");
			}
		}

		goodsNo = getIntent().getStringExtra("goodsNo");
		goodsName = getIntent().getStringExtra("goodsName");
		canyuNum = getIntent().getStringExtra("canyuNum");
		initView();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * The same participation count fills two views, and the order-number view is always hidden.
	 */
	private void initView() {
		canyunum.setText(canyuNum);
		tv_num2.setText(canyuNum);
		tv_goodname.setText(goodsName);
		tv_qihao.setText("商品期号：" + goodsNo);
		tv_dbaoodernum.setVisibility(View.GONE);
	}

	@Event(value = { R.id.lt_goon_dbao }, type = View.OnClickListener.class)
	private void onlt_goon_dbaoClick(View view) {
		try {
			this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Event(value = { R.id.dbao_record }, type = View.OnClickListener.class)
	private void ondbao_recordClick(View view) {
		try {
			// With CLEAR_TOP, a record screen already in the task is brought forward and
			// activities above it are finished before this screen closes itself.
			Intent intent = new Intent(mcontext, DbaojiluActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
