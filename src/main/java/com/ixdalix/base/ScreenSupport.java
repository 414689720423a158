/*
 * Per-screen helper owned by one base screen. The screen calls onCreate or registerEventBus when
 * it starts, injectViews after each setContentView, onLoading and onLoadComplete as work starts
 * and ends, and release at its end. The helper keeps the re-entry guard for injection and a
 * LoadingHolder made on first use. The registration result goes back to the screen, which passes
 * it to release.
 */
package com.ixdalix.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixdalix.dianzhuan.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

import java.lang.reflect.Method;

/**
 * What BaseActivity, BaseFragmentActivity and BaseFragment share: the EventBus registration of a
 * screen with @Subscribe methods, the loading dialog (onLoading / onLoadComplete), and for the
 * activities the xUtils view injection and the common title bar.
 */
class ScreenSupport {
    private final Object screen;
    private boolean isInjecting = false;
    /**
     * Null until the first onLoading with an activity, and again after release; the next onLoading
     * then makes a new holder.
     */
    private LoadingHolder loadingHolder;

    ScreenSupport(Object screen) {
        this.screen = screen;
    }

    /**
     * onCreate of an activity: a @ContentView layout and its views, then the EventBus registration.
     * Gives whether the activity is registered by this call.
     */
    boolean onCreate(Activity activity) {
        if (hasContentView(activity.getClass())) {
            // Only with @ContentView: without it the layout is not set yet, and the activity's own
            // setContentView call injects later.
            injectViews(activity);
        }
        return registerEventBus();
    }

    /**
     * xUtils sets the @ContentView layout through setContentView, which must not inject again
     * while the first injection runs.
     */
    void injectViews(Activity activity) {
        if (isInjecting) {
            return;
        }
        isInjecting = true;
        try {
            x.view().inject(activity);
        } finally {
            isInjecting = false;
        }
    }

    /**
     * Registers the screen on the default EventBus when it has @Subscribe methods (EventBus
     * refuses a subscriber without any). Gives whether it is registered by this call.
     */
    boolean registerEventBus() {
        // getMethods lists public methods only, inherited ones included, so a subscriber method
        // declared in a base class counts and a non-public one is not seen.
        for (Method method : screen.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                // If the screen is already registered, the result is false, so release leaves that
                // registration to whoever made it.
                if (!EventBus.getDefault().isRegistered(screen)) {
                    EventBus.getDefault().register(screen);
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * The end of the screen (onDestroy, or onDestroyView of a fragment): hides the loading dialog,
     * and leaves EventBus when isRegEventBus (the base's registration still holds).
     */
    void release(boolean isRegEventBus) {
        onLoadComplete();
        // Dropped after the hide is posted; the posted hide still holds the old holder, so the
        // dialog is still dismissed.
        loadingHolder = null;
        // Checked again because the screen may have left EventBus by itself after registering.
        if (isRegEventBus && EventBus.getDefault().isRegistered(screen)) {
            EventBus.getDefault().unregister(screen);
        }
    }

    /**
     * Shows the loading dialog over activity (none while it is null), if it is not showing yet.
     * May be called from any thread.
     */
    void onLoading(Activity activity) {
        // A fragment that is not attached passes null here and gets no dialog.
        if (activity == null) {
            return;
        }
        // The holder keeps the first activity it is given; later calls reuse it whatever activity
        // they pass.
        if (loadingHolder == null) {
            loadingHolder = new LoadingHolder(activity);
        }
        loadingHolder.show();
    }

    /**
     * Hides the loading dialog. May be called from any thread.
     */
    void onLoadComplete() {
        if (loadingHolder != null) {
            loadingHolder.hide();
        }
    }

    /**
     * Fills the common_title bar of activity: the title text, and the back arrow shown (closing
     * the screen) or hidden.
     */
    static void initTitle(final Activity activity, String title, boolean withBack) {
        // Each view is optional: a layout without the common title bar is left untouched.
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
                // GONE rather than INVISIBLE, so the hidden arrow takes no space.
                back.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True when cls or a superclass carries @ContentView (the way xUtils looks it up).
     */
    static boolean hasContentView(Class<?> cls) {
        // Walks up the class chain and stops at the null superclass of Object; for example, a
        // subclass of an @ContentView activity also counts.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(ContentView.class)) {
                return true;
            }
        }
        return false;
    }
}
