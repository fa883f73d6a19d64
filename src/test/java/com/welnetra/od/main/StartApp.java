/*
 * Launches the whole app under Robolectric against the in-process Backend and renders its home
 * screen to a PNG. launch clears the process-wide startup flags and the ServiceLocator, runs the
 * App's startup again, writes the Backend host into the preferences and builds MainActivity. run
 * advances the app's clock while real time passes for server replies. passGuide taps through the
 * guide, and savePng lays out the decor view and draws it. The helpers are used in that order.
 */
package com.welnetra.od.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bangbuyzero.android.R;
import com.welnetra.base.device.DeviceUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.ui.UiThread;
import com.welnetra.od.App;
import com.welnetra.od.d.lifecycle.ActivityLifecycleManager;
import com.welnetra.od.d.lifecycle.StartupStatus;
import com.welnetra.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app: stubs/server in-process, the app pointed at it, MainActivity launched under
 * Robolectric and run from the splash to the home screen, whose picture is saved as a PNG.
 * Run with {@code mvn -q -B test -Dtest=StartApp}; it prints the PNG's path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    /** Points the app at the in-process server and launches MainActivity; the caller drives it on. */
    static ActivityController<MainActivity> launch() throws Exception {
        return launch(null);
    }

    /** As launch(), with the launch Intent as Android delivers it (null: the launcher's). */
    static ActivityController<MainActivity> launch(android.content.Intent intent) throws Exception {
        // Backend.start returns the host that the three preference keys below point at.
        String host = Backend.start();
        // The startup guard is process-wide: an App made for an earlier test in this JVM has run
        // it, so this App runs its startup again from a fresh manager and guard.
        for (String name : new String[]{"active", "finished"}) {
            Field field = StartupStatus.class.getDeclaredField(name);
            field.setAccessible(true);
            // The fields are static, so null stands in for the target object.
            field.setBoolean(null, false);
        }
        // Removes every registered instance, so services built for an earlier App cannot answer
        // for this one.
        ServiceLocator.clearAll();
        App app = (App) RuntimeEnvironment.getApplication();
        ActivityLifecycleManager.install(app);
        // Cleared before onCreate so that no context from an earlier test remains.
        AppContext.appContext = null;
        app.onCreate();
        // The preference file name includes the process name. The three host keys are written
        // after onCreate, so they replace anything onCreate stored there, and commit writes them
        // synchronously before the activity is built.
        AppContext.getSharedPreferences("DD" + DeviceUtils.getProcessName()).edit()
                .putString("DD%backend^host", host).putString("DD%frontend^host", host)
                .putString("DD%config^host", host).commit();
        UiThread.init();
        // setup drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Lets the main looper and the server's answers run for the given time of the app's clock. */
    static void run(long millis) throws InterruptedException {
        // Each 100 ms of looper time is paired with 20 ms of real sleep so the server threads can
        // answer. run(8000) is 80 slices, about 1.6 s of wall time, and run(150) rounds up to 2
        // slices, or 200 ms.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    static File savePng(View root, String name) throws Exception {
        // Measures the view at exactly its current size so the bitmap matches the window's layout;
        // a zero width or height makes createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory and is made absolute so the printed path
        // can be opened directly.
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps through the first-run guide, whose last page closes it. */
    static void passGuide(MainActivity activity) throws InterruptedException {
        // At most six taps. The loop returns as soon as the action button is gone, whether the
        // guide has closed or never appeared.
        for (int i = 0; i < 6; i++) {
            View next = activity.findViewById(R.id.action_button);
            if (next == null) {
                return;
            }
            next.performClick();
            // A second of app time lets the tap's queued work run before the next lookup.
            run(1000);
        }
    }

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = launch();
        // The splash counts down before the home screen shows; the home page loads meanwhile.
        run(8000);
        passGuide(controller.get());
        File png = savePng(controller.get().getWindow().getDecorView(), "home");
        System.out.println("Home screen: " + png);
    }
}
