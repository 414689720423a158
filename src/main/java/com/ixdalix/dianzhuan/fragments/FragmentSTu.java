/*
 * Hosts three child pages in a ViewPager with a tab strip above it. onViewCreated builds the page
 * fragments and gives them to SimpleFragmentPagerAdapter. Then initMagicIndicator builds the
 * titles from that adapter, so the adapter must exist first. ViewPagerHelper ties pager scrolling
 * to the strip, and tapping a title switches pages. Selecting page 1 sends a DataShoutu request,
 * and this fragment does not read the reply itself.
 */
package com.ixdalix.dianzhuan.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ixdalix.base.BaseFragment;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataShoutu;
import com.ixdalix.dianzhuan.wiget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 需要一个 FragmentPagerAdapter
 * 初始化需要：
 * 1，设置adapter，显示界面
 * 2，滑动 导航条见随着界面状态改变（有前两步就可以做个滑动界面）
 * 3，点击或左右滑动 界面导航条和界面需要联动
 */
@ContentView(value = R.layout.fragment_shitu)
public class FragmentSTu extends BaseFragment {
    @ViewInject(value = R.id.magicIndicator)
    MagicIndicator magicIndicator;

    @ViewInject(value = R.id.viewpager)
    ViewPager viewpager;

    private View view;
    private CommonNavigator mNavigator;

    public static FragmentSTu newInstance() {
        Bundle args = new Bundle();
        FragmentSTu fragment = new FragmentSTu();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Page fragments in tab order; the navigator's count comes from this list while the adapter's
     * count is fixed, so both must stay at three.
     */
    List<Fragment> listfragment;
    SimpleFragmentPagerAdapter pagerAdapter = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        listfragment = new ArrayList<>();
        // Built with their constructors, so no arguments bundle is set on them here.
        Fragment f1 = new NewFragmentSTu();
        Fragment f2 = new FragmentSTuTwo();
        FragmentSTuThree f3 = new FragmentSTuThree();
        listfragment.add(f1);
        listfragment.add(f2);
        listfragment.add(f3);

        // The pages are managed by this fragment's child FragmentManager and receive the fragment
        // instances built above.
        pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), getActivity(), listfragment);
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
        // switching tabs does not recreate them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(pagerAdapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The request is sent every time page 1 is selected, so returning to that tab
                // fetches its figures again; the empty map adds no parameters.
                if (position == 1) {//请求徒弟界面数据
                    Map<String, Object> paramsMap = new HashMap<>();
                    DataShoutu dataShoutu = new DataShoutu(mcontext);
                    dataShoutu.shoutuFragInit(paramsMap);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(0);
        initMagicIndicator();
    }


    /**
     * Builds the tab strip: one scaling title per page, read from pagerAdapter.getPageTitle, plus
     * a fixed-width line indicator.
     */
    private void initMagicIndicator() {
        mNavigator = new CommonNavigator(_mActivity);
        mNavigator.setScrollPivotX(0.5f);
        // Adjust mode spreads the titles across the strip's width instead of letting the strip
        // scroll.
        mNavigator.setAdjustMode(true);
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return listfragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(pagerAdapter.getPageTitle(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.bottomtab_unselect));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_balck0));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false switches without the slide animation; the bound indicator
                        // still follows the new page.
                        viewpager.setCurrentItem(index,false);
                    }
                });
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the width set below (40dp) rather than matching
                // the title, with a 4dp height and 2dp rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#45f49819"));
                return indicator;
            }


        });
        magicIndicator.setNavigator(mNavigator);
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    /**
     * Serves the prebuilt page list and fixed titles; getItem returns the instances it was given
     * rather than creating new ones.
     */
    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must equal listfragment.size() and tabTitles.length; a larger value would make getItem
         * or getPageTitle index past the end.
         */
        final int PAGE_COUNT = 3;
        private String tabTitles[] = new String[]{"邀请徒弟", "我的徒弟", "唤醒徒弟"};
        private Context context;
        private List<Fragment> listfragment;

        public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> listfragment) {
            super(fm);
            this.context = context;
            this.listfragment = listfragment;
        }

        @Override
        public Fragment getItem(int position) {
            return listfragment.get(position);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
