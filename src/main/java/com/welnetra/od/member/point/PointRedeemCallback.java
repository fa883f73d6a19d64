/*
 * Reports every redemption outcome to the listener as event 208 on the UI thread. It passes on the
 * server's code and product as they are instead of filtering for success, so the listener itself
 * must decide what counts as a successful redemption.
 */
package com.welnetra.od.member.point;

import com.welnetra.base.ui.UiThread;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.model.points.RedeemProduct;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;
import com.welnetra.net.HttpTask.HttpTaskCallback;
import com.welnetra.od.core.event.OnSecondaryListener;

public final class PointRedeemCallback implements HttpTaskCallback {

    final PointRedeemApi owner;
    final OnSecondaryListener listener;

    public PointRedeemCallback(PointRedeemApi host, OnSecondaryListener listener) {
        this.owner = host;
        this.listener = listener;
    }

    @Override
    public final void onComplete(final HttpTask task) {
        RedeemProduct data = null;
        // -1 remains when the request failed or the body did not parse, and data stays null in
        // that case.
        int code = -1;
        if (task.isSuccessful()) {
            ApiResult<RedeemProduct> result = task.bodyAsResult(RedeemProduct.class);
            // Code and data are taken as sent. A non-zero code still carries whatever mData holds,
            // which may be null.
            if (result != null) {
                code = result.mCode;
                data = result.mData;
            }
        }
        final RedeemProduct product = data;
        // Final copies so the posted Runnable can capture both values.
        final int resultCode = code;
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                // Key 2 holds the product, which may be null, and key 1 holds the code. Listeners
                // must check the code before using the product.
                listener.onSecondaryPair(208,
                        SparseBundle.of(2, product).put(1, resultCode), null);
            }
        });
    }
}
