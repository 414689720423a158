/*
 * Order-confirmation screen that lets the user buy a number of shares of one goods item, either
 * from their 夺宝币 balance or by first going to a recharge screen. The order data comes from Intent
 * extras in onCreate, and server results come back as events to the @Subscribe onEvent overloads.
 * The balance result drives initPayView, which picks zhifutype; it then requests user info, whose
 * result re-runs initPayView with the transfer option resolved. The confirm button reads the
 * shared zhifutype: 0 submits a purchase whose result event opens the success screen, while 1 and
 * 2 open a recharge screen and close this one.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.UserinfoInitBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanDbbiInitBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanbanlanceBuyBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanchargeInitBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.bean.XinlangIpAddrBean;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanMine;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class OderPayureActivity extends BaseActivity {
	@ViewInject(R.id.tv_charge_bi)
	public TextView tv_charge_bi;
	@ViewInject(R.id.tv_mine_bi)
	public TextView tv_mine_bi;
	@ViewInject(R.id.tv_num_price)
	public TextView tv_num_price;

	@ViewInject(R.id.tv_order_info)
	public TextView tv_order_info;
	@ViewInject(R.id.tv_good_name)
	public TextView tv_good_name;

	@ViewInject(R.id.confirm_btn)
	public Button confirm_btn;

	@ViewInject(R.id.iv_yue)
	public ImageView iv_yue;
	@ViewInject(R.id.iv_zhifubao)
	public ImageView iv_zhifubao;

	@ViewInject(R.id.lt_yuechange)
	public LinearLayout lt_yuechange;
	@ViewInject(R.id.lt_zhifubao)
	public LinearLayout lt_zhifubao;
	@ViewInject(R.id.lt_charge)
	public LinearLayout lt_charge;
	private String goodsNo = null;
	private String goodsName = null;
	private double all_price = 0;// 合计夺宝币
	private double mine_banlance = 0;// 自己的夺宝币余额
	private int unit_price = 0;// 商品单价
	private int buy_count = 0;// 商品数量
    /**
     * Stays -1 until the balance event has called initPayView, and onconfirm_btnClick treats any
     * negative value as a network failure.
     */
    private int zhifutype = -1;// 0 夺宝币支付 1 转账充值 2 夺宝币充值
    /**
     * Sent as ipAddress with the purchase, so this default is used whenever the location event has
     * not arrived yet or failed.
     */
    private String mAddr = "中国";
	@ViewInject(R.id.tv_charge_min)
	public TextView tv_charge_min;
	/**
	 * Keeps -1 until a recharge list arrives; an empty list also leaves it unchanged, and it is
	 * still shown.
	 */
	private int minchargeValue = -1; //充值最小值
	/**
	 * Set from the user-info event: 0 when the server flag equals "1", 1 for any other value, and
	 * only 1 makes lt_yuechange visible.
	 */
	int yue_charge_type = -1; //是否开放了余额转账的方式
	private String orderNo = "";// 订单号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_sure);
		setTitleWithBack("确认订单");

		// Missing numeric extras fall back to 0, which would make a zero balance already cover the
		// total.
		goodsNo = getIntent().getStringExtra("goodsNo");
		goodsName = getIntent().getStringExtra("goodsName");
		all_price = getIntent().getDoubleExtra("all_price", 0);
		buy_count = getIntent().getIntExtra("buy_count", 0);
		unit_price = getIntent().getIntExtra("unit_price", 0);
        // Requested once per creation; the answer arrives later in onEvent(XinlangIpAddrBean) and
        // only overwrites mAddr.
        initIPAddr();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run again on every resume, so the balance and recharge hints are refetched
		// each time the screen returns to the front.
		initBalanceData();
		initchargeData();
	}

	private void initView(){
		// The (int) cast drops any fraction that get2Dec leaves, so the total is always shown as a
		// whole number.
		tv_order_info.setText("共1件商品 合计" + (int)Utils.get2Dec(all_price) + "夺宝币");
		tv_good_name.setText(goodsName);
		tv_num_price.setText("参与" + buy_count + "份 单价" + unit_price + "元");
	}

	private void initPayView(){
		tv_mine_bi.setText("" + (int)Utils.get2Dec(mine_banlance));
		// A balance equal to the total already counts as enough, so the purchase is paid directly
		// and the recharge section is hidden.
		if(mine_banlance >= all_price){
			zhifutype = 0;
			lt_charge.setVisibility(View.GONE);
			confirm_btn.setText("确认支付");
		}else{
			lt_charge.setVisibility(View.VISIBLE);
			if(yue_charge_type == 1){
				lt_yuechange.setVisibility(View.VISIBLE);
			}else{
				lt_yuechange.setVisibility(View.GONE);
			}
			// Shows the shortfall truncated to an int; if the values come back as 50 and 30.4, the
			// difference 19.6 is shown as 19.
			tv_charge_bi.setText("" + (int)(Utils.get2Dec(all_price) - Utils.get2Dec(mine_banlance)));
			confirm_btn.setText("确认充值");
			// initPayView runs twice per load, once for the balance event and once for the
			// user-info event, so this check keeps a recharge choice of 1 made in between, while 0
			// or -1 becomes the default 2.
			if(zhifutype <= 0){
				zhifutype = 2;
				initPayTypeView();
			}
		}
	}

	@Event(value = R.id.lt_yuepay, type = View.OnClickListener.class)
	private void onlt_yuepayClick(View view) {
		zhifutype = 2;
		initPayTypeView();
	}

	@Event(value = R.id.lt_weixin, type = View.OnClickListener.class)
	private void onlt_weixinClick(View view){
		zhifutype = 1;
		initPayTypeView();
	}

	private void initPayTypeView(){
		// Any value other than 1 or 2 leaves both icons as they were, which is why a direct
		// balance payment (0) never updates them.
		if(zhifutype == 1){
			iv_yue.setImageResource(R.mipmap.odsureselect);
			iv_zhifubao.setImageResource(R.mipmap.odsurenoelected);
		}else if(zhifutype == 2){
			iv_yue.setImageResource(R.mipmap.odsurenoelected);
			iv_zhifubao.setImageResource(R.mipmap.odsureselect);
		}
	}

	private void initchargeData(){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		DataYyuanMine data = new DataYyuanMine(mcontext);
		data.dogetChargeInit(paramsMap);
	}

	@Subscribe
	public void onEvent(YyuanchargeInitBean bean) {
		try {
			if (bean.isDataNormal()) {
				// Linear scan for the smallest recharge amount: index 0 seeds the value and later
				// entries replace it only when smaller, e.g. 30, 10, 50 gives 10.
				for(int i = 0; i < bean.getServiceData().getRechargeList().size(); i++){
					if(i == 0){
						minchargeValue = bean.getServiceData().getRechargeList().get(0).getRecharge();
					}else{
						if(minchargeValue > bean.getServiceData().getRechargeList().get(i).getRecharge()){
							minchargeValue = bean.getServiceData().getRechargeList().get(i).getRecharge();
						}
					}
				}
				tv_charge_min.setVisibility(View.VISIBLE);
				tv_charge_min.setText("(最低充值" + minchargeValue + "元)");
			} else if (bean.isLoginSessionTimeOutError()) {
				// 登录过期
				DataMsgLoginModule data = new DataMsgLoginModule(mcontext);
				// After re-login succeeds, the same request is sent again, and its result comes
				// back through this handler.
				data.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
					@Override
					public void onloginSucess() {
						initchargeData();
					}
				});
			} else {
				bean.dealErrorMsg(mcontext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initMenuInfo(){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		DataGetmoney data = new DataGetmoney(mcontext);
		data.doinitUserinfoData(paramsMap);
	}

	@Subscribe
	public void onEvent(UserinfoInitBean bean) {
		try {
			if (bean.isDataNormal()) {
				// A null flag makes equals throw; the catch below then skips initPayView for this
				// event.
				if(bean.getServiceData().getTransferAccountsFlg().equals("1")){
					yue_charge_type = 0;
				}else{
					yue_charge_type = 1;
				}
				initPayView();
			} else if (bean.isLoginSessionTimeOutError()) {
				// 登录过期
				DataMsgLoginModule data = new DataMsgLoginModule(mcontext);
				data.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
					@Override
					public void onloginSucess() {
						initMenuInfo();
					}
				});
			} else {
				bean.dealErrorMsg(mcontext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void initBalanceData(){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		DataYyuanMine data = new DataYyuanMine(mcontext);
		data.doindianaBalanceData(paramsMap);
		onLoading();
	}

	@Subscribe
	public void onEvent(YyuanDbbiInitBean bean) {
		try {
			// Stops the indicator started in initBalanceData before any branch, so errors also
			// clear it.
			onLoadComplete();
			if (bean.isDataNormal()) {
				mine_banlance = bean.getServiceData().getIndianaBalance();
				initPayView();
				// User info is fetched only after the balance succeeds, so yue_charge_type is
				// applied on the second initPayView call.
				initMenuInfo();
			} else if (bean.isLoginSessionTimeOutError()) {
				// 登录过期
				DataMsgLoginModule data = new DataMsgLoginModule(mcontext);
				data.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
					@Override
					public void onloginSucess() {
						initBalanceData();
					}
				});
			} else {
				bean.dealErrorMsg(mcontext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void initIPAddr(){
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        DataYyuanMine data = new DataYyuanMine(mcontext);
        data.doGetXinlangIpAddr(paramsMap);
    }

    @Subscribe
    public void onEvent(XinlangIpAddrBean bean) {
        try {
            // Concatenates province and city; any exception puts back the default instead of
            // leaving a partial value.
            mAddr = bean.getProvince() + bean.getCity();
        } catch (Exception e) {
            e.printStackTrace();
            mAddr = "中国";
        }
    }

	@Event(value = R.id.confirm_btn, type = View.OnClickListener.class)
	private void onconfirm_btnClick(View view){
		// A negative type means the balance never loaded; the dialog then closes this screen
		// rather than submitting.
		if(zhifutype < 0){
			AlertDialog.Builder mybuilder = new AlertDialog.Builder(this);
			mybuilder.setTitle("提示");
			mybuilder.setMessage("网络有些问题，请稍后再试或联系客服");
			mybuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			AlertDialog dialog = mybuilder.create();
			dialog.show();
		}else{
			// Disabled to block repeated submits; the purchase event turns it back on only in its
			// sold-out, generic-error and exception branches.
			confirm_btn.setEnabled(false);
			if(zhifutype == 0){
				// 夺宝币支付
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("goodsNo", goodsNo);
				paramsMap.put("purchaseCnt", "" + buy_count);
                paramsMap.put("ipAddress", mAddr);
				DataYyuanMine data = new DataYyuanMine(mcontext);
				data.dobuyUseBalanceData(paramsMap);
				onLoading();
			}else if(zhifutype == 1){
				// 转账充值
				Intent intent = new Intent(mcontext, ZhzhangActivity.class);
				// CLEAR_TOP plus finish() means this confirmation screen is not kept behind the
				// recharge screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else if(zhifutype == 2){
				// 夺宝币充值
				Intent intent = new Intent(mcontext, DbaoChargeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
	}

	@Event(value = R.id.iv_question, type = View.OnClickListener.class)
	private void oniv_questionClick(View view){
		AlertDialog.Builder mybuilder = new AlertDialog.Builder(this);
		mybuilder.setTitle("提示");
		mybuilder.setMessage("转账充值夺宝币，需要人工审核；无法实时转到您的夺宝币帐户");
		mybuilder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = mybuilder.create();
		dialog.show();
	}

	@Subscribe
	public void onEvent(YyuanbanlanceBuyBean bean) {
		try {
			onLoadComplete();
			if (bean.isDataNormal()) {
				// Closes this screen before opening the success screen, which receives the goods
				// data, the share count as a String and orderNo.
				finish();
				Intent intent = new Intent(mcontext, OderPaySucessActivity.class);
				intent.putExtra("goodsNo", goodsNo);
				intent.putExtra("goodsName", goodsName);
				intent.putExtra("canyuNum",  "" + buy_count);
				intent.putExtra("oderNo",  orderNo);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if (bean.isLoginSessionTimeOutError()) {
				// 登录过期
				DataMsgLoginModule data = new DataMsgLoginModule(mcontext);
				data.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
					@Override
					public void onloginSucess() {
						// Retries the purchase with a null view; zhifutype is still 0, so the same
						// purchase request is sent again.
						onconfirm_btnClick(null);
					}
				});
			} else if(bean.isPayLeftNomore()){
				confirm_btn.setEnabled(true);
				WinToast.toast(mcontext, "本期商品剩余不足或已卖完，请重新购买");
				finish();
			} else if(bean.getWarnCd().equals("PAY0005")){
				AlertDialog.Builder mybuilder = new AlertDialog.Builder(this);
				mybuilder.setTitle("提示");
				mybuilder.setCancelable(false);
				mybuilder.setMessage(bean.getWarnFormate());
				mybuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
				AlertDialog dialog = mybuilder.create();
				dialog.show();
			} else {
				confirm_btn.setEnabled(true);
				bean.dealErrorMsg(mcontext);
			}
		} catch (Exception e) {
            // Any exception while handling the result re-enables the button so the user can try
            // again.
            confirm_btn.setEnabled(true);
			e.printStackTrace();
		}
	}

	@Event(value = R.id.lt_goon_dbao, type = View.OnClickListener.class)
	private void onlt_goon_dbaoClick(View view){
	}
}
