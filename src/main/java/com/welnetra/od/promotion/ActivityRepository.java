package com.welnetra.od.promotion;

import com.welnetra.base.instance.ServiceLocator;

public class ActivityRepository {
    public ActivityListLoader loader;

    protected ActivityRepository() {
        // The loader is looked up once and kept for this repository's lifetime.
        loader = ServiceLocator.getInstance(ActivityListLoader.class);
    }
}
