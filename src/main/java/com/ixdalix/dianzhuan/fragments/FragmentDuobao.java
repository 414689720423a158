package com.ixdalix.dianzhuan.fragments;

import com.ixdalix.base.BaseFragment;
import com.ixdalix.dianzhuan.R;

import org.xutils.view.annotation.ContentView;

/**
 * The layout is bound by the xUtils ContentView annotation. The class adds no behaviour.
 */
@ContentView(R.layout.fragmentduobao)
public class FragmentDuobao extends BaseFragment {
}
