/*
 * Gives each job test a freshly started and reset in-process backend, a cleared EventBus default,
 * granted permissions and playable media, then drives the app's real screens under Robolectric.
 * Screens are opened with open(), and the intent a screen starts is taken with started() or next()
 * and opened in turn, so a test follows the app's own navigation. HTTP answers arrive on xUtils'
 * pool threads and are posted to the main looper. Every wait (waitUntil, waitForAnswers, settle,
 * click) therefore alternates running the main looper with short real sleeps. The view helpers
 * search the visible view tree depth-first and skip any subtree that is not VISIBLE.
 */
package com.ixdalix.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdalix.dianzhuan.fragments.Fragment3;
import com.ixdalix.dianzhuan.ui.StartUpActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.tongcheng.Fragment1;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Runs a job as the app runs it: the backend stand-in in this JVM, the app under Robolectric from its
 * Application, screens started as the app starts them, answers delivered on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    /**
     * Default login for startLoggedIn(); the tests expect the main screen to open with this pair.
     */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    /**
     * Robolectric's application for the current test; every preference, clipboard and permission
     * helper goes through it.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set anew before each test; subclasses read its store to check what the app sent and what it
     * changed.
     */
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // start() comes before reset(), so every test begins against a reset backend whatever the
        // test before it changed.
        backend = Backend.start();
        backend.reset();
        // EventBus keeps its default bus in a static field. Setting it to null makes the next
        // EventBus.getDefault() build a new bus, so subscribers registered by an earlier test's
        // activities receive none of this test's events.
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * The phone as the user has set it up: the app has been allowed what its screens ask for (storage, phone state,
     * camera, microphone; the main screen asks for storage on every resume, the task tab for the phone state on every
     * tab switch), and the host plays the app's sounds and videos (Robolectric's media player knows no media of its
     * own: each plays a minute and shows its first frame after 1 ms).
     */
    @Before
    public void setUpPhone() {
        // Granted on the application's shadow, so a screen's permission checks pass for the whole
        // test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The provider gives the same answer for every data source, whatever URI or path the app
        // passes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);
            media.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return media;
        });
    }

    /** Runs the main looper, moving its clock on, until the condition holds (HTTP answers come from other threads). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        // Each round moves the looper's clock on 50 ms but spends only about 10 ms of real time.
        // Within the 15 s of real time the looper clock can therefore run up to about 1500 × 50 ms
        // = 75 s, so delays the app posts elapse much faster than real ones.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Checked after the looper has run, so a condition met by callbacks just posted from
            // an HTTP thread is seen in the same round.
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes an unchecked exception, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
        // fail() throws, so the method returns only when the condition held.
        fail("timed out waiting for: " + what);
    }

    /**
     * Waits until xUtils' HTTP threads have nothing left to run and handles what they posted, so that every
     * answer to the requests sent so far has reached the screens (a screen that asks twice is then done).
     */
    protected void waitForAnswers() {
        ThreadPoolExecutor http;
        try {
            // HTTP_EXECUTOR is a private static field of xUtils' HttpTask; reading it gives the
            // pool that runs the requests the app sends through xUtils.
            Field f = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            f.setAccessible(true);
            http = ((PriorityExecutor) f.get(null)).getThreadPoolExecutor();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Done only when no thread runs a request and none waits in the queue. While waiting,
        // waitUntil keeps running the main looper, so callbacks that send further requests are
        // handled and counted too.
        waitUntil("the answers", () -> http.getActiveCount() == 0 && http.getQueue().isEmpty());
        // A last idle runs what the final task posted after the condition was checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending answers arrive for a while (for checks that something did not happen). */
    protected void settle(long millis) {
        // A zero or negative duration returns at once; click() relies on that when the last click
        // is already far enough back.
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

    /** Waits until the latest toast shows the text. */
    protected void waitToast(String text) {
        // Only the latest toast counts: a matching toast that another toast has since replaced
        // does not end the wait.
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a shown dialog with the text and gives it. */
    protected Dialog waitForDialog(String text) {
        // A one-element array, because the lambda cannot assign a local; when several shown
        // dialogs match, the one listed last wins.
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog showing " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dialogs that were shown and later dismissed stay in getShownDialogs(), so
                // isShowing() filters them out.
                if (d.isShowing() && texts(d).contains(text)) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Stores a login as the app keeps it after a login, so that the start logs in again silently. */
    protected void storeLogin(String phone, String password) {
        // Written through the app's own preference helper, so the startup reads the same file and
        // keys.
        SharePreferenceUtil.setSharedStringData(app, "phone", phone);
        SharePreferenceUtil.setSharedStringData(app, "password", password);
        SharePreferenceUtil.setSharedStringData(app, "access_id", "stored");
    }

    /** Starts the app with that user's stored login and returns the main screen it opens. */
    protected MainActivity startLoggedIn(String phone, String password) {
        storeLogin(phone, password);
        // StartUpActivity is set up fully, and then the main screen is opened from the intent it
        // starts. next() fails if it starts another screen, such as the login.
        return next(open(StartUpActivity.class), MainActivity.class);
    }

    /** Starts the app with the seeded user's stored login and returns the main screen it opens. */
    protected MainActivity startLoggedIn() {
        return startLoggedIn(PHONE, PASSWORD);
    }

    /**
     * Reads the string stored under the key through the same helper that wrote it.
     */
    protected String pref(String key) {
        return SharePreferenceUtil.getSharedStringData(app, key);
    }

    /** The main screen's tab at that place. */
    protected static View tab(MainActivity main, int i) {
        // Child 0 of mTabLayout is taken as the strip that holds one view per tab in tab order, so
        // i counts from 0 at the left.
        return ((ViewGroup) main.mTabLayout.getChildAt(0)).getChildAt(i);
    }

    /** Chooses the main screen's last tab, 我 的, and gives it. */
    protected Fragment1 mineTab(MainActivity main) {
        // With n tabs, the last one is child n - 1.
        click(tab(main, ((ViewGroup) main.mTabLayout.getChildAt(0)).getChildCount() - 1));
        // Runs the fragment transaction the tab switch posted, so fragment() can find the new tab.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, Fragment1.class);
    }

    /** Chooses the Mine tab, taps the entry with that id, and opens the screen it starts. */
    protected <T extends Activity> T fromMine(MainActivity main, int entry, Class<T> expected) {
        mineTab(main);
        // click() waits for the tab's answers first, so the entry is tapped once the tab has
        // loaded.
        click(main, entry);
        return next(main, expected);
    }

    /** Chooses the main screen's 任务中心 tab and gives it. */
    protected Fragment3 taskTab(MainActivity main) {
        // Index 2 is the third tab from the left.
        click(tab(main, 2));
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, Fragment3.class);
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // first requests have already been sent when open returns.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app, cls));
    }

    /** The next intent the activity started, the system's permission prompts aside (null when none). */
    protected static Intent startedOrNull(Activity from) {
        Intent i;
        do {
            // getNextStartedActivity() removes the intent it returns, so each call moves on.
            // Permission-request intents dropped here cannot be read later.
            i = shadowOf(from).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** Waits until the activity starts a screen or hands an intent to the system (not a permission prompt), and gives it. */
    protected Intent started(Activity from) {
        final Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait; that intent has
        // already been taken off the queue, so it would be lost otherwise.
        waitUntil(from.getClass().getSimpleName() + " starts a screen", () -> (started[0] = startedOrNull(from)) != null);
        return started[0];
    }

    /** Waits until the activity starts another screen, checks which one, and opens it with the app's intent. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent started = started(from);
        // An intent without a component, such as one handed to the system, puts its toString()
        // into the failure message in place of a class name.
        assertEquals(expected.getName(), started.getComponent() == null ? started.toString() : started.getComponent().getClassName());
        // Opened with the exact intent the app started, so the new screen gets the extras the app
        // set.
        return open(expected, started);
    }

    /**
     * Clicks the view as a user taps it. Both click binders drop a click that comes too soon after the one before, as
     * a double tap: xUtils' @Event one within 300 ms (by the real clock) of the last it took, ButterKnife's @OnClick
     * one before the main thread's next turn. The user's taps are further apart, so that time passes first, and come once
     * the answers the screen has asked for are in.
     */
    protected void click(View v) {
        assertNotNull("no view to click", v);
        try {
            // lastClickTime is a private static of xUtils' click handler, read by reflection.
            // Example: if the last click was at 1000 ms and it is now 1200 ms, settle(1000 + 350 -
            // 1200) waits 150 ms. Once 350 ms have passed, settle gets zero or less and returns at
            // once.
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            settle(last.getLong(null) + 350 - System.currentTimeMillis());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Waiting after the gap also takes in requests started while the gap ran.
        waitForAnswers();
        // performClick() returns false when no click listener is set, so a dead view fails here
        // instead of passing silently.
        assertTrue("the view takes no click", v.performClick());
    }

    /** Clicks the view with that id on the screen (it must be there). */
    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        // getResourceEntryName names the missing id in the failure message.
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        click(v);
    }

    protected void click(Dialog d, int id) {
        click(d.findViewById(id));
    }

    protected void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** Clicks the view showing that text, or its nearest parent that takes clicks, as a tap on it does. */
    protected void clickText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no \"" + text + "\" in " + texts(root), v);
        while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    protected void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /** The visible view showing that text, or null. */
    protected static View withText(View v, String text) {
        // A GONE or INVISIBLE view hides its whole subtree, so no text under it is found.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only an exact match of the whole text counts; a longer text that contains it does not.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of that class in the tree, or null. */
    protected static <T extends View> T find(View v, Class<T> cls) {
        // The root itself is checked first, so a root of the class is returned before any
        // descendant.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Searches only fragments held by the activity's own support manager, not child fragments,
        // and returns the first of the class.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The number of rows of a RecyclerViewFinal (it adds a load-more footer row of its own). */
    protected static int rowCount(RecyclerView list) {
        // Example: an adapter that reports 4 items holds 3 rows plus the footer.
        return list.getAdapter().getItemCount() - 1;
    }

    /** The row of the list that shows the text (null when none). */
    protected static View row(ViewGroup list, String text) {
        // Only direct children count as rows; a row matches when one whole text anywhere in its
        // subtree equals the given text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    protected static String text(View root, int id) {
        // The cast fails when the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Types into the field, which gets the focus as the user taps it (Robolectric keeps the activity's own). */
    protected static void setText(Activity a, int id, String text) {
        TextView field = a.findViewById(id);
        // requestFocus() alone does not change what Robolectric reports as the activity's current
        // focus, so the shadow is told as well; a screen that reads getCurrentFocus() then sees
        // this field.
        field.requestFocus();
        shadowOf(a).setCurrentFocus(field);
        field.setText(text);
    }

    /**
     * Dialog fields get no focus step; only the text changes.
     */
    protected static void setText(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /** The first WebView of the tree, or null. */
    protected static WebView webView(View v) {
        return find(v, WebView.class);
    }

    protected static WebView webView(Activity a) {
        return webView(a.getWindow().getDecorView());
    }

    /** The page's AndroidMethod object. */
    protected static Object bridge(WebView web) {
        // The name under which the app adds the object with addJavascriptInterface.
        Object o = shadowOf(web).getJavascriptInterface("AndroidMethod");
        assertNotNull("no AndroidMethod", o);
        return o;
    }

    /** Calls a bridge method as the page's script does (String arguments), then lets the main thread handle what it posted. */
    protected static void js(Object bridge, String name, String... args) throws Exception {
        // Every parameter type is String, so only an overload that takes exactly args.length
        // Strings is found; otherwise getMethod throws NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(name, types);
        // Needed when the bridge's class is not public, because reflection refuses to invoke even
        // a public method through such a class.
        m.setAccessible(true);
        // WebView exposes only methods annotated @JavascriptInterface to page scripts, so an
        // unannotated method could not be called by the page either.
        assertNotNull(name + " is not a bridge method", m.getAnnotation(JavascriptInterface.class));
        m.invoke(bridge, (Object[]) args);
        // Runs whatever the method posted to the main looper before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text on the clipboard. */
    protected String clipboard() {
        // Expects a primary clip with at least one item; when nothing has been copied,
        // getPrimaryClip() gives null and this throws.
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The user with that uid in the stand-in's store. */
    protected JsonObject user(String uid) {
        // Searched in the users collection by its uid field.
        JsonObject u = backend.store.find("users", "uid", uid);
        assertNotNull("no user " + uid, u);
        return u;
    }

    /** Every visible text on the screen, in layout order. */
    protected static List<String> texts(View root) {
        // Example: a row with a title, an empty subtitle and a GONE price gives just the title.
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so blank labels do not pad the list.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    protected static List<String> texts(Dialog d) {
        // Searches the dialog's own window, so texts of the activity behind it are not included.
        return texts(d.getWindow().getDecorView());
    }
}
