/*
 * Passes its bundle to onSecondaryPair whatever the current state is, as long as the bundle is
 * neither null nor empty.
 */
package com.welnetra.od.provider.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.action.PendingAction;
import com.welnetra.od.core.event.input.state.StateHandler;

public final class DirectDispatchHandler extends PendingAction {

	public DirectDispatchHandler(SparseBundle callback) {
		super(callback);
	}

	@Override
	public final boolean tryExecute(StateHandler handler) {
		// The first argument is the int read from key 40, with -1 supplied as the default.
		if (callback != null && !callback.isEmpty()) {
			handler.onSecondaryPair(SparseBundle.optValue(callback, 40, -1).intValue(), callback, null);
			return true;
		}
		return false;
	}
}
