package com.welnetra.od.wishlist2;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.base.callback.Callback;

public class WishlistCheckApi {

    /**
     * Built once at class load from the backend host registered at that moment.
     */
    public static final String wishlistCheckUrl = String.format("https://%s/product/wishlist/v1/create_check",
            ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    private WishlistCheckApi() { }

    /**
     * Asks whether a wishlist may be created; the callback gets true, false or null.
     */
    public final void check(Callback callback) {
        HttpTask.newRequest(HttpClientFactory.client(), new WishlistCheckApi$1(this, callback)).url(wishlistCheckUrl).post(AppInfoHolder.getAppInfo(),
                ServiceLocator.getInstance(AccountService.class).getApiService(), null).execute();
    }
}
