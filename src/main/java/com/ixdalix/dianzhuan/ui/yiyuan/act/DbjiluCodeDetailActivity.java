/*
 * Shows the goods name, issue number, lucky number and every code the current user holds for one
 * issue. onCreate reads the issue number, and either an order number or a user id, from the
 * intent. onResume requests the codes each time the screen returns, and the YyuanDbjiluCodeBean
 * event fills the views. When the session has timed out, the event handler logs in again and
 * repeats the request.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.YyuanDbjiluCodeBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanMine;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 夺宝号码
 */
@SuppressLint("ValidFragment")
public class DbjiluCodeDetailActivity extends BaseActivity {

    /**
     * Filled from the intent extras "goodNo", "Uid" and "out_trade_no"; initData prefers
     * out_trade_no over Uid when both are usable.
     */
    private String goodsNo = "";
    private String Uid = "";
    private String out_trade_no = "";

    @ViewInject(R.id.lt_stitle)
    public LinearLayout lt_stitle;

    @ViewInject(R.id.tv_nicheng)
    public TextView tv_nicheng;

    @ViewInject(R.id.tv_canjia)
    public TextView tv_canjia;

    @ViewInject(R.id.tv_renci)
    public TextView tv_renci;

    @ViewInject(R.id.tv_dbhma)
    public TextView tv_dbhma;

    @ViewInject(R.id.txtRevealTime)
    public TextView txtRevealTime;

    @ViewInject(R.id.lucky_number)
    public TextView lucky_number;

    @ViewInject(R.id.lt_lucky)
    public LinearLayout lt_lucky;

    @ViewInject(R.id.txt_order_list_summarry)
    public TextView txt_order_list_summarry;

    @ViewInject(R.id.lt_code_list)
    public LinearLayout lt_code_list;

    @ViewInject(R.id.tv_mycode_goodsname)
    public TextView tv_mycode_goodsname;

    @ViewInject(R.id.mycode_list)
    public TextView mycode_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_code_list);
        setTitleWithBack("夺宝号码");
        goodsNo = getIntent().getStringExtra("goodNo");
        Uid = getIntent().getStringExtra("Uid");
        out_trade_no=getIntent().getStringExtra("out_trade_no");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate refreshes the codes every time the screen comes
        // back to the front.
        initData();
    }

    /**
     * Hides the reveal time and the title block, sets fixed labels for the current user, and shows
     * tv_dbhma, which the event handler later fills with the codes.
     */
    private void initView() {
        txtRevealTime.setVisibility(View.GONE);
        lt_stitle.setVisibility(View.GONE);
        tv_dbhma.setVisibility(View.VISIBLE);
        tv_nicheng.setText("我");
        tv_canjia.setText("已参与");
        tv_renci.setText("人次,以下是所有夺宝号码");


    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("goodsNo", goodsNo);
        // Sends at most one filter: the order number when it is usable, otherwise the user id,
        // otherwise neither, so the query then rests on goodsNo alone.
        if (Utils.isStrCanUse(out_trade_no)) {
            paramsMap.put("outTradeNo", out_trade_no);
        } else if (Utils.isStrCanUse(Uid)) {
            paramsMap.put("userUid", Uid);
        }


        DataYyuanMine teewm = new DataYyuanMine(mcontext);
        teewm.dogetDbjiluCodeData(paramsMap);

    }

    @Subscribe
    public void onEvent(YyuanDbjiluCodeBean bean) {
        try {
            if (bean.isDataNormal()) {
                tv_mycode_goodsname.setVisibility(View.VISIBLE);
                mycode_list.setVisibility(View.VISIBLE);
                tv_mycode_goodsname.setText(bean.getServiceData().getGoodsNoInfo().getName());
                mycode_list.setText("期号：" + bean.getServiceData().getGoodsNoInfo().getGoods_no());


                // This handler only ever makes the lucky row visible. A later reply without a
                // lucky number leaves the earlier value on screen.
                if (Utils.isStrCanUse(bean.getServiceData().getGoodsNoInfo().getLucky_no())) {
                    lucky_number.setText(bean.getServiceData().getGoodsNoInfo().getLucky_no());
                    lt_lucky.setVisibility(View.VISIBLE);
                }

                if (Utils.isListCanUse(bean.getServiceData().getLuckyNoList())) {
                    // The summary shows how many codes the list holds, for example 3 for three
                    // codes.
                    txt_order_list_summarry.setText(bean.getServiceData().getLuckyNoList().size() + "");
                }

                // Each code is followed by a space, so codes 10000001 and 10000002 give "10000001
                // 10000002 ". When the list is empty or unusable, tv_dbhma keeps its previous
                // text.
                String duobaoCodeStr = "";
                if (Utils.isListCanUse(bean.getServiceData().getLuckyNoList())) {

                    for (int i = 0; i < bean.getServiceData().getLuckyNoList().size(); i++) {

                        duobaoCodeStr = duobaoCodeStr + bean.getServiceData().getLuckyNoList().get(i) + " ";
                    }
                    tv_dbhma.setText(duobaoCodeStr);
                }

            } else if (bean.isLoginSessionTimeOutError()) {
                DataMsgLoginModule dlmlogin = new DataMsgLoginModule(mcontext);
                dlmlogin.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // After a fresh login the same filtered request is sent again.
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


}
