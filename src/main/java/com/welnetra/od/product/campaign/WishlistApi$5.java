package com.welnetra.od.product.campaign;

import com.welnetra.base.ui.UiThread;
import com.welnetra.model.remote.product.bean.ProductItem;

/**
 * The product-info listener used by getProductInfo. A null item passes the cast and is posted as
 * null.
 */
final class WishlistApi$5 implements com.welnetra.base.callback.Callback {
	WishlistApi$5(final WishlistApi owner, final com.welnetra.base.callback.Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	final WishlistApi owner;
	final com.welnetra.base.callback.Callback callback;

	@Override
	public final void accept(Object t) {
		// Delivers the result on the UI thread
		ProductItem item = (ProductItem)t;
		UiThread.post(new WishlistApi$5$1(this, item));
	}
}
