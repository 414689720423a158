/*
 * Owns at most one LoadingDialog per screen, made on the first show and then reused. Every touch
 * of the dialog is posted to the activity's UI thread, so the field is only read and written
 * there.
 */
package com.ixdalix.base;

import android.app.Activity;

import com.ixdalix.dianzhuan.wiget.LoadingDialog;

/**
 * The loading dialog of one screen, behind onLoading / onLoadComplete of the base classes. Both
 * may be called from any thread; the dialog is only touched on the screen's UI thread.
 */
class LoadingHolder {
    private static final String LOADING_INDICATOR = "BallClipRotatePulseIndicator";

    private final Activity activity;
    private LoadingDialog loadingDialog;

    LoadingHolder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the dialog, if it is not showing yet and the screen is not closing.
     */
    void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no new dialog, so an onLoading that arrives late,
                // after the screen closes, shows nothing.
                if (activity.isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(activity, LOADING_INDICATOR);
                }
                // Repeated show calls keep one dialog open instead of stacking several.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    void hide() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null when show never made the dialog, for example because the activity was
                // already finishing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
