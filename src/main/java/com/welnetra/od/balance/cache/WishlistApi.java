package com.welnetra.od.balance.cache;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.promotion.lottery.ProductCount;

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

    /**
     * Creates a wishlist of count copies of the product; WishlistApi$1 maps the reply.
     */
    public final void create(String productId, int count, WishlistCallback callback) {
        ProductCount request = new ProductCount();
        request.productId = productId;
        request.count = count;
        HttpTask.newRequest(HttpClientFactory.client(), new WishlistApi$1(this, callback)).url(wishlistCreateUrl).post(AppInfoHolder.getAppInfo(),
                ServiceLocator.getInstance(AccountService.class).getApiService(), request).execute();
    }
}
