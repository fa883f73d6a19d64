/*
 * Builds a static table mapping each service-side subscriber class to its EventBus metadata, which
 * EventBus reads through getSubscriberInfo to find subscriber methods. Each entry names the
 * method, its event type and its thread mode, all of them main-thread deliveries here. The table
 * is filled once when the class loads and is only read afterwards.
 */
package com.welnetra.od.events;

import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.base.startup.Initializer;
import com.welnetra.od.core.cache.CacheLoader;
import com.welnetra.od.core.module.account.AccountRequestManager;
import com.welnetra.od.d.g.config.DispatcherConfigLoader;
import com.welnetra.od.core.startup.StartupRunner;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public final class ServiceSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class, so each class holds at most one entry.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;
    static {
        SUBSCRIBER_INDEX = new HashMap<>();

        // The true flag tells EventBus to check superclasses of the subscriber as well; the method
        // name string must match the method on the class exactly.
        putInfo(new SimpleSubscriberInfo(AccountRequestManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoopEvent", StateEvent.class, ThreadMode.MAIN),
        }));

        // StartupRunner listens for two event types. Both must stay in this one array, since a
        // second putInfo for the class would replace the first.
        putInfo(new SimpleSubscriberInfo(StartupRunner.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoopEvent", StateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onStartupPartEvent", Initializer.Prioritized.class, ThreadMode.MAIN),
        }));

        // CacheLoader receives StateEvent through onLoopEvent on the main thread.
        putInfo(new SimpleSubscriberInfo(CacheLoader.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoopEvent", StateEvent.class, ThreadMode.MAIN),
        }));

        putInfo(new SimpleSubscriberInfo(DispatcherConfigLoader.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoopEvent", StateEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * The key is taken from the info itself, so the class given to the SimpleSubscriberInfo
     * constructor is what lookups match on.
     */
    private static void putInfo(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Both branches return the lookup result: the entry for a listed class, or null for any
        // other class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        }
        return null;
    }
}
