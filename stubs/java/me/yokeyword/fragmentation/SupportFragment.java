// Stand-in for Fragmentation's SupportFragment (not served by any registry): only the members this app calls.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Fragment with its host activity in _mActivity and a lazy init: onLazyInitView runs once per
 * created view, when the fragment first becomes visible to the user, i.e. it is resumed, not
 * hidden, its user-visible hint is set (ViewPager pages), and the same holds for its parents.
 */
public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    /**
     * Called once, the first time this fragment's view is visible to the user.
     */
    protected void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onBecameShown();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onBecameShown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view needs its own init when it is next shown.
        mLazyInitDone = false;
    }

    private void onBecameShown() {
        checkLazyInit();
        // Children hosted in this fragment become visible with it.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).onBecameShown();
                }
            }
        }
    }

    private boolean isVisibleToUserNow() {
        if (!isResumed()) {
            return false;
        }
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f.isHidden() || !f.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    private void checkLazyInit() {
        if (!mLazyInitDone && isVisibleToUserNow()) {
            mLazyInitDone = true;
            onLazyInitView(mSavedInstanceState);
        }
    }
}
