// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served by any registry): only the members this app calls.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A busy indicator: a ring with two gaps turning around a pulsing ball, animated while the view
 * is shown. Every indicator name draws this one figure.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DEFAULT_SIZE_DP = 45;
    private static final int COLOR = 0xFF999999;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRing = new RectF();
    private ValueAnimator mAnimator;
    private float mFraction;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is fixed grey and the attributes only reach View here, while the library
        // reads the indicator and its colour from the view's attributes.
        mPaint.setColor(COLOR);
    }

    /**
     * @param indicatorName e.g. "BallClipRotatePulseIndicator"
     */
    public void setIndicator(String indicatorName) {
        // The name is ignored in this stub, while the library loads the named indicator class by
        // reflection and draws that one.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && getWindowToken() != null) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Ring: two arcs turning once per cycle, shrinking and growing back.
        float ringScale = 0.6f + 0.4f * Math.abs(1 - 2 * mFraction);
        float ringRadius = (radius - 3) * ringScale;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mRing.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        float start = 360 * mFraction;
        canvas.drawArc(mRing, start, 135, false, mPaint);
        canvas.drawArc(mRing, start + 180, 135, false, mPaint);
        // Ball: pulses against the ring.
        mPaint.setStyle(Paint.Style.FILL);
        float ballScale = 0.3f + 0.7f * (1 - Math.abs(1 - 2 * mFraction));
        canvas.drawCircle(cx, cy, radius / 3 * ballScale, mPaint);
    }
}
