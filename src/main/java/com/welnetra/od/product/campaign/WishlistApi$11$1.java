package com.welnetra.od.product.campaign;

import java.util.List;

/**
 * Runs on the UI thread and passes the list to the wrapped callback unchanged.
 */
final class WishlistApi$11$1 implements Runnable {
	WishlistApi$11$1(final WishlistApi$11 parent, List list) {
		this.parent = parent;
		this.list = list;
	}
	final WishlistApi$11 parent;
	final List list;

	@Override
	public final void run() {
		parent.callback.accept(list);
	}
}
