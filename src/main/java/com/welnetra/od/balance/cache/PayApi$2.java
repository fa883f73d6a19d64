package com.welnetra.od.balance.cache;

import com.welnetra.base.callback.Callback;
import com.welnetra.model.payment.PaymentResponse;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;

public final class PayApi$2 implements HttpTask.HttpTaskCallback {
    final PayApi api;
    final Callback callback;

    public PayApi$2(PayApi payApi, Callback callback1) {
        this.api = payApi;
        this.callback = callback1;
    }

    /**
     * Passes the PaymentResponse only when the code is 0, and null for a failed request or any
     * other code. The callback runs without UiThread.post.
     */
    @Override
    public final void onComplete(HttpTask task) {
        if (task.isSuccessful()) {
            ApiResult result = task.bodyAsResult(PaymentResponse.class);
            if (result != null && result.mCode == 0) {
                PaymentResponse response = (PaymentResponse) result.mData;
                callback.accept(response);
                return;
            }
        }
        callback.accept(null);
    }
}
