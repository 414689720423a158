/*
 * Two static helpers. One looks up the platform's status bar height dimension. The other makes the
 * window draw behind the status bar and, if asked, moves one view down by that height so the bar
 * does not cover it.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers for screens whose top image runs under a transparent status bar.
 */
public class StatusBarUtil {

    /**
     * Height of the system status bar in pixels, 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        // Looks the dimension up by name in the android package; getIdentifier returns 0 when
        // there is no such resource.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Makes the status bar transparent so the content (an image) draws beneath it. When
     * needOffsetView is given, it is pushed down by the status bar height.
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        // Below KitKat nothing changes, and needOffsetView is not moved either.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the translucent flag is cleared. The window instead draws the
            // bar background itself in a transparent colour, with layout flags that let the
            // content reach under it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (needOffsetView != null) {
            // The cast needs the parent to use margin layout params. The height is added to the
            // current top margin, so calling this twice on the same view moves it down twice.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + getStatusBarHeight(activity),
                    layoutParams.rightMargin, layoutParams.bottomMargin);
            needOffsetView.setLayoutParams(layoutParams);
        }
    }
}
