package com.welnetra.od.product.campaign;

import com.welnetra.model.remote.product.bean.SnapshotResponse;

/**
 * Runs on the UI thread and hands the snapshot response to the wrapped callback.
 */
final class WishlistApi$6$1 implements Runnable {
	WishlistApi$6$1(final WishlistApi$6 parent, SnapshotResponse s) {
		this.parent = parent;
		this.s = s;
	}
	final WishlistApi$6 parent;
	final SnapshotResponse s;

	@Override
	public final void run() {
		parent.callback.accept(s);
	}
}
