/*
 * Draws a row or column of circles sized from the pager adapter's count, which is read on every
 * measure and draw. setViewPager needs a pager that already has an adapter. It subscribes to page
 * changes and to the adapter's data changes, and a data change triggers a new measure and draw.
 * Page callbacks store the current page and, when snap is off, the swipe fraction; onDraw turns
 * these into the filled circle's position.
 */
package com.autoscrollview.widget.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of a ViewPager, the current page's filled. Pages not shown are drawn as
 * rings when the stroke width is above 0, else as pale circles. With snap on, the filled circle
 * moves only when a page is selected; with snap off, it follows the swipe.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final int HORIZONTAL = 0;

    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults to 3 dp in pixels; the distance between centres is always three radii.
     */
    private float mRadius;
    private int mOrientation = HORIZONTAL;
    private boolean mSnap;
    private ViewPager mViewPager;
    private int mCurrentPage;
    /**
     * Fraction from 0 to 1 of the swipe from mCurrentPage to the next page; used only when snap is
     * off.
     */
    private float mPageOffset;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(Color.parseColor("#88FFFFFF"));
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(Color.parseColor("#DDDDDD"));
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        // Passing the same pager again does nothing, so it is never subscribed twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mViewPager.getAdapter().registerDataSetObserver(mDataSetObserver);
        // Reads the current page once, so the filled circle is right before any page callback
        // arrives.
        mCurrentPage = mViewPager.getCurrentItem();
        invalidate();
    }

    /**
     * The radius of each circle, in pixels.
     */
    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    /**
     * 0 lays the circles out in a row, any other value in a column.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public void setStrokeWidth(float strokeWidth) {
        mPaintStroke.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    private int getCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // The count can shrink after the last page callback, so the current page is pulled back to
        // the last circle.
        if (mCurrentPage >= count) {
            mCurrentPage = count - 1;
        }
        boolean horizontal = mOrientation == HORIZONTAL;
        int longSize = horizontal ? getWidth() : getHeight();
        int shortSize = horizontal ? getHeight() : getWidth();
        // Example: a radius of 6 px gives a step of 18. Five pages on a row 200 px wide put the
        // first centre at (200 - 72) / 2 = 64 and the others at 82, 100, 118 and 136.
        float step = mRadius * 3;
        // The circles are centred along the long side and across the short side.
        float first = (longSize - step * (count - 1)) / 2f;
        float across = shortSize / 2f;
        boolean drawStroke = mPaintStroke.getStrokeWidth() > 0;
        for (int i = 0; i < count; i++) {
            float along = first + i * step;
            float cx = horizontal ? along : across;
            float cy = horizontal ? across : along;
            canvas.drawCircle(cx, cy, mRadius, drawStroke ? mPaintStroke : mPaintPageFill);
        }
        // The filled circle is drawn last, over its page's circle. With snap off, page 1 at offset
        // 0.5 puts it halfway between the second and third circles.
        float along = first + (mCurrentPage + (mSnap ? 0 : mPageOffset)) * step;
        canvas.drawCircle(horizontal ? along : across, horizontal ? across : along, mRadius, mPaintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = mOrientation == HORIZONTAL;
        // Asks for count times three radii plus padding and one pixel along the long side, and a
        // diameter plus padding across. Five pages at radius 6 ask for 91 px plus padding.
        // resolveSize lets the parent's spec cap or fix these sizes.
        int longSize = (int) (getPaddingLeft() + getPaddingRight() + getCount() * 3 * mRadius + 1);
        int shortSize = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(horizontal ? longSize : shortSize, widthMeasureSpec),
                resolveSize(horizontal ? shortSize : longSize, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost page in view, so position plus offset follows the swipe
        // continuously.
        if (!mSnap) {
            mCurrentPage = position;
            mPageOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With snap off, onPageScrolled already tracks the page, so this applies only with snap
        // on.
        if (mSnap) {
            mCurrentPage = position;
            mPageOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
