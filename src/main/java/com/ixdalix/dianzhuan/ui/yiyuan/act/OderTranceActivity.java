/*
 * Shows the delivery tracking of one parcel from the tracking number and optional carrier passed
 * in the intent. Every onResume queries again: with a carrier code the traces are requested
 * directly, otherwise the carrier is first looked up by number and the trace query follows from
 * that reply. A trace reply sets a status text and rebuilds the list of steps with the first row
 * highlighted. The custom back button returns isrefreshdata false.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.bean.OderTranceBean;
import com.ixdalix.dianzhuan.bean.OderTranceInfoBean;
import com.ixdalix.dianzhuan.data.DataYyuanMine;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.KdniaoTrackQueryAPI;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class OderTranceActivity extends BaseActivity {

    @ViewInject(R.id.tv_logiccode)
    public TextView tv_logiccode;
    @ViewInject(R.id.tv_kdcompany)
    public TextView tv_kdcompany;
    @ViewInject(R.id.tv_state)
    public TextView tv_state;
    @ViewInject(R.id.lt_list)
    public LinearLayout lt_list;

    /**
     * Tracking number, used by both the carrier lookup and the trace query.
     */
    private String logicno;
    /**
     * Carrier code; it is empty until supplied by the intent or filled in from the carrier lookup,
     * and its presence decides which query onResume starts.
     */
    private String logiccompny_code;
    private String logiccompny_name;

    LayoutInflater layouflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_trance);
        setTitleWithBack("物流信息");

        logicno = getIntent().getStringExtra("logicno");
        logiccompny_code = getIntent().getStringExtra("logiccompny_code");
        logiccompny_name = getIntent().getStringExtra("logiccompny_name");
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so tracking is refreshed each time.
        if(Utils.isStrCanUse(logiccompny_code)){
            getOderTrance();
        }else{
            getOderTranceCode();
        }

    }

    private void initView() {
        tv_kdcompany.setText(logiccompny_name);
        // The back icon may be absent from the layout; when present, it finishes with RESULT_OK
        // but isrefreshdata false so the caller does not reload.
        if (findViewById(R.id.iv_common_back) != null) {
            ImageView backIv = (ImageView) findViewById(R.id.iv_common_back);
            backIv.setVisibility(View.VISIBLE);
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("isrefreshdata", false);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
    /**
     * Builds carrier-lookup parameters from the tracking number; the reply is handled by
     * onEvent(OderTranceInfoBean). If building throws, the exception is only printed and no
     * loading state starts.
     */
    private void getOderTranceCode(){
        KdniaoTrackQueryAPI api = new KdniaoTrackQueryAPI();

        try {
            Map<String, Object> paramsMap = api.getTracesInfoParms(logicno);
            new DataYyuanMine(mcontext).dogetOrdertranceInfo(paramsMap, 0);
            onLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(OderTranceInfoBean bean) {
        try {
            onLoadComplete();
            // Continues only when the lookup succeeded, found at least one candidate and getPos is
            // at least 0; the first candidate's code and name then drive the trace query.
            // Otherwise loading just ends.
            if(bean.isSuccess()&&Utils.isListCanUse(bean.getShippers())&&bean.getPos()>=0){
                logiccompny_code = bean.getShippers().get(0).getShipperCode();
                logiccompny_name = bean.getShippers().get(0).getShipperName();
                getOderTrance();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getOderTrance() {
        KdniaoTrackQueryAPI api = new KdniaoTrackQueryAPI();

        try {
            Map<String, Object> paramsMap = api.getOrderTracesParms(logiccompny_code,logicno);
            new DataYyuanMine(mcontext).dogetOrdertrance(paramsMap, 0);
            onLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(OderTranceBean bean) {
        try {
            LLog.v("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk");
            onLoadComplete();
            if (bean.isSuccess()) {
                // Status codes map to in transit (2), signed (3) and problem parcel (4); any other
                // value shows that no tracking was found.
                if(bean.getState().equals("2")){
                    tv_state.setText("运输中");
                }else if(bean.getState().equals("3")){
                    tv_state.setText("已签收");
                }else if(bean.getState().equals("4")){
                    tv_state.setText("问题件");
                }else{
                    tv_state.setText("未查询到物流信息");
                }
                if(Utils.isListCanUse(bean.getTraces())){
                    // Reverses the bean's list in place, so the last entry received moves to index
                    // 0 and gets the highlight below; for example, traces A, B, C display as C
                    // (accent colour), then B, then A.
                    Collections.reverse(bean.getTraces());//反序
                    tv_kdcompany.setText(logiccompny_name);
                    tv_logiccode.setText(bean.getLogisticCode());
                    layouflater = LayoutInflater.from(this);
                    // Clears rows from the previous query so that repeated onResume calls do not
                    // stack duplicates.
                    lt_list.removeAllViews();
                    for (int i = 0; i < bean.getTraces().size(); i++) {
                        View view = layouflater.inflate(R.layout.item_odertrance, null);
                        LinearLayout lt_root = (LinearLayout) view.findViewById(R.id.lt_root);
                        TextView tv_trance = (TextView) view.findViewById(R.id.tv_trance);
                        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                        tv_trance.setText(bean.getTraces().get(i).getAcceptStation());
                        tv_time.setText(bean.getTraces().get(i).getAcceptTime());
                        if(i==0){
                            lt_root.setBackgroundColor(getResources().getColor(R.color.trance_bak));
                            tv_trance.setTextColor(getResources().getColor(R.color.colorAccent));
                            tv_time.setTextColor(getResources().getColor(R.color.colorAccent));
                        }else{
                            lt_root.setBackgroundColor(getResources().getColor(R.color.white));
                            tv_trance.setTextColor(getResources().getColor(R.color.dark_gray));
                            tv_time.setTextColor(getResources().getColor(R.color.dark_gray));
                        }
                        lt_list.addView(view);
                    }
                }
            }else{
                // A failed query shows a status line and a toast but keeps any rows already
                // listed.
                tv_state.setText("未查询到订单的物流信息");
                WinToast.toast(mcontext, "还没有物流信息，请稍后再试");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
