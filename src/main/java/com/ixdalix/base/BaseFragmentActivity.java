package com.ixdalix.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the screens that host Fragmentation fragments. Like BaseActivity: mcontext, xUtils view
 * injection (@ContentView in onCreate, otherwise right after setContentView), EventBus
 * registration of screens with @Subscribe methods, the loading dialog and the common title bar.
 */
public class BaseFragmentActivity extends SupportActivity {
    protected Activity mcontext;

    private boolean isRegEventBus = false;
    private boolean isInjecting = false;
    private LoadingHolder loadingHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        if (BaseActivity.hasContentView(getClass())) {
            injectViews();
        }
        isRegEventBus = BaseActivity.registerEventBus(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectViews();
    }

    /**
     * xUtils sets the @ContentView layout through setContentView, which must not inject again
     * while the first injection runs.
     */
    private void injectViews() {
        if (isInjecting) {
            return;
        }
        isInjecting = true;
        try {
            x.view().inject(this);
        } finally {
            isInjecting = false;
        }
    }

    @Override
    protected void onDestroy() {
        onLoadComplete();
        if (isRegEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Shows the loading dialog, if it is not showing yet. May be called from any thread.
     */
    public void onLoading() {
        if (loadingHolder == null) {
            loadingHolder = new LoadingHolder(this);
        }
        loadingHolder.show();
    }

    /**
     * Hides the loading dialog. May be called from any thread.
     */
    public void onLoadComplete() {
        if (loadingHolder != null) {
            loadingHolder.hide();
        }
    }

    /**
     * Title bar with the back arrow, which closes the screen.
     */
    public void setTitleWithBack(String title) {
        BaseActivity.initTitle(this, title, true);
    }
}
