/*
 * Adapts one activity's lifecycle to the app-wide manager. LifecycleActivity drives this
 * delegate's own LifecycleState, whose callbacks land in the final on* methods. Each of these
 * forwards the state to ActivityLifecycleManager.dispatchState and calls an overridable hook. For
 * create, start and resume the manager is told first; for pause, stop and destroy the hook runs
 * first.
 */
package com.welnetra.od.d.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.welnetra.od.core.holder.DataHolder;

public abstract class ActivityLifecycleDelegate extends DataHolder implements LifecycleState.Listener {
    final Activity activity;
    final LifecycleState lifecycle;

    public ActivityLifecycleDelegate(Activity host) {
        this.activity = host;
        this.lifecycle = new LifecycleState(this);
    }

    @Override public final void onCreated() {
        // current is read before dispatch because dispatching CREATE makes this delegate current;
        // onReplaced receives the previous foreground delegate, or null if there was none.
        ActivityLifecycleManager manager = ActivityLifecycleManager.getInstance();
        ActivityLifecycleDelegate prevForeground = manager.current;
        manager.dispatchState(this, LifecycleState.CREATE);
        onReplaced(prevForeground);
    }

    public void onReplaced(ActivityLifecycleDelegate delegate) {
    }

    @Override public final void onStarted() {
        ActivityLifecycleManager.getInstance().dispatchState(this, LifecycleState.START);
        onStart();
    }

    public void onStart() {
    }

    /**
     * Returning true consumes the key, and the activity then skips its default handling.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override public final void onResumed() {
        ActivityLifecycleManager.getInstance().dispatchState(this, LifecycleState.RESUME);
        onResume();
    }

    public void onResume() {
    }

    @Override public final void onPaused() {
        ActivityLifecycleManager manager = ActivityLifecycleManager.getInstance();
        onPause();
        manager.dispatchState(this, LifecycleState.PAUSE);
    }

    public void onPause() {
    }

    @Override public final void onStopped() {
        ActivityLifecycleManager manager = ActivityLifecycleManager.getInstance();
        onStop();
        manager.dispatchState(this, LifecycleState.STOP);
    }

    public void onStop() {
    }

    @Override public final void onDestroyed() {
        ActivityLifecycleManager manager = ActivityLifecycleManager.getInstance();
        onDestroy();
        manager.dispatchState(this, LifecycleState.DESTROY);
    }

    public void onDestroy() {
    }

    public void handleNewIntent(Intent intent) {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Called by the manager: for each stacked delegate in onPartFinished, or straight after
     * creation if StartupStatus already reports finished.
     */
    public void onForeground() {
    }

    protected static boolean shouldKillOnTouch() {
        return false;
    }
}
