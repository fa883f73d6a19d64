/*
 * Routes review keys either to exits into the toggle or chat flow instances or to single pair
 * codes, and sends one pair code on entry and another on resume. It adds no child-transition
 * handling of its own, and keys that are not consumed go to the account handler's routing.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;

public class ReviewFlowHandler extends AccountActionHandler {

	private ReviewFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		// Both exits use instances from ServiceLocator, and their boolean results mark the key
		// consumed.
		case 13223:
			uiAction = stateHandler.onExit(
					ServiceLocator.getInstance(ToggleActionHandler.class),
					data, response);
			break;
		case 14205:
			uiAction = stateHandler.onExit(
					ServiceLocator.getInstance(ChatFlowHandler.class), data,
					response);
			break;
		// Each remaining key maps one-to-one onto a pair code, for example 208 to 13508.
		case 208:
			uiAction = stateHandler.onPair(13508,
					data, response);
			break;
		case 14203:
			uiAction = stateHandler.onPair(13503,
					data, response);
			break;
		case 14204:
			uiAction = stateHandler.onPair(13506, data, response);
			break;
		case 14206:
			uiAction = stateHandler.onPair(13507, data,
					response);
			break;
		}

		return uiAction || super.onKeyTransition(stateHandler, key, data, config,
				response);
	}

	@Override
	public final void onEnter(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		stateHandler.onPair(13501, data, response);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		stateHandler.onPair(13502, data, response);
	}

}
