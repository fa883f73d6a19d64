/*
 * Delivers a finished wishlist load to the presenter as event 10803, passing the bundle from
 * WishlistLoadCallback with its rows under key 15 and status under 16.
 */
package com.welnetra.od.analytics2;

import com.welnetra.base.collect.SparseBundle;

final class WishlistLoadedTask implements Runnable {

    final WishlistLoadCallback owner;
    final SparseBundle result;

    WishlistLoadedTask(WishlistLoadCallback callback, SparseBundle bundle) {
        this.owner = callback;
        this.result = bundle;
    }

    @Override
    public void run() {
        owner.presenter.onSecondaryPair(10803, result, null);
    }
}
