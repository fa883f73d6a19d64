/*
 * Dispatches the bundle only while the current state is the NavRouter instance that ServiceLocator
 * returns, and only when the bundle has entries.
 */
package com.welnetra.od.provider.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.action.PendingAction;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.action.handler.NavRouter;

public final class NavRouterDispatchHandler extends PendingAction {

	public NavRouterDispatchHandler(SparseBundle callback) {
		super(callback);
	}

	@Override
	public final boolean tryExecute(StateHandler handler) {
		// The identity check comes first, so in any other state the call returns false whatever
		// the bundle holds.
		if (handler.getCurrentState() != ServiceLocator.getInstance(NavRouter.class)) {
			return false;
		}
		if (callback != null && !callback.isEmpty()) {
			handler.onSecondaryPair(SparseBundle.optValue(callback, 40, -1).intValue(), callback, null);
			return true;
		}
		return false;
	}
}
