package com.welnetra.od.balance.cache;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

public class WishlistApi {

    private WishlistApi() {}

    public interface WishlistCallback {
        void onResult(WishlistResult wishlistResult);
    }

    /**
     * Built once at class load from the backend host registered at that moment.
     */
    public static final String wishlistCreateUrl = String.format("https://%s/product/wishlist/v1/create",
            ServiceLocator.getInstance(HostConfig.class).getBackendHost());
}
