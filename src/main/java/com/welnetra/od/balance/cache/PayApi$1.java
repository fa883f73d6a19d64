package com.welnetra.od.balance.cache;

import com.welnetra.base.callback.Callback;
import com.welnetra.model.payment.PayTypesResponse;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;

public final class PayApi$1 implements HttpTask.HttpTaskCallback {
    final PayApi api;
    final Callback callback;

    public PayApi$1(PayApi payApi, Callback callback1) {
        this.api = payApi;
        this.callback = callback1;
    }

    /**
     * Gives the callback the PayTypesResponse only for code 0 and null otherwise. The callback is
     * called directly on the completing thread, not posted to the UI thread.
     */
    @Override
    public final void onComplete(HttpTask task) {
        if (task.isSuccessful()) {
            ApiResult result = task.bodyAsResult(PayTypesResponse.class);
            if (result != null && result.mCode == 0) {
                PayTypesResponse payTypeList = (PayTypesResponse) result.mData;
                callback.accept(payTypeList);
                return;
            }
        }
        callback.accept(null);
    }
}
