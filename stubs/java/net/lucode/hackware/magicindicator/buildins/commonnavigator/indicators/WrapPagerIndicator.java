// Stand-in for MagicIndicator's WrapPagerIndicator (not served by any registry): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A filled, fully rounded box wrapping the selected title's text, moving with the pager.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {

    private int mFillColor = 0xFFEEEEEE;
    private final int mHorizontalPadding;
    private final int mVerticalPadding;
    private List<View> mTitleViews = new ArrayList<>();
    private int mPosition;
    private float mPositionOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mFrom = new RectF();
    private final RectF mTo = new RectF();
    private final RectF mRect = new RectF();

    public WrapPagerIndicator(Context context) {
        super(context, null);
        mHorizontalPadding = UIUtil.dip2px(context, 10);
        mVerticalPadding = UIUtil.dip2px(context, 6);
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
        invalidate();
    }

    @Override
    public void onTitleViewsChanged(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    private void wrapRect(View title, RectF out) {
        float centerX = (title.getLeft() + title.getRight()) / 2f;
        float centerY = (title.getTop() + title.getBottom()) / 2f;
        float textWidth = title.getWidth();
        float textHeight = title.getHeight();
        if (title instanceof TextView) {
            TextView text = (TextView) title;
            textWidth = text.getPaint().measureText(text.getText().toString());
            Paint.FontMetrics fm = text.getPaint().getFontMetrics();
            textHeight = fm.descent - fm.ascent;
        }
        out.set(centerX - textWidth / 2 - mHorizontalPadding, centerY - textHeight / 2 - mVerticalPadding,
                centerX + textWidth / 2 + mHorizontalPadding, centerY + textHeight / 2 + mVerticalPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTitleViews.size();
        if (count == 0 || mPosition < 0 || mPosition >= count) {
            return;
        }
        wrapRect(mTitleViews.get(mPosition), mFrom);
        wrapRect(mTitleViews.get(Math.min(mPosition + 1, count - 1)), mTo);
        float f = mPositionOffset;
        mRect.set(mFrom.left + (mTo.left - mFrom.left) * f, mFrom.top + (mTo.top - mFrom.top) * f,
                mFrom.right + (mTo.right - mFrom.right) * f, mFrom.bottom + (mTo.bottom - mFrom.bottom) * f);
        mPaint.setColor(mFillColor);
        float radius = mRect.height() / 2;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
