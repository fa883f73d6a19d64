package com.welnetra.od.product.campaign;

import java.util.List;

/**
 * Runs on the UI thread and passes the list to the wrapped callback unchanged.
 */
final class WishlistApi$1$1 implements Runnable {
	WishlistApi$1$1(final WishlistApi$1 parent, List list) {
		this.parent = parent;
		this.list = list;
	}
	final WishlistApi$1 parent;
	final List list;

	@Override
	public final void run() {
		parent.callback.accept(list);
	}
}
