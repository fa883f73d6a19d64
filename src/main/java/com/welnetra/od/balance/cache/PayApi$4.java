package com.welnetra.od.balance.cache;

import com.welnetra.base.callback.Callback;
import com.welnetra.model.payment.AmountInfo;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;

public final class PayApi$4 implements HttpTask.HttpTaskCallback {
    final PayApi api;
    final Callback callback;

    public PayApi$4(PayApi payApi, Callback callback1) {
        this.api = payApi;
        this.callback = callback1;
    }

    @Override
    public final void onComplete(HttpTask task) {
        // Hands over the whole ApiResult, including nonzero codes, so the callback must check
        // mCode itself. Null is passed on request failure.
        if (task.isSuccessful()) {
            ApiResult result = task.bodyAsResult(AmountInfo.class);
            callback.accept(result);
        } else {
            callback.accept(null);
        }
    }
}
