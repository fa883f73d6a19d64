/*
 * Holds the application Context and the current Activity in static fields, and offers shortcuts to
 * resources, system services, private preferences and the configured locale. Both fields are
 * assigned from outside. Every Context-based getter dereferences appContext and throws
 * NullPointerException until it is set.
 */
package com.welnetra.base.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.welnetra.base.device.VersionUtil;

import java.util.Locale;

@SuppressLint("StaticFieldLeak")
public final class AppContext {

    public static Context appContext;
    public static Activity currentActivity;

    public static Context getAppContext() {
        return appContext;
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    public static Object getSystemService(String name) {
        // A null or empty service name returns null without querying the Context.
        if (!TextUtils.isEmpty(name)) return appContext.getSystemService(name);
        return null;
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static Configuration getConfiguration2() {
        return appContext.getResources().getConfiguration();
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getLocale() {
        // Uses the first entry of the locale list when VersionUtil reports API N or later, and the
        // older single locale field otherwise.
        return VersionUtil.isAtLeast(Build.VERSION_CODES.N)
                ? getConfiguration2().getLocales().get(0)
                : getConfiguration2().locale;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

}
