package com.welnetra.od.wishlist;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.model.remote.campaign.bean.ProductRef;

public class WishlistPlanLoader {
    /**
     * Built once when the class loads, from the backend host.
     */
    public static final String planUrl = String.format("https://%s/product/wishlist/v1/plan", ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    private WishlistPlanLoader() {}

    /**
     * Loads the copy plans of a wishlist product; the listener gets event 502.
     */
    public final void loadPlans(String productId, OnSecondaryListener listener) {
        ProductRef request = new ProductRef();
        request.productId = productId;
        HttpTask.newRequest(HttpClientFactory.client(), new WishlistPlanLoader$1(this, listener)).url(planUrl).post(AppInfoHolder.getAppInfo(),
                ServiceLocator.getInstance(AccountService.class).getApiService(), request).execute();
    }
}
