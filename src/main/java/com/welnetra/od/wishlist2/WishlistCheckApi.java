/*
 * Runs the wishlist create-check request: check posts with no body, and CreateCheckCallback reads
 * only the result code from the reply. The code is turned into a Boolean or null for the generic
 * Callback, which is called on the thread that completed the task.
 */
package com.welnetra.od.wishlist2;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.json.JsonUtil;
import com.welnetra.json.model.ApiResult;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.base.callback.Callback;

public class WishlistCheckApi {

    public static final String wishlistCheckUrl = String.format("https://%s/product/wishlist/v1/create_check",
            ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    private WishlistCheckApi() { }

    /**
     * Asks whether a wishlist may be created; the callback gets true, false or null.
     */
    public final void check(Callback callback) {
        // Passes null as the request data.
        HttpTask.newRequest(HttpClientFactory.client(), new CreateCheckCallback(this, callback)).url(wishlistCheckUrl).post(AppInfoHolder.getAppInfo(),
                ServiceLocator.getInstance(AccountService.class).getApiService(), null).execute();
    }

    public static final class CreateCheckCallback implements HttpTask.HttpTaskCallback {
        final WishlistCheckApi api;
        final Callback callback;

        public CreateCheckCallback(WishlistCheckApi wishlistCheckApi, Callback callback) {
            this.api = wishlistCheckApi;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task) {
            if (!task.isSuccessful()) {
                callback.accept(null);
                return;
            }
            // Parsed as a bare ApiResult with no data type, since only mCode is read below.
            String body = task.bodyString();
            ApiResult result = JsonUtil.fromJson(body, ApiResult.class);
            if (result != null) {
                // Code 0 gives true, 12001 gives false, and any other code gives null. A null
                // parsed result gives false, while a failed request already gave null above.
                switch (result.mCode) {
                    case 0:
                        callback.accept(true);
                        break;
                    case 12001:
                        callback.accept(false);
                        break;
                    default:
                        callback.accept(null);
                        break;
                }
            } else {
                callback.accept(false);
            }
        }
    }
}
