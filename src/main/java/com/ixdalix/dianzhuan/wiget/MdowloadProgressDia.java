/*
 * Shows a download dialog built in code, with a title, a horizontal progress bar, a "done/max"
 * text in KB and a cancel link. setMax and setProgress only store values until onCreate has built
 * the views, and onCreate then shows the stored ones, so both can be called before show. The
 * cancel link and the back key both go through cancel, so OnProgressCancel runs from the one
 * cancel listener set in the constructor; dismiss does not reach it.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Download progress box for APK downloads (share helper apps, app update). Progress is given in
 * KB; "取消下载" or the back key closes it and tells the OnProgressCancel, which stops the download.
 */
public class MdowloadProgressDia extends Dialog {

    private ProgressBar mProgressBar;
    private TextView tv_progress;
    private OnProgressCancel mprogressCancel;
    /**
     * Kept in fields because the bar does not exist before onCreate.
     */
    private int mMax = 100;
    private int mProgress = 0;

    public MdowloadProgressDia(Activity activity) {
        super(activity);
        // Outside taps are ignored, so only the cancel link and the back key can cancel a running
        // download.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mprogressCancel != null) {
                    mprogressCancel.onProgressCancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        TextView tv_title = new TextView(getContext());
        tv_title.setText("正在下载");
        tv_title.setTextColor(Color.parseColor("#333333"));
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        layout.addView(tv_title);

        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = padding / 2;
        layout.addView(mProgressBar, lp);

        tv_progress = new TextView(getContext());
        tv_progress.setTextColor(Color.parseColor("#999999"));
        tv_progress.setGravity(Gravity.RIGHT);
        layout.addView(tv_progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tv_cancel = new TextView(getContext());
        tv_cancel.setText("取消下载");
        tv_cancel.setTextColor(Color.parseColor("#F84855"));
        tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_cancel.setGravity(Gravity.CENTER);
        tv_cancel.setPadding(0, padding / 2, 0, 0);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss so the cancel listener runs and OnProgressCancel
                // is told.
                cancel();
            }
        });
        layout.addView(tv_cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        // Applies values given to setMax or setProgress before the dialog was shown.
        showProgress();
    }

    public void setMprogressCancel(OnProgressCancel mprogressCancel) {
        this.mprogressCancel = mprogressCancel;
    }

    public void setMax(int max) {
        mMax = max;
        showProgress();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        showProgress();
    }

    private void showProgress() {
        // Before onCreate the views are null; the stored values are shown later by onCreate.
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setMax(mMax);
        mProgressBar.setProgress(mProgress);
        // Values are shown as given with a K suffix: 512 of 2048 reads "512K/2048K".
        tv_progress.setText(mProgress + "K/" + mMax + "K");
    }

    public interface OnProgressCancel {
        void onProgressCancel();
    }
}
