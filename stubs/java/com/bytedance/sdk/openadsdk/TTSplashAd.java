// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk, not served by any registry):
// only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    /**
     * The banner's click and show reports, and the splash's own two.
     */
    interface AdInteractionListener extends TTBannerAd.AdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();
    }
}
