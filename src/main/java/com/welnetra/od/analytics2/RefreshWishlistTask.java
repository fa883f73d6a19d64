/*
 * Queued on the UI thread by WishlistCreateCallback, it asks that callback's presenter to refresh
 * the wishlist.
 */
package com.welnetra.od.analytics2;

final class RefreshWishlistTask implements Runnable {

    final WishlistCreateCallback owner;

    RefreshWishlistTask(WishlistCreateCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.presenter.refreshWishlist();
    }
}
