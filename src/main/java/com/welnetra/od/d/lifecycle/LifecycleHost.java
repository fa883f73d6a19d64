/*
 * Supplies the EventBus that the manager and its StartupRunner use, plus a list of Initializer
 * callbacks.
 */
package com.welnetra.od.d.lifecycle;

import com.welnetra.base.startup.Initializer;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public interface LifecycleHost {
    EventBus getEventBus();

    List<Initializer> getCallbacks();
}
