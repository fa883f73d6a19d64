package com.welnetra.od.wishlist;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

public class WishlistPlanLoader {
    /**
     * Built once when the class loads, from the backend host.
     */
    public static final String planUrl = String.format("https://%s/product/wishlist/v1/plan", ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    private WishlistPlanLoader() {}
}
