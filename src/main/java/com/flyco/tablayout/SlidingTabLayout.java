/*
 * Makes one single-line TextView per adapter page inside a horizontal row that scrolls;
 * notifyDataSetChanged rebuilds them. The pager is the source of truth: a tap only moves the
 * pager. onPageSelected then stores the tab, recolours the titles, re-centres the scroll and
 * redraws the indicator under the current title. setViewPager must come before
 * notifyDataSetChanged or setCurrentTab, since both use the pager.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A scrollable row of title tabs for a ViewPager, one per page (the adapter's page titles), with a
 * line under the current one. The views are built in code, so it needs no attributes. Tapping a
 * tab moves the pager there and calls the tab select listener; swiping the pager moves the tab.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#f85959");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#666666");
    private static final int INDICATOR_COLOR = Color.parseColor("#f85959");
    private static final float TEXT_SIZE_SP = 15;
    private static final float TAB_PADDING_DP = 12;
    private static final float INDICATOR_HEIGHT_DP = 2;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    /**
     * Index of the tab drawn as selected. It follows onPageSelected, so a tab tap changes it only
     * through the pager.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to this view's width when the titles are narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Lets onDraw run, so the indicator line gets drawn.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(INDICATOR_COLOR);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its tabs, so it can grow wider than this view and scroll.
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        // Only the previous pager is unsubscribed; the tabs are then rebuilt from the new one.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager adapter's page count and titles.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence pageTitle = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A missing title gives an empty tab rather than failing.
            tab.setText(pageTitle == null ? "" : pageTitle);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(dp2px(TAB_PADDING_DP), 0, dp2px(TAB_PADDING_DP), 0);
            tab.setTag(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    if (mViewPager.getCurrentItem() != position) {
                        // The pager's onPageSelected callback recolours the tabs; this click
                        // handler does not touch mCurrentTab.
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onTabReselect(position);
                        }
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection inside the new tabs: a pager on item 4 with 3 titles selects tab 2,
        // and no pages gives 0.
        mCurrentTab = count == 0 ? 0 : Math.min(mViewPager.getCurrentItem(), count - 1);
        updateTabSelection();
    }

    /**
     * Selects the tab and moves the pager to its page.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        // If the page changes, onPageSelected repeats the update that follows; the direct call
        // covers the case where the page stays the same.
        mViewPager.setCurrentItem(currentTab);
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        }
        scrollToCurrentTab();
        invalidate();
    }

    private void scrollToCurrentTab() {
        final View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        // After a layout pass, so the tab has its position. The current tab is centred if it can be.
        post(new Runnable() {
            @Override
            public void run() {
                // Example: a view 400 px wide and a tab at 500 with width 100 give 350, so the
                // visible range 350 to 750 has the tab's centre, 550, in the middle.
                // smoothScrollTo keeps the value inside the scroll range, so tabs near the ends
                // are not centred.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab != null) {
            int height = getHeight();
            // The line spans the title text, inset by the tab padding on both sides, along the
            // bottom INDICATOR_HEIGHT_DP of this view.
            canvas.drawRect(tab.getLeft() + dp2px(TAB_PADDING_DP), height - dp2px(INDICATOR_HEIGHT_DP),
                    tab.getRight() - dp2px(TAB_PADDING_DP), height, mIndicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel for the non-negative sizes used here.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
