/*
 * Slides the attached view sideways while a vertical nested scroll runs. Scrolling down (dy > 0)
 * moves it right by half its width plus 10dp, and scrolling up moves it back to 0. The two
 * animators are created lazily on first use and then reused, so their start and end values keep
 * the width measured at that moment. A static flag records the last requested state.
 */
package com.ixdalix.dianzhuan.wiget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ixdalix.base.BaseApplication;
import com.ixdalix.dianzhuan.uitils.MUIUtil;

public class MainfourNavigationBehavior extends CoordinatorLayout.Behavior<View> {

    private ObjectAnimator outAnimator, inAnimator;
    /**
     * Static, so it is shared by every instance and readable from elsewhere. It flips when an
     * animation starts, not when it finishes.
     */
    public static boolean isHideChild = false;

    public MainfourNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override//竖直方向的滑动
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only an exactly vertical scroll is accepted, so horizontal or mixed scrolls never reach
        // onNestedPreScroll.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        if (dy > 0) {
            if (outAnimator == null) {
                // Example: with a width of 200px and 10dp converting to 20px, the view animates
                // from 0 to 120px.
                outAnimator = ObjectAnimator.ofFloat(child, "translationX", 0, child.getWidth()/2 +MUIUtil.dip2px(BaseApplication.getContext(),10.0));
                outAnimator.setDuration(200);
            }

            // A translationX above 0 means the view is already out or moving out, so this guard
            // prevents restarting the animation.
            if (!outAnimator.isRunning() && child.getTranslationX() <= 0) {
                outAnimator.start();
                isHideChild=true;
            }
        } else if (dy < 0) {
            if (inAnimator == null) {
                inAnimator = ObjectAnimator.ofFloat(child, "translationX",
                        child.getWidth()/2+MUIUtil.dip2px(BaseApplication.getContext(),10.0), 0);
                inAnimator.setDuration(200);
            }
            if (!inAnimator.isRunning() &&
                    child.getTranslationX() >= child.getWidth()/2+MUIUtil.dip2px(BaseApplication.getContext(),10.0)) {
                inAnimator.start();
                isHideChild=false;
            }
        }

    }
}
