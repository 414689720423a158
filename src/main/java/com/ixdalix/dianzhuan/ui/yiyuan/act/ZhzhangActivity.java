/*
 * Lets the user pick one of four fixed transfer amounts and submit a transfer request, checked
 * against an allowance reported by the server. Each onResume requests the allowance through
 * DataYyuanMine. The reply arrives as a YyuangetAllowmoneyBean in an EventBus @Subscribe handler,
 * which stores it in valueMoney and displays it. The submit button is bound through the xUtils
 * @Event annotation and compares selectMoney with valueMoney before sending the transfer. The
 * transfer reply arrives as a YyuanZhzhangBean, and both handlers repeat their request after a
 * session-timeout re-login succeeds.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.YyuanZhzhangBean;
import com.ixdalix.dianzhuan.EventMsg.YyuangetAllowmoneyBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataPersonCenterModule;
import com.ixdalix.dianzhuan.data.DataYyuanMine;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class ZhzhangActivity extends BaseActivity {

    @ViewInject(R.id.allowmoney)
    public TextView allowmoney;

    @ViewInject(R.id.rg_select)
    public RadioGroup rg_select;

    /**
     * Amount in yuan that is sent as transferMoney. It starts at 20, the same value the radio
     * listener assigns for btn_0.
     */
    private int selectMoney = 20;
    /**
     * -1 means the allowance has not loaded yet. Any negative value makes submit show the
     * network-error dialog instead of sending, and a successful allowance event overwrites it.
     */
    private double valueMoney = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbao_zhzhang);
        setTitleWithBack("我要转账");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The allowance is re-requested every time the activity returns to the foreground, so
        // valueMoney can change between two submits.
        initData();
    }

    private void initView() {
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                // The warning only informs the user; the new amount is still recorded below, and
                // only the submit path actually refuses to send while the allowance is missing.
                if(valueMoney<0){
                    showDia("网络错误，请稍后重试");
                }
                // Each of the four buttons maps to a fixed amount. An id outside these four leaves
                // selectMoney unchanged.
                if(radioButtonId == R.id.btn_0){
                    selectMoney = 20;
                }else if(radioButtonId == R.id.btn_1){
                    selectMoney = 50;

                }else if(radioButtonId == R.id.btn_2){
                    selectMoney = 100;

                }else if(radioButtonId == R.id.btn_3){
                    selectMoney =200;
                }

            }
        });

    }


    /**
     * One-button notice whose OK button only dismisses it; it shows both validation messages.
     */
    private void showDia(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(ZhzhangActivity.this);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The request is sent with empty params, and its result comes back asynchronously to
        // onEvent(YyuangetAllowmoneyBean), which also ends the loading state started on the next
        // line.
        new DataYyuanMine(mcontext).dogetAvalibaleMoney(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(YyuangetAllowmoneyBean bean) {
        try {
            onLoadComplete();
            // A normal reply stores the allowance and shows it with two decimals. A session
            // timeout logs in again and calls initData once more. Any other error goes to
            // dealErrorMsg, and valueMoney keeps its previous value.
            if (bean.isDataNormal()) {

                valueMoney = bean.getServiceData().getAllowMoney();
                allowmoney.setText(Utils.get2Dec(valueMoney) + "元");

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


    @Event(value = R.id.btn_submit, type = View.OnClickListener.class)
    private void onSubmitClick(View view) {
        // The missing-allowance check runs before the amount check. For example, with valueMoney
        // 35.5, choosing 50 shows the amount-too-large dialog, while choosing 20 sends
        // transferMoney "20".
        if(valueMoney<0){
            showDia("网络错误，请稍后重试");
        }else if(valueMoney<selectMoney){
            showDia("转账金额不能大于可转账金额");
        }else {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("transferMoney",""+selectMoney);
            new DataYyuanMine(mcontext).dozhzhangMoney(paramsMap);
            onLoading();

        }
    }

    @Subscribe
    public void onEvent(YyuanZhzhangBean bean) {
        try {
            onLoadComplete();
            // On success, the dialog's OK button closes this activity, and DataPersonCenterModule
            // is asked to refresh the home page data.
            if (bean.isDataNormal()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ZhzhangActivity.this);
                builder.setTitle("提示");
                builder.setMessage("转账申请提交成功，无法实时到帐，我们会尽快审核；可在充值记录中查看进度");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ZhzhangActivity.this.finish();
                    }
                });

                builder.create().show();

                Map<String, Object> paramsMap = new HashMap<>();
                new DataPersonCenterModule(mcontext).doHomePageDataStick(paramsMap);

            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // The view argument is ignored, so passing null is enough. The retry
                        // re-validates against the current valueMoney and selectMoney before
                        // sending again.
                        onSubmitClick(null);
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
