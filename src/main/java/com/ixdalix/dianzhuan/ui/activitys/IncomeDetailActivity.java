/*
 * Shows a breakdown of today's or yesterday's income, chosen by the int "type" intent extra, where
 * 0 means today and any other value means yesterday. onCreate sets the title and total label for
 * that day, then asks DataIncome to load the detail with the same type. The result arrives later
 * as an IncomeDetailBean in the @Subscribe method, which writes each amount, formatted to two
 * decimals, into the injected text views. Four clickable rows open IncomeStateActivity on tabs 0
 * to 3, and the fourth row does so only when the "FIRST_CASH_SWITCH" preference equals "1".
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.IncomeDetailBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataIncome;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *  收益明细
 */
@SuppressLint("ValidFragment")
public class IncomeDetailActivity extends BaseActivity{
    @ViewInject(R.id.tv_allname)
    public TextView tv_allname;
    @ViewInject(R.id.tv_fwen)
    public TextView tv_fwen;
    /**
     * Bound to R.id.tv_qdao; onEvent fills it with the red-packet income.
     */
    @ViewInject(R.id.tv_qdao)
    public TextView tv_hbao;
    /**
     * Bound to R.id.tv_hdong; onEvent fills it with the apprentice cash reward.
     */
    @ViewInject(R.id.tv_hdong)
    public TextView tv_tdsctxian;
    @ViewInject(R.id.tv_tdtxian)
    public TextView tv_tdtxian;
    @ViewInject(R.id.tv_yhu)
    public TextView tv_yhu;



    /**
     * 0 selects today; any other value from the intent is shown as yesterday.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        type = getIntent().getIntExtra("type", 0);
        if(type==0){
            setTitleWithBack("今日收益明细");
            tv_allname.setText(   "今日总收益:");

        }else{
            setTitleWithBack("昨日收益明细");
            tv_allname.setText(   "昨日总收益:");

        }
        Map<String, Object> paramsMap = new HashMap<>();
        // The day is sent as a string, for example "1" for yesterday, and is also passed as an int
        // to the loader.
        paramsMap.put("type", "" + type);
        new DataIncome(mcontext).getIncomeDetailData(paramsMap, type);



    }

    @Subscribe
    public void onEvent(IncomeDetailBean bean) {
        // Any exception while reading or formatting the bean is printed, and the views keep their
        // previous text.
        try {
            if (bean.isDataNormal()) {
                // Each amount goes through get2Dec and then roundByScale with scale 2 before it is
                // shown.
                tv_fwen.setText(Utils.roundByScale(Utils.get2Dec(bean.getServiceData().getVisitIncome()), 2));
                tv_hbao.setText(Utils.roundByScale(Utils.get2Dec(bean.getServiceData().getRedpacketIncome()), 2));
                tv_tdtxian.setText(Utils.roundByScale(Utils.get2Dec(bean.getServiceData().getApprenticeCash()), 2));
                tv_tdsctxian.setText(Utils.roundByScale(Utils.get2Dec(bean.getServiceData().getApprenticeCashReward()), 2));
                tv_yhu.setText(Utils.roundByScale(Utils.get2Dec(bean.getServiceData().getTotalIncome()), 2));
            } else {
                // For an abnormal response, the bean handles its own error message and no view is
                // updated.
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Event(value = R.id.lt_1, type = View.OnClickListener.class)
    private void onlt_1Click(View view) {
        Intent intent = new Intent(mcontext, IncomeStateActivity.class);
        intent.putExtra("tabPos",0);//0,1,2,3
       // With CLEAR_TOP, an IncomeStateActivity already in the task is reused and the activities
       // above it are closed, so these rows do not stack several copies.
       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Event(value = R.id.lt_2, type = View.OnClickListener.class)
    private void onlt_2Click(View view) {
        Intent intent = new Intent(mcontext, IncomeStateActivity.class);
        intent.putExtra("tabPos",1);//0,1,2,3
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    @Event(value = R.id.lt_3, type = View.OnClickListener.class)
    private void onlt_3Click(View view) {
        Intent intent = new Intent(mcontext, IncomeStateActivity.class);
        intent.putExtra("tabPos",2);//0,1,2,3
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    @Event(value = R.id.lt_4, type = View.OnClickListener.class)
    private void onlt_4Click(View view) {
        // When the preference is not "1", tapping this row does nothing.
        if(SharePreferenceUtil.getSharedStringData(mcontext,"FIRST_CASH_SWITCH").equals("1")){
            Intent intent = new Intent(mcontext, IncomeStateActivity.class);
            intent.putExtra("tabPos",3);//0,1,2,3
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }






}
