/*
 * Activity base for Fragmentation hosts that hands its lifecycle to a ScreenSupport. onCreate
 * injects a @ContentView layout and registers on EventBus, and each setContentView variant injects
 * the views it has just set. onDestroy hides the loading dialog and unregisters.
 */
package com.ixdalix.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the screens that host Fragmentation fragments. Like BaseActivity (ScreenSupport):
 * mcontext, xUtils view injection (@ContentView in onCreate, otherwise right after
 * setContentView), EventBus registration of screens with @Subscribe methods, the loading dialog
 * and the common title bar.
 */
public class BaseFragmentActivity extends SupportActivity {
    protected Activity mcontext;

    private final ScreenSupport support = new ScreenSupport(this);
    /**
     * True only when onCreate made the registration, which is the only case onDestroy undoes.
     */
    private boolean isRegEventBus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        isRegEventBus = support.onCreate(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three setContentView variants inject after the layout is set, so @ViewInject fields
        // find their views whichever variant a subclass calls. During the @ContentView injection,
        // ScreenSupport skips this nested call.
        super.setContentView(layoutResID);
        support.injectViews(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        support.injectViews(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        support.injectViews(this);
    }

    @Override
    protected void onDestroy() {
        // Called on the UI thread, so the posted dismiss runs at once, before super.onDestroy.
        support.release(isRegEventBus);
        super.onDestroy();
    }

    /**
     * Shows the loading dialog, if it is not showing yet. May be called from any thread.
     */
    public void onLoading() {
        support.onLoading(this);
    }

    /**
     * Hides the loading dialog. May be called from any thread.
     */
    public void onLoadComplete() {
        support.onLoadComplete();
    }

    /**
     * Title bar with the back arrow, which closes the screen.
     */
    public void setTitleWithBack(String title) {
        ScreenSupport.initTitle(this, title, true);
    }
}
