// Stand-in for NewbieGuide's core.Builder (not served by any registry): only the members this app calls.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the guide pages one after another over the fragment's activity: the page's layout on a
 * dimmed background with holes over the highlighted views. A tap anywhere (or on a click-to-dismiss
 * view of the layout) closes the page; a tap on a highlight also calls its click listener. Unless
 * alwaysShow(true), a guide with a given label is shown only once.
 */
public class Builder {

    private static final String PREFS_NAME = "NewbieGuide";

    private final Fragment mFragment;
    private String mLabel;
    private boolean mAlwaysShow;
    private final List<GuidePage> mPages = new ArrayList<>();

    public Builder(Fragment fragment) {
        mFragment = fragment;
    }

    public Builder setLabel(String label) {
        mLabel = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        mAlwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        mPages.add(page);
        return this;
    }

    public void show() {
        Activity activity = mFragment.getActivity();
        if (activity == null || mPages.isEmpty()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing label becomes the key "null" here, so all unlabelled guides share one
        // shown-once flag; NewbieGuide's own builder throws IllegalArgumentException when no label
        // is set.
        String key = String.valueOf(mLabel);
        if (!mAlwaysShow && prefs.getBoolean(key, false)) {
            return;
        }
        prefs.edit().putBoolean(key, true).apply();
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        showPage(root, 0);
    }

    private void showPage(final ViewGroup root, final int index) {
        GuideLayout layout = new GuideLayout(root.getContext(), mPages.get(index), new Runnable() {
            @Override
            public void run() {
                if (index + 1 < mPages.size()) {
                    showPage(root, index + 1);
                }
            }
        });
        root.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The view of one guide page.
     */
    private static class GuideLayout extends FrameLayout {
        private static final int BACKGROUND_COLOR = 0xB2000000;

        private final GuidePage mPage;
        private final Runnable mOnDismiss;
        private final List<View> mHighlightClickViews = new ArrayList<>();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        GuideLayout(Context context, GuidePage page, Runnable onDismiss) {
            super(context);
            mPage = page;
            mOnDismiss = onDismiss;
            setWillNotDraw(false);
            mPaint.setColor(BACKGROUND_COLOR);
            OnClickListener dismiss = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
            setOnClickListener(dismiss);
            if (page.getLayoutRes() != 0) {
                LayoutInflater.from(context).inflate(page.getLayoutRes(), this, true);
            }
            for (int id : page.getClickToDismissIds()) {
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(dismiss);
                }
            }
            // One transparent view over each highlight, on top of the layout, takes its taps.
            for (final GuidePage.Highlight highlight : page.getHighlights()) {
                View clickView = new View(context);
                clickView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (highlight.options != null && highlight.options.onClickListener != null) {
                            highlight.options.onClickListener.onClick(highlight.view);
                        }
                        dismiss();
                    }
                });
                addView(clickView, new LayoutParams(0, 0));
                mHighlightClickViews.add(clickView);
            }
        }

        private void dismiss() {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
                mOnDismiss.run();
            }
        }

        /**
         * Where the highlighted view is, in this layout's coordinates.
         */
        private RectF highlightRect(View target) {
            int[] own = new int[2];
            int[] other = new int[2];
            getLocationInWindow(own);
            target.getLocationInWindow(other);
            int left = other[0] - own[0];
            int top = other[1] - own[1];
            return new RectF(left, top, left + target.getWidth(), top + target.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            List<GuidePage.Highlight> highlights = mPage.getHighlights();
            for (int i = 0; i < highlights.size(); i++) {
                Rect rect = new Rect();
                highlightRect(highlights.get(i).view).round(rect);
                mHighlightClickViews.get(i).layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            List<RectF> rects = new ArrayList<>();
            for (GuidePage.Highlight highlight : mPage.getHighlights()) {
                RectF rect = highlightRect(highlight.view);
                rects.add(rect);
                mPath.addRect(rect, Path.Direction.CW);
            }
            canvas.drawPath(mPath, mPaint);
            for (int i = 0; i < rects.size(); i++) {
                GuidePage.Highlight highlight = mPage.getHighlights().get(i);
                if (highlight.options != null && highlight.options.onHighlightDrewListener != null) {
                    highlight.options.onHighlightDrewListener.onHighlightDrew(canvas, rects.get(i));
                }
            }
        }
    }
}
