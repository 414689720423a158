/*
 * A plain Chronometer subclass with the constructors needed to create it in code and from layout
 * XML; all timing behaviour comes from Chronometer.
 */
package com.ixdalix.dianzhuan.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * Countdown text for the apprentice treasure box. NewFragmentSTu only declares a field of this
 * type (its countdown runs on box_time), so nothing beyond the view itself is needed.
 */
public class Anticlockwise extends Chronometer {

    public Anticlockwise(Context context) {
        super(context);
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
