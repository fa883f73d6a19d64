/*
 * Handles one key by entering this flow, and writes 13 into slot 41 of the data bundle before the
 * entry or resume pair code is sent. Keys that are not consumed go to the parent router.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class NotificationFlowHandler extends BaseRouter {

	private NotificationFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		case 13321: {
			uiAction = stateHandler.onEnter(data, null);
		}
			break;
		}
		return uiAction || super.onKeyTransition(stateHandler, key, data,
				config, response);
	}

	@Override
	public final void onEnter(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		// Unlike onResume, onEnter writes into data without a null check, so callers must pass a
		// bundle.
		data.put(41, 13);
		stateHandler.onPair(11501, data,
				response);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		if (data == null) {
			data = new SparseBundle();
		}
		data.put(41, 13);
		stateHandler.onPair(11502, data,
				response);
	}
}
