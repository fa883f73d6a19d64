/*
 * Storage named "purchaseGW"; PendingPurchases reaches it through ServiceLocator to persist
 * pending records as JSON.
 */
package com.welnetra.od.k.b.keys;

import com.welnetra.storage.FeedbackBase;

public class PurchaseGatewayKey extends FeedbackBase {
    protected PurchaseGatewayKey() {
        super("purchaseGW");
    }
}
