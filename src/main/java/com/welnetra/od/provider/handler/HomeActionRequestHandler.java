/*
 * Provides the shared precondition for the HomeAction handlers: the HomeActionHandler state and a
 * non-null, non-empty bundle.
 */
package com.welnetra.od.provider.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.action.PendingAction;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.action.handler.HomeActionHandler;

public abstract class HomeActionRequestHandler extends PendingAction {

	public HomeActionRequestHandler(SparseBundle callback) {
		super(callback);
	}

	@Override
	public boolean tryExecute(StateHandler handler) {
		// Only checks and never calls onSecondaryPair; subclasses run this first and dispatch when
		// it returns true.
		if (handler.getCurrentState() != ServiceLocator.getInstance(HomeActionHandler.class)) {
			return false;
		}
		return callback != null && !callback.isEmpty();
	}
}
