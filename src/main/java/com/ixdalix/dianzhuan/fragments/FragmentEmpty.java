/*
 * No state or behaviour: the layout comes from @ContentView, and newInstance only attaches an
 * empty argument Bundle.
 */
package com.ixdalix.dianzhuan.fragments;

import android.os.Bundle;

import com.ixdalix.base.BaseFragment;
import com.ixdalix.dianzhuan.R;

import org.xutils.view.annotation.ContentView;

/**
 * Placeholder page behind the centre image of the five-tab main bar. Tapping the centre image
 * opens the server link instead of showing this page, so it has no content.
 */
@ContentView(R.layout.fragment_empty)
public class FragmentEmpty extends BaseFragment {

    public static FragmentEmpty newInstance() {
        // Even an empty Bundle gives getArguments a non-null value.
        Bundle args = new Bundle();
        FragmentEmpty fragment = new FragmentEmpty();
        fragment.setArguments(args);
        return fragment;
    }
}
