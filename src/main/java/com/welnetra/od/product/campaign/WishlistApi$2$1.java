package com.welnetra.od.product.campaign;

import com.welnetra.promotion.lottery.CampaignResponse;

/**
 * Runs on the UI thread and hands the CampaignResponse, possibly null, to the wrapped callback.
 */
final class WishlistApi$2$1 implements Runnable {
	WishlistApi$2$1(final WishlistApi$2 parent, CampaignResponse cresponse) {
		this.parent = parent;
		this.cresponse = cresponse;
	}
	final WishlistApi$2 parent;
	final CampaignResponse cresponse;

	@Override
	public final void run() {
		parent.callback.accept(cresponse);
	}
}
