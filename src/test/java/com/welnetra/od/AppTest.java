/*
 * Checks that starting the application runs its startup tasks in a fixed order and leaves the
 * lifecycle manager finished and ready. The test puts the startup guard and manager back to a
 * first-launch state itself, then calls onCreate directly. It then reads the task list off the
 * manager's startup runner. It also checks the state that run leaves behind: the shared context,
 * the finished flag, the launch type, and the runner's removal from the event bus.
 */
package com.welnetra.od;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welnetra.base.startup.AppContextInitializer;
import com.welnetra.base.startup.Initializer;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.d.lifecycle.ActivityLifecycleManager;
import com.welnetra.od.d.lifecycle.StartupStatus;
import com.welnetra.od.startup.AppsFlyerStartupTask;
import com.welnetra.od.startup2.PushDisabler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsRunningItsStartupTasksInOrder() throws Exception {
        // Robolectric made the App named in the manifest. The startup guard is process-wide, so an
        // App made for an earlier test in this JVM may already have run it: start again from a
        // fresh manager and guard, with no context set.
        App app = (App) RuntimeEnvironment.getApplication();
        // The two flags are read by name through reflection, and setAccessible lets the write
        // through whatever their access. A null receiver works only because they are static
        // fields; a renamed or non-boolean field makes the test throw here.
        for (String name : new String[]{"active", "finished"}) {
            Field field = StartupStatus.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        // A new manager is installed so the task list read below holds only this run's tasks.
        ActivityLifecycleManager.install(app);
        AppContext.appContext = null;

        app.onCreate();

        ActivityLifecycleManager manager = ActivityLifecycleManager.getInstance();
        List<Class<?>> order = new ArrayList<>();
        // Tasks are compared by class, so an extra task, a subclass or a swapped pair all fail the
        // check below.
        for (Initializer task : manager.startupRunner.tasks) {
            order.add(task.getClass());
        }
        assertEquals(Arrays.<Class<?>>asList(AppContextInitializer.class, AppsFlyerStartupTask.class, PushDisabler.class), order);
        // The context task ran first: the later tasks and the launch flags read preferences.
        assertSame(app, AppContext.appContext);
        assertTrue(StartupStatus.isFinished());
        // After this first startup the settings are expected to resolve launch type 1.
        assertEquals(1, manager.getSettings().resolveLaunchType());
        // The manager must use the app's own bus, and once startup finishes the runner is no
        // longer subscribed to it.
        assertTrue(manager.getEventBus() == app.getEventBus() && !app.getEventBus().isRegistered(manager.startupRunner));
    }
}
