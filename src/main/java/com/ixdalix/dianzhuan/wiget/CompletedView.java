/*
 * Draws a progress ring: a light full circle with an arc on top whose sweep is the share of
 * mProgress in mTotalProgress, starting at twelve o'clock and running clockwise. setProgress can
 * be called from any thread. It posts the new values to the view's thread, redraws, and then tells
 * the two optional listeners the step and the whole-number percentage. Both paints share one
 * stroke width of 3dp, which onDraw also subtracts from the radius so the stroke stays inside the
 * view.
 */
package com.ixdalix.dianzhuan.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Reading-reward ring on the detail screens: a grey circle with a red arc that grows with the
 * progress. ProgressRunable feeds it from its own thread; the listeners are told on the main
 * thread, once per step, the percentage text ("37%") and the current step.
 */
public class CompletedView extends View {

    private Paint mCirclePaint;
    private Paint mRingPaint;
    private float mStrokeWidth;
    private RectF mOval = new RectF();

    /**
     * Starts at 100 so a ring drawn before the first setProgress has a nonzero total.
     */
    private int mTotalProgress = 100;
    private int mProgress = 0;

    private OnProgressActionListener mProgressActionListener;
    private OnCurrentProgressActionListener mCurrentProgressActionListener;

    public CompletedView(Context context) {
        super(context);
        initPaint();
    }

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // 3dp in pixels; at density 2 this is 6px.
        mStrokeWidth = 3 * getResources().getDisplayMetrics().density;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.parseColor("#E5E5E5"));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mStrokeWidth);
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setColor(Color.parseColor("#F84855"));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the shorter side minus one stroke width. A 100x80 view at density 2 gets radius 40
        // - 6 = 34, so the stroke is not clipped at the edge.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mStrokeWidth;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        // Nothing is drawn at zero progress, and the mTotalProgress check keeps the division from
        // running with a zero total.
        if (mProgress > 0 && mTotalProgress > 0) {
            mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // -90 degrees is twelve o'clock; 37 of 100 sweeps 133.2 degrees clockwise.
            canvas.drawArc(mOval, -90, 360f * mProgress / mTotalProgress, false, mRingPaint);
        }
    }

    /**
     * May be called from any thread.
     */
    public void setProgress(final int progress, final int totalProgress) {
        // Posting moves the field writes and invalidate onto the view's thread, so onDraw never
        // sees them half-updated; the listeners run there too, in call order.
        post(new Runnable() {
            @Override
            public void run() {
                mProgress = progress;
                mTotalProgress = totalProgress;
                invalidate();
                if (mCurrentProgressActionListener != null) {
                    mCurrentProgressActionListener.getCurrentProgress(progress);
                }
                if (mProgressActionListener != null && totalProgress > 0) {
                    // Integer division truncates, so 2 of 3 gives "66%". No percentage is sent for
                    // a zero or negative total, while the step listener above still fires.
                    mProgressActionListener.getProgress(progress * 100 / totalProgress + "%");
                }
            }
        });
    }

    public void setOnProgressActionLister(OnProgressActionListener listener) {
        mProgressActionListener = listener;
    }

    public void setOnCurrentProgressActionLister(OnCurrentProgressActionListener listener) {
        mCurrentProgressActionListener = listener;
    }

    public interface OnProgressActionListener {
        void getProgress(String txt);
    }

    public interface OnCurrentProgressActionListener {
        void getCurrentProgress(int current_txt);
    }
}
