/*
 * Keeps one app-wide lifecycle derived from all activity delegates. Delegates are pushed newest
 * first on CREATE and removed on DESTROY. Only the current delegate, the one last created, started
 * or resumed, moves the app-level LifecycleState, whose callbacks here persist a quit flag in
 * AppLaunchState. App-level DESTROY waits until no delegate or pending task is left and the UI
 * thread has been reset. install must run before getInstance, which otherwise throws
 * AssertionError.
 */
package com.welnetra.od.d.lifecycle;

import com.welnetra.base.device.DeviceUtils;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.ui.UiThread;
import com.welnetra.od.core.holder.DataHolder;
import com.welnetra.od.core.startup.StartupRunner;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * In pace with {@link ActivityLifecycleDelegate}, this manager maintains activity parts
 */
public final class ActivityLifecycleManager extends DataHolder implements LifecycleState.Listener, StartupRunner.StartupCallbacks {
    private static ActivityLifecycleManager instance;
    public static void install(LifecycleHost host) {
        instance = new ActivityLifecycleManager(host);
    }

    public static ActivityLifecycleManager getInstance() {
        if (instance == null) {
            throw new AssertionError("");
        }
        return instance;
    }

    public static void onAppStartup() {
    }

    public static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void onAppShutdown() {
    }

    /**
     * Newest delegate at the head, so peek and iteration start from the most recently created one.
     */
    private final Deque<ActivityLifecycleDelegate> stack;
    private final Deque<Object> pendingTasks;

    ActivityLifecycleDelegate current;
    private final LifecycleState stateMachine;
    private final AppLaunchState launchState;
    public final LifecycleHost host;
    public final StartupRunner startupRunner;

    private ActivityLifecycleManager(LifecycleHost host) {
        this.host = host;
        this.launchState = new AppLaunchState();
        this.stateMachine = new LifecycleState(this);
        this.startupRunner = new StartupRunner(this, host.getEventBus());

        stack = new ArrayDeque<>();
        pendingTasks = new ArrayDeque<>();
    }

    public final EventBus getEventBus() {
        return host.getEventBus();
    }

    public AppLaunchState getSettings() {
        return launchState;
    }

    @Override public void onCreated() {
    }

    @Override public void onPartStarted() {
        AppLaunchState state = launchState;
        // Flags live in one preferences file per process; when nothing is stored, quitFlag
        // defaults to 2 (QUIT_STATE_STOP) and lastVersionCode defaults to -1, which
        // resolveLaunchType reads as a fresh install.
        state.prefs = AppContext.getSharedPreferences("flags-" + DeviceUtils.getProcessName());
        if (state.prefs != null) {
            state.quitFlag = state.prefs.getInt(AppLaunchState.KEY_QUIT_FLAG, 2);
            state.lastVersionCode = state.prefs.getInt(AppLaunchState.KEY_LAST_VERSION_CODE, -1);
        }
    }

    @Override public void onStarted() {
    }

    @Override public void onPartFinished() {
        // Reaches only delegates already on the stack, newest first; delegates created afterwards
        // get onForeground from dispatchState instead.
        for (ActivityLifecycleDelegate delegate : stack) {
            delegate.onForeground();
        }
    }

    @Override public void onResumed() {
        // The app-level resume, pause and destroy write 0, 1 and 2; stop writes nothing, so a
        // later launch that reads 2 either followed an app-wide destroy or found no flag.
        launchState.setQuitFlag(AppLaunchState.QUIT_STATE_START);
    }

    @Override public void onPaused() {
        launchState.setQuitFlag(AppLaunchState.QUIT_STATE_PAUSE);
    }

    @Override public void onStopped() {
    }

    @Override public void onDestroyed() {
        launchState.setQuitFlag(AppLaunchState.QUIT_STATE_STOP);
    }

    private void setCurrent(ActivityLifecycleDelegate delegate) {
        current = delegate;
        AppContext.currentActivity = delegate != null ? delegate.activity : null;
    }

    /**
     * Example: A is resumed and B opens. A's PAUSE, with A current, moves the app to PAUSE; B's
     * CREATE makes B current and the app moves to CREATE, then START and RESUME follow. A's later
     * STOP is ignored at app level because A is no longer current.
     */
    final void dispatchState(ActivityLifecycleDelegate delegate, int nextState) {
        if (nextState == LifecycleState.CREATE) {
            stack.offerFirst(delegate);
        } else if (nextState == LifecycleState.DESTROY) {
            stack.remove(delegate);
        }
        if ((nextState == LifecycleState.CREATE || nextState == LifecycleState.START || nextState == LifecycleState.RESUME) && current != delegate) {
            setCurrent(delegate);
        }
        if (current == delegate) {
            if (nextState == LifecycleState.DESTROY) {
                // When the current delegate is destroyed, the next newest one becomes current, or
                // null if none is left; applyState then skips DESTROY while any delegate remains.
                setCurrent(stack.peek());
            }
            applyState(nextState);
        }
        // onPartFinished only reaches delegates already stacked, so one created after startup has
        // finished is told here.
        if (nextState == LifecycleState.CREATE && StartupStatus.isFinished()) {
            delegate.onForeground();
        }
    }

    private void applyState(final int nextState) {
        switch (nextState) {
            case LifecycleState.CREATE:
                UiThread.init();
                break;
            case LifecycleState.DESTROY:
                // the app only counts as destroyed once no activity or task is left
                if (stack.isEmpty() && pendingTasks.isEmpty()) {
                    // Until the UI thread is reset, destroy is retried through runReset instead
                    // of being applied now.
                    if (!UiThread.isReset()) {
                        UiThread.runReset(new Runnable() {
                            @Override public void run() {
                                // Re-runs the same checks after the reset, so if a delegate was
                                // created in the meantime the destroy is dropped.
                                applyState(nextState);
                            }
                        });
                        return;
                    }
                } else {
                    return;
                }
        }
        stateMachine.transitionTo(nextState);
        Object[] args = new Object[1];
        String name;
        switch (nextState) {
            case LifecycleState.CREATE:
                name = "CREATE";
                break;
            case LifecycleState.START:
                name = "START";
                break;
            case LifecycleState.RESUME:
                name = "RESUME";
                break;
            case LifecycleState.PAUSE:
                name = "PAUSE";
                break;
            case LifecycleState.STOP:
                name = "STOP";
                break;
            case LifecycleState.DESTROY:
                name = "DESTROY";
                break;
            default:
                name = "UNKNOWN";
                break;
        }
        args[0] = name;
    }
}
