/*
 * Reports a failed purchase to a Callback as an Exception carrying the result message, whose text
 * includes the response description, e.g. "1:User Canceled". On success the callback is not
 * called, and the owner is only stored.
 */
package com.welnetra.od.k.b.setup;

import com.welnetra.base.callback.Callback;
import com.welnetra.od.k.b.iab.BillingResult;
import com.welnetra.od.k.b.iab.InAppBillingHelper;

public final class PurchaseFinishedListener implements InAppBillingHelper.OnPurchaseFinishedListener {
    final BillingSetup owner;
    final Callback callback;

    public PurchaseFinishedListener(BillingSetup owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public final void onPurchaseFinished(BillingResult result) {
        if (!result.isSuccess()) {
            callback.accept(new Exception(result.message));
        }
    }
}
