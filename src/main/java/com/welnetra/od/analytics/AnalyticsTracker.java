/*
 * Builds an event's parameter map and sends the event to each analytics SDK whose toggle is on.
 * The toggles are read from HostConfig through ServiceLocator on every event, so a saved change
 * applies to the next one. With both toggles off, nothing is sent.
 */
package com.welnetra.od.analytics;

import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.d.g.config.host.HostConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends named events to the analytics SDKs. Each SDK is gated by its own toggle in HostConfig
 * ("DD%flurry", "DD%appsflyer"), which DispatcherConfigLoader saves from the remote config; an
 * SDK whose toggle was never saved stays off.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static boolean isFlurryEnabled() {
        return ServiceLocator.getInstance(HostConfig.class).getBoolean("DD%flurry", false);
    }

    public static boolean isAppsFlyerEnabled() {
        return ServiceLocator.getInstance(HostConfig.class).getBoolean("DD%appsflyer", false);
    }

    /**
     * Same as logEvent2.
     */
    public static void logEvent(String eventName, String... keyValues) {
        logEvent2(eventName, keyValues);
    }

    /**
     * keyValues alternates parameter names and values; a trailing name without a value is dropped.
     */
    public static void logEvent2(String eventName, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        // With the name "a", "1", "b", the loop stores a=1 at i=0, then stops because 3 < 3 fails,
        // so "b" is dropped; a repeated name keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        logEventWithParams(eventName, params);
    }

    public static void logEventWithParams(String eventName, Map<String, String> params) {
        if (isFlurryEnabled()) {
            FlurryAgent.logEvent(eventName, params);
        }
        if (isAppsFlyerEnabled()) {
            // The String map is copied into a HashMap<String, Object> because this call takes
            // Object values, and generics don't convert the map type.
            AppsFlyerLib.getInstance().trackEvent(AppContext.appContext, eventName, new HashMap<String, Object>(params));
        }
    }
}
