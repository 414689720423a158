// Stand-in for overscroll-decor's OverScrollDecoratorHelper (the served 1.1.1 is androidx-based): only the members
// this app calls.
package me.everything.android.ui.overscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Lets a ScrollView be dragged past its top or bottom (the view follows the finger at a third of
 * its travel) and bounce back when released, reporting the states to a listener.
 */
public class OverScrollDecoratorHelper {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;

    public static IOverScrollDecor setUpOverScroll(ScrollView scrollView) {
        return new VerticalOverScrollDecor(scrollView);
    }

    private static class VerticalOverScrollDecor implements IOverScrollDecor, View.OnTouchListener {
        private static final float DRAG_RATIO = 1 / 3f;
        /**
         * Fixed bounce-back time in this stub; the library instead works the duration out from the
         * release velocity, within a minimum and a maximum.
         */
        private static final int BOUNCE_BACK_DURATION = 300;

        private final ScrollView mView;
        private IOverScrollStateListener mListener;
        private int mState = STATE_IDLE;
        private float mDragStartY;
        private float mLastY = Float.NaN;

        VerticalOverScrollDecor(ScrollView view) {
            mView = view;
            mView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mView.setOnTouchListener(this);
        }

        @Override
        public void setOverScrollStateListener(IOverScrollStateListener listener) {
            mListener = listener;
        }

        private void setState(int state) {
            int old = mState;
            if (old != state) {
                mState = state;
                if (mListener != null) {
                    mListener.onOverScrollStateChange(this, old, state);
                }
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates, as the view itself moves under the finger.
            float y = event.getRawY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = y;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dy = Float.isNaN(mLastY) ? 0 : y - mLastY;
                    mLastY = y;
                    if (mState == STATE_BOUNCE_BACK) {
                        return true;
                    }
                    if (mState == STATE_IDLE) {
                        boolean atTop = !mView.canScrollVertically(-1);
                        boolean atBottom = !mView.canScrollVertically(1);
                        if (atTop && dy > 0) {
                            mDragStartY = y - dy;
                            setState(STATE_DRAG_START_SIDE);
                        } else if (atBottom && dy < 0) {
                            mDragStartY = y - dy;
                            setState(STATE_DRAG_END_SIDE);
                        } else {
                            return false;
                        }
                    }
                    // Every move uses the same one-third ratio in this stub, while the library's
                    // default moves the view a third of the finger's travel away from the edge but
                    // the full travel when dragged back toward it.
                    float offset = (y - mDragStartY) * DRAG_RATIO;
                    if ((mState == STATE_DRAG_START_SIDE && offset <= 0)
                            || (mState == STATE_DRAG_END_SIDE && offset >= 0)) {
                        // Dragged back inside: the view scrolls normally again.
                        mView.setTranslationY(0);
                        setState(STATE_IDLE);
                        return false;
                    }
                    mView.setTranslationY(offset);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastY = Float.NaN;
                    if (mState == STATE_DRAG_START_SIDE || mState == STATE_DRAG_END_SIDE) {
                        bounceBack();
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        private void bounceBack() {
            setState(STATE_BOUNCE_BACK);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationY", mView.getTranslationY(), 0f);
            animator.setDuration(BOUNCE_BACK_DURATION);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setState(STATE_IDLE);
                }
            });
            animator.start();
        }
    }
}
