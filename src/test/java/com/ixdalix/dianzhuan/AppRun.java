/*
 * Runs the app for a person to look at rather than to check it. It optionally stores a login,
 * opens the start screen, then keeps following whichever screen the current screen or the
 * Application starts, building each one in turn. It stops when nothing is started for six seconds.
 * The last screen is then settled, its texts are printed, and its window is drawn to a PNG file.
 */
package com.ixdalix.dianzhuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixdalix.dianzhuan.ui.StartUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: starts the backend stand-in and the app as Android starts it (the Application, then the launcher),
 * follows the screens the app itself starts until it settles, prints the screen it shows and writes a PNG of it.
 * Run: mvn test -Dtest=AppRun [-Dapp.login=13800138000:123456]  (README, "Running the app").
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun extends JobTestBase {

    @Test
    public void run() throws Exception {
        // app.login has the form phone:password and is split at the first colon, so the password
        // may itself contain colons. Without a colon, no login is stored.
        String login = System.getProperty("app.login", "");
        if (login.contains(":")) {
            storeLogin(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        Activity current = open(StartUpActivity.class);
        while (true) {
            Intent started = null;
            // A window of 6000 ms of wall time. Inside it the main looper is advanced 50 ms at a
            // time, and both the current screen and the Application are polled for a started
            // intent. The 10 ms sleep gives other threads real time to run.
            long end = System.currentTimeMillis() + 6000;
            while (started == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                started = shadowOf(current).getNextStartedActivity();
                if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(10);
            }
            // A window with no start, or an intent without a component, ends the walk; the current
            // screen is then the one reported.
            if (started == null || started.getComponent() == null) break;
            System.out.println("APP started " + started.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            // setup() takes the new screen through create, start and resume with the started
            // intent, the same path a launch follows.
            current = Robolectric.buildActivity(cls, started).setup().get();
        }
        settle(2000);
        View root = current.getWindow().getDecorView();
        System.out.println("APP screen: " + current.getClass().getName());
        System.out.println("APP texts: " + texts(current));
        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp-xhdpi
        // qualifiers fix.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("APP png: " + png.getAbsolutePath());
    }
}
