/*
 * Hosts three fragments in a swipeable ViewPager, with a MagicIndicator tab strip above it and a
 * back button that finishes the activity. onCreate builds the fragment list, wraps it in
 * SimpleFragmentPagerAdapter, then calls initMagicIndicator. initMagicIndicator reads tab titles
 * back from that adapter, so the adapter must exist before it runs. ViewPagerHelper ties the strip
 * to the pager, so swipes move the indicator and tab taps move the pager. Selecting the second
 * page sends a data request through DataShoutu each time it is selected.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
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
import com.ixdalix.dianzhuan.data.DataShoutu;
import com.ixdalix.dianzhuan.fragments.FragmentSTuThree;
import com.ixdalix.dianzhuan.fragments.FragmentSTuTwo;
import com.ixdalix.dianzhuan.fragments.NewFragmentSTu;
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

import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class NewShiTuActivity extends BaseFragmentActivity {
	/**
	 * Filled by xUtils view injection from the layout ids; onCreate uses them right after
	 * setContentView, so they must be bound by then.
	 */
	@ViewInject(R.id.viewpager)
	ViewPager viewpager;

	@ViewInject(R.id.magicIndicator)
	MagicIndicator magicIndicator;
	private CommonNavigator mNavigator;
	@ViewInject(R.id.iv_common_back)
	ImageView iv_common_back;
	private View view;
	List<Fragment> listfragment;
	SimpleFragmentPagerAdapter pagerAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.CalendarTheme);
		setContentView(R.layout.fragment_shitu);
        iv_common_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Order in this list is page order: index 0 is shown first, and the adapter, the tab strip
		// and the page-1 listener all index into it.
		listfragment = new ArrayList<Fragment>();
		Fragment  f1 = new NewFragmentSTu();
		Fragment  f2= new FragmentSTuTwo();
		Fragment  f3= new FragmentSTuThree();
		listfragment.add(f1);
		listfragment.add(f2);
		listfragment.add(f3);
		pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this,listfragment);
		// A limit of 2 keeps both neighbours of any page alive, which with three pages means no
		// fragment is torn down while swiping.
		viewpager.setOffscreenPageLimit(2);
		viewpager.setAdapter(pagerAdapter);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Runs on every selection of index 1, not only the first, so each return to the
				// second page sends a new request with an empty parameter map.
				if(arg0==1){
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					new DataShoutu(mcontext).shoutuFragInit(paramsMap);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		viewpager.setCurrentItem(0);
		initMagicIndicator();
	}

	/**
	 * Serves pages straight from the shared fragment list. PAGE_COUNT, the tab title array and the
	 * list size must stay equal (all 3 here), since getItem and getPageTitle index them by the
	 * same position and a mismatch throws out of range.
	 */
	public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
		final int PAGE_COUNT = 3;
		private String tabTitles[] = new String[] { "邀请徒弟", "我的徒弟", "唤醒徒弟" };
		private Context context;
		private List<Fragment> listfragment;
		public SimpleFragmentPagerAdapter(FragmentManager fm, Context context,List<Fragment> listfragment) {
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

	private void initMagicIndicator() {
		mNavigator = new CommonNavigator(this);
		mNavigator.setScrollPivotX(0.5f);
		mNavigator.setAdjustMode(true);// 设置Adapt模式，设置true后，系统自动适应尺寸
		mNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				// Uses the list size while the pager adapter uses PAGE_COUNT; both are 3, which
				// keeps one tab per page.
				return listfragment.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
				simplePagerTitleView.setTextSize(16);
				// Takes its text from the pager adapter, so tab titles are defined in one place
				// only.
				simplePagerTitleView.setText(pagerAdapter.getPageTitle(index));
				simplePagerTitleView.setNormalColor(getResources().getColor(R.color.bottomtab_unselect));
				simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_balck0));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passing false jumps straight to the page with no smooth-scroll
						// animation.
						viewpager.setCurrentItem(index, false);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// MODE_EXACTLY draws the line at the fixed 40dp width below instead of sizing it
				// to the title; a 2dp radius on a 4dp line rounds its ends fully.
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setLineHeight(UIUtil.dip2px(context, 4));
				indicator.setLineWidth(UIUtil.dip2px(context, 40));
				indicator.setRoundRadius(UIUtil.dip2px(context, 2));
				// The front edge accelerates and the back edge decelerates, so the line stretches
				// and then contracts as it slides between tabs.
				indicator.setStartInterpolator(new AccelerateInterpolator());
				indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
				indicator.setColors(Color.parseColor("#45f49819"));
				return indicator;
			}
		});
		magicIndicator.setNavigator(mNavigator);
		ViewPagerHelper.bind(magicIndicator, viewpager);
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
