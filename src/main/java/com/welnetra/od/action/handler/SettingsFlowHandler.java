/*
 * Routes settings keys to an exit into the profile router, to a plain enter, or to an enter
 * followed by a pair code, and writes 2 into slot 41 of the data bundle on entry and resume. Keys
 * that are not consumed go to the parent router.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;

public class SettingsFlowHandler extends BaseRouter {

	private SettingsFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		case 10207: {
			uiAction = stateHandler
					.onExit(ServiceLocator.getInstance(ProfileRouter.class), data,
							response);
		}
			break;
		case 10707: {
			// Here enter gets a null response bundle, and its result alone decides whether the key
			// is consumed.
			uiAction = stateHandler.onEnter(data, null);
		}
			break;
		case 10708: {
			// Key 10708 enters first and returns the result of pairing with 10907.
			stateHandler.onEnter(data, null);
			uiAction = stateHandler.onPair(10907, data, response);
		}
			break;
		}
		return uiAction || super.onKeyTransition(stateHandler, key, data,
				config, response);
	}

	@Override
	public final void onEnter(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		data.put(41, 2);
		stateHandler.onPair(11501, data,
				null);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		if (data == null) {
			data = new SparseBundle();
		}
		data.put(41, 2);
		stateHandler.onPair(11502, data,
				null);
	}
}
