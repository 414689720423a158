/*
 * Hosts three ranking pages (day, week and month) as tabs over a ViewPager. Each page is a
 * ListFragment built from a Bundle whose "pos" key holds one of the class constants. The intent's
 * "type" extra chooses the starting tab, and the back icon closes the activity.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ixdalix.base.BaseFragmentActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.mainmodule.makemoney.ListFragment;

import org.xutils.view.annotation.ViewInject;

/**
 * 榜单
 *
 */

@SuppressLint("ValidFragment")
public class ArticleRankActivity extends BaseFragmentActivity {
    /**
     * Markers placed in each page's "pos" argument; the adapter maps tabs 0, 1 and 2 to -100, -101
     * and -102.
     */
    public final static int ARTICLE_RANK_DAY_POS = -100;
    public final static int ARTICLE_RANK_WEEK_POS = -101;
    public final static int ARTICLE_RANK_MONTH_POS = -102;

    private String typeid = "";
    @ViewInject(R.id.viewpager)
    public ViewPager viewpager;
    @ViewInject(R.id.sliding_tabs)
    public TabLayout sliding_tabs;
    private SimpleFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_rank);
        typeid = getIntent().getStringExtra("typeid");
        ImageView iv_finsh = (ImageView) findViewById(R.id.iv_common_back);
        iv_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    protected void initView() {
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), mcontext);
        // With only three pages, a limit of 3 keeps every fragment attached, so switching tabs
        // does not destroy the other lists.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        // The adapter is already set, so setupWithViewPager creates one tab per page right away
        // and takes each label from getPageTitle.
        sliding_tabs.setupWithViewPager(viewpager);
        sliding_tabs.setTabMode(TabLayout.MODE_FIXED);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A missing extra gives 0, the day tab; ViewPager clamps values outside 0 to 2, so type 5
        // opens the month tab.
        int typeData = getIntent().getIntExtra("type", 0);
        viewpager.setCurrentItem(typeData);
    }


    /**
     * Supplies exactly PAGE_COUNT fragments; FragmentPagerAdapter calls getItem only when no
     * fragment exists yet for a position, and reuses that fragment afterwards.
     */
    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        final int PAGE_COUNT = 3;
        private String[] tabTitles = new String[]{"点击日榜", "点击周榜", "点击月榜"};
        private Context context;

        public SimpleFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Tab 1, for example, gets pos -101 and id "-6". Every tab also gets isFromAticleRank
            // set to true and an empty gaojia_type_id, and any other position would get only those
            // two shared entries.
            Bundle args = new Bundle();
            if (position == 0) {
                args.putInt("pos", ARTICLE_RANK_DAY_POS);
                args.putString("id", "-5");
            } else if (position == 1) {
                args.putInt("pos", ARTICLE_RANK_WEEK_POS);
                args.putString("id", "-6");
            } else if (position == 2) {
                args.putInt("pos", ARTICLE_RANK_MONTH_POS);
                args.putString("id", "-7");
            }
            args.putBoolean("isFromAticleRank", true);
            args.putString("gaojia_type_id", "");
            return ListFragment.newInstance(args);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // 生成页卡的标题
            return tabTitles[position];

        }
    }
}
