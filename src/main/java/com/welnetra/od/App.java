/*
 * Sets up process-wide pieces before any screen runs. A default uncaught-exception handler shuts
 * down and kills the process. An EventBus is built with two generated subscriber indexes and event
 * inheritance off. The ActivityLifecycleManager singleton is installed with this object as its
 * host. onCreate then gives the manager's startup runner the host's initializer list and starts it
 * with one StateEvent, sets up Adjust and forwards every activity resume and pause to it, and runs
 * AppInitializer on a background thread.
 */
package com.welnetra.od;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.welnetra.base.startup.AppContextInitializer;
import com.welnetra.base.startup.Initializer;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.od.events.ServiceSubscriberIndex;
import com.welnetra.od.events.UiSubscriberIndex;
import com.welnetra.od.d.lifecycle.ActivityLifecycleManager;
import com.welnetra.od.d.lifecycle.LifecycleHost;
import com.welnetra.od.startup.AppsFlyerStartupTask;
import com.welnetra.od.core.startup.StartupRunner;
import com.welnetra.od.startup2.PushDisabler;
import com.welnetra.od.util.AppInitializer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public class App extends Application implements LifecycleHost {
    static {
        // Installed in a static block, so it is in place once the class loads, before the
        // constructor and onCreate run. An uncaught exception on any thread runs the manager's
        // shutdown step and then kills the process, replacing the platform's default handler.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                new StringBuilder("Uncaught exception met from thread").append(thread.toString());
                ActivityLifecycleManager.getInstance().onAppShutdown();
                ActivityLifecycleManager.getInstance().killProcess();
            }
        });
    }

    private final EventBus eventBus;

    /**
     * The bus is built before install(this), so the final field is already set if the manager
     * reads getEventBus while installing. With eventInheritance off, a posted event reaches only
     * subscribers of its exact class, not those of its superclasses or interfaces.
     */
    public App() {
        EventBusBuilder builder = EventBus.builder();
        builder.eventInheritance(false);
        EventBusBuilder indexedBuilder = builder
                .addIndex(new UiSubscriberIndex())
                .addIndex(new ServiceSubscriberIndex());
        eventBus = indexedBuilder.build();

        ActivityLifecycleManager.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The runner takes its initializers from the manager's host. The guard below skips the
        // block when the runner is already active or registered, so a repeated pass does not add
        // the tasks twice.
        ActivityLifecycleManager lifecycleManager = ActivityLifecycleManager.getInstance();
        StartupRunner runner = lifecycleManager.startupRunner;
        List<Initializer> tasks = lifecycleManager.host.getCallbacks();
        // start the runner only once
        if (!StartupRunner.guard.isActive() && !runner.eventBus.isRegistered(runner)) {
            runner.eventBus.register(runner);
            runner.context = this;
            runner.tasks.addAll(tasks);
            // Registration, context and the task list are all in place before the StateEvent is
            // posted, so the runner already has them whenever it handles that event.
            runner.eventBus.post(new StateEvent(runner, 1, 0));
        }

        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
        // AppInitializer runs on its own single-thread executor so it does not block onCreate. Any
        // Exception is printed and dropped, so a failed init leaves the app running.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppInitializer.init(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Forwards each activity resume and pause to Adjust; the other lifecycle events are
        // ignored.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActivityLifecycleManager.getInstance().killProcess();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ActivityLifecycleManager.getInstance().onAppStartup();
    }

    @Override
    public EventBus getEventBus() {
        return eventBus;
    }

    @Override
    public List<Initializer> getCallbacks() {
        // Builds a new fixed-size list on each call; the runner copies its elements with addAll,
        // keeping this order.
        return Arrays.asList(
                new AppContextInitializer(),
                new AppsFlyerStartupTask(),
                new PushDisabler());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, in the earliest hook the Application gets, so
        // MultiDex is installed before code from secondary dex files is loaded.
        android.support.multidex.MultiDex.install(this);
    }

    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
