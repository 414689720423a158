// Stand-in for LoadingViewFinal's PtrFrameLayout (not served by any registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh frame around one content child. Pulling the content down while it is at its top
 * moves it down; releasing it past the header height (or reaching that height when pull-to-refresh is
 * set) starts a refresh and calls the listener's onRefreshBegin(this). onRefreshComplete() moves the
 * content back. autoRefresh() starts a refresh from code.
 */
public class PtrFrameLayout extends FrameLayout {

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PULL = 1;
    protected static final int STATE_RELEASE_TO_REFRESH = 2;
    protected static final int STATE_REFRESHING = 3;
    protected static final int STATE_COMPLETE = 4;

    private static final int DEFAULT_HEADER_HEIGHT_DP = 60;
    private static final int ANIMATION_DURATION = 200;

    private OnDefaultRefreshListener mRefreshListener;
    private View mHeaderView;
    private int mState = STATE_IDLE;
    private int mOffset;
    private boolean mPullToRefresh;
    private boolean mDisableWhenHorizontalMove;
    private boolean mAutoRefreshPending;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    private final Runnable mAutoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            mAutoRefreshPending = false;
            if (mState != STATE_REFRESHING) {
                startRefresh();
            }
        }
    };

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnDefaultRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * true: the refresh starts as soon as the pull reaches the header height; false: on release.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    /**
     * When true, a mostly horizontal drag is left to the content (e.g. a ViewPager inside).
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public void autoRefresh() {
        autoRefresh(true, 0);
    }

    /**
     * Starts a refresh after duration ms unless one is running or already pending.
     */
    public void autoRefresh(boolean atOnce, int duration) {
        // atOnce is ignored here and duration only delays the start of the refresh, while the
        // header jumps by the usual animation. In the library, duration is how long the header
        // takes to scroll to its refresh height, and atOnce says whether the refresh begins before
        // that scroll has ended.
        if (mState == STATE_REFRESHING || mAutoRefreshPending) {
            return;
        }
        mAutoRefreshPending = true;
        postDelayed(mAutoRefreshRunnable, Math.max(0, duration));
    }

    public void onRefreshComplete() {
        if (mState == STATE_REFRESHING) {
            setState(STATE_COMPLETE);
        }
        if (!mDragging) {
            animateOffsetTo(0);
        }
    }

    /**
     * Sets the view shown above the content while it is pulled down or refreshing.
     */
    protected void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        applyOffset();
    }

    /**
     * Called whenever the state changes, so a header can show it.
     */
    protected void onStateChanged(int state) {
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return child;
            }
        }
        return null;
    }

    private int getRefreshHeight() {
        if (mHeaderView != null && mHeaderView.getHeight() > 0) {
            return mHeaderView.getHeight();
        }
        return (int) (DEFAULT_HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            onStateChanged(state);
        }
    }

    private void startRefresh() {
        setState(STATE_REFRESHING);
        animateOffsetTo(getRefreshHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshBegin(this);
        }
    }

    private void setOffset(int offset) {
        mOffset = Math.max(0, offset);
        applyOffset();
    }

    private void applyOffset() {
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(mOffset - mHeaderView.getHeight());
        }
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(mOffset);
        }
    }

    private void animateOffsetTo(final int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffset == target) {
            onOffsetAnimationEnd(target);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    onOffsetAnimationEnd(target);
                }
            }
        });
        mAnimator.start();
    }

    private void onOffsetAnimationEnd(int target) {
        if (target == 0 && mState != STATE_REFRESHING) {
            setState(STATE_IDLE);
        }
    }

    private boolean canStartDrag(float dx, float dy) {
        if (!isEnabled() || mState == STATE_REFRESHING || mState == STATE_COMPLETE) {
            return false;
        }
        if (mDisableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy)) {
            return false;
        }
        View content = getContentView();
        return dy > mTouchSlop && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && canStartDrag(ev.getX() - mDownX, ev.getY() - mDownY)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (!canStartDrag(ev.getX() - mDownX, ev.getY() - mDownY)) {
                        return true;
                    }
                    mDragging = true;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                }
                // Half of the finger's travel, so the pull feels resisted.
                setOffset((int) ((ev.getY() - mDownY) / 2));
                boolean over = mOffset >= getRefreshHeight();
                if (over && mPullToRefresh) {
                    mDragging = false;
                    startRefresh();
                } else {
                    setState(over ? STATE_RELEASE_TO_REFRESH : STATE_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= getRefreshHeight()) {
                        startRefresh();
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
