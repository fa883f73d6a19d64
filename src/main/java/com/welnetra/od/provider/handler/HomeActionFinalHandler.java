/*
 * Builds on the base check and sends the bundle to onSecondaryPair once that check passes.
 */
package com.welnetra.od.provider.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public final class HomeActionFinalHandler extends HomeActionRequestHandler {

	public HomeActionFinalHandler(SparseBundle callback) {
		super(callback);
	}

	@Override
	public final boolean tryExecute(StateHandler handler) {
		// A false base result ends the call without dispatching.
		if (!super.tryExecute(handler)) {
			return false;
		} else {
			handler.onSecondaryPair(SparseBundle.optValue(callback, 40, -1).intValue(), callback, null);
			return true;
		}
	}
}
