/*
 * Base activity that feeds Android callbacks into its delegate's LifecycleState, which passes
 * legal moves on to the delegate and the manager. Only one instance per concrete class is tracked.
 * Creating a new instance marks the older one as replaced, winds its delegate down to DESTROY and
 * stops forwarding that instance's later callbacks.
 */
package com.welnetra.od.d.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

public abstract class LifecycleActivity extends Activity {
    /**
     * Newest instance of each activity, keyed by concrete class.
     */
    private static final Map<Class<?>, LifecycleActivity> instances = new HashMap<>();

    private final ActivityLifecycleDelegate delegate;
    private boolean replaced;

    protected LifecycleActivity() {
        // createDelegate runs inside this constructor, before subclass field initializers, so it
        // must not depend on subclass fields.
        delegate = createDelegate();
    }

    public abstract ActivityLifecycleDelegate createDelegate();

    private boolean isDelegateActive() {
        // False once replaced, so an old instance's own Android callbacks no longer move a
        // delegate that has already been destroyed here.
        return delegate != null && !replaced;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        Class<?> key = getClass();
        LifecycleActivity existing = instances.get(key);
        instances.put(key, this);
        if (existing != null) {
            // an older instance of the same activity is wound down to DESTROY
            existing.replaced = true;
            ActivityLifecycleDelegate delegate = existing.delegate;
            // Each step is a legal move in LifecycleState; a direct jump such as RESUME to DESTROY
            // would be ignored, so RESUME passes through PAUSE and STOP. Every step reaches the
            // delegate's hooks and the manager in order, and the older delegate leaves the
            // manager's stack before the new one is created.
            switch (delegate.lifecycle.state) {
                case LifecycleState.CREATE:
                case LifecycleState.STOP:
                    delegate.lifecycle.transitionTo(LifecycleState.DESTROY);
                    break;
                case LifecycleState.RESUME:
                    delegate.lifecycle.transitionTo(LifecycleState.PAUSE);
                    // fall through
                case LifecycleState.START:
                case LifecycleState.PAUSE:
                    delegate.lifecycle.transitionTo(LifecycleState.STOP);
                    delegate.lifecycle.transitionTo(LifecycleState.DESTROY);
                    break;
            }
        }
        super.onCreate(savedInstanceState);
        if (isDelegateActive()) {
            delegate.lifecycle.transitionTo(LifecycleState.CREATE);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // If both onCreate overloads run, the second CREATE is a repeat and transitionTo ignores
        // it.
        if (isDelegateActive()) {
            delegate.lifecycle.transitionTo(LifecycleState.CREATE);
        }
    }

    @Override protected void onStart() {
        super.onStart();
        if (isDelegateActive()) {
            delegate.lifecycle.transitionTo(LifecycleState.START);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        if (isDelegateActive()) {
            delegate.lifecycle.transitionTo(LifecycleState.RESUME);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        if (isDelegateActive()) {
            delegate.lifecycle.transitionTo(LifecycleState.PAUSE);
        }
    }

    @Override protected void onStop() {
        super.onStop();
        if (isDelegateActive()) {
            delegate.lifecycle.transitionTo(LifecycleState.STOP);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // A replaced, older instance that finishes later must not remove the newer instance's
        // entry.
        if (instances.get(getClass()) == this) {
            instances.remove(getClass());
        }
        if (isDelegateActive()) {
            delegate.lifecycle.transitionTo(LifecycleState.DESTROY);
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isDelegateActive()) {
            delegate.handleNewIntent(intent);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isDelegateActive()) {
            delegate.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isDelegateActive()) {
            // The delegate sees the key first; super runs only when the delegate returns false.
            return delegate.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (isDelegateActive()) {
            ActivityLifecycleDelegate.shouldKillOnTouch();
        }
        return super.onTouchEvent(event);
    }
}
