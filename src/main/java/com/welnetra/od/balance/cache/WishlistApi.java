/*
 * Creates a wishlist for a product: create sends a ProductCount body to the backend create
 * endpoint, and WishlistCreateCallback maps the server reply onto a WishlistResult. The mapped
 * result is always posted to the caller's WishlistCallback on the UI thread, and so is code 1 for
 * a failed request or a null parsed result. The endpoint URL is built from the backend host when
 * the class initializes. Each request is posted with the app info and the account's API service.
 */
package com.welnetra.od.balance.cache;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.product.bean.ShareInfo;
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
     * Fixed at class initialization, so HostConfig must resolve before WishlistApi is first used.
     */
    public static final String wishlistCreateUrl = String.format("https://%s/product/wishlist/v1/create",
            ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    /**
     * Creates a wishlist of count copies of the product; WishlistCreateCallback maps the reply.
     */
    public final void create(String productId, int count, WishlistCallback callback) {
        ProductCount request = new ProductCount();
        request.productId = productId;
        request.count = count;
        // create returns at once, and the outcome reaches the caller only through
        // WishlistCreateCallback.onComplete.
        HttpTask.newRequest(HttpClientFactory.client(), new WishlistCreateCallback(this, callback)).url(wishlistCreateUrl).post(AppInfoHolder.getAppInfo(),
                ServiceLocator.getInstance(AccountService.class).getApiService(), request).execute();
    }

    public static final class WishlistCreateCallback implements HttpTask.HttpTaskCallback {
        final WishlistApi api;
        final WishlistApi.WishlistCallback callback;

        public WishlistCreateCallback(WishlistApi wishlistApi, WishlistApi.WishlistCallback wishlistCallback) {
            this.api = wishlistApi;
            this.callback = wishlistCallback;
        }

        @Override
        public final void onComplete(HttpTask task) {
            if (task.isSuccessful()) {
                // The body is parsed with ShareInfo as the data type, but only code 0 hands mData
                // on; for every other code it is dropped.
                final ApiResult result = task.bodyAsResult(ShareInfo.class);
                if (result != null) {
                    WishlistResult wishlistResult;
                    // 0 gives 0 with ShareInfo, 20001 or 20403 give 11, 12001 to 12003 give 13, 12004
                    // to 12006 give 12, and anything else gives 1. The 20001 and 20403 pair maps to 11
                    // here but to 12 in OrderApi.OrderResponseCallback.
                    switch (result.mCode) {
                        case 0:
                            ShareInfo data = (ShareInfo) result.mData;
                            wishlistResult = new WishlistResult(0, data);
                            break;
                        case 20001:
                        case 20403:
                            wishlistResult = new WishlistResult(11, null);
                            break;
                        case 12001:
                        case 12002:
                        case 12003:
                            wishlistResult = new WishlistResult(13, null);
                            break;
                        case 12004:
                        case 12005:
                        case 12006:
                            wishlistResult = new WishlistResult(12, null);
                            break;
                        default:
                            wishlistResult = new WishlistResult(1, null);
                            break;
                    }
                    final WishlistResult ret = wishlistResult;
                    // Posted so callback.onResult runs on the UI thread, not on the thread that
                    // completed the HTTP task.
                    UiThread.post(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onResult(ret);
                        }
                    });
                    return;
                }
            }
            // Reached when the request failed or the parsed result was null. Both cases become
            // code 1 with no data, the same as an unknown server code.
            final WishlistResult ret = new WishlistResult(1, null);
            UiThread.post(new Runnable() {
                @Override
                public final void run() {
                    callback.onResult(ret);
                }
            });
        }
    }
}
