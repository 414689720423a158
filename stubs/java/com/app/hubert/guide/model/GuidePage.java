// Stand-in for NewbieGuide's GuidePage (not served by any registry): only the members this app calls.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen of a guide: a layout shown over the activity and the views it highlights.
 */
public class GuidePage {

    /**
     * A highlighted view with its options.
     */
    public static class Highlight {
        public final View view;
        public final HighlightOptions options;

        Highlight(View view, HighlightOptions options) {
            this.view = view;
            this.options = options;
        }
    }

    private final List<Highlight> mHighlights = new ArrayList<>();
    private int mLayoutRes;
    private int[] mClickToDismissIds = new int[0];

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /**
     * Highlights here are always plain rectangles, whereas NewbieGuide's overloads also take a
     * shape, corner radius and padding.
     */
    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        mHighlights.add(new Highlight(view, options));
        return this;
    }

    /**
     * @param layoutRes layout shown over the activity
     * @param clickToDismissIds ids of views in that layout that close the page when clicked
     */
    public GuidePage setLayoutRes(int layoutRes, int... clickToDismissIds) {
        mLayoutRes = layoutRes;
        mClickToDismissIds = clickToDismissIds;
        return this;
    }

    public List<Highlight> getHighlights() {
        return mHighlights;
    }

    public int getLayoutRes() {
        return mLayoutRes;
    }

    public int[] getClickToDismissIds() {
        return mClickToDismissIds;
    }
}
