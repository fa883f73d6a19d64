/*
 * Delivers the points query result to the caller's callback on the UI thread. The callback gets an
 * ExchangeRate after a successful reply with code zero and data, and null otherwise. Both paths
 * post, so the callback runs once for each completed request.
 */
package com.welnetra.od.member.point;

import com.welnetra.base.ui.UiThread;
import com.welnetra.base.callback.Callback;
import com.welnetra.model.remote.user.exchange.bean.ExchangeRate;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;
import com.welnetra.net.HttpTask.HttpTaskCallback;

public final class PointQueryCallback implements HttpTaskCallback {

    final PointQueryApi owner;
    final Callback<ExchangeRate> callback;

    public PointQueryCallback(PointQueryApi host, Callback<ExchangeRate> callback) {
        this.owner = host;
        this.callback = callback;
    }

    @Override
    public final void onComplete(final HttpTask task) {
        // Remains null for a failed request, an unparsed body, missing data or a non-zero code.
        ExchangeRate data = null;
        if (task.isSuccessful()) {
            ApiResult<ExchangeRate> result = task.bodyAsResult(ExchangeRate.class);
            if (result != null && result.mData != null && result.mCode == 0) {
                data = result.mData;
            }
        }
        // Final copy for capture by the Runnable.
        final ExchangeRate rate = data;
        // Posting on every path means a null result still reaches the callback.
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.accept(rate);
            }
        });
    }
}
