package com.ixdalix.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdalix.dianzhuan.ui.StartUpActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Runs a job as the app runs it: the backend stand-in in this JVM, the app under Robolectric from its
 * Application, screens started as the app starts them, answers delivered on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        backend.reset();
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper, moving its clock on, until the condition holds (HTTP answers come from other threads). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for: " + what);
    }

    /** Lets pending answers arrive for a while (for checks that something did not happen). */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Stores a login as the app keeps it after a login, so that the start logs in again silently. */
    protected void storeLogin(String phone, String password) {
        SharePreferenceUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "phone", phone);
        SharePreferenceUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "password", password);
        SharePreferenceUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "access_id", "stored");
    }

    /** Starts the app with the seeded user's stored login and returns the main screen it opens. */
    protected MainActivity startLoggedIn() {
        storeLogin(PHONE, PASSWORD);
        return next(open(StartUpActivity.class), MainActivity.class);
    }

    /** Clicks the view with that id on the screen (it must be there). */
    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        click(v);
    }

    private static long lastClick;

    /** Clicks the view; xUtils' @Event drops a click that comes within 300 ms of the one before, as a user's would not. */
    protected static void click(View v) {
        long wait = lastClick + 350 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        lastClick = System.currentTimeMillis();
        v.performClick();
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Waits until the activity starts another screen, checks which one, and opens it with the app's intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitUntil(from.getClass().getSimpleName() + " starts a screen", () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            // a permission prompt is recorded as a started activity too: it is not a screen of the app
            while (started[0] != null && started[0].getComponent() == null) {
                started[0] = shadowOf(from).getNextStartedActivity();
            }
            return started[0] != null;
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return open(expected, started[0]);
    }

    /** The user with that uid in the stand-in's store. */
    protected JsonObject user(String uid) {
        JsonObject u = backend.store.find("users", "uid", uid);
        assertNotNull("no user " + uid, u);
        return u;
    }

    /** Every visible text on the screen, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
