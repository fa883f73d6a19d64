package com.welnetra.od.promotion;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

public class ActivityListLoader {
    /**
     * Frontend host, resolved once when the class loads.
     */
    public static final String activityListUrl = String.format("https://%s/promotion/v1/activity_list", ServiceLocator.getInstance(HostConfig.class).getFrontendHost());

    protected ActivityListLoader() {}
}
