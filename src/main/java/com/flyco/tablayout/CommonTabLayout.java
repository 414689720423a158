/*
 * Builds its tabs as views in code each time setTabData gets a list. Each tab is a FrameLayout
 * holding a vertical icon-and-title column and a hidden dot, and all tabs are added with equal
 * weight to one horizontal row. mTabViews keeps each tab's changing parts in the same order as
 * mTabEntitys, and both are indexed by the position stored as the tab's tag. A tap calls the sound
 * listener, then either setCurrentTab plus onTabSelect or onTabReselect. updateTabSelection
 * repaints icons and title colours from mCurrentTab. The dot methods look up a tab's dot by
 * position and ignore positions outside the tabs.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnSoundPlayListener;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal-width tabs, each an icon above a title, with a red dot per tab for badges. The
 * views are built in code, so it needs no attributes. Tapping a tab calls the sound listener (which
 * plays the app's own key sound), then selects it and calls the tab select listener. The system
 * click sound of the tabs is switched by setMisoundEnabled.
 */
public class CommonTabLayout extends FrameLayout {
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#f85959");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#999999");
    private static final int DOT_COLOR = Color.parseColor("#f85959");
    private static final float TEXT_SIZE_SP = 12;
    private static final float ICON_SIZE_DP = 24;
    private static final float ICON_TOP_DP = 5;
    private static final float DOT_SIZE_DP = 8;

    private final LinearLayout mTabsContainer;
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private final ArrayList<TabViews> mTabViews = new ArrayList<>();
    /**
     * Kept across setTabData calls and reset to 0 only when it would fall outside the new tabs.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private OnSoundPlayListener mSoundPlayListener;
    /**
     * Stored so that tabs built by a later setTabData get the same system sound setting.
     */
    private boolean mSoundEnabled = true;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // Null and empty lists are rejected with an exception before any state is touched.
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        // A copy, since callers clear and refill their own list before calling again.
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        // Example: with tab 3 selected and a new list of two entries, the selection goes back to
        // 0.
        if (mCurrentTab >= mTabEntitys.size()) {
            mCurrentTab = 0;
        }
        // Both the views and their records are cleared before rebuilding, so newTabView can append
        // records in position order.
        mTabsContainer.removeAllViews();
        mTabViews.clear();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            // Width 0 with weight 1 gives every tab an equal share of the row.
            mTabsContainer.addView(newTabView(i), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        updateTabSelection();
    }

    private View newTabView(int position) {
        Context context = getContext();
        FrameLayout tabView = new FrameLayout(context);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // The top padding is ICON_TOP_DP, the same distance setMsgMargin uses as the dot's default
        // top margin, so the dot's top lines up with the icon's top.
        content.setPadding(0, dp2px(ICON_TOP_DP), 0, 0);

        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        content.addView(icon, new LinearLayout.LayoutParams(dp2px(ICON_SIZE_DP), dp2px(ICON_SIZE_DP)));

        TextView title = new TextView(context);
        title.setText(mTabEntitys.get(position).getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tabView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        View dot = new View(context);
        GradientDrawable dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(DOT_COLOR);
        dot.setBackground(dotShape);
        // The dot starts hidden; showDot, showShanDot and hideMsg switch it.
        dot.setVisibility(View.GONE);
        tabView.addView(dot, new LayoutParams(dp2px(DOT_SIZE_DP), dp2px(DOT_SIZE_DP)));

        // The click logic reads the position back from this tag.
        tabView.setTag(position);
        tabView.setSoundEffectsEnabled(mSoundEnabled);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int tab = (Integer) v.getTag();
                // The sound listener runs on every tap, including a tap on the current tab.
                if (mSoundPlayListener != null) {
                    mSoundPlayListener.onSoundPlay(tab);
                }
                if (mCurrentTab != tab) {
                    setCurrentTab(tab);
                    if (mListener != null) {
                        mListener.onTabSelect(tab);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onTabReselect(tab);
                    }
                }
            }
        });
        TabViews views = new TabViews(icon, title, dot);
        mTabViews.add(views);
        // Places the dot at its default spot, the top right corner of the icon.
        setMsgMargin(views, 0, 0);
        return tabView;
    }

    /**
     * The parts of one tab that change after it is built.
     */
    private static class TabViews {
        final ImageView icon;
        final TextView title;
        final View dot;

        TabViews(ImageView icon, TextView title, View dot) {
            this.icon = icon;
            this.title = title;
            this.dot = dot;
        }
    }

    private View dot(int position) {
        if (position < 0 || position >= mTabViews.size()) {
            // Returns null for a position outside the tabs, which the dot methods treat as nothing
            // to do.
            return null;
        }
        return mTabViews.get(position).dot;
    }

    private void updateTabSelection() {
        // A current tab outside the tabs matches no index, so every tab then shows as unselected.
        for (int i = 0; i < mTabViews.size(); i++) {
            boolean isSelect = i == mCurrentTab;
            CustomTabEntity entity = mTabEntitys.get(i);
            mTabViews.get(i).icon.setImageResource(isSelect ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            mTabViews.get(i).title.setTextColor(isSelect ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        }
    }

    /**
     * Selects the tab without calling the tab select listener.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setmSoundPlayListener(OnSoundPlayListener soundPlayListener) {
        mSoundPlayListener = soundPlayListener;
    }

    /**
     * Switches the system click sound of the tabs.
     */
    public void setMisoundEnabled(boolean soundEnabled) {
        mSoundEnabled = soundEnabled;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setSoundEffectsEnabled(soundEnabled);
        }
    }

    /**
     * Shows the tab's red dot.
     */
    public void showDot(int position) {
        View dot = dot(position);
        if (dot != null) {
            // Clearing any flashing left by showShanDot makes the dot steady.
            dot.clearAnimation();
            dot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the tab's red dot, flashing.
     */
    public void showShanDot(int position) {
        View dot = dot(position);
        if (dot != null) {
            dot.setVisibility(View.VISIBLE);
            // Fades from opaque to clear in 500 ms and back again, forever, so one blink takes a
            // second. hideMsg or showDot stops it.
            AlphaAnimation flash = new AlphaAnimation(1.0f, 0.0f);
            flash.setDuration(500);
            flash.setRepeatMode(Animation.REVERSE);
            flash.setRepeatCount(Animation.INFINITE);
            dot.startAnimation(flash);
        }
    }

    public void hideMsg(int position) {
        View dot = dot(position);
        if (dot != null) {
            dot.clearAnimation();
            dot.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the tab's dot from the top right corner of its icon: leftPadding dp to the right and
     * bottomPadding dp up.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position >= 0 && position < mTabViews.size()) {
            setMsgMargin(mTabViews.get(position), leftPadding, bottomPadding);
        }
    }

    private void setMsgMargin(TabViews views, float leftPadding, float bottomPadding) {
        LayoutParams lp = (LayoutParams) views.dot.getLayoutParams();
        // Centred, so a left margin of half the icon width puts the dot's left edge at the
        // icon's right edge.
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Example at density 2 with no extra padding: 12 + 4 dp = 16 dp gives 32 px right of
        // centre, and the top margin of 5 dp gives 10 px.
        lp.leftMargin = dp2px(ICON_SIZE_DP / 2 + DOT_SIZE_DP / 2 + leftPadding);
        // A bottomPadding above ICON_TOP_DP gives a negative margin, which lifts the dot above the
        // tab's top.
        lp.topMargin = dp2px(ICON_TOP_DP - bottomPadding);
        views.dot.setLayoutParams(lp);
    }

    private int dp2px(float dp) {
        // Rounds half away from zero, so negative values, which setMsgMargin can produce, round
        // like positive ones. At density 1.25, 2 dp gives 3 px and -2 dp gives -3 px.
        return (int) (dp * getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
