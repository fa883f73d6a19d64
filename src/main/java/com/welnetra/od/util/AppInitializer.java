/*
 * Starts Flurry at most once and asks DispatcherConfigLoader for a config refresh. Flurry starts
 * right away when the saved toggle allows it. A callback retries after every loader run that
 * reports success, so a toggle turned on by fresh config still takes effect. The loader is driven
 * through its event bus: it is registered if needed, then sent a state event.
 */
package com.welnetra.od.util;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.d.g.config.DispatcherConfigLoader;

/**
 * Startup work App runs on a background thread once the startup tasks are done: refreshes the
 * remote config (hosts and SDK toggles) through DispatcherConfigLoader, and starts Flurry when its
 * toggle allows, either from the saved config or once a fresh one turns it on.
 */
public final class AppInitializer {
    private static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    private static boolean flurryStarted;

    private AppInitializer() {
    }

    public static void init(final Context context) {
        // The first attempt reads the toggle that is already saved, before any refresh has run.
        startFlurry(context);

        final DispatcherConfigLoader loader = ServiceLocator.getInstance(DispatcherConfigLoader.class);
        // The loader keeps its callbacks and calls them after every run.
        loader.pendingCallbacks.add(new Callback<Boolean>() {
            @Override
            public void accept(Boolean loaded) {
                // loaded is unboxed here, so the loader must pass a non-null value; a run that
                // fails leaves Flurry as it is.
                if (loaded) {
                    startFlurry(context);
                }
            }
        });
        // The loader unregisters itself when its run ends; state 2 checks the saved config's age.
        if (!loader.eventBus.isRegistered(loader)) {
            loader.eventBus.register(loader);
        }
        loader.eventBus.post(new StateEvent(loader, 2, 0));
    }

    /**
     * The method is synchronized around the flag, so the startup call and the loader's callback
     * cannot both build the agent. Once set, the flag is never reset.
     */
    private static synchronized void startFlurry(Context context) {
        if (!flurryStarted && AnalyticsTracker.isFlurryEnabled()) {
            flurryStarted = true;
            new FlurryAgent.Builder().withLogEnabled(false).build(context, FLURRY_API_KEY);
        }
    }
}
