package com.welnetra.od.balance.cache;

import com.welnetra.base.ui.UiThread;
import com.welnetra.model.remote.campaign.bean.PieceOrder;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;

/**
 * Maps the order response to an OrderResult and always hands it to the callback through
 * UiThread.post, including on failure.
 */
public final class OrderApi$1 implements HttpTask.HttpTaskCallback {
    final OrderApi api;
    final OrderApi.OrderCallback callback;

    public OrderApi$1(OrderApi orderApi, OrderApi.OrderCallback orderCallback) {
        this.api = orderApi;
        this.callback = orderCallback;
    }

    @Override
    public final void onComplete(HttpTask task) {
        if (task.isSuccessful()) {
            ApiResult result = task.bodyAsResult(PieceOrder.class);
            if (result != null) {
                OrderResult orderResult;
                // Server code to result code: 0 gives 0 with data, 20001 or 20403 give 12, 21002
                // gives 11, and anything else gives 1.
                switch (result.mCode) {
                    case 0:
                        PieceOrder data = (PieceOrder) result.mData;
                        orderResult = new OrderResult(0, data);
                        break;
                    case 20001:
                    case 20403:
                        orderResult = new OrderResult(12, null);
                        break;
                    case 21002:
                        orderResult = new OrderResult(11, null);
                        break;
                    default:
                        orderResult = new OrderResult(1, null);
                        break;
                }
                final OrderResult ret = orderResult;
                UiThread.post(new Runnable() {
                    @Override
                    public final void run() {
                        callback.onResult(ret);
                    }
                });
                return;
            }
        }
        // A failed request or a null result reports 1 with no data.
        final OrderResult ret = new OrderResult(1, null);
        UiThread.post(new Runnable() {
            @Override
            public final void run() {
                callback.onResult(ret);
            }
        });
    }
}
