/*
 * Extends the account handler to route shipping keys: one exits to the cart handler instance and
 * two send pair codes. Entry, resume and child transitions each send their own pair code, and keys
 * that are not consumed go to the account handler's routing.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

public class ShippingFlowHandler extends AccountActionHandler {

	private ShippingFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		case 11001:
			uiAction = stateHandler.onExit(ServiceLocator.getInstance(CartEventHandler.class), data, response);
			break;
		// Keys 10802 and 10803 map to 10319 and 10320, in that order.
		case 10802:
			uiAction = stateHandler.onPair(10319, data, response);
			break;
		case 10803:
			uiAction = stateHandler.onPair(10320, data, response);
			break;
		}

		return uiAction || super.onKeyTransition(stateHandler, key, data, config,
				response);
	}

	@Override
	public final void onEnter(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		stateHandler.onPair(10321, data, response);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		stateHandler.onPair(10322, data, response);
	}

	@Override
	public final void onChildTransition(StateHandler stateHandler,
			State state, SparseBundle data, SparseBundle config,
			SparseBundle response) {
		// The child state and config are ignored, and every child transition sends 10330.
		stateHandler.onPair(10330, data, response);
	}
}
