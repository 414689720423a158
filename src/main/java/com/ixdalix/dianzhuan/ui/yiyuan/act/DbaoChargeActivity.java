/*
 * Lets the user pick a recharge amount from a grid filled by the server, then pays for it through
 * the Alipay SDK. initData asks for the amount list. The YyuanchargeInitBean event fills the
 * shared list, preselects row 0 and redraws the grid; grid clicks move the selection through
 * initChargeDataView, which also sets selectMoney. Submitting sends selectMoney to create an
 * order. The YyuanCreateAlipayOrderBean event stores orderNo and runs PayTask on a worker thread,
 * whose result returns to mHandler. The handler then shows a success or pending dialog, or cancels
 * the stored order. When the session has timed out, each event handler logs in again and repeats
 * its own request.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.base.MyGridView;
import com.ixdalix.dianzhuan.EventMsg.YyuanCancelOrderBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanCreateAlipayOrderBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanchargeInitBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.alipay.PayResult;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanMine;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 充值
 */
@SuppressLint("ValidFragment")
public class DbaoChargeActivity extends BaseActivity {


    /**
     * Shows the selected row's recharge amount; initChargeDataView sets it.
     */
    @ViewInject(R.id.tv_charge_song)
    public TextView tv_charge_song;

    /**
     * Shows the selected row's reward text.
     */
    @ViewInject(R.id.tv_song)
    public TextView tv_song;

    /**
     * Holds the reward line; it is visible only when the reward parses to a positive integer.
     */
    @ViewInject(R.id.lt_song)
    public LinearLayout lt_song;

    @ViewInject(R.id.gv_chargenum)
    public MyGridView gv_chargenum;

    /**
     * Backing list shared by reference with madapter. The init event clears and refills it in
     * place, so the adapter sees the new rows without being recreated.
     */
    private ArrayList<YyuanchargeInitBean.RechargeData> mchargeinitList = new ArrayList<>();
    ChargeNumAdapter madapter;

    /**
     * Amount of the selected row, copied from getRecharge. It stays -1 until a list arrives and a
     * row is selected, and onsubmitClick refuses to submit while it is negative.
     */
    private int selectMoney = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbao_charge);
        setTitleWithBack("充值");
        // madapter is created in initView, and the init event handler calls notifyDataSetChanged
        // on it, so the view setup comes before the request.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        madapter = new ChargeNumAdapter(this, mchargeinitList);
        gv_chargenum.setAdapter(madapter);
        gv_chargenum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                try {
                    // Selection flags in the list are updated first, then the grid is redrawn so
                    // that getView reads the new isselect values. Any exception is printed and the
                    // click is otherwise dropped.
                    initChargeDataView(position);
                    madapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the recharge list with an empty parameter map. The reply arrives as a
     * YyuanchargeInitBean event, whose handler ends the loading state started here.
     */
    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        DataYyuanMine teewm = new DataYyuanMine(mcontext);
        teewm.dogetChargeInit(paramsMap);
        onLoading();
    }

    /**
     * Marks only the row at selectPos as selected, clears the flag on every other row, and copies
     * that row's amount and reward into the labels and selectMoney. An empty list returns at once.
     * A selectPos outside the list clears every flag but leaves the labels and selectMoney as they
     * were. Example: rows 10, 50 and 100 with selectPos 1 leave only row 1 selected and
     * selectMoney at 50.
     */
    private void initChargeDataView(int selectPos) {

        if (mchargeinitList == null || mchargeinitList.size() == 0) {
            return;
        }

        for (int i = 0; i < mchargeinitList.size(); i++) {

            if (i == selectPos) {
                tv_charge_song.setText(mchargeinitList.get(i).getRecharge() + "");
                tv_song.setText(mchargeinitList.get(i).getReward() + "");
                selectMoney = mchargeinitList.get(i).getRecharge();

                try {
                    // The reward line is shown only when the reward text passes Utils.isStrCanUse
                    // and parses above zero. "5" shows it and "0" hides it. Text such as "abc"
                    // throws NumberFormatException and lands in the catch, which also hides it.
                    if (Utils.isStrCanUse(mchargeinitList.get(i).getReward()) && Integer.parseInt(mchargeinitList.get(i).getReward()) > 0) {
                        lt_song.setVisibility(View.VISIBLE);
                    } else {
                        lt_song.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    lt_song.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                mchargeinitList.get(i).setIsselect(true);
            } else {
                mchargeinitList.get(i).setIsselect(false);
            }
        }

    }


    @Subscribe
    public void onEvent(YyuanchargeInitBean bean) {
        try {
            LLog.v("--------------YyuanchargeInitBean--------------------------------------------");
            onLoadComplete();
            // On success the list is replaced in place and row 0 is preselected, so submit works
            // without a tap. An empty list makes initChargeDataView return early, which leaves
            // selectMoney at its previous value.
            if (bean.isDataNormal()) {
                mchargeinitList.clear();
                mchargeinitList.addAll(bean.getServiceData().getRechargeList());
                initChargeDataView(0);
                madapter.notifyDataSetChanged();
            } else if (bean.isLoginSessionTimeOutError()) {
                DataMsgLoginModule dlmlogin = new DataMsgLoginModule(mcontext);
                dlmlogin.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // After a fresh login the whole list request runs again.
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


    /**
     * Grid adapter for the amount buttons. mList is the same object as mchargeinitList, so the
     * count and the row data always agree. Each row shows its amount, and a row whose isselect
     * flag is set gets the highlighted background and the accent text color.
     */
    class ChargeNumAdapter extends BaseAdapter {
        private Context context;
        private List<YyuanchargeInitBean.RechargeData> mList;


        public ChargeNumAdapter(Context context,
                                List<YyuanchargeInitBean.RechargeData> shangjiaList) {
            this.context = context;
            mList = shangjiaList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View vie = LayoutInflater.from(context).inflate(
                    R.layout.item_dbaocharge, null);
            TextView bn_charge = (TextView) vie
                    .findViewById(R.id.bn_charge);

            bn_charge.setText(mchargeinitList.get(position).getRecharge() + "");

            if (mchargeinitList.get(position).isselect()) {
                bn_charge.setBackgroundResource(R.drawable.dbao_charge_bg2);
                bn_charge.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                bn_charge.setBackgroundResource(R.drawable.dbao_charge_bg);
                bn_charge.setTextColor(getResources().getColor(R.color.dark_gray));
            }
            return vie;
        }


    }

    /**
     * Bound to bn_submit through the xUtils Event annotation. It is also called with null after a
     * re-login, and it never reads the view argument. It sends the selected amount as a string
     * with type "0"; the reply arrives as a YyuanCreateAlipayOrderBean event.
     */
    @Event(value = R.id.bn_submit, type = View.OnClickListener.class)
    private void onsubmitClick(View view) {

        if(selectMoney<0){
            WinToast.toast(mcontext,"获取充值数据错误，请稍后再试");
            return;
        }

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("money", selectMoney+"");
        paramsMap.put("type", "0");
        DataYyuanMine teewm = new DataYyuanMine(mcontext);
        teewm.doCreateAlipayOrder(paramsMap);
        onLoading();


    }

    /**
     * Trade number of the most recently created order. cancelOrder sends it after a failed
     * payment, so it is set before the payment thread starts.
     */
    private String orderNo = "";

    @Subscribe
    public void onEvent(YyuanCreateAlipayOrderBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {


                orderNo = bean.getServiceData().getOutTradeNo();
                final String orderInfo = bean.getServiceData().getOrderInfo();


                // payV2 waits for the payment to finish, so it runs on a new thread. The result
                // map goes back through mHandler, whose handleMessage builds the dialogs on the
                // thread that created the handler.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(DbaoChargeActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();


            } else if (bean.isLoginSessionTimeOutError()) {
                DataMsgLoginModule dlmlogin = new DataMsgLoginModule(mcontext);
                dlmlogin.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // The retry goes through onsubmitClick, so it uses whatever selectMoney
                        // holds when the login completes.
                        onsubmitClick(null);
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Tag on the message that carries the payment result map from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created with the no-argument constructor while the activity is built, so handleMessage runs
     * on the thread that created the activity, where the dialogs and startActivity are called.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // The status string picks one of three outcomes. "9000" shows the success
                    // dialog, and "8000" or "6004" show the pending dialog. Any other value,
                    // including null, since TextUtils.equals returns false for it, cancels the
                    // order.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        AlertDialog.Builder builder = new AlertDialog.Builder(DbaoChargeActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("恭喜您，充值成功；是否查看您的充值记录");
                        builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // CLEAR_TOP closes any activities above an existing
                                // ChargeRecordActivity in the task, and finish removes this screen
                                // so Back does not return to it.
                                Intent intent = new Intent(mcontext, ChargeRecordActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                        // Only dismisses, leaving the grid and selection in place for another
                        // recharge.
                        builder.setNegativeButton("继续充值", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {

                            // Pending payments get the same two choices as a success, with a
                            // message that the result is still being confirmed.
                            AlertDialog.Builder builder = new AlertDialog.Builder(DbaoChargeActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("支付结果确认中，可在充值记录中查询是否成功充值");
                            builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(mcontext, ChargeRecordActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            builder.setNegativeButton("继续充值", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();

                        } else {

                            // Any other status is treated as a failed payment, and the stored
                            // order is cancelled.
                            cancelOrder();


                        }
                    }
                    break;
                }
            }
        }

    };

    /**
     * Asks the server to cancel the order named by orderNo, with type "0". It is called from
     * mHandler after a failed payment and again after a re-login, and its reply arrives as a
     * YyuanCancelOrderBean event.
     */
    private void cancelOrder() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("outTradeNo", orderNo);
        paramsMap.put("type", "0");
        DataYyuanMine teewm = new DataYyuanMine(mcontext);
        teewm.doCancelOrder(paramsMap);
        onLoading();
    }


    @Subscribe
    public void onEvent(YyuanCancelOrderBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {

                // A successful cancel is reported as a payment failure, because cancelOrder runs
                // only after a payment that did not succeed.
                WinToast.toast(mcontext, "支付失败");

            } else if (bean.isLoginSessionTimeOutError()) {
                DataMsgLoginModule dlmlogin = new DataMsgLoginModule(mcontext);
                dlmlogin.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        cancelOrder();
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
