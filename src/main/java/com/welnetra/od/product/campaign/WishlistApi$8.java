package com.welnetra.od.product.campaign;

import com.welnetra.base.ui.UiThread;

import java.util.List;

/**
 * The campaign-list listener used by queryCampaignList. A null list passes the cast and is posted
 * as null.
 */
final class WishlistApi$8 implements com.welnetra.base.callback.Callback {
	WishlistApi$8(final WishlistApi owner, final com.welnetra.base.callback.Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	final WishlistApi owner;
	final com.welnetra.base.callback.Callback callback;

	@Override
	public final void accept(Object t) {
		// Delivers the result on the UI thread
		List list = (List)t;
		UiThread.post(new WishlistApi$8$1(this, list));
	}
}
