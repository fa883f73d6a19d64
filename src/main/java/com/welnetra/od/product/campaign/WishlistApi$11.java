package com.welnetra.od.product.campaign;

import com.welnetra.base.ui.UiThread;

import java.util.List;

/**
 * Wraps the caller's callback. A null result passes the cast and is posted as null.
 */
public final class WishlistApi$11 implements com.welnetra.base.callback.Callback {
	final WishlistApi owner;
	final com.welnetra.base.callback.Callback callback;

	public WishlistApi$11(WishlistApi owner, final com.welnetra.base.callback.Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	/**
	 * The cast throws ClassCastException if the result is not a List.
	 */
	@Override
	public final void accept(Object t) {
		// Delivers the result on the UI thread
		List list = (List)t;
		UiThread.post(new WishlistApi$11$1(this, list));
	}
}
