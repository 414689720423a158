/*
 * Hosts three tabbed pages in a ViewPager with a MagicIndicator tab strip and opens on the tab
 * named by the "intent_type" extra. onCreate builds a fragment list and the pager adapter, then
 * calls initMagicIndicator, then picks the starting page. The pager's pages are built by
 * SimpleFragmentPagerAdapter.getItem; the list only gives the navigator its tab count.
 * pagerAdapter must exist before initMagicIndicator runs, because the title views read their text
 * from it.
 */
package com.ixdalix.dianzhuan.ui.activitys;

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
import android.widget.ImageView;

import com.ixdalix.base.BaseFragmentActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.fragments.CrashMoneyFragment;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.wiget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.xutils.view.annotation.ViewInject;

public class CrashMoneyActivity extends BaseFragmentActivity {
    @ViewInject(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    SimpleFragmentPagerAdapter pagerAdapter;
    List<Fragment> listfragment;
    @ViewInject(R.id.iv_common_back)
    ImageView iv_common_back;
    private CommonNavigator mNavigator;

    /**
     * The "0" default is replaced in onCreate by getStringExtra, which returns null when the extra
     * is absent; null matches none of the checks, and the pager stays on page 0.
     */
    private String intent_type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);

        intent_type = getIntent().getStringExtra("intent_type");

        iv_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These instances only give the list its size of three for the navigator's getCount; the
        // pager shows fragments built by the adapter's getItem, not these.
        listfragment = new ArrayList<Fragment>();
        Fragment fragment1 = new CrashMoneyFragment();
        Fragment fragment2 = new CrashMoneyFragment();
        Fragment fragment3 = new CrashMoneyFragment();

        listfragment.add(fragment1);
        listfragment.add(fragment2);
        listfragment.add(fragment3);
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, listfragment);
        // With three pages, a limit of 3 keeps both non-current pages alive, so switching tabs
        // does not destroy and recreate fragments.
        viewpager.setOffscreenPageLimit(3);// 给viewPager设置现实的最大页面
        viewpager.setAdapter(pagerAdapter);
        // The callbacks are empty; the tab strip follows the pager through ViewPagerHelper.bind in
        // initMagicIndicator.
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
        initMagicIndicator();
        // Comparing from the constant side lets a null intent_type fail every check without
        // throwing; for example "2" opens the third tab, "活动提现".
        if ("0".equals(intent_type)) {
            viewpager.setCurrentItem(0);
        }
        if ("1".equals(intent_type)) {
            viewpager.setCurrentItem(1);
        }
        if ("2".equals(intent_type)) {
            viewpager.setCurrentItem(2);
        }

    }

    /**
     * Builds the tab strip. Adjust mode spreads the titles evenly across the width, and a pivot of
     * 0.5 keeps the selected title centred while scrolling. Binding at the end makes page swipes
     * move the indicator line and change the selected title.
     */
    private void initMagicIndicator() {
        mNavigator = new CommonNavigator(this);
        mNavigator.setScrollPivotX(0.5f);
        mNavigator.setAdjustMode(true);
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The list holds 3 entries, the same as the adapter's PAGE_COUNT; a larger count
                // would make getPageTitle index past the three titles.
                return listfragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(16);

                simplePagerTitleView.setText(pagerAdapter.getPageTitle(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.bottomtab_unselect));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap jumps to the page without the smooth-scroll animation.
                        viewpager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below rather than the
                // title width; during a swipe the accelerating start and decelerating end stretch
                // the line between tabs.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 1));  // 线高 1
                indicator.setLineWidth(UIUtil.dip2px(context, 20));   //线宽
                indicator.setRoundRadius(UIUtil.dip2px(context, 0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#f85959"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(mNavigator);
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

// SimpleFragmentPagerAdapter override the three methods: getCount(), getPageTitle() and getItem().

    // Note that getItem() creates the fragment for each page.
    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The page count is fixed here, separately from the list passed in; tabTitles must have at
         * least this many entries.
         */
        final int PAGE_COUNT = 3;

        private String tabTitles[] = new String[]{"现金提现", "金币兑换", "活动提现"};
        private Context context;
        private List<Fragment> listfragment;

        public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> lsitfragment) {
            super(fm);
            this.context = context;
            listfragment = lsitfragment;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for
            // the position; type_id is the position plus one, so page 0 gets "1" and page 2 gets
            // "3".
            Bundle bundle = new Bundle();
            bundle.putString("type_id", (position + 1) + "");
            LLog.v("数据格式错误" + position);
            return CrashMoneyFragment.newInstance(bundle);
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

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
