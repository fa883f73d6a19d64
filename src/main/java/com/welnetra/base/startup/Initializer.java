/*
 * Base for startup steps: register posts the step, wrapped in Prioritized, on an EventBus, and
 * init does the step's work with a Context.
 */
package com.welnetra.base.startup;

import android.content.Context;

import com.welnetra.base.wrapper.Wrapper;

import org.greenrobot.eventbus.EventBus;

public abstract class Initializer {
  public void register(EventBus eventBus) {
    eventBus.post(new Prioritized(this));
  }

  public abstract void init(Context context);

  public static class Prioritized extends Wrapper {
    /**
     * Fixed at 0 for every wrapped initializer.
     */
    public final int priority = 0;

    public Prioritized(Object object) {
      super(object);
    }
  }
}
