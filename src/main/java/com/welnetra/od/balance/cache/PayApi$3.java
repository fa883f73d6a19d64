package com.welnetra.od.balance.cache;

import com.welnetra.base.callback.Callback;
import com.welnetra.promotion.activity.BannerList;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;

public final class PayApi$3 implements HttpTask.HttpTaskCallback {
    final PayApi api;
    final Callback callback;

    public PayApi$3(PayApi payApi, Callback callback1) {
        this.api = payApi;
        this.callback = callback1;
    }

    @Override
    public final void onComplete(HttpTask task) {
        if (task.isSuccessful()) {
            ApiResult result = task.bodyAsResult(BannerList.class);
            // The callback may be null. On a failed request or a nonzero code nothing is called,
            // so a caller waiting for a banner gets no reply.
            if (result != null && result.mCode == 0 && callback != null) {
                BannerList data = (BannerList) result.mData;
                callback.accept(data);
            }
        }
    }
}
