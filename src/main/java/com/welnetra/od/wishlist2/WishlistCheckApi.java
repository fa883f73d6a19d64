package com.welnetra.od.wishlist2;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

public class WishlistCheckApi {

    /**
     * Built once at class load from the backend host registered at that moment.
     */
    public static final String wishlistCheckUrl = String.format("https://%s/product/wishlist/v1/create_check",
            ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    private WishlistCheckApi() { }
}
