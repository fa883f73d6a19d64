/*
 * Drives startup in two bus rounds. Group 1 registers every task. Each task's Prioritized event
 * then triggers that task's init. Group 2 closes the run, unregisters the runner and fires the
 * callbacks. Because the guard is static, a later group 1 event is ignored once any runner in the
 * process has started.
 */
package com.welnetra.od.core.startup;

import android.content.Context;

import com.welnetra.base.startup.Initializer;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.od.d.lifecycle.StartupStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the application's startup tasks once, in list order. App registers it on the bus and posts
 * StateEvent(runner, 1, 0); each task then registers itself, which posts its
 * Initializer.Prioritized, and is initialised when that event arrives. When all have run
 * (StateEvent group 2), the callbacks hear that the part started and finished.
 */
public final class StartupRunner {

    public interface StartupCallbacks {
        void onPartStarted();

        void onPartFinished();
    }

    /**
     * Static and shared across runners, so a second start in the same process is blocked.
     */
    public static final StartupStatus guard = new StartupStatus();

    public final EventBus eventBus;
    public final List<Initializer> tasks = new ArrayList<>();
    /**
     * Passed to every task's init. It has to be set before group 1 is posted, or the tasks receive
     * null.
     */
    public Context context;
    private final StartupCallbacks callbacks;

    public StartupRunner(StartupCallbacks callbacks, EventBus eventBus) {
        this.callbacks = callbacks;
        this.eventBus = eventBus;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoopEvent(StateEvent event) {
        // Events for another runner are dropped here.
        if (!event.matches(this)) {
            return;
        }
        if (event.group == 1 && !guard.isActive()) {
            StartupStatus.start();
            for (Initializer task : tasks) {
                task.register(eventBus);
            }
            // Events posted from a subscriber are delivered after it returns, in posting order, so
            // group 2 arrives once every task has been initialised.
            eventBus.post(new StateEvent(this, 2, 0));
        } else if (event.group == 2) {
            // onPartStarted is only called at this point, after every init has run.
            callbacks.onPartStarted();
            StartupStatus.finish();
            // After unregistering, later StateEvent and Prioritized events no longer reach this
            // runner.
            eventBus.unregister(this);
            callbacks.onPartFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartupPartEvent(Initializer.Prioritized event) {
        for (Initializer task : tasks) {
            // Only the first matching task is initialised. An event that matches no task is
            // ignored.
            if (event.matches(task)) {
                task.init(context);
                return;
            }
        }
    }
}
