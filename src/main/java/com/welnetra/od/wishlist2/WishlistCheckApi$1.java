package com.welnetra.od.wishlist2;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.JsonUtil;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;

public final class WishlistCheckApi$1 implements HttpTask.HttpTaskCallback {
    final WishlistCheckApi api;
    final Callback callback;

    public WishlistCheckApi$1(WishlistCheckApi wishlistCheckApi, Callback callback1) {
        this.api = wishlistCheckApi;
        this.callback = callback1;
    }

    @Override
    public final void onComplete(HttpTask task) {
        if (!task.isSuccessful()) {
            callback.accept(null);
            return;
        }
        // Parses the raw body as a plain ApiResult, so only mCode is read and no payload.
        String body = task.bodyString();
        ApiResult result = JsonUtil.fromJson(body, ApiResult.class);
        if (result != null) {
            // Three-way answer: true for 0, false for 12001 or a null parse result, and null for a
            // failed request or any other code.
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
