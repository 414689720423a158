// Stand-in for Banner's OnBannerListener (not served by any registry): only the members this app calls.
package com.youth.banner.listener;

/**
 * Told which banner page was clicked (0-based, in the order of Banner.setImages).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
