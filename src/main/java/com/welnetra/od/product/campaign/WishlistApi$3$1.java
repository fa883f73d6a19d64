package com.welnetra.od.product.campaign;

import com.welnetra.model.remote.product.bean.ProductItem;

/**
 * Runs on the UI thread and hands the ProductItem, possibly null, to the wrapped callback.
 */
final class WishlistApi$3$1 implements Runnable {
	WishlistApi$3$1(final WishlistApi$3 parent, ProductItem pitem) {
		this.parent = parent;
		this.pitem = pitem;
	}
	final WishlistApi$3 parent;
	final ProductItem pitem;

	@Override
	public final void run() {
		parent.callback.accept(pitem);
	}
}
