package com.ixdalix.dianzhuan.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixdalix.base.BaseLazyMainFragment;

/**
 * Lazy-loading main fragment whose initLazyView sets nothing up.
 */
public class FragmentJiexiao extends BaseLazyMainFragment {

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
    }
}
