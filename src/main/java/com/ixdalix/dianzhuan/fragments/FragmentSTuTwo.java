/*
 * Shows four counters from a ShoutuInitBean reply, which an EventBus handler writes into the text
 * views. Four click handlers bound by view id open detail screens. The fragment sends no request
 * itself, so its counters change only when a reply bean reaches onEvent.
 */
package com.ixdalix.dianzhuan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdalix.base.BaseFragment;
import com.ixdalix.dianzhuan.EventMsg.ShoutuInitBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.ui.activitys.IncomeStateActivity;
import com.ixdalix.dianzhuan.ui.activitys.MyStIncomeActivity;
import com.ixdalix.dianzhuan.ui.activitys.MyStupidActivity;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *connection with shoutu two data
 */
@ContentView(value = R.layout.fragment_shitu_two)
public class FragmentSTuTwo extends BaseFragment {
    @ViewInject(value = R.id.tv_shoutu_all)
    public TextView tv_shoutu_all;
    @ViewInject(value = R.id.tv_shoutu_jli)
    public TextView tv_shoutu_jli;
    @ViewInject(value = R.id.tv_shoutu_today)
    public TextView tv_shoutu_today;
    @ViewInject(value = R.id.tv_shoutu_ticheng)
    public TextView tv_shoutu_ticheng;

    private View view;
    /**
     * Holds the last reply whose data was normal.
     */
    private ShoutuInitBean shoutuBean = null;

    public static FragmentSTuTwo newInstance() {
        Bundle args = new Bundle();
        FragmentSTuTwo fragment = new FragmentSTuTwo();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;

    }

    @Subscribe
    public void onEvent(ShoutuInitBean bean) {
        try {
            // Only a normal reply updates the text; on failure the counters keep their last
            // values.
            if (bean.isDataNormal()) {
                shoutuBean = bean;
                tv_shoutu_today.setText(shoutuBean.getServiceData().getToday_apprentice_count());
                tv_shoutu_all.setText(shoutuBean.getServiceData().getApprentice_count());
                // Concatenation with "" turns this value into text before setText.
                tv_shoutu_ticheng.setText("" + shoutuBean.getServiceData().getApprentice_paytribute());
                tv_shoutu_jli.setText(shoutuBean.getServiceData().getApprentice_reward());

            } else {
                // After a session timeout the user is logged in again, but the callback is empty,
                // so nothing is requested again here.
                if (bean.isLoginSessionTimeOutError()) {
                    DataMsgLoginModule dms = new DataMsgLoginModule(mcontext);
                    dms.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {

                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Opens MyStupidActivity with type 1 as an int; the total list below uses 0. CLEAR_TOP clears
     * the activities above an existing instance of the target in the task.
     */
    @Event(value = R.id.lt_today, type = View.OnClickListener.class)
    private void onlt_todayClick(View view) {
        Intent intent = new Intent(mcontext, MyStupidActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 1);
        intent.putExtra("title", "今日收徒");
        startActivity(intent);
    }

    @Event(value = R.id.lt_all, type = View.OnClickListener.class)
    private void onlt_leijiClick(View view) {
        Intent intent = new Intent(mcontext, MyStupidActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 0);
        intent.putExtra("title", "累计收徒");
        startActivity(intent);
    }

    @Event(value = R.id.lt_jiangli, type = View.OnClickListener.class)
    private void onlt_leijiangliClick(View view) {
        // Here type is passed as the string "1", not an int, so the receiving screen must read it
        // as a string.
        Intent intent = new Intent(getActivity(), IncomeStateActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("title", "收徒奖励");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Event(value = R.id.lt_ticheng, type = View.OnClickListener.class)
    private void onlt_leijitchengClick(View view) {
        // Passes type as the string "0" and sends no title extra to this screen.
        Intent intent = new Intent(getActivity(), MyStIncomeActivity.class);
        intent.putExtra("type", "0");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
