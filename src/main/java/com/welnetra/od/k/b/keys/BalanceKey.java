/*
 * A FeedbackBase subclass fixed to the name "balance_id"; its constructor is protected.
 */
package com.welnetra.od.k.b.keys;

import com.welnetra.storage.FeedbackBase;

public class BalanceKey extends FeedbackBase {
    protected BalanceKey() {
        super("balance_id");
    }
}
