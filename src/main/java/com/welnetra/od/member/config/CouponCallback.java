/*
 * Turns a finished consume-result request into a ConsumeRecord and hands it to the caller's
 * callback on the UI thread. The callback is posted on every path, and it receives null when the
 * request fails or the code is non-zero.
 */
package com.welnetra.od.member.config;

import com.welnetra.base.ui.UiThread;
import com.welnetra.base.callback.Callback;
import com.welnetra.model.remote.user.account.ConsumeRecord;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;
import com.welnetra.net.HttpTask.HttpTaskCallback;

public final class CouponCallback implements HttpTaskCallback {

    final CouponApi owner;
    final Callback<ConsumeRecord> callback;

    public CouponCallback(CouponApi host, Callback<ConsumeRecord> callback) {
        this.owner = host;
        this.callback = callback;
    }

    @Override
    public final void onComplete(final HttpTask task) {
        // Stays null for a failed request, an unparsed body or a non-zero code.
        ConsumeRecord record = null;
        if (task.isSuccessful()) {
            ApiResult<ConsumeRecord> result = task.bodyAsResult(ConsumeRecord.class);
            // Only the code is checked here, not mData, so a zero code with no data also gives
            // null.
            if (result != null && result.mCode == 0) {
                record = result.mData;
            }
        }
        // Copied into a final local so the posted Runnable can capture it.
        final ConsumeRecord royalCoupon = record;
        // Posted on both paths, so the callback runs once for each completed request.
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.accept(royalCoupon);
            }
        });
    }
}
