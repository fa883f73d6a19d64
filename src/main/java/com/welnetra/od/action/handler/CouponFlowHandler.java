/*
 * Routes keys for this flow and writes 10 into slot 41 of the data bundle on entry and resume
 * before sending the matching pair code. Keys that are not consumed go to the parent router.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;

public class CouponFlowHandler extends BaseRouter {

	private CouponFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		case 10408:
			// Enter runs with a null response bundle here, unlike the pair calls.
			uiAction = stateHandler.onEnter(data, null);
			break;
		case 10410:
			// Key 10410 enters first for its effect, then exits to the order flow instance, and
			// that exit's result is returned.
			stateHandler.onEnter(data, null);
			uiAction = stateHandler.onExit(ServiceLocator.getInstance(OrderFlowHandler.class), data, response);
			break;
		}
		return uiAction || super.onKeyTransition(stateHandler, key, data,
				config, response);
	}

	@Override
	public final void onEnter(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		data.put(41, 10);
		stateHandler.onPair(11501, data,
				response);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		if (data == null) {
			data = new SparseBundle();
		}
		data.put(41, 10);
		stateHandler.onPair(11502, data,
				response);
	}
}
