/*
 * Dispatches its bundle only in one of two states, and the HomeRouter state additionally depends
 * on a value in the bundle.
 */
package com.welnetra.od.provider.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.action.PendingAction;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.action.handler.HomeActionHandler;
import com.welnetra.od.action.handler.HomeRouter;

public final class CodeMatchHandler extends PendingAction {

	public CodeMatchHandler(SparseBundle callback) {
		super(callback);
	}

	@Override
	public final boolean tryExecute(StateHandler handler) {
		if (callback != null && !callback.isEmpty()) {
			// Checked in order: if key 10803 holds 10504 and the state is the HomeRouter instance,
			// it dispatches. Otherwise, including 10504 under any other state, control falls to
			// the HomeActionHandler check; a bundle without 10504 there dispatches only in that
			// state.
			if (SparseBundle.optValue(callback, 10803, -1).intValue() == 10504 && handler.getCurrentState() == ServiceLocator.getInstance(HomeRouter.class)) {
				handler.onSecondaryPair(SparseBundle.optValue(callback, 40, -1).intValue(), callback, null);
				return true;
			} else if (handler.getCurrentState() == ServiceLocator.getInstance(HomeActionHandler.class)) {
				handler.onSecondaryPair(SparseBundle.optValue(callback, 40, -1).intValue(), callback, null);
				return true;
			}
		}
		return false;
	}
}
