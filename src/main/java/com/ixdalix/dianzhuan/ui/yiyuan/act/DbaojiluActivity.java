/*
 * Shows three record lists in a ViewPager linked to a fixed-mode TabLayout. The adapter builds
 * each page as a FragmentDbaojlu with its tab index under "pos", and setupWithViewPager takes the
 * tab labels from getPageTitle.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixdalix.base.BaseFragmentActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.fragments.FragmentDbaojlu;

import org.xutils.view.annotation.ViewInject;

/**
 * 夺宝记录: my lottery records in three tabs, each a FragmentDbaojlu whose tab index is sent as
 * the record "type" (0 all, 1 ongoing, 2 drawn).
 */
public class DbaojiluActivity extends BaseFragmentActivity {

    @ViewInject(R.id.viewpager)
    public ViewPager viewpager;
    @ViewInject(R.id.sliding_tabs)
    public TabLayout sliding_tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbaojilu);
        setTitleWithBack("夺宝记录");
        // A limit of 2 keeps both neighbouring pages alive. With three tabs no page is destroyed,
        // so each list keeps its loaded data when the user switches tabs.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager()));
        sliding_tabs.setupWithViewPager(viewpager);
        sliding_tabs.setTabMode(TabLayout.MODE_FIXED);
    }

    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = new String[]{"全部", "进行中", "已揭晓"};

        public SimpleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position. After
         * that the manager reuses the saved fragment, so the arguments stay as they were at first
         * creation.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putInt("pos", position);
            return FragmentDbaojlu.newInstance(args);
        }

        @Override
        public int getCount() {
            // The title array sets both the number of tabs and the positions 0 to 2 that are
            // passed as "pos".
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
