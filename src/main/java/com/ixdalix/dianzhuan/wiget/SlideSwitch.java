/*
 * Measures a pill 50 by 28 dp unless the parent fixes the size. It draws the pill in one of two
 * colours chosen by isOpen and puts a white knob at the left or right end. Taps reach onClick
 * through the view's own click listener, set in both constructors; a click listener set from
 * outside would replace it and stop the flipping.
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
 * On/off switch (key sound, default address). A tap flips it and tells the listener open() or
 * close(); setState only sets the look and tells nobody.
 */
public class SlideSwitch extends View implements View.OnClickListener {

    private boolean isOpen = false;
    private SlideListener listener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public SlideSwitch(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 50 dp default unless the spec is exact, or is a smaller at-most
        // limit.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height makes both ends fully round; the knob fits inside
        // with a 2 dp margin.
        float r = h / 2f;
        mPaint.setColor(isOpen ? Color.parseColor("#F84855") : Color.parseColor("#DDDDDD"));
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        float knobR = r - 2 * getResources().getDisplayMetrics().density;
        // The knob centre sits one radius in from the chosen edge; for example, 28 px high and 50
        // px wide gives cx 14 when off and 36 when on.
        float cx = isOpen ? w - r : r;
        canvas.drawCircle(cx, r, knobR, mPaint);
    }

    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener is called, and the callback chosen matches the new
        // state.
        isOpen = !isOpen;
        invalidate();
        if (listener != null) {
            if (isOpen) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }

    public interface SlideListener {
        void open();

        void close();
    }
}
