/*
 * Adds dispatch on top of the base class check, which requires the HomeActionHandler state and a
 * non-empty bundle.
 */
package com.welnetra.od.provider.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public final class HomeActionChainHandler extends HomeActionRequestHandler {

	public HomeActionChainHandler(SparseBundle callback) {
		super(callback);
	}

	@Override
	public final boolean tryExecute(StateHandler handler) {
		// When the base check returns false, this returns false and sends nothing.
		if (!super.tryExecute(handler)) {
			return false;
		} else {
			handler.onSecondaryPair(SparseBundle.optValue(callback, 40, -1).intValue(), callback, null);
			return true;
		}
	}
}
