/*
 * Draws a translucent full-screen layer with a transparent hole over a target view and an optional
 * hint view beside it. Builder sets the fields on one instance. show adds it to the activity's
 * decor view, then waits one post on the target so positions are known before placeViews computes
 * the hole in this view's coordinates and adds the hint. onDraw fills the colour and then clears
 * the hole with a CLEAR paint, which is why the layer is software-rendered. A tap anywhere goes to
 * the single callback, and hide detaches the layer and drops the hint.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixdalix.dianzhuan.uitils.LLog;

/**
 * Full-screen guide overlay: dims the screen, cuts a hole around a target view and places a hint
 * view next to the hole. Built with GuideView.Builder; a tap anywhere calls the click callback.
 */
public class GuideView extends FrameLayout {

    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private Context mContext;
    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private MyShape myShape = MyShape.RECTANGULAR;
    /**
     * Default dim colour: alpha 0xB0 over black.
     */
    private int backgroundColor = 0xB0000000;
    /**
     * Corner radius of the rectangular hole in pixels; 0 gives square corners.
     */
    private int radius;
    /**
     * Hole size in pixels; 0 or less means the target's own width or height is used.
     */
    private int targetWidth;
    private int targetHeight;
    /**
     * Moves the hole centre away from the target centre.
     */
    private int centerOffsetX;
    private int centerOffsetY;
    /**
     * Extra shift of the hint after it has been placed beside the hole.
     */
    private int offsetX;
    private int offsetY;
    private OnClickCallback onclickListener;
    /**
     * Guards show and hide, so the view is added to the decor only once and removed only while
     * shown.
     */
    private boolean isShowing = false;

    private RectF holeRect = new RectF();
    private Paint clearPaint;

    public GuideView(Context context) {
        super(context);
        mContext = context;
        // FrameLayout skips onDraw by default; without this call the dim fill and the hole would
        // never be drawn.
        setWillNotDraw(false);
        // Drawing into its own software layer lets the CLEAR paint in onDraw erase this view's
        // fill to transparent, instead of affecting a shared surface.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Setting a click listener makes the layer clickable, so it consumes taps and views
        // underneath do not get them while it is shown.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickListener != null) {
                    onclickListener.onClickedGuideView();
                }
            }
        });
    }

    /**
     * Adds the overlay over the whole activity window, once the target has been laid out.
     */
    public void show() {
        // Does nothing when already shown, when the context is not an Activity, or when no target
        // was set.
        if (isShowing || !(mContext instanceof Activity) || targetView == null) {
            return;
        }
        isShowing = true;
        final ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Posting on the target defers placeViews until after the queued layout pass, so both this
        // view and the target have positions and sizes.
        targetView.post(new Runnable() {
            @Override
            public void run() {
                placeViews();
            }
        });
    }

    public void hide() {
        if (!isShowing) {
            return;
        }
        isShowing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // Drops the hint too; placeViews adds it again on the next show.
        removeAllViews();
    }

    private void placeViews() {
        int[] target = new int[2];
        targetView.getLocationInWindow(target);
        int[] self = new int[2];
        getLocationInWindow(self);
        int w = targetWidth > 0 ? targetWidth : targetView.getWidth();
        int h = targetHeight > 0 ? targetHeight : targetView.getHeight();
        // The centre always comes from the target's real size, so an overridden hole size stays
        // centred on the target plus centerOffset. Example: target at window (100, 400), size
        // 200x80, layer at (0, 0), no overrides gives centre (200, 440) and a hole from (100, 400)
        // to (300, 480).
        float cx = target[0] - self[0] + targetView.getWidth() / 2f + centerOffsetX;
        float cy = target[1] - self[1] + targetView.getHeight() / 2f + centerOffsetY;
        holeRect.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
        LLog.v("GuideView hole " + holeRect);

        if (customGuideView != null) {
            // A hint that already has a parent is detached first, since ViewGroup.addView rejects
            // a child that has one.
            if (customGuideView.getParent() != null) {
                ((ViewGroup) customGuideView.getParent()).removeView(customGuideView);
            }
            // Measured with this view's size as the upper bound, so its width and height are known
            // before the margins are worked out.
            customGuideView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            int gw = customGuideView.getMeasuredWidth();
            int gh = customGuideView.getMeasuredHeight();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Puts the hint against the chosen side of the hole, centred on the hole's centre
            // along that side. With the example hole and a 150x60 hint, BOTTOM gives left 125 and
            // top 480.
            switch (direction) {
                case TOP:
                    lp.leftMargin = (int) (cx - gw / 2f);
                    lp.topMargin = (int) (holeRect.top - gh);
                    break;
                case BOTTOM:
                    lp.leftMargin = (int) (cx - gw / 2f);
                    lp.topMargin = (int) holeRect.bottom;
                    break;
                case LEFT:
                    lp.leftMargin = (int) (holeRect.left - gw);
                    lp.topMargin = (int) (cy - gh / 2f);
                    break;
                case RIGHT:
                    lp.leftMargin = (int) holeRect.right;
                    lp.topMargin = (int) (cy - gh / 2f);
                    break;
            }
            // Adds the extra offset, then keeps the left edge between 0 and the last position
            // where the hint still fits horizontally. The top is only kept from going above 0.
            lp.leftMargin = Math.max(0, Math.min(lp.leftMargin + offsetX, getWidth() - gw));
            lp.topMargin = Math.max(0, lp.topMargin + offsetY);
            addView(customGuideView, lp);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        // No hole is cleared until placeViews has set a non-empty rect, so before that the whole
        // screen is dimmed.
        if (holeRect.width() > 0) {
            if (myShape == MyShape.CIRCULAR) {
                // The diameter is the longer side of the rect, so the circle covers the whole
                // target rect: 200x80 gives radius 100.
                canvas.drawCircle(holeRect.centerX(), holeRect.centerY(),
                        Math.max(holeRect.width(), holeRect.height()) / 2f, clearPaint);
            } else {
                canvas.drawRoundRect(holeRect, radius, radius, clearPaint);
            }
        }
    }

    /**
     * Each Builder wraps one GuideView from its constructor on, and build returns that same
     * instance every time.
     */
    public static class Builder {
        private GuideView guiderView;

        private Builder(Context context) {
            guiderView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guiderView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guiderView.customGuideView = view;
            return this;
        }

        public Builder setDirction(Direction dir) {
            guiderView.direction = dir;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guiderView.myShape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            guiderView.backgroundColor = color;
            return this;
        }

        public Builder setRadius(int radius) {
            guiderView.radius = radius;
            return this;
        }

        public Builder setTarWitchHeitht(int width, int height) {
            guiderView.targetWidth = width;
            guiderView.targetHeight = height;
            return this;
        }

        public Builder setCenterOffset(int x, int y) {
            guiderView.centerOffsetX = x;
            guiderView.centerOffsetY = y;
            return this;
        }

        public Builder setOffset(int x, int y) {
            guiderView.offsetX = x;
            guiderView.offsetY = y;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guiderView.onclickListener = callback;
            return this;
        }

        public GuideView build() {
            return guiderView;
        }
    }
}
