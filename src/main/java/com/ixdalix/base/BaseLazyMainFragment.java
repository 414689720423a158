/*
 * Fragment base whose data load waits for the first display: Fragmentation's one-time
 * onLazyInitView forwards to the subclass's initLazyView. By then onAttach has already made the ad
 * loader.
 */
package com.ixdalix.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ixdalix.dianzhuan.config.TTAdManagerHolder;

/**
 * Base of the main list fragments, which load their data only when first shown: Fragmentation
 * calls onLazyInitView once, the first time the fragment is visible, and the fragment does its
 * work in initLazyView. mTTAdNative loads the ads shown in the lists.
 */
public abstract class BaseLazyMainFragment extends BaseFragment {
    protected TTAdNative mTTAdNative;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new loader is made on every attach, from the ad manager set up in
        // BaseApplication.onCreate, which has run before any fragment attaches.
        mTTAdNative = TTAdManagerHolder.getInstance(context).createAdNative(context);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initLazyView(savedInstanceState);
    }

    protected abstract void initLazyView(@Nullable Bundle savedInstanceState);
}
