// Stand-in for NewbieGuide (not served by any registry): only the members this app calls.
package com.app.hubert.guide;

import android.support.v4.app.Fragment;

import com.app.hubert.guide.core.Builder;

/**
 * Entry point: builds a guide shown over the fragment's activity.
 */
public class NewbieGuide {

    /**
     * Only the Fragment form; NewbieGuide also offers with(Activity).
     */
    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
