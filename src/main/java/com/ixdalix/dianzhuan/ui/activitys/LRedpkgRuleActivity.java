/*
 * Shows the rule text for one red packet chain game and makes the user wait out a five-second
 * countdown and tick an agreement before entering. The intent supplies id, title, number and
 * total_money. The id is sent with the rule request, and all four values are passed on to
 * GrabLRedpkgListActivity once the user confirms. The rule arrives as an LRedRuleBean event and is
 * loaded into the web view. The go button starts disabled and only the countdown's finish enables
 * it. Even then a click is refused until the checkbox is ticked.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.LRedRuleBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataRedPkg;
import com.ixdalix.dianzhuan.ui.view.ProgressWebView;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class LRedpkgRuleActivity extends BaseActivity {

    @ViewInject(R.id.m_progresswebview)
    public ProgressWebView m_progresswebview;
    @ViewInject(R.id.cb_info)
    public CheckBox cb_info;
    @ViewInject(R.id.tv_info_go)
    public TextView tv_info_go;
    /**
     * Mirrors the checkbox state. It is flipped by taps on the surrounding ll_cb_info row rather
     * than read back from the CheckBox.
     */
    private boolean isChecked = false;
    private String id = "";
    private String title = "";
    private String number = "";
    private String total_money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_redpkgl_rule);
        setTitleWithBack("红包接龙规则");
        m_progresswebview.getmWebView().setBackgroundColor(0); // 设置背景色透明效果
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        number = getIntent().getStringExtra("number");
        total_money = getIntent().getStringExtra("total_money");
        // Only timer.onFinish enables the button, so the user stays on the rule page for at least
        // five seconds.
        tv_info_go.setEnabled(false);
        timer.start();
        initData();
    }

    private void initData() {
        onLoading();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("id", id);
        new DataRedPkg(mcontext).doRedLRule(paramsMap);
    }

    @Subscribe
    public void onEvent(LRedRuleBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                m_progresswebview.loadData(bean.getServiceData().getRule());
            } else if (bean.isLoginSessionTimeOutError()) {
                // On an expired session, logs in again and repeats the rule request once login
                // succeeds.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initData();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(type = View.OnClickListener.class, value = { R.id.tv_info_go })
    private void ontv_info_goClick(View v) {
        if (!isChecked) {
            WinToast.toast(mcontext, "请勾选同意！");
        } else {
            // Records acceptance for each game under a key built from the id, so id "12" gives
            // "REDLRULSID12". The finish() that follows removes the rule page, so going back does
            // not return here.
            SharePreferenceUtil.setSharedBooleanData(mcontext, "REDLRULSID" + id, true);
            Intent intent = new Intent(mcontext, GrabLRedpkgListActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("id", id);
            intent.putExtra("number", number);
            intent.putExtra("total_money", total_money);
            startActivity(intent);
            finish();
        }
    }

    @Event(type = View.OnClickListener.class, value = { R.id.ll_cb_info })
    private void onll_cb_infoClick(View v) {
        isChecked = !isChecked;
        cb_info.setChecked(isChecked);
    }

    CountDownTimer timer = new CountDownTimer(5000L, 1000L) {

        // Integer division truncates the remaining time, so 3999 ms shows 3.
        public void onTick(long millisUntilFinished) {
            tv_info_go.setText("确定并进入游戏(" + millisUntilFinished / 1000L + ")");
        }

        public void onFinish() {
            tv_info_go.setText("确定并进入游戏");
            tv_info_go.setEnabled(true);
        }
    };
}
