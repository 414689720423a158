/*
 * Shows a user's income split into visit, red packet, stage, apprentice and total amounts, in two
 * sets of text views. onCreateView sends two DataIncome requests, tagged 0 and 1. Each result
 * arrives as an IncomeDetailBean in onEvent, whose type picks the set of views to fill. Taps on
 * the detail rows open IncomeStateActivity at a given tab and close the current activity, and taps
 * on the 今日/昨日 labels pop a custom toast next to the tapped label.
 */
package com.ixdalix.dianzhuan.ui.incomefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdalix.base.BaseLazyMainFragment;
import com.ixdalix.dianzhuan.EventMsg.IncomeDetailBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataIncome;
import com.ixdalix.dianzhuan.ui.activitys.IncomeStateActivity;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class Income1Fragment extends BaseLazyMainFragment {
    private   View view;
    /**
     * Screen size in pixels, recorded in onCreateView.
     */
    int width;
    int height;
    //用户总收益
    @ViewInject(R.id.tv_yhu)
    public TextView tv_yhu;
    @ViewInject(R.id.tv_yhu_yes)
    public TextView tv_yhu_yes;
    //访问收益
    @ViewInject(R.id.tv_fwen)
    public TextView tv_fwen;
    @ViewInject(R.id.tv_fwen_yes)
    public TextView tv_fwen_yes;
    //红包收益
    @ViewInject(R.id.tv_qdao)
    public TextView tv_qdao;
    @ViewInject(R.id.tv_qdao_yes)
    public TextView tv_qdao_yes;
    //阶段收益
    @ViewInject(R.id.tv_hdong)
    public TextView tv_hdong;
    @ViewInject(R.id.tv_hdong_yes)
    public TextView tv_hdong_yes;
    //徒弟提现收益
    @ViewInject(R.id.tv_tdtxian)
    public TextView tv_tdtxian;
    @ViewInject(R.id.tv_tdtxian_yes)
    public TextView tv_tdtxian_yes;
    //今日收益
    @ViewInject(R.id.tv_jri)
    public TextView tv_jri;
    //昨日收益
    @ViewInject(R.id.tv_zri)
    public TextView tv_zri;
    @ViewInject(R.id.lt_1)
    public LinearLayout lt_1;
    float x;
    float y;
    /**
     * The arguments are stored as given; the fragment reads none of them.
     */
    public   static Income1Fragment newInstance(Bundle args)
    {
        Income1Fragment fragment = new Income1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_income_detail, container, false);
        initView(view);
        // Each request carries its own "type" value along with the matching tag, 0 or 1. onEvent
        // later uses that tag to decide which set of views to fill.
        Map<String, Object> pramsMap = new HashMap<>();
        pramsMap.put("type", "0");
        new DataIncome(mcontext).getIncomeDetailData(pramsMap, 0);
        // A new map is made here so the map passed to the first request keeps "type" = "0".
        pramsMap = new HashMap<>();
        pramsMap.put("type", "1");
        new DataIncome(mcontext).getIncomeDetailData(pramsMap, 1);
        // Reads the full display metrics from the host activity's window manager; this requires an
        // attached activity.
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
         width = outMetrics.widthPixels;
         height = outMetrics.heightPixels;

        return view;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
    }

    private void initView(View view) {

    }

    /**
     * Receives results for both requests; the bean's type tells them apart.
     */
    @Subscribe
    public void onEvent(IncomeDetailBean incomeDetailBean) {
        try {
            int type = 0;
            if (incomeDetailBean.isDataNormal()) {

                type = incomeDetailBean.getType();
                // Type 0 fills the plain views, and any other type fills the "_yes" views. Each
                // amount goes through Utils.get2Dec and then Utils.roundByScale with scale 2
                // before it is shown.
                if (type == 0) {//用户收益
                    tv_fwen.setText(Utils.roundByScale(Utils.get2Dec(incomeDetailBean.getServiceData().getVisitIncome()), 2));
                    tv_qdao.setText(Utils.roundByScale(Utils.get2Dec(incomeDetailBean.getServiceData().getRedpacketIncome()), 2));
                    tv_tdtxian.setText(Utils.roundByScale(Utils.get2Dec(incomeDetailBean.getServiceData().getApprenticeReward()), 2));
                    tv_hdong.setText(Utils.roundByScale(Utils.get2Dec(incomeDetailBean.getServiceData().getStageIncome()), 2));
                    tv_yhu.setText(Utils.roundByScale(Utils.get2Dec(incomeDetailBean.getServiceData().getTotalIncome()), 2));
                } else {//用户收益
                    tv_fwen_yes.setText(Utils.roundByScale(Utils.get2Dec(incomeDetailBean.getServiceData().getVisitIncome()), 2));
                    tv_qdao_yes.setText(Utils.roundByScale(Utils.get2Dec(incomeDetailBean.getServiceData().getRedpacketIncome()), 2));
                    tv_tdtxian_yes.setText(Utils.roundByScale(Utils.get2Dec(incomeDetailBean.getServiceData().getApprenticeReward()), 2));
                    tv_hdong_yes.setText(Utils.roundByScale(Utils.get2Dec(incomeDetailBean.getServiceData().getStageIncome()), 2));
                    tv_yhu_yes.setText(Utils.roundByScale(Utils.get2Dec(incomeDetailBean.getServiceData().getTotalIncome()), 2));

                }


            } else {
                // When the bean reports abnormal data, its own dealErrorMsg handles the message
                // and no view is changed.
                incomeDetailBean.dealErrorMsg(mcontext);
            }

        } catch (Exception e) {
            // Any exception, such as missing service data, is printed and dropped, so views
            // already set in this call keep their new text.
            e.printStackTrace();
        }

    }

    @Event(value = R.id.tv_jri,type = View.OnClickListener.class)
    private void ontv_jriClick(View view) {
        // getLocationOnScreen writes the label's on-screen left and top into xy[0] and xy[1].
        int[] xy = new int[2];
        tv_jri.getLocationOnScreen(xy);
        int x = xy[0];
        int y = xy[1];
        Log.e("ddddddddddd",x+"dfs"+y);
        toast_3(view,x,y);
    }
    @Event(value = R.id.tv_zri,type = View.OnClickListener.class)
    private void ontv_zriClick(View view) {
        int[] xy = new int[2];
        tv_zri.getLocationOnScreen(xy);
        int x = xy[0];
        int y = xy[1];
        Log.e("ddddddddddd",x+"dfs"+y);
        toast_3(view,x,y);
    }

    /**
     * Inflates toast_layout into a custom Toast placed relative to the screen point (x, y).
     */
    public void toast_3(View V, int x, int y) {


        Toast toast = new Toast(getActivity());
        View view = View.inflate(getActivity(), R.layout.toast_layout, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, x , y );
        // 设置在布局中的位置,左上角
        toast.setGravity(Gravity.LEFT | Gravity.TOP, x + 120, y - 170);
        Log.e("ddddddddddd",x+"dfs"+y);
        toast.show();
    }
    /**
     * Each row handler starts IncomeStateActivity with a "tabPos" extra and then finishes the
     * current activity, so Back does not return here. The mapping is lt_1 → 1, lt_2 → 2, lt_3 → 3,
     * lt_4 → 5.
     */
    @Event(value = R.id.lt_3,type = View.OnClickListener.class)
    private void onlt_3Click(View view) {
        Intent intent=new Intent(getActivity(), IncomeStateActivity.class);
        intent.putExtra("tabPos",3);
        startActivity(intent);
        getActivity().finish();
    }
    @Event(value = R.id.lt_1,type = View.OnClickListener.class)
    private void onlt_1Click(View view) {

        Intent intent=new Intent(getActivity(), IncomeStateActivity.class);
        intent.putExtra("tabPos",1);
        startActivity(intent);
        getActivity().finish();
    }
    @Event(value = R.id.lt_2,type = View.OnClickListener.class)
    private void onlt_2Click(View view) {
        Intent intent=new Intent(getActivity(), IncomeStateActivity.class);
        intent.putExtra("tabPos",2);
        startActivity(intent);
        getActivity().finish();
    }

    @Event(value = R.id.lt_4,type = View.OnClickListener.class)
    private void onlt_4Click(View view) {

        Intent intent = new Intent(getActivity(), IncomeStateActivity.class);
        // lt_4 sends tabPos 5, not 4.
        intent.putExtra("tabPos",5);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * The "_yes" rows send the same tabPos values as their plain rows, so both sets of rows open
     * the same tabs.
     */
    @Event(value = R.id.lt_1_yes,type = View.OnClickListener.class)
    private void onlt_1_yesClick(View view) {

        Intent intent = new Intent(getActivity(), IncomeStateActivity.class);
        intent.putExtra("tabPos",1);
        startActivity(intent);
        getActivity().finish();
    }
    @Event(value = R.id.lt_2_yes,type = View.OnClickListener.class)
    private void onlt_2_yesClick(View view) {

        Intent intent = new Intent(getActivity(), IncomeStateActivity.class);
        intent.putExtra("tabPos",2);
        startActivity(intent);
        getActivity().finish();
    }
    @Event(value = R.id.lt_3_yes,type = View.OnClickListener.class)
    private void onlt_3_yesClick(View view) {

        Intent intent = new Intent(getActivity(), IncomeStateActivity.class);
        intent.putExtra("tabPos",3);
        startActivity(intent);
        getActivity().finish();
    }
    @Event(value = R.id.lt_4_yes,type = View.OnClickListener.class)
    private void onlt_4_yesClick(View view) {

        Intent intent = new Intent(getActivity(), IncomeStateActivity.class);
        intent.putExtra("tabPos",5);
        startActivity(intent);
        getActivity().finish();
    }


}
