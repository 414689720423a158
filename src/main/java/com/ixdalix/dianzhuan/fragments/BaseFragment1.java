package com.ixdalix.dianzhuan.fragments;

import com.ixdalix.base.BaseFragment;

/**
 * Base of the message list fragments of this package (PublicMessageFragment,
 * PrivateMessageFragment), which a plain SupportActivity hosts. They need nothing beyond
 * BaseFragment.
 */
public class BaseFragment1 extends BaseFragment {
}
