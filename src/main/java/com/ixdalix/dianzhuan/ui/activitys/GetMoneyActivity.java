/*
 * Runs a withdrawal screen where the user picks Alipay or phone top-up, chooses a fixed amount and
 * submits it. onCreate builds the view and shows the tips pages, and onResume requests the balance
 * and the withdrawal settings each time the screen comes back. The replies arrive in the
 * @Subscribe handlers. The settings reply is kept in payinfobean and its Cash_switch value picks
 * the layout through setViewType. The fields money and nowSelctpayType hold the current choice,
 * and onSubmitClick reads them to send the request in tiXianNow.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.GetMoneyInitBean;
import com.ixdalix.dianzhuan.EventMsg.GetMoneyalipayBean;
import com.ixdalix.dianzhuan.EventMsg.GetMoneyphoneBean;
import com.ixdalix.dianzhuan.EventMsg.PersonCenterBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataPersonCenterModule;
import com.ixdalix.dianzhuan.uitils.ChineseCalendar;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.ButtonSoudPlay;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class GetMoneyActivity extends BaseActivity {

    /**
     * Amount as text, reset by every amount tile and every method switch. onSubmitClick parses it
     * with Double.parseDouble and tiXianNow sends it as txMoney.
     */
    private String money = "10";

    //1是手机，0是支付宝  -1不支持
    private int nowSelctpayType = 0;
    private int chargePhonemoney = -1;

    /**
     * Stays null until a normal settings reply arrives. While it is null, checkPayTypeCanuse shows
     * the network-error dialog, and the no-argument onViewClicked returns without doing anything.
     */
    GetMoneyInitBean payinfobean = null;
    //当前可提最大金额
    private double valueMoney = -1d;
    /**
     * Holds the balance text from the last balance reply. valueMoney is its parsed form, passed
     * through Utils.get2Dec.
     */
    private String valueMoneyStr = "-1";

    //当前选择的礼金额度
    private int selectZhzhangMoney = 20;

    /**
     * Its text is the balance that onSubmitClick compares against. It is filled only by a normal
     * reply in onPersonCenterEvent.
     */
    @ViewInject(R.id.tv_money)
    public TextView tv_money;

    /**
     * Shows HTML tips kept in shared preferences under WTTXIAN_ALIPAY_TIPS. It is visible only
     * while Alipay is selected.
     */
    @ViewInject(R.id.tv_txtxing_zfbao)
    public WebView tv_txtxing_zfbao;

    /**
     * Shows the phone top-up tips from WTTXIAN_PHONE_TIPS. setAliPayVisible and setPhoneVisible
     * switch this view and the Alipay one so that only one is shown at a time.
     */
    @ViewInject(R.id.tv_txtxing_tel)
    public WebView tv_txtxing_tel;

    @ViewInject(R.id.myScrollView)
    public ScrollView myScrollView;

    //礼金账户模块
    @ViewInject(R.id.lt_zhzhang)
    public LinearLayout lt_zhzhang;

    //礼金状态提醒
    @ViewInject(R.id.tv_zhzhanginfo)
    public TextView tv_zhzhanginfo;

    /**
     * The fields above use xUtils annotations, which ButterKnife.bind does not process. The fields
     * from here on are bound by the ButterKnife.bind call in onCreate.
     */
    @ViewInject(R.id.rg_select)
    public RadioGroup rg_select;
    /**
     * Alipay amount tiles: shi is 10, ershi 20, sanshi 30, wushi 50, yibai 100 and erbai 200.
     * Phone tiles are wushiPhone (50) and yibaiPhone (100).
     */
    @BindView(R.id.shi)
    TextView shi;
    @BindView(R.id.ershi)
    TextView ershi;
    @BindView(R.id.sanshi)
    TextView sanshi;
    @BindView(R.id.wushi)
    TextView wushi;
    @BindView(R.id.yibai)
    TextView yibai;
    @BindView(R.id.erbai)
    TextView erbai;
    @BindView(R.id.alipay)
    ImageView alipay;
    @BindView(R.id.alipay_yes)
    ImageView alipayYes;
    @BindView(R.id.phonepay)
    ImageView phonepay;
    @BindView(R.id.phone_yes)
    ImageView phoneYes;
    @BindView(R.id.tv_righttitle)
    public TextView tv_righttitle;
    @BindView(R.id.ali_mianzhi1)
    LinearLayout aliMianzhi1;
    @BindView(R.id.ali_mianzhi2)
    LinearLayout aliMianzhi2;
    @BindView(R.id.ali_mianzhi3)
    LinearLayout aliMianzhi3;
    @BindView(R.id.wushi_phone)
    TextView wushiPhone;
    @BindView(R.id.yibai_phone)
    TextView yibaiPhone;
    @BindView(R.id.phone_mianzhi)
    LinearLayout phoneMianzhi;
    @BindView(R.id.zhifubao)
    TextView zhifubao;

    /**
     * Only builds the view and shows local tips here. Both network requests are left to onResume,
     * so they run again on every return to this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getmoney);
        ButterKnife.bind(this);
        setTitleWithBack("我要提现");
        tv_righttitle.setVisibility(View.VISIBLE);
        tv_righttitle.setText("提现记录");

        // A null encoding is passed, so the charset comes from the MIME type string. Both tips
        // pages come from stored preference values and need no network call.
        tv_txtxing_zfbao.loadData(SharePreferenceUtil.getSharedStringData(mcontext, "WTTXIAN_ALIPAY_TIPS"), "text/html; charset=UTF-8", null);
        tv_txtxing_tel.loadData(SharePreferenceUtil.getSharedStringData(mcontext, "WTTXIAN_PHONE_TIPS"), "text/html; charset=UTF-8", null);
        initView();

        // Any exception from the holiday check is printed and dropped, so the weekend dialog is
        // simply not shown and the screen still opens.
        try {
            ChineseCalendar chineseCalendar = new ChineseCalendar();
            if (chineseCalendar.isHoliday(Tools.getData())) {
                showZhoumoTips();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends an empty parameter map to DataPersonCenterModule. The result is handled in
     * onPersonCenterEvent, which also calls this method again after a session relogin.
     */
    private void doGetMoney() {
        LLog.v("========doGetMoneydoGetMoneydoGetMoneydoGetMoney================================");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataPersonCenterModule(mcontext).doHomePageData(paramsMap);
    }

    /**
     * Handles the balance reply. A normal reply updates tv_money and valueMoney. A session timeout
     * logs in again and then repeats doGetMoney. Any other error goes to dealErrorMsg.
     */
    @Subscribe
    public void onPersonCenterEvent(PersonCenterBean bean) {

        try {
            // This call clears every sticky event on the default bus, not just this event type.
            EventBus.getDefault().removeAllStickyEvents();
            LLog.v("---------Subscribe-------PersonCenterBean-----------------");
            if (bean.isDataNormal()) {
                valueMoneyStr = bean.getServiceData().getMoney();
                tv_money.setText(bean.getServiceData().getMoney());

                try {
                    // If the balance text cannot be parsed, only valueMoney keeps its old value.
                    // tv_money already shows the raw text, and that text is what onSubmitClick
                    // parses.
                    valueMoney = Utils.get2Dec(Double.valueOf(valueMoneyStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (bean.isLoginSessionTimeOutError()) {
                //需要重新登录
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        doGetMoney();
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
     * Parses the initial "-1" into valueMoney, then wires the radio group that sets
     * selectZhzhangMoney.
     */
    private void initView() {

        try {
            valueMoney = Utils.get2Dec(Double.valueOf(valueMoneyStr));
        } catch (Exception e) {
            e.printStackTrace();
        }

        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The mapping is btn_0 to 20, btn_1 to 50, btn_2 to 100 and btn_3 to 200. Any
                // other checked id, including none, leaves the previous value.
                int radioButtonId = group.getCheckedRadioButtonId();
                if (radioButtonId == R.id.btn_0) {
                    selectZhzhangMoney = 20;
                } else if (radioButtonId == R.id.btn_1) {
                    selectZhzhangMoney = 50;
                } else if (radioButtonId == R.id.btn_2) {
                    selectZhzhangMoney = 100;
                } else if (radioButtonId == R.id.btn_3) {
                    selectZhzhangMoney = 200;
                }
            }
        });
    }

    /**
     * Both requests go out on every resume and their replies may come back in either order.
     * Submitting before the settings reply arrives hits the null payinfobean branch in
     * checkPayTypeCanuse.
     */
    @Override
    protected void onResume() {
        super.onResume();
        doGetMoney();
        initPayInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * @param type 0 支付宝 1 手机 2全部禁用 3都可以提现
     */
    private void setViewType(int type) {
        // Types 0 and 1 each hide the other method's icon, so the user cannot switch methods. Type
        // 3 changes only visibility and leaves nowSelctpayType at its current value.
        if (type == 0) { //支付宝
            myScrollView.setVisibility(View.VISIBLE);
            lt_zhzhang.setVisibility(View.GONE);
            tv_zhzhanginfo.setVisibility(View.GONE);
            phonepay.setVisibility(View.GONE);
            alipay.setImageResource(R.drawable.ic_get_money_alipay);
            phonepay.setImageResource(R.drawable.ic_get_money_phone);
            alipayYes.setVisibility(View.VISIBLE);
            zhifubao.setVisibility(View.VISIBLE);
            phoneYes.setVisibility(View.GONE);
            nowSelctpayType = 0;
        } else if (type == 1) { //手机
            myScrollView.setVisibility(View.VISIBLE);
            lt_zhzhang.setVisibility(View.GONE);
            alipay.setVisibility(View.GONE);
            zhifubao.setVisibility(View.GONE);
            tv_zhzhanginfo.setVisibility(View.GONE);
            alipay.setImageResource(R.drawable.ic_get_money_alipay);
            phonepay.setImageResource(R.drawable.ic_get_money_phone);
            alipayYes.setVisibility(View.GONE);
            phoneYes.setVisibility(View.VISIBLE);
            nowSelctpayType = 1;
        } else if (type == 2) { //全部禁用
            // Type 2 is the only path that sets nowSelctpayType to -1. The dialog button then
            // closes the screen.
            myScrollView.setVisibility(View.GONE);
            nowSelctpayType = -1;
            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            builder.setTitle("提示");
            builder.setMessage("当前暂不能提现，请稍后再试");
            builder.setPositiveButton("好 的", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    GetMoneyActivity.this.finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (type == 3) { //都可以提现
            // Neither pay method is selected visually here. The user must tap the alipay or
            // phonepay icon, and that tap goes through checkPayTypeCanuse.
            myScrollView.setVisibility(View.VISIBLE);
            zhifubao.setVisibility(View.VISIBLE);
        }
    }


    /**
     * @param checkType 0 支付宝 1 手机
     */
    private boolean checkPayTypeCanuse(int checkType) {
        // Returns true only when payinfobean is present and the requested method's account is
        // bound. For any checkType other than 0 or 1, such as -1, a present payinfobean alone
        // gives true.
        boolean canUse = false;
        // The dialog button closes the screen, so the user returns later and a fresh onResume
        // retries both requests.
        if (payinfobean == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            builder.setTitle("提示");
            builder.setMessage("网络错误，请稍后再试");
            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    GetMoneyActivity.this.finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else { //服务器正常，看是否禁用
            // An unbound Alipay account leads to ChangeUserinfoActivity, and this screen finishes
            // when the user accepts.
            if (checkType == 0) {
                if (!Utils.isStrCanUse(payinfobean.getServiceData().getAlipay())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                    builder.setTitle("完善资料");
                    builder.setMessage("亲，您还没有绑定支付宝，请先去完善信息哦");
                    builder.setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(mcontext, ChangeUserinfoActivity.class);

                            GetMoneyActivity.this.startActivity(intent);
                            GetMoneyActivity.this.finish();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    return canUse;
                }
            } else if (checkType == 1) {
                // Utils.isStrCanUse on the bound-phone value decides this case. An unusable value
                // sends the user to BindPhoneActivity.
                if (!Utils.isStrCanUse(payinfobean.getServiceData().getBangdingPhone())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                    builder.setTitle("完善资料");
                    builder.setMessage("亲，您还没有绑定手机号，请先去完善信息哦");
                    builder.setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(mcontext, BindPhoneActivity.class);
                            intent.putExtra("bindType", 1);
                            GetMoneyActivity.this.startActivity(intent);
                            GetMoneyActivity.this.finish();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    return canUse;
                }
            }
            // Reached when the chosen method's account is bound or the type is neither 0 nor 1.
            canUse = true;
        }
        return canUse;
    }

    @Event(value = R.id.ari_submit,
            type = View.OnClickListener.class)
    private void onSubmitClick(View view) {
        // Order of checks: account availability first, then amount against balance, then method.
        // Example: with type -1 and money "10" against a balance of "25.00", both earlier checks
        // pass and the "请选择提现方式" toast appears.
        if (checkPayTypeCanuse(nowSelctpayType)) {
            // The balance is read back from the displayed text, not from valueMoney. Example:
            // money "50" against text "30.5" gives 50.0 > 30.5, which shows "提现金额大于余额".
            String balanceText = tv_money.getText().toString().trim();
            Double balance = Double.parseDouble(balanceText);
            Double moneyValue = Double.parseDouble(money);

            if (moneyValue > balance) {
                WinToast.toast(Utils.context, "提现金额大于余额");
            } else {
                if (nowSelctpayType == 0 || nowSelctpayType == 1) {
                    tiXianNow();
                } else {
                    WinToast.toast(Utils.context, "请选择提现方式");
                }
            }
        }
    }

    /**
     * 提交用户提现
     */
    private void tiXianNow() {
        // Both methods send the same single txMoney parameter and differ only in which
        // DataGetmoney call is made. Their replies arrive as GetMoneyalipayBean and
        // GetMoneyphoneBean.
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        if (nowSelctpayType == 0) { //支付宝提现
            paramsMap.put("txMoney", money);
            new DataGetmoney(mcontext).doalipayGetmoneyData(paramsMap);
        } else if (nowSelctpayType == 1) {
            paramsMap.put("txMoney", money);
            new DataGetmoney(mcontext).dophoneGetmoneyData(paramsMap);
        }
    }

    /**
     * 提现成功后调出的弹框
     */
    private void showTxianSuceedDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        String diatitle = "提示";
        String diamsg = "提现申请成功，请等待支付";
        // Phone requests are described as a top-up (充值) rather than a withdrawal.
        if (nowSelctpayType == 1) {
            diamsg = "充值申请成功，请等待支付";
        }
        builder.setTitle(diatitle);
        // Because the dialog cannot be cancelled, the button is the only way out, and it always
        // finishes the activity after a successful request.
        builder.setCancelable(false);
        builder.setMessage(diamsg);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                GetMoneyActivity.this.finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Handles the Alipay withdrawal reply. On a session timeout it shows a failure toast and logs
     * in again.
     */
    @Subscribe
    public void onEvent(GetMoneyalipayBean bean) {
        try {
            if (bean.isDataNormal()) {
                showTxianSuceedDia();
            } else if (bean.isLoginSessionTimeOutError()) {
                WinToast.makeText(mcontext, "提现失败，请稍后再试");
                //需要重新登录
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    // The relogin callback is empty, so the withdrawal is not resent and the user
                    // has to tap submit again.
                    @Override
                    public void onloginSucess() {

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
     * Handles the phone reply, using the same branches as the Alipay handler, and its relogin
     * callback is also empty.
     */
    @Subscribe
    public void onEvent(GetMoneyphoneBean bean) {
        try {
            if (bean.isDataNormal()) {
                showTxianSuceedDia();
            } else if (bean.isLoginSessionTimeOutError()) {
                WinToast.makeText(mcontext, "提现失败，请稍后再试");
                //需要重新登录
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {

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
     * 加载提现信息
     */
    private void initPayInfo() {
        // Sends an empty map. The reply sets payinfobean and the layout in
        // onEvent(GetMoneyInitBean).
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataGetmoney(mcontext).doinitGetmoneyData(paramsMap);
    }

    /**
     * A normal reply is stored first so that later checks can read it, then Cash_switch picks the
     * layout. "0" means Alipay only, "1" phone only, "2" neither, and any other value both.
     */
    @Subscribe
    public void onEvent(GetMoneyInitBean bean) {
        try {
            if (bean.isDataNormal()) {
                payinfobean = bean;
                if (Utils.isStrCanUse(bean.getServiceData().getBangdingPhone())) {
                }
                // Calls equals on the value as returned. A thrown exception, for example from a
                // null switch, ends in the catch below without changing the view.
                if (payinfobean.getServiceData().getCash_switch().equals("0")) { //支付宝
                    setViewType(0);
                    setAliPayVisible();
                } else if (payinfobean.getServiceData().getCash_switch().equals("1")) { //手机
                    setViewType(1);
                    setPhoneVisible();
                    // Phone mode starts at 50, the smaller phone amount, with its tile
                    // highlighted. Otherwise money would keep the Alipay default "10", which has
                    // no phone tile.
                    money = "50";
                    wushiPhone.setBackgroundResource(R.drawable.ic_get_money_num_select);
                    yibaiPhone.setBackgroundResource(R.drawable.ic_get_money_num_no);
                } else if (payinfobean.getServiceData().getCash_switch().equals("2")) { //都不能用
                    // A reply with switch "2" hides the form, and its dialog button then closes
                    // the screen.
                    setViewType(2);
                } else { //都可以提现
                    setViewType(3);
                }
            } else if (bean.isLoginSessionTimeOutError()) {
                //需要重新登录
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // After a session relogin, the settings request is repeated, just as
                        // doGetMoney is repeated for the balance.
                        initPayInfo();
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
     * 周日或节假日的提现提示
     */
    private void showZhoumoTips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        String diatitle = "温馨提示";
        String diamsg = "周日或节假日提现需顺延至工作日处理哦~";
        builder.setTitle(diatitle);
        builder.setMessage(diamsg);
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * A single handler covers amount tiles, method switches and the record link. Each amount case
     * sets money and highlights exactly one tile in its group.
     */
    @OnClick({R.id.shi, R.id.ershi, R.id.sanshi, R.id.wushi, R.id.yibai, R.id.erbai, R.id.alipay, R.id.phonepay,
            R.id.tv_righttitle, R.id.wushi_phone, R.id.yibai_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Phone amounts: only 50 and 100 are offered, and the other phone tile is cleared.
            case R.id.wushi_phone:
                money = "50";
                wushiPhone.setBackgroundResource(R.drawable.ic_get_money_num_select);
                yibaiPhone.setBackgroundResource(R.drawable.ic_get_money_num_no);
                break;
            case R.id.yibai_phone:
                money = "100";
                wushiPhone.setBackgroundResource(R.drawable.ic_get_money_num_no);
                yibaiPhone.setBackgroundResource(R.drawable.ic_get_money_num_select);
                break;
            // Alipay amounts: each case clears all six tiles except its own, so exactly one stays
            // highlighted.
            case R.id.shi:
                money = "10";
                shi.setBackgroundResource(R.drawable.ic_get_money_num_select);
                ershi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                sanshi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                wushi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                yibai.setBackgroundResource(R.drawable.ic_get_money_num_no);
                erbai.setBackgroundResource(R.drawable.ic_get_money_num_no);
                break;
            case R.id.ershi:
                money = "20";
                shi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                ershi.setBackgroundResource(R.drawable.ic_get_money_num_select);
                sanshi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                wushi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                yibai.setBackgroundResource(R.drawable.ic_get_money_num_no);
                erbai.setBackgroundResource(R.drawable.ic_get_money_num_no);
                break;
            case R.id.sanshi:
                money = "30";
                shi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                ershi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                sanshi.setBackgroundResource(R.drawable.ic_get_money_num_select);
                wushi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                yibai.setBackgroundResource(R.drawable.ic_get_money_num_no);
                erbai.setBackgroundResource(R.drawable.ic_get_money_num_no);
                break;
            case R.id.wushi:
                money = "50";
                shi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                ershi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                sanshi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                wushi.setBackgroundResource(R.drawable.ic_get_money_num_select);
                yibai.setBackgroundResource(R.drawable.ic_get_money_num_no);
                erbai.setBackgroundResource(R.drawable.ic_get_money_num_no);
                break;
            case R.id.yibai:
                money = "100";
                shi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                ershi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                sanshi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                wushi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                yibai.setBackgroundResource(R.drawable.ic_get_money_num_select);
                erbai.setBackgroundResource(R.drawable.ic_get_money_num_no);
                break;
            case R.id.erbai:
                money = "200";
                shi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                ershi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                sanshi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                wushi.setBackgroundResource(R.drawable.ic_get_money_num_no);
                yibai.setBackgroundResource(R.drawable.ic_get_money_num_no);
                erbai.setBackgroundResource(R.drawable.ic_get_money_num_select);
                break;
            // A switch happens only if checkPayTypeCanuse passes. Otherwise the method, amount and
            // layout stay as they were and a dialog is shown.
            case R.id.alipay:
                if (checkPayTypeCanuse(0)) {
                    // Switching to Alipay resets money to 10, which matches the shi tile that
                    // setPhoneVisible left highlighted.
                    money = "10";
                    zhifubao.setVisibility(View.VISIBLE);
                    setAliPayVisible();
                }
                break;
            case R.id.phonepay:
                if (checkPayTypeCanuse(1)) {
                    // Switching to phone resets money to 50, which matches the wushiPhone
                    // highlight that setAliPayVisible left in the hidden phone group.
                    money = "50";
                    zhifubao.setVisibility(View.GONE);
                    setPhoneVisible();
                }
                break;
            case R.id.tv_righttitle:
                // Plays a button sound, then opens the withdrawal record screen with
                // FLAG_ACTIVITY_CLEAR_TOP.
                ButtonSoudPlay.playViewSould(this);
                Intent intent = new Intent(this, PoscashRecordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the Alipay amount rows and tips and sets nowSelctpayType to 0. It leaves money
     * untouched, so callers set the amount themselves.
     */
    private void setAliPayVisible() {
        // These lines reset the phone tiles, which are hidden here, to 50 selected, so a later
        // switch to phone shows the tile matching money "50".
        wushiPhone.setBackgroundResource(R.drawable.ic_get_money_num_select);
        yibaiPhone.setBackgroundResource(R.drawable.ic_get_money_num_no);
        lt_zhzhang.setVisibility(View.GONE);
        tv_zhzhanginfo.setVisibility(View.GONE);
        nowSelctpayType = 0;
        alipayYes.setVisibility(View.VISIBLE);
        phoneYes.setVisibility(View.INVISIBLE);
        phoneMianzhi.setVisibility(View.GONE);
        aliMianzhi1.setVisibility(View.VISIBLE);
        aliMianzhi2.setVisibility(View.VISIBLE);
        aliMianzhi3.setVisibility(View.VISIBLE);
        tv_txtxing_zfbao.setVisibility(View.VISIBLE);
        tv_txtxing_tel.setVisibility(View.GONE);
    }

    /**
     * Mirrors setAliPayVisible: it shows the single phone amount row and tips and sets
     * nowSelctpayType to 1, leaving money to the caller.
     */
    private void setPhoneVisible() {
        // These lines reset the hidden Alipay tiles to 10 selected, which matches the money value
        // the alipay click sets when switching back.
        shi.setBackgroundResource(R.drawable.ic_get_money_num_select);
        ershi.setBackgroundResource(R.drawable.ic_get_money_num_no);
        sanshi.setBackgroundResource(R.drawable.ic_get_money_num_no);
        wushi.setBackgroundResource(R.drawable.ic_get_money_num_no);
        yibai.setBackgroundResource(R.drawable.ic_get_money_num_no);
        erbai.setBackgroundResource(R.drawable.ic_get_money_num_no);
        phoneMianzhi.setVisibility(View.VISIBLE);
        aliMianzhi1.setVisibility(View.GONE);
        aliMianzhi2.setVisibility(View.GONE);
        aliMianzhi3.setVisibility(View.GONE);
        lt_zhzhang.setVisibility(View.GONE);
        tv_zhzhanginfo.setVisibility(View.GONE);
        nowSelctpayType = 1;
        alipayYes.setVisibility(View.INVISIBLE);
        phoneYes.setVisibility(View.VISIBLE);
        tv_txtxing_zfbao.setVisibility(View.GONE);
        tv_txtxing_tel.setVisibility(View.VISIBLE);
    }


    /**
     * Opens ChangeNewalipayActivity with FLAG_ACTIVITY_CLEAR_TOP in both branches. Only the submit
     * label extra differs.
     */
    @OnClick(R.id.tv_fuzhi)
    public void onViewClicked() {
        // Does nothing until the init reply has set payinfobean. The target screen's button
        // reads "保 存" when no Alipay account is bound and "修改" when one is.
        if (payinfobean == null) {
            return;
        }
        if (!Utils.isStrCanUse(payinfobean.getServiceData().getAlipay())) {
            Intent intent = new Intent(mcontext, ChangeNewalipayActivity.class);
            intent.putExtra("submit", "保 存");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mcontext, ChangeNewalipayActivity.class);
            intent.putExtra("submit", "修改");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
