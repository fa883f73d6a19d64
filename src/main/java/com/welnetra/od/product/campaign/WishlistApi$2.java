package com.welnetra.od.product.campaign;

import com.welnetra.base.ui.UiThread;
import com.welnetra.promotion.lottery.CampaignResponse;

/**
 * Wraps the caller's callback. A non-CampaignResponse result throws ClassCastException; null is
 * posted as null.
 */
public final class WishlistApi$2 implements com.welnetra.base.callback.Callback {
	final WishlistApi owner;
	final com.welnetra.base.callback.Callback callback;

	public WishlistApi$2(WishlistApi owner, final com.welnetra.base.callback.Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void accept(Object t) {
		// Delivers the result on the UI thread
		CampaignResponse response = (CampaignResponse)t;
		UiThread.post(new WishlistApi$2$1(this, response));
	}
}
