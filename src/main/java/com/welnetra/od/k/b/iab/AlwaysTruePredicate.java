package com.welnetra.od.k.b.iab;

import com.welnetra.base.callback.Func;

/**
 * Filter for queryPurchases that accepts every SKU, so all owned in-app purchases are returned.
 */
public final class AlwaysTruePredicate implements Func {
    final InAppBillingHelper owner;


    public AlwaysTruePredicate(InAppBillingHelper owner) {
        this.owner = owner;
    }

    public final Object apply(Object o) {
        return Boolean.valueOf(true);
    }
}
