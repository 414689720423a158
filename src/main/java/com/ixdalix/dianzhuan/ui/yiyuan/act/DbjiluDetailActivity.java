/*
 * Shows one issue's summary and the current user's purchase entries for it; tapping an entry opens
 * DbjiluCodeDetailActivity for that purchase. onCreate reads the issue number from the "goodNo"
 * extra, and onResume requests the details. The YyuanDbjiluDetailBean event fills the header views
 * and then rebuilds the entry list through addcodeList. A timed-out session leads to a re-login
 * and a repeated request.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.YyuanDbjiluDetailBean;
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
 * 夺宝记录
 */
@SuppressLint("ValidFragment")
public class DbjiluDetailActivity extends BaseActivity {

    private String goodsNo = "";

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
        setTitleWithBack("夺宝记录详情");
        goodsNo = getIntent().getStringExtra("goodNo");
    }

    /**
     * Clears lt_code_list, then inflates one row per entry in the snapped list, showing its buying
     * time and count. Clearing first stops rows from piling up, since every onResume reload
     * rebuilds the list. An empty or unusable list returns before the clear, so earlier rows stay.
     */
    private void addcodeList(final YyuanDbjiluDetailBean bean) {

        if (Utils.isListCanUse(bean.getServiceData().getSnappedList())) {
            // layouflater is assigned here, just before it is used. The field is declared further
            // down the class.
            layouflater = LayoutInflater.from(this);
            lt_code_list.removeAllViews();
            for (int i = 0; i < bean.getServiceData().getSnappedList().size(); i++) {
                View view1 = layouflater.inflate(R.layout.layout_ordercodelist_item, null);
                TextView txtOrderNo = (TextView) view1.findViewById(R.id.txtMultiDetail);
                TextView txtPayTime = (TextView) view1.findViewById(R.id.txtPayTime);
                TextView txtPayCount = (TextView) view1.findViewById(R.id.txtPayCount);

                txtPayTime.setText(bean.getServiceData().getSnappedList().get(i).getBuying_time());
                txtPayCount.setText(bean.getServiceData().getSnappedList().get(i).getCnt());

                // pos copies the loop index into a final local, so each listener keeps its own
                // row. A tap sends the issue number and that row's trade number, and the code
                // screen then filters by the order rather than the user.
                final int pos = i;
                txtOrderNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mcontext, DbjiluCodeDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("goodNo", bean.getServiceData().getGoodsNoInfo().getGoods_no());
                        intent.putExtra("out_trade_no", bean.getServiceData().getSnappedList().get(pos).getOut_trade_no());
                        mcontext.startActivity(intent);

                    }
                });
                lt_code_list.addView(view1);
            }
        }
    }

    /**
     * Set by addcodeList each time it builds rows; not read anywhere else.
     */
    LayoutInflater layouflater;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the entries reflect purchases made on other screens.
        initData();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("goodsNo", goodsNo);
        DataYyuanMine teewm = new DataYyuanMine(mcontext);
        teewm.dogetDbjiluDetailData(paramsMap);

    }

    @Subscribe
    public void onEvent(YyuanDbjiluDetailBean bean) {
        try {
            if (bean.isDataNormal()) {

                tv_mycode_goodsname.setVisibility(View.VISIBLE);
                mycode_list.setVisibility(View.VISIBLE);

                tv_mycode_goodsname.setText(bean.getServiceData().getGoodsNoInfo().getName());
                mycode_list.setText("期号：" + bean.getServiceData().getGoodsNoInfo().getGoods_no());

                // The reveal time is shown only when the issue has one. This handler never hides
                // it again, and the same holds for the lucky row below.
                if (Utils.isStrCanUse(bean.getServiceData().getGoodsNoInfo().getLottery_datetime())) {
                    txtRevealTime.setText("揭晓时间：" + bean.getServiceData().getGoodsNoInfo().getLottery_datetime());
                    txtRevealTime.setVisibility(View.VISIBLE);
                }

                if (Utils.isStrCanUse(bean.getServiceData().getGoodsNoInfo().getLucky_no())) {
                    lucky_number.setText(bean.getServiceData().getGoodsNoInfo().getLucky_no());
                    lt_lucky.setVisibility(View.VISIBLE);
                }

                // Sets the summary from the server's per-user count, then rebuilds the entry rows
                // from the same bean.
                txt_order_list_summarry.setText(bean.getServiceData().getGoodsNoInfo().getCurrentUserCnt());
                addcodeList(bean);

            } else if (bean.isLoginSessionTimeOutError()) {
                DataMsgLoginModule dlmlogin = new DataMsgLoginModule(mcontext);
                dlmlogin.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // After a fresh login the details request runs again with the same
                        // goodsNo.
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
