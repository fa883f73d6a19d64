/*
 * Dispatches the bundle only after the base check passes and the current state is the
 * HomeActionHandler instance.
 */
package com.welnetra.od.provider.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.action.handler.HomeActionHandler;

public final class HomeActionCheckedHandler extends HomeActionRequestHandler {

	public HomeActionCheckedHandler(SparseBundle callback) {
		super(callback);
	}

	@Override
	public final boolean tryExecute(StateHandler handler) {
		if (!super.tryExecute(handler)) {
			return false;
		} else {
			// Returns true only after onSecondaryPair has run; when the state differs, it returns
			// false even though the base check passed.
			if (handler.getCurrentState() == ServiceLocator.getInstance(HomeActionHandler.class)) {
				handler.onSecondaryPair(SparseBundle.optValue(callback, 40, -1).intValue(), callback, null);
				return true;
			}
			return false;
		}
	}
}
