/*
 * Builds the income screen as a row of sliding tabs over a ViewPager, one page per income kind.
 * onViewCreated reads the "type" and "tabPos" arguments and calls initView, which wires the tab
 * strip and pager to a shared list of entries, fills that list according to "type" and a stored
 * switch, then selects tab tabPos. The inner adapter reads the same list for its page count and
 * titles, and turns each entry into a page fragment based on the entry's id. Choosing a tab or
 * swiping to a page both end in doOntabSelect.
 */
package com.ixdalix.dianzhuan.ui.incomefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdalix.base.BaseFragment;
import com.ixdalix.base.BaseLazyMainFragment;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.TongchengFragmentAdapter;
import com.ixdalix.dianzhuan.ui.recycletyle.data.ExampleDataProvider;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能：收益tab
 */
@ContentView(R.layout.fragment_tabmain)
public class HomeincomeFragment extends BaseFragment implements OnTabSelectListener {

    public static final String INTENT_INT_INDEX = "intent_int_index";
    public static final String INTENT_STRING_TABNAME = "intent_String_tabname";

    /*顶布局控件*/

    @ViewInject(R.id.view_pager)
    public ViewPager view_pager;

    @ViewInject(R.id.lt_topsearch)
    public LinearLayout lt_topsearch;


    /*适配器*/
    private MyAdapter topadapter;
    private TongchengFragmentAdapter frgmentadapter = null;
    /*数据源*/
    private ArrayList<ExampleDataProvider.ConcreteData> mtopdatalist = new ArrayList<>();
    /*工具*/
    private LayoutInflater inflate;
    /*传递数据*/
    private String tabName;
    private int index;
    private boolean isbenifitshow = false;
    private View view;
    /*收益列表类型*/
    private String type = "";
    /*默认位置*/
    private int tabPos = 0;

    public ImageView userguideshare;
    @ViewInject(R.id.tablayout)
    public SlidingTabLayout tabLayout;
    @ViewInject(R.id.arrowdown)
    public ImageView arrowdown;

    /**
     * The Bundle must hold a "type" string, because onViewCreated calls equals on it.
     */
    public static HomeincomeFragment newInstance(Bundle args)
    {
        HomeincomeFragment fragment = new HomeincomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        inflate = LayoutInflater.from(_mActivity.getApplicationContext());


        // If the arguments lack "type", type becomes null and initView throws at its first
        // type.equals check; "tabPos" falls back to 0.
        type = getArguments().getString("type");
        tabPos = getArguments().getInt("tabPos", 0);
        initView();
    }

    @Override
    public void onTabSelect(int position) {
        doOntabSelect(position);
    }

    /**
     * Runs for both tab taps and pager swipes, so either path counts. Any page but the first sets
     * the "isbenifitshowtips" flag once; after that the stored value is true and the write is
     * skipped.
     */
    private void doOntabSelect(int position) {

        if (position != 0) {
            if (!(boolean) SharePreferenceUtil.getSharedBooleanData(getActivity(), "isbenifitshowtips")) {
                SharePreferenceUtil.setSharedBooleanData(getActivity(), "isbenifitshowtips", true);


            }
        }

    }

    @Override
    public void onTabReselect(int position) {


    }


    /*初始化view*/
    protected void initView() {


        lt_topsearch.setVisibility(View.GONE);
        arrowdown.setVisibility(View.GONE);

        // Replaces the injected view_pager with the one found in the root view kept by
        // onViewCreated.
        userguideshare = (ImageView) view.findViewById(R.id.userguideshare);
        view_pager = (ViewPager) view.findViewById(R.id.view_pager);
        // The adapter is attached while the list is still empty or holds old entries; the notify
        // calls after the list is filled make the strip and pager pick up the new entries.
        topadapter = new MyAdapter(getChildFragmentManager());
        view_pager.setAdapter(topadapter);
        tabLayout.setViewPager(view_pager);
        tabLayout.setOnTabSelectListener(this);
        // Swiping the pager does not go through onTabSelect, so this listener sends page changes
        // to the same handler.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                doOntabSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The ids below travel to Income2Fragment as "pos". The entry with id -1 never passes
        // its id, because it always gets Income1Fragment.
        ExampleDataProvider.ConcreteData typedata1 = new ExampleDataProvider.ConcreteData();
        typedata1.setId(-1);
        typedata1.setName("用户收益");

        ExampleDataProvider.ConcreteData typedata2 = new ExampleDataProvider.ConcreteData();
        typedata2.setId(1);
        typedata2.setName("分享收益");

        ExampleDataProvider.ConcreteData typedata3 = new ExampleDataProvider.ConcreteData();
        typedata3.setId(2);
        typedata3.setName("红包收益");

        ExampleDataProvider.ConcreteData typedata4 = new ExampleDataProvider.ConcreteData();
        typedata4.setId(3);
        typedata4.setName("徒弟提现收益");

        ExampleDataProvider.ConcreteData typedata6 = new ExampleDataProvider.ConcreteData();
        typedata6.setId(4);
        typedata6.setName("徒弟首次提现收益");


        ExampleDataProvider.ConcreteData typedata5 = new ExampleDataProvider.ConcreteData();
        typedata5.setId(5);
        typedata5.setName("活动收益");

        // onViewCreated runs again when the view is recreated, and the list is a field, so
        // clearing it keeps entries from being added twice.
        mtopdatalist.clear();
        // "0" and "1" each give a single page with no tab strip; any other value gives the full
        // set. For example, with the switch off the ids are -1, 1, 2, 3, 5 (five tabs), and with
        // it on -1, 1, 2, 3, 4, 5 (six tabs).
        if (type.equals("0")) {//徒弟提现收益
            mtopdatalist.add(typedata4);
            tabLayout.setVisibility(View.GONE);
        } else if (type.equals("1")) {//徒弟首次提现收益
            mtopdatalist.add(typedata6);
            tabLayout.setVisibility(View.GONE);
        } else//默认
        {
            mtopdatalist.add(typedata1);
            mtopdatalist.add(typedata2);
            mtopdatalist.add(typedata3);

            mtopdatalist.add(typedata4);
            /*根据开关判断是否需要添加徒弟首次提现收益*/
            String firstickaoye = SharePreferenceUtil.getSharedStringData(getActivity(), "FIRST_CASH_SWITCH");
            if (firstickaoye.equals("1")) {
                mtopdatalist.add(typedata6);
            }
            mtopdatalist.add(typedata5);
        }
        // The strip builds its tabs from the pager adapter's titles, so this must follow the list
        // changes.
        tabLayout.notifyDataSetChanged();

        topadapter.notifyDataSetChanged();//为了更新数据
        // tabPos indexes the filled list, so for the single-page types only 0 is in range.
        tabLayout.setCurrentTab(tabPos);
        /*这里是设置viewpager的*/
        view_pager.setCurrentItem(tabPos);
    }

    /**
     * Tapping the guide image just hides it.
     */
    @Event(value = R.id.userguideshare, type = View.OnClickListener.class)
    private void onuserguideshareClick(View view) {
        userguideshare.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        showTips();

    }

    /**
     * Count and titles come straight from mtopdatalist, so the list must be filled before the
     * pager asks for pages.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return mtopdatalist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mtopdatalist.get(position).getName();// 页卡标题
        }

        @Override
        public Fragment getItem(int i) {

            BaseLazyMainFragment fragment = null;

            try {
                // The page choice depends on the entry's id: -1 gets Income1Fragment. Other pages
                // pass the entry's id, e.g. 红包收益 → "pos" = 2.
                if (mtopdatalist.get(i).getId() == -1) {
                    Bundle args = new Bundle();
                    fragment = Income1Fragment.newInstance(args);
                } else {
                    Bundle args = new Bundle();
                    args.putInt("pos", mtopdatalist.get(i).getId());
                    fragment = Income2Fragment.newInstance(args);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragment;
        }


    }

    private void showTips() {
    }
}
