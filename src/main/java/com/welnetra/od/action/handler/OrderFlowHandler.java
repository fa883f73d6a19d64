/*
 * Extends the account handler and maps three keys to state calls: two send pair codes and one
 * exits to the review flow instance. Entry, resume and child transitions each send their own pair
 * code. Anything not consumed goes to the account handler's key routing.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

public class OrderFlowHandler extends AccountActionHandler {

	private OrderFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		case 214:
			uiAction = stateHandler.onPair(13505, data,
					response);
			break;
		case 14202:
			uiAction = stateHandler.onPair(13504, data,
					response);
			break;
		// The exit into the review flow returns the flag that decides whether the key is consumed.
		case 14201:
			uiAction = stateHandler.onExit(
					ServiceLocator.getInstance(ReviewFlowHandler.class), data,
					response);
			break;
		}

		return uiAction || super.onKeyTransition(stateHandler, key, data, config,
				response);
	}

	@Override
	public final void onEnter(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		stateHandler.onPair(11649, data, response);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		stateHandler.onPair(11650, data, response);
	}

	@Override
	public final void onChildTransition(StateHandler stateHandler,
			State state, SparseBundle data, SparseBundle config,
			SparseBundle response) {
		// Every child transition sends 11651, whatever child state or config arrives, and data is
		// passed on as given.
		stateHandler.onPair(11651, data, response);
	}
}
