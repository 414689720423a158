/*
 * Shows an activity-details screen. onCreate fills the reward labels from the ACTIVITY_SHOUTUMONEY
 * preference, builds a shareable link text in initview, then sends a DataFuliHuodong list request
 * with an empty parameter map. Progress is set separately by the EventBus handler onEvent, which
 * maps today's shoutu count onto the progress bar. A long press on lt_shoutu offers to copy the
 * link text to the clipboard, and tapping the money label opens ShoutuActivity and closes this
 * screen.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.FuliHuodongListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataFuliHuodong;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class FuliActivity extends BaseActivity {


    /**
     * Filled by xUtils view injection from the id named in each annotation.
     */
    @ViewInject(R.id.mprogressbar)
    public ProgressBar mprogressbar;
    @ViewInject(R.id.tv_progress)
    public TextView tv_progress;
    @ViewInject(R.id.tv_activity_money)
    public TextView tv_activity_money;
    @ViewInject(R.id.tv_log_actmoney)
    public TextView tv_log_actmoney;
    @ViewInject(R.id.tv_act_money)
    public TextView tv_act_money;
    @ViewInject(R.id.tv_stu)
    public TextView tv_stu;
    @ViewInject(R.id.lt_shoutu)
    public LinearLayout lt_shoutu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuli);
        setTitleWithBack("活动详情");
        String shoutuMoney = SharePreferenceUtil.getSharedStringData(mcontext
                , "ACTIVITY_SHOUTUMONEY");
        // When the preference fails Utils.isStrCanUse, the three labels keep their layout text.
        // For example, a stored value 3 shows as ￥3, as 3元, and inside the step-three line.
        if (Utils.isStrCanUse(shoutuMoney)) {
            tv_activity_money.setText("￥" + shoutuMoney);
            tv_act_money.setText(shoutuMoney+"元");
            tv_log_actmoney.setText("步骤三：登录APP领取"+shoutuMoney+"元奖励");
        }

        initview();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        DataFuliHuodong dataFuliHuodong = new DataFuliHuodong(mcontext);
        dataFuliHuodong.dogetList(paramsMap);
    }

    private void initview() {
        lt_shoutu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                builder.setItems(new String[]{"复制文字", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into the items array. Index 0 copies tv_stu's current
                        // text, and index 1 does nothing, so the dialog just closes.
                        if (which == 0) {
                            try {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(tv_stu.getText().toString());
                                WinToast.toast(mcontext, "复制成功");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                builder.show();
                // Returning true consumes the long press, so releasing the finger does not also
                // fire a normal click.
                return true;
            }
        });

        // String.replace swaps every "reg" for "receive", and the access_id preference is appended
        // as uid. For example, a/reg with id 7 becomes a/receive?uid=7.
        String stu_url = SharePreferenceUtil.getSharedStringData(mcontext, "acceptAptTargetUrl").replace("reg","receive");
        stu_url  += "?uid="+SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
        if (mcontext != null && Utils.isStrCanUse(stu_url)){
            tv_stu.setText("阅读文章就能赚钱，每天5分钟，每月轻松过千\n"+stu_url);
        }
    }

    /**
     * Bound by xUtils to clicks on tv_activity_money. CLEAR_TOP clears any activities above an
     * existing ShoutuActivity in the task, and finish removes this screen, so Back does not return
     * here.
     */
    @Event(value = {R.id.tv_activity_money},
            type = View.OnClickListener.class)
    private void onSubmitClick(View view) {
        Intent record = new Intent(mcontext, ShoutuActivity.class);
        record.putExtra("isfuliactivity", true);
        record.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(record);
        finish();
    }

    /**
     * Called by EventBus for each posted FuliHuodongListBean. Counts 0, 1 and 2 map to 0, 50 and
     * 100 percent, and any other count leaves the bar and text unchanged. Data that is not normal
     * goes to dealErrorMsg. Any exception is printed rather than propagated.
     */
    @Subscribe
    public void onEvent(FuliHuodongListBean msg) {
        try {
            if (msg.isDataNormal()) {
                if (msg.getServiceData().getTodayShoutuCnt()==0){
                    mprogressbar.setProgress(0);
                    tv_progress.setText("完成0%");
                }else if (msg.getServiceData().getTodayShoutuCnt()==1){
                    mprogressbar.setProgress(50);
                    tv_progress.setText("完成50%");
                }else if (msg.getServiceData().getTodayShoutuCnt()==2){
                    mprogressbar.setProgress(100);
                    tv_progress.setText("完成100%");
                }

            } else {
                msg.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
