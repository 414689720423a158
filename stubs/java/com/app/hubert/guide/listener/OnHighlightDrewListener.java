// Stand-in for NewbieGuide's OnHighlightDrewListener (not served by any registry): only the members this app calls.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Lets the caller draw extra decoration around a highlighted area, in the guide's coordinates.
 */
public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
