/*
 * A checkout screen for buying buy_count shares of one goods item, priced in 夺宝币, paid either from
 * the stored balance or through an Alipay order. onCreate reads the goods and price from the
 * Intent, plays the show_from_bottom animation on the wrapper and requests the IP location; every
 * onResume reloads the balance and the user info. Each request goes through a Data* helper, and
 * its answer arrives as an EventBus event at one of the onEvent overloads. Each overload either
 * proceeds, or re-logs in through DataMsgLoginModule and repeats the request, or shows the server
 * error. Alipay runs on a worker thread and reports back through mHandler, which opens the result
 * page or cancels the order.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.UserinfoInitBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanCancelOrderBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanCreateAlipayOrderBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanDbbiInitBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanbanlanceBuyBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.alipay.PayResult;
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

/**
 * 立即支付
 */
@SuppressLint("ValidFragment")
public class PreOderActivity extends BaseActivity {
    @ViewInject(R.id.wrapper)
    public RelativeLayout wrapper;
    @ViewInject(R.id.shadow)
    public ImageView shadow;
    @ViewInject(R.id.tv_mineyue)
    public TextView tv_mineyue;
    @ViewInject(R.id.lt_yuepay)
    public LinearLayout lt_yuepay;
    @ViewInject(R.id.lt_yueline)
    public LinearLayout lt_yueline;
    @ViewInject(R.id.iv_yue)
    public ImageView iv_yue;
    @ViewInject(R.id.iv_weixin)
    public ImageView iv_weixin;
    @ViewInject(R.id.iv_zhifubao)
    public ImageView iv_zhifubao;
    @ViewInject(R.id.tv_paymoney)
    public TextView tv_paymoney;
    @ViewInject(R.id.confirm_btn)
    public Button confirm_btn;

    /**
     * Starts at -1 and first becomes 0 when the balance response arrives. A confirm tap while it
     * is still negative shows the network-problem dialog and closes the screen.
     */
    private int zhifutype = -1;//0是夺宝币支付 1是微信支付，2是支付宝支付
    private String goodsNo = null;
    private String goodsName = null;
    /**
     * Comes from the "all_price" extra and is compared with mine_banlance on confirm. For example,
     * 10.0 against a balance of 8.5 opens the low-balance dialog instead of paying.
     */
    private double all_price = 0;//支付总价
    /**
     * Set only by the balance response; it stays 0 until then, so any positive price fails the
     * balance check.
     */
    private double mine_banlance = 0;//我的当前余额

    private int buy_count = 0;//购买次数
    /**
     * Sent as ipAddress with each purchase; it keeps this value until the location lookup answers,
     * and gets it back if handling that answer throws.
     */
    private String mAddr = "中国";

    /**
     * Decides whether the low-balance dialog also offers a transfer; it is true unless the user
     * info's TransferAccountsFlg is "1".
     */
    boolean iscanChargeZhzhang = false;
    /**
     * Holds the out trade number of the last Alipay order, used by cancelOrder and passed to the
     * result page; a balance purchase passes it on still empty.
     */
    private String orderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_create);

        // Missing extras give null names, and 0 for all_price and buy_count.
        goodsNo = getIntent().getStringExtra("goodsNo");
        goodsName = getIntent().getStringExtra("goodsName");
        all_price = getIntent().getDoubleExtra("all_price", 0);
        buy_count = getIntent().getIntExtra("buy_count", 0);
        tv_paymoney.setText(Utils.get2Dec(all_price) + "夺宝币");

        wrapper.setVisibility(View.VISIBLE);
        //显示创建界面动画
        Animation paramCartBeforeResponse = AnimationUtils.loadAnimation(this, R.anim.show_from_bottom);
        // The shadow is shown only once the entrance animation has finished; the null check guards
        // against the view being gone by then.
        paramCartBeforeResponse.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation paramAnonymousAnimation) {
                if (shadow != null) {
                    shadow.setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationRepeat(Animation paramAnonymousAnimation) {
            }

            public void onAnimationStart(Animation paramAnonymousAnimation) {
            }
        });
        wrapper.startAnimation(paramCartBeforeResponse);

        // No loading indicator is started here, although the location handler calls
        // onLoadComplete.
        initIPAddr();

    }

    /**
     * Runs after onCreate and on each return to the screen, for example after the Alipay app
     * closes. Each balance answer reselects payment type 0, so a selection made earlier is
     * replaced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //更新余额数据
        initBalanceData();
        //更新个人信息
        initMenuInfo();
    }

    /**
     * 更新菜单栏信息
     */
    private void initMenuInfo(){
        // The user-info request takes no parameters.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataGetmoney(mcontext).doinitUserinfoData(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(UserinfoInitBean bean) {
        try {
            if (bean.isDataNormal()) {
                // A null flag would throw here; the catch below logs it and leaves
                // iscanChargeZhzhang unchanged.
                if(bean.getServiceData().getTransferAccountsFlg().equals("1")){
                    iscanChargeZhzhang=false;
                }else{
                    iscanChargeZhzhang=true;
                }
            } else if (bean.isLoginSessionTimeOutError()) {
                // On session timeout it logs in again and then repeats the same request from the
                // callback; the same pattern is used by the other handlers.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initMenuInfo();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Event(value = R.id.tv_cancel, type = View.OnClickListener.class)
    private void ontv_cancelClick(View view) {
        finishAct();
    }

    @Event(value = R.id.lt_yuepay, type = View.OnClickListener.class)
    private void onlt_yuepayClick(View view) {
        zhifutype = 0;
        initPayTypeView();
    }

    @Event(value = R.id.lt_weixin, type = View.OnClickListener.class)
    private void onlt_weixinClick(View view) {
        zhifutype = 1;
        initPayTypeView();
    }

    @Event(value = R.id.lt_zhifubaopay, type = View.OnClickListener.class)
    private void onlt_zhifubaopayClick(View view) {
        zhifutype = 2;
        initPayTypeView();
    }

    /**
     * Both variants warn that the balance is too low. Each action button opens its target with
     * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen, while 取消 only dismisses the dialog; the
     * transfer choice appears only when iscanChargeZhzhang is true.
     */
    private void showchargeDia() {
        if (iscanChargeZhzhang) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            builder.setTitle("提示");
            builder.setMessage("您当前夺宝币余额不足，请充值或转账后继续购买");
            builder.setNegativeButton("去充值", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                    Intent intent = new Intent(mcontext, DbaoChargeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            builder.setPositiveButton("去转账", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                    Intent intent = new Intent(mcontext, ZhzhangActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            builder.setTitle("提示");
            builder.setMessage("您当前夺宝币余额不足，请充值后继续购买");
            builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                    Intent intent = new Intent(mcontext, DbaoChargeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Event(value = R.id.confirm_btn, type = View.OnClickListener.class)
    private void onconfirm_btnClick(View view) {
        // A negative type means the balance response never succeeded, so the screen is closed
        // rather than paying with unknown data.
        if (zhifutype < 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("网络有些问题，请稍后再试或联系客服");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finishAct();
                }
            });
            builder.create().show();
            return;
        }
        // The balance check runs before the branch on payment type, so it applies to the Alipay
        // path as well.
        if (mine_banlance < all_price) {
            showchargeDia();
            return;
        }
        // Disabled to block a second submission while a request is pending; the error branches of
        // the result handlers enable it again.
        confirm_btn.setEnabled(false);
        if (zhifutype == 0) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("goodsNo", goodsNo);
            // Counts and amounts are sent as strings, for example buy_count 3 becomes "3".
            paramsMap.put("purchaseCnt", "" + buy_count);
            paramsMap.put("ipAddress", mAddr);
            new DataYyuanMine(mcontext).dobuyUseBalanceData(paramsMap);
            onLoading();
        } else if (zhifutype == 2) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("goodsNo", goodsNo);
            paramsMap.put("ipAddress", mAddr);
            paramsMap.put("purchaseCnt", "" + buy_count);
            // Built by string concatenation of the double, so 10.0 is sent as "10.0".
            paramsMap.put("money", "" + all_price);
            // The same type "1" is sent again by cancelOrder for this order.
            paramsMap.put("type", "1");
            new DataYyuanMine(mcontext).doCreateAlipayOrder(paramsMap);
            onLoading();
        }
    }

    @Subscribe
    public void onEvent(YyuanbanlanceBuyBean bean) {
        try {
            onLoadComplete();
            // Closes this screen and then opens the success page; orderNo here is whatever the
            // last Alipay order left, empty if none was made.
            if (bean.isDataNormal()) {
                finishAct();
                Intent intent = new Intent(mcontext, OderPaySucessActivity.class);
                intent.putExtra("goodsNo", goodsNo);
                intent.putExtra("goodsName", goodsName);
                intent.putExtra("canyuNum", "" + buy_count);
                intent.putExtra("oderNo", orderNo);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // The view argument is not used, so passing null simply re-runs the whole
                        // confirm logic, including both checks.
                        onconfirm_btnClick(null);
                    }
                });
            } else if (bean.isPayLeftNomore()) {//本期商品剩余不足或已卖完，请重新购买
                // Sold-out case: the toast is shown and the screen closes without a retry.
                confirm_btn.setEnabled(true);
                WinToast.toast(mcontext, "本期商品剩余不足或已卖完，请重新购买");
                finishAct();
            } else {
                confirm_btn.setEnabled(true);
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            // Any exception while handling the answer also enables the button again.
            confirm_btn.setEnabled(true);
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(YyuanCreateAlipayOrderBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                // Stored before payment starts, so that both mHandler and cancelOrder can use it
                // later.
                orderNo = bean.getServiceData().getOutTradeNo();
                final String orderInfo = bean.getServiceData().getOrderInfo();//加签后的支付请求参数字符串
                //唤醒支付
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                        // thread. Its result map is posted to mHandler with SDK_PAY_FLAG to be
                        // handled on the main thread.
                        PayTask alipay = new PayTask(PreOderActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();


            } else if (bean.isPayLeftNomore()) {//本期商品剩余不足或已卖完，请重新购买
                confirm_btn.setEnabled(true);
                WinToast.toast(mcontext, "本期商品剩余不足或已卖完，请重新购买");
                finishAct();
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        onconfirm_btnClick(null);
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
     * Tags the message that carries a payV2 result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        WinToast.toast(mcontext, "支付成功");
                        finishAct();
                        Intent intent = new Intent(mcontext, OderPaySucessActivity.class);
                        intent.putExtra("goodsNo", goodsNo);
                        intent.putExtra("isChargeSuccess",true);
                        intent.putExtra("goodsName", goodsName);
                        intent.putExtra("canyuNum", "" + buy_count);
                        intent.putExtra("oderNo", orderNo);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                            finishAct();
                            Intent intent = new Intent(mcontext, OderPaySucessActivity.class);
                            intent.putExtra("goodsNo", goodsNo);
                            intent.putExtra("isChargeSuccess",false);
                            intent.putExtra("goodsName", goodsName);
                            intent.putExtra("canyuNum", "" + buy_count);
                            intent.putExtra("oderNo", orderNo);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            cancelOrder();
                        }
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Every close of this screen goes through here, so that the no_animate/fade_out transition is
     * always used.
     */
    private void finishAct() {
        finish();
        overridePendingTransition(R.anim.no_animate, R.anim.fade_out);
    }

    /**
     * Shows the loading indicator; onEvent(YyuanDbbiInitBean) clears it and applies the result.
     */
    private void initBalanceData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataYyuanMine(mcontext).doindianaBalanceData(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(YyuanDbbiInitBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                mine_banlance = bean.getServiceData().getIndianaBalance();
                // Selecting type 0 and redrawing here is what first makes confirm usable.
                zhifutype = 0;
                initPayTypeView();
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initBalanceData();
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
     * Sends back the out trade number, goods and count of the order from the last Alipay attempt
     * so the server can undo it.
     */
    private void cancelOrder() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("outTradeNo", orderNo);
        paramsMap.put("type", "1");
        paramsMap.put("goodsNo", goodsNo);
        paramsMap.put("purchaseCnt", "" + buy_count);
        new DataYyuanMine(mcontext).doCancelOrder(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(YyuanCancelOrderBean bean) {
        try {
            onLoadComplete();
            // Only after the server confirms the cancellation is the failure shown and the screen
            // closed; errors leave the screen open.
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext, "支付失败");
                finishAct();
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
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

    /**
     * Location lookup with no parameters and no loading indicator; its answer arrives at
     * onEvent(XinlangIpAddrBean).
     */
    private void initIPAddr() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataYyuanMine(mcontext).doGetXinlangIpAddr(paramsMap);
    }

    @Subscribe
    public void onEvent(XinlangIpAddrBean bean) {
        try {
            onLoadComplete();
            // Province and city are joined with no separator, for example "广东" + "深圳" gives
            // "广东深圳".
            mAddr = (bean.getProvince() + bean.getCity());
        } catch (Exception ex) {
            ex.printStackTrace();
            mAddr = "中国";
        }
    }

    /**
     * Shows only the check image of the selected type and hides the other two. Values other than
     * 0, 1 and 2, such as the initial -1, leave the images as they are.
     */
    private void initPayTypeView() {
        if (zhifutype == 0) {
            iv_yue.setVisibility(View.VISIBLE);
            iv_weixin.setVisibility(View.GONE);
            iv_zhifubao.setVisibility(View.GONE);
        } else if (zhifutype == 1) {
            iv_weixin.setVisibility(View.VISIBLE);
            iv_yue.setVisibility(View.GONE);
            iv_zhifubao.setVisibility(View.GONE);
        } else if (zhifutype == 2) {
            iv_zhifubao.setVisibility(View.VISIBLE);
            iv_weixin.setVisibility(View.GONE);
            iv_yue.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Action 0 is KeyEvent.ACTION_DOWN and key 4 is KEYCODE_BACK. The back press is consumed,
        // so the screen can only be left through the cancel control or the payment flows.
        if ((paramKeyEvent.getAction() == 0) && (paramInt == 4))
            return true;
        return super.onKeyDown(paramInt, paramKeyEvent);
    }
}
