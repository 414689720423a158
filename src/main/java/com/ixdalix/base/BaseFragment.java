/*
 * Base fragment that ties each view's lifecycle to a ScreenSupport. onCreateView and onViewCreated
 * decide which of the two xUtils injections runs, and onActivityCreated registers on EventBus.
 * onDestroyView undoes both, so a view rebuilt for the same fragment instance is injected and
 * registered again. isInjected and isRegEventBus carry that state between the callbacks.
 */
package com.ixdalix.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments.
 * <ul>
 * <li>mcontext and myActivity: the host activity, from onAttach on.</li>
 * <li>xUtils view injection: a fragment with @ContentView gets its layout and views from
 * onCreateView; a fragment that builds its own view gets its @ViewInject views and @Event
 * handlers in onViewCreated.</li>
 * <li>A fragment with @Subscribe methods is registered on the default EventBus from
 * onActivityCreated (its views are ready) to onDestroyView.</li>
 * <li>The loading dialog (onLoading / onLoadComplete).</li>
 * </ul>
 */
public class BaseFragment extends SupportFragment {
    protected Activity mcontext;
    protected Activity myActivity;

    /**
     * Set once the current view has been injected, so onViewCreated does not inject a second time
     * after onCreateView already did.
     */
    private boolean isInjected = false;
    /**
     * True only when this fragment's own onActivityCreated made the registration; release
     * unregisters only in that case.
     */
    private boolean isRegEventBus = false;
    private final ScreenSupport support = new ScreenSupport(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        myActivity = getActivity();
        mcontext = myActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ScreenSupport.hasContentView(getClass())) {
            isInjected = true;
            return x.view().inject(this, inflater, container);
        }
        // Left false so that onViewCreated injects the @ViewInject fields and @Event handlers into
        // whatever view is created.
        isInjected = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isInjected) {
            isInjected = true;
            x.view().inject(this, view);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isRegEventBus = support.registerEventBus();
    }

    @Override
    public void onDestroyView() {
        support.release(isRegEventBus);
        isRegEventBus = false;
        // Cleared so that the next view of this same fragment instance gets injected again.
        isInjected = false;
        super.onDestroyView();
    }

    /**
     * Shows the loading dialog over the host activity, if it is not showing yet.
     */
    public void onLoading() {
        // getActivity() is null once the fragment is detached, and ScreenSupport then shows
        // nothing.
        support.onLoading(getActivity());
    }

    /**
     * Hides the loading dialog.
     */
    public void onLoadComplete() {
        support.onLoadComplete();
    }
}
