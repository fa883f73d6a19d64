package com.welnetra.od.product.campaign;

import com.welnetra.base.ui.UiThread;
import com.welnetra.model.remote.product.bean.SnapshotResponse;

/**
 * The snapshot listener used by querySnapshotList. A non-SnapshotResponse result throws
 * ClassCastException; null is posted as null.
 */
final class WishlistApi$6 implements com.welnetra.base.callback.Callback {
	WishlistApi$6(final WishlistApi owner, final com.welnetra.base.callback.Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	final WishlistApi owner;
	final com.welnetra.base.callback.Callback callback;

	@Override
	public final void accept(Object t) {
		// Delivers the result on the UI thread
		SnapshotResponse response = (SnapshotResponse)t;
		UiThread.post(new WishlistApi$6$1(this, response));
	}
}
