/*
 * Routes keys for this flow and, on entry or resume, writes 4 into slot 41 of the data bundle
 * before sending a pair code with a null response. Other keys go to the parent router.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class LoginFlowHandler extends BaseRouter {

	private LoginFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		// The enter result is ignored; the pair with 10019 decides whether the key is consumed.
		case 10014: {
			stateHandler.onEnter(data, null);
			uiAction = stateHandler.onPair(10019, data, response);
		}
			break;
		case 10405: {
			// the key is still passed on to the parent handler
			stateHandler.onEnter(data, null);
		}
			break;
		}
		return uiAction || super.onKeyTransition(stateHandler, key, data,
				config, response);
	}

	@Override
	public final void onEnter(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		data.put(41, 4);
		stateHandler.onPair(11501, data,
				null);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		// Resume may arrive without data, so a fresh bundle is made to carry slot 41.
		if (data == null) {
			data = new SparseBundle();
		}
		data.put(41, 4);
		stateHandler.onPair(11502, data,
				null);
	}
}
