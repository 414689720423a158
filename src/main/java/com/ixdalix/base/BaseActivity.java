/*
 * Gives every screen one ScreenSupport helper, which carries the injection, EventBus, loading
 * dialog and title work. Each screen also holds a network broadcast receiver for its whole life.
 * onCreate sets mcontext, asks the helper for setup, keeps its EventBus answer in isRegEventBus,
 * then registers the receiver. onDestroy unregisters the receiver and passes that flag back to the
 * helper before clearing it. Every setContentView variant is followed by view injection.
 */
package com.ixdalix.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.ixdalix.dianzhuan.uitils.NetworkUtil;
import com.ixdalix.dianzhuan.wiget.WinToast;

import org.xutils.image.ImageOptions;

/**
 * Base of the app's screens.
 * <ul>
 * <li>xUtils view injection: a screen with @ContentView gets its layout and views in onCreate;
 * a screen that calls setContentView itself gets its @ViewInject views and @Event handlers right
 * after that call.</li>
 * <li>A screen with @Subscribe methods is registered on the default EventBus from onCreate to
 * onDestroy.</li>
 * <li>The loading dialog (onLoading / onLoadComplete) and the common title bar (layout
 * common_title).</li>
 * <li>When NetworkReceiver reports ("MNETWORK") that the network is lost, a notice is shown,
 * unless the screen turned isShownetworkstate off.</li>
 * </ul>
 */
public class BaseActivity extends AppCompatActivity {
    /** Broadcast of NetworkReceiver when the network comes or goes. */
    private static final String ACTION_NETWORK = "MNETWORK";
    private static final String NO_NETWORK_TIPS = "无网络连接，请检查网络设置";

    /**
     * Set to this in onCreate and used for the network notice, so it is null until then.
     */
    protected Activity mcontext;
    /** Show the no-network notice on this screen. */
    protected boolean isShownetworkstate = true;
    /** Set while this base keeps the screen registered on EventBus; cleared, the base leaves it. */
    protected boolean isRegEventBus = false;
    /** Image options of the screen's pictures, set by the screen itself. */
    protected ImageOptions imageOptions;

    /**
     * Built with the activity at construction; its work happens only through the calls below.
     */
    private final ScreenSupport support = new ScreenSupport(this);

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checked on every broadcast, so a broadcast that finds the network still connected or
            // connecting shows nothing.
            if (isShownetworkstate && !NetworkUtil.isConnectedOrConnecting(context)) {
                WinToast.toast(mcontext, NO_NETWORK_TIPS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        isRegEventBus = support.onCreate(this);
        // Registered here and unregistered in onDestroy, so the notice can appear only between the
        // two.
        registerReceiver(networkReceiver, new IntentFilter(ACTION_NETWORK));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Injection follows the superclass call, once the content is in place.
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
        unregisterReceiver(networkReceiver);
        // The flag from onCreate decides what the helper releases. Clearing it afterwards records
        // that the screen is no longer registered.
        support.release(isRegEventBus);
        isRegEventBus = false;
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

    /**
     * Title bar without the back arrow.
     */
    public void setTitleOnly(String title) {
        ScreenSupport.initTitle(this, title, false);
    }
}
