/*
 * Queued after a wishlist create that returned a non-null result, it writes the Boolean outcome
 * into the callback's bundle under key 9 and sends that bundle to the presenter as event 14307.
 */
package com.welnetra.od.analytics2;

import com.welnetra.base.collect.SparseBundle;

final class ShowWishlistCreatedTask implements Runnable {

    final WishlistCreateCallback owner;
    final Boolean success;

    ShowWishlistCreatedTask(WishlistCreateCallback callback, Boolean success) {
        this.owner = callback;
        this.success = success;
    }

    @Override
    public void run() {
        SparseBundle local = owner.bundle.put(9, success);
        owner.presenter.onSecondaryPair(14307, local, null);
    }
}
