package com.welnetra.od.product.campaign;

import com.welnetra.base.ui.UiThread;
import com.welnetra.model.remote.product.bean.ProductItem;

/**
 * Wraps the caller's callback. A non-ProductItem result throws ClassCastException; null is posted
 * as null.
 */
public final class WishlistApi$3 implements com.welnetra.base.callback.Callback {
	final WishlistApi owner;
	final com.welnetra.base.callback.Callback callback;

	public WishlistApi$3(WishlistApi owner, final com.welnetra.base.callback.Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void accept(Object t) {
		// Delivers the result on the UI thread
		ProductItem item = (ProductItem)t;
		UiThread.post(new WishlistApi$3$1(this, item));
	}
}
