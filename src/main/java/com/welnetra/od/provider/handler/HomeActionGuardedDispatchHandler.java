/*
 * Dispatches the bundle only while the state handler's current state is the HomeActionHandler
 * instance and the bundle has entries.
 */
package com.welnetra.od.provider.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.action.PendingAction;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.action.handler.HomeActionHandler;

public final class HomeActionGuardedDispatchHandler extends PendingAction {

	public HomeActionGuardedDispatchHandler(SparseBundle callback) {
		super(callback);
	}

	@Override
	public final boolean tryExecute(StateHandler handler) {
		// The state is checked before the bundle, so in any other state the call returns false
		// without reading the callback. The comparison uses object identity, so only the exact
		// instance from ServiceLocator counts.
		if (handler.getCurrentState() != ServiceLocator.getInstance(HomeActionHandler.class)) {
			return false;
		}
		if (callback != null && !callback.isEmpty()) {
			handler.onSecondaryPair(SparseBundle.optValue(callback, 40, -1).intValue(), callback, null);
			return true;
		}
		return false;
	}
}
