/*
 * Hosts two message fragments in a ViewPager under a MagicIndicator tab strip. onCreate builds the
 * fragment list and hands it to the inner FragmentPagerAdapter. initMagicIndicator then creates
 * tab views whose labels come from that adapter's getPageTitle. ViewPagerHelper keeps swipes and
 * tab taps in step, and the back icon just finishes the activity.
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
import android.widget.ImageView;

import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.fragments.PrivateMessageFragment;
import com.ixdalix.dianzhuan.fragments.PublicMessageFragment;
import com.ixdalix.dianzhuan.wiget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeNoticeActivity extends SupportActivity {
    List<Fragment> listfragment;
    SimpleFragmentPagerAdapter pagerAdapter;
    ViewPager viewpager;

    private View view;
    ImageView back;
    MagicIndicator magicIndicator;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The theme is set before setContentView so that it applies to the inflated layout.
        setTheme(R.style.AppTheme3);
        setContentView(R.layout.activity_homenotice);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        back = (ImageView) findViewById(R.id.iv_common_back);
        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);

        // List order fixes the tab order: index 0 is the public fragment and index 1 the private
        // one, matching the order of the titles in the adapter.
        listfragment = new ArrayList<Fragment>();
        Fragment f1 = new PublicMessageFragment();
        Fragment f2 = new PrivateMessageFragment();

        listfragment.add(f1);
        listfragment.add(f2);


        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, listfragment);
        // With only two pages, a limit of 1 keeps both fragments alive whichever page is current.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setAdapter(pagerAdapter);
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
        viewpager.setCurrentItem(0);
        // pagerAdapter must already be assigned here, because the navigator's title views read
        // their labels from it.
        initMagicIndicator();
    }


    private CommonNavigator mNavigator;

    private void initMagicIndicator() {

        mNavigator = new CommonNavigator(this);
        mNavigator.setScrollPivotX(0.5f);
        mNavigator.setAdjustMode(true);
        mNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                // The tab count comes from the fragment list, while the pager adapter returns a
                // fixed PAGE_COUNT of 2. The two agree only while the list holds exactly two
                // fragments.
                return listfragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(16);
                // Titles are indexed into the two-entry array, so an index beyond 1 would throw
                // ArrayIndexOutOfBoundsException.
                simplePagerTitleView.setText(pagerAdapter.getPageTitle(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.bottomtab_unselect));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.mainTop));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps straight to the tapped page without a smooth-scroll
                        // animation.
                        viewpager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The wrap indicator draws a filled shape behind the selected title; only its fill
                // color is customised here.
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#ebe4e3"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(mNavigator);

        // Binding forwards the pager's scroll and selection callbacks to the indicator, so swiping
        // moves the highlight too.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }


    /**
     * Serves fragments by position from the list it was given, with a fixed count of 2. Labels
     * come from tabTitles, so the list, PAGE_COUNT and the array must all stay the same length.
     */
    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        final int PAGE_COUNT = 2;
        private String tabTitles[] = new String[]{"公告", "消息"};
        private List<Fragment> listfragment;


        public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> list) {
            super(fm);
            this.context = context;
            listfragment = list;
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
