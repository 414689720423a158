/*
 * A FrameLayout that, after the normal measure pass, remeasures its first child to a minimum
 * height. That height is the container's own measured height, or the value given to
 * setExactlyHeight when it is positive. Only the first child is checked, and it is only ever
 * stretched, never shrunk.
 */
package com.ixdalix.dianzhuan.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CustomExactlyView extends FrameLayout {

	private final static String TAG = "CustomExactlyView";

	/**
	 * Zero or a negative value means the container's measured height is used as the target. The
	 * setter doesn't request a layout, so a new value takes effect at the next measure pass.
	 */
	private int mExactly;

	public CustomExactlyView(Context context) {
		super(context);
	}

	public CustomExactlyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomExactlyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getChildCount() > 0) {
			View view = getChildAt(0);
			// Example: the container measures 800 px and the child 500 px, with mExactly 0, so the
			// child is remeasured to exactly 800. With mExactly set to 1000 the child becomes
			// 1000, while the container's own measured height stays 800.
			int target = getMeasuredHeight();
			if (mExactly > 0) {
				target = mExactly;
			}

			if (view.getMeasuredHeight() < target) {
				FrameLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
				// The height spec is EXACTLY, so the child is stretched to the target. The width follows
				// the child's own layout params.
				view.measure(getChildMeasureSpec(widthMeasureSpec, 0,
						params.width), MeasureSpec.makeMeasureSpec(target,
						MeasureSpec.EXACTLY));
			}
		}
	}

	/**
	 * The value is in pixels, because it goes straight into MeasureSpec.makeMeasureSpec.
	 */
	public void setExactlyHeight(int h) {
		mExactly = h;
	}
}
