/*
 * Dispatches the bundle only when it has entries and the current state is the ReviewFlowHandler
 * instance from ServiceLocator.
 */
package com.welnetra.od.provider.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.action.PendingAction;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.action.handler.ReviewFlowHandler;

public final class ReviewFlowDispatchHandler extends PendingAction {

	public ReviewFlowDispatchHandler(SparseBundle callback) {
		super(callback);
	}

	@Override
	public final boolean tryExecute(StateHandler handler) {
		// The bundle is checked before the state; both failures return false, so the order affects
		// only which check runs first.
		if (callback != null && !callback.isEmpty()) {
			if (handler.getCurrentState() == ServiceLocator.getInstance(ReviewFlowHandler.class)) {
				handler.onSecondaryPair(SparseBundle.optValue(callback, 40, -1).intValue(), callback, null);
				return true;
			}
			return false;
		}
		return false;
	}
}
