/*
 * Holds the one priority value, a boxed 1, in a class that cannot be instantiated.
 */
package com.welnetra.data.model.wishlist;

/**
 * A comment's "priority" values: HIGH marks a row urgent.
 */
public final class WishPriority {
    public static final Integer HIGH = 1;

    private WishPriority() {
    }
}
