/*
 * Converts density-independent pixels to pixels using the display density.
 */
package com.ixdalix.dianzhuan.uitils;

import android.content.Context;

/**
 * Screen unit helpers.
 */
public class MUIUtil {

    public static int dip2px(Context context, double dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 1.5 dp at
        // density 3 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
