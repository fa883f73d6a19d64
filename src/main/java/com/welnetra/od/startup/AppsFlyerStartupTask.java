/*
 * Startup task whose init starts AppsFlyer tracking with the application context when the
 * analytics toggle is on; with the toggle off, init does nothing.
 */
package com.welnetra.od.startup;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.welnetra.base.startup.Initializer;
import com.welnetra.od.analytics.AnalyticsTracker;

/**
 * Startup step that starts AppsFlyer tracking when HostConfig's "DD%appsflyer" toggle allows it.
 * It runs after the app context is set, since the toggle is read from preferences.
 */
public final class AppsFlyerStartupTask extends Initializer {
    private static final String DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    @Override
    public final void init(Context context) {
        if (AnalyticsTracker.isAppsFlyerEnabled()) {
            // Android's application context is the Application object, so the cast holds.
            AppsFlyerLib.getInstance().startTracking((Application) context.getApplicationContext(), DEV_KEY);
        }
    }
}
