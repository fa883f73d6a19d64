package com.welnetra.od.product.campaign;

import com.welnetra.model.remote.product.bean.ProductItem;

/**
 * Runs on the UI thread and hands the ProductItem, possibly null, to the wrapped callback.
 */
final class WishlistApi$5$1 implements Runnable {
	WishlistApi$5$1(final WishlistApi$5 parent, ProductItem pitem) {
		this.parent = parent;
		this.pitem = pitem;
	}
	final WishlistApi$5 parent;
	final ProductItem pitem;

	@Override
	public final void run() {
		parent.callback.accept(pitem);
	}
}
