package com.ixdalix.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixdalix.base.BaseFragmentActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.fragments.FragmentIncomeRank;

import org.xutils.view.annotation.ViewInject;

/**
 * 收入排行: hosts the three FragmentIncomeRank lists in tabs, today's income (pos 0), total
 * income (pos 1) and the withdrawal ranking (pos 2).
 */
public class IncomeRankActivity extends BaseFragmentActivity {

    @ViewInject(R.id.viewpager)
    public ViewPager viewpager;
    @ViewInject(R.id.sliding_tabs)
    public TabLayout sliding_tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_rank);
        setTitleWithBack("收入排行");
        // Three pages with a limit of 2 keep every list alive while switching tabs.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager()));
        sliding_tabs.setupWithViewPager(viewpager);
        sliding_tabs.setTabMode(TabLayout.MODE_FIXED);
    }

    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = new String[]{"今日收入榜", "总收入榜", "提现排行"};

        public SimpleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putInt("pos", position);
            return FragmentIncomeRank.newInstance(args);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
