/*
 * Launcher activity that builds nothing itself; its content and its lifecycle handling come from
 * the MainActivityDelegate that createDelegate returns.
 */
package com.welnetra.od.main;

import com.welnetra.od.d.lifecycle.ActivityLifecycleDelegate;
import com.welnetra.od.d.lifecycle.LifecycleActivity;

/**
 * The launcher activity; everything it shows is built by its delegate, MainActivityDelegate.
 */
public final class MainActivity extends LifecycleActivity {

    @Override
    public ActivityLifecycleDelegate createDelegate() {
        return new MainActivityDelegate(this);
    }
}
