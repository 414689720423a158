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
import android.widget.TextView;

import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.NetworkUtil;
import com.ixdalix.dianzhuan.wiget.WinToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

import java.lang.reflect.Method;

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

    protected Activity mcontext;
    /** Show the no-network notice on this screen. */
    protected boolean isShownetworkstate = true;
    /** Set while this base keeps the screen registered on EventBus; cleared, the base leaves it. */
    protected boolean isRegEventBus = false;
    /** Image options of the screen's pictures, set by the screen itself. */
    protected ImageOptions imageOptions;

    private boolean isInjecting = false;
    private LoadingHolder loadingHolder;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isShownetworkstate && !NetworkUtil.isConnectedOrConnecting(context)) {
                WinToast.toast(mcontext, NO_NETWORK_TIPS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        if (hasContentView(getClass())) {
            injectViews();
        }
        isRegEventBus = registerEventBus(this);
        registerReceiver(networkReceiver, new IntentFilter(ACTION_NETWORK));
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
        unregisterReceiver(networkReceiver);
        if (isRegEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        isRegEventBus = false;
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
        initTitle(this, title, true);
    }

    /**
     * Title bar without the back arrow.
     */
    public void setTitleOnly(String title) {
        initTitle(this, title, false);
    }

    /**
     * Fills the common_title bar of activity: the title text, and the back arrow shown (closing
     * the screen) or hidden.
     */
    static void initTitle(final Activity activity, String title, boolean withBack) {
        TextView tvTitle = (TextView) activity.findViewById(R.id.tv_common_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View back = activity.findViewById(R.id.iv_common_back);
        if (back != null) {
            if (withBack) {
                back.setVisibility(View.VISIBLE);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
            } else {
                back.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True when cls or a superclass carries @ContentView (the way xUtils looks it up).
     */
    static boolean hasContentView(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(ContentView.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers subscriber on the default EventBus when it has @Subscribe methods (EventBus
     * refuses a subscriber without any). Gives whether it is registered by this call.
     */
    static boolean registerEventBus(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                if (!EventBus.getDefault().isRegistered(subscriber)) {
                    EventBus.getDefault().register(subscriber);
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
