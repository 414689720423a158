/*
 * Holds its own copy of the strings and an index into it. startScroll arms one delayed Runnable
 * that moves the index forward every three seconds, swaps the text, slides the new line up from
 * below and then posts itself again. isScrolling survives a detach: leaving the window only drops
 * the pending post, and reattaching restarts the loop if it had been started.
 */
package com.ixdalix.dianzhuan.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line text that rolls upward through a list of strings, one every few seconds (the reward
 * line in the article header).
 */
public class ScrollTextView extends TextView {

    /**
     * Milliseconds between two lines, and also the wait before the first change after startScroll.
     */
    private static final long SCROLL_INTERVAL = 3000;

    /**
     * A separate list filled with addAll, so later changes to the caller's list do not reach the
     * roll.
     */
    private List<String> mList = new ArrayList<>();
    private int mIndex = 0;
    private boolean isScrolling = false;

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the strings and shows the first one.
     */
    public void setList(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mIndex = 0;
        if (mList.size() > 0) {
            setText(mList.get(0));
        }
    }

    /**
     * Starts rolling; calling it again does not start a second loop.
     */
    public void startScroll() {
        // Removing any pending post first keeps exactly one loop alive, however often this is
        // called, including from onAttachedToWindow.
        removeCallbacks(scrollRunnable);
        isScrolling = true;
        postDelayed(scrollRunnable, SCROLL_INTERVAL);
    }

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // With an empty list the Runnable returns without posting again, so after a later
            // setList the text only rolls if startScroll is called again.
            if (!isScrolling || mList.size() == 0) {
                return;
            }
            if (mList.size() > 1) {
                // Wraps around: with 3 strings the index runs 0, 1, 2, 0. With one string nothing
                // changes and only the repost happens.
                mIndex = (mIndex + 1) % mList.size();
                setText(mList.get(mIndex));
                // Slides from one own height below (Y from 1f) to the resting place in 500 ms.
                Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
                in.setDuration(500);
                startAnimation(in);
            }
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(scrollRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isScrolling) {
            startScroll();
        }
    }
}
