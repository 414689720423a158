/*
 * Hosts the income ranking: each tab selection replaces the fl_rank container with a fresh
 * FragmentIncomeRank whose "pos" argument is the tab index.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.ixdalix.base.BaseFragmentActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.fragments.FragmentIncomeRank;

import org.xutils.view.annotation.ViewInject;

/**
 * 收入排行: one FragmentIncomeRank under three tabs, today's income (pos 0), total income (pos 1)
 * and the withdrawal ranking (pos 2). Each tab puts in a new list: FragmentIncomeRank sets up its
 * list when first shown and reloads it on resume, so a list is only created when it is shown.
 */
public class IncomeRankActivity extends BaseFragmentActivity {

    /**
     * Order matters: the index of each title is the pos its fragment receives.
     */
    private static final String[] TAB_TITLES = new String[]{"今日收入榜", "总收入榜", "提现排行"};

    @ViewInject(R.id.sliding_tabs)
    public TabLayout sliding_tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_rank);
        setTitleWithBack("收入排行");
        for (String title : TAB_TITLES) {
            sliding_tabs.addTab(sliding_tabs.newTab().setText(title));
        }
        sliding_tabs.setTabMode(TabLayout.MODE_FIXED);
        // Only a new selection swaps the list; reselecting the current tab does nothing, so that
        // list is not rebuilt.
        sliding_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showRank(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The tabs were added before the listener, so the first tab's automatic selection never
        // reached showRank and tab 0 is shown by hand. On recreation the fragment manager restores
        // the shown fragment, which this would replace.
        if (savedInstanceState == null) {
            showRank(0);
        }
    }

    private void showRank(int position) {
        Bundle args = new Bundle();
        args.putInt("pos", position);
        // replace removes the previous ranking fragment, so only one list exists at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_rank, FragmentIncomeRank.newInstance(args))
                .commit();
    }
}
