/*
 * Accepts only inputs equal to the expected string: apply casts its argument to String and
 * compares with equals, so a null input yields false.
 */
package com.welnetra.od.k.b.iab;

import com.welnetra.base.callback.Transformer;

public final class StringEqualsPredicate implements Transformer {
    final InAppBillingHelper owner;
    final String expected;

    public StringEqualsPredicate(InAppBillingHelper owner, String expected) {
        this.owner = owner;
        this.expected = expected;
    }

    public final Object apply(Object o) {
        String s = (String)o;
        return expected.equals(s);
    }
}
