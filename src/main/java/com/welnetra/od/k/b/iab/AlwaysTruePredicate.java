/*
 * Accepts every input: apply reads neither its argument nor the owner and always returns Boolean
 * true.
 */
package com.welnetra.od.k.b.iab;

import com.welnetra.base.callback.Transformer;

public final class AlwaysTruePredicate implements Transformer {
    final InAppBillingHelper owner;


    public AlwaysTruePredicate(InAppBillingHelper owner) {
        this.owner = owner;
    }

    public final Object apply(Object o) {
        return Boolean.valueOf(true);
    }
}
