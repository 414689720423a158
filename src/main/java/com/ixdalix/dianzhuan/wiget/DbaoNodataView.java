/*
 * Builds in code a centred vertical block with 20dp padding on every side: a grey 14sp message and
 * a button 15dp below it. Callers fill it through the three setters. Until they are called, the
 * message and button stay empty and the button does nothing.
 */
package com.ixdalix.dianzhuan.wiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty-state block of the lottery record lists: a message and one button below it.
 */
public class DbaoNodataView extends LinearLayout {

    private TextView tv_nodata;
    private Button bn_nodata;

    public DbaoNodataView(Context context) {
        super(context);
        initView(context);
    }

    public DbaoNodataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors end here, so the children exist before any setter can be called.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dip(20);
        setPadding(padding, padding, padding, padding);

        tv_nodata = new TextView(context);
        tv_nodata.setTextColor(Color.parseColor("#999999"));
        tv_nodata.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_nodata.setGravity(Gravity.CENTER);
        addView(tv_nodata, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        bn_nodata = new Button(context);
        bn_nodata.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dip(15);
        addView(bn_nodata, lp);
    }

    /**
     * Converts dp to whole pixels, rounding to nearest: 15dp at density 1.5 is 22.5 + 0.5, cast to
     * 23px.
     */
    private int dip(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setNodataText(String text) {
        tv_nodata.setText(text);
    }

    public void setNodataButtonText(String text) {
        bn_nodata.setText(text);
    }

    /**
     * Replaces any earlier listener on the button; the message text itself has no click handling.
     */
    public void setNodataButtonClick(View.OnClickListener listener) {
        bn_nodata.setOnClickListener(listener);
    }
}
