/*
 * Handles two voucher keys by entering this flow, once with a pair code after it, and writes 3
 * into slot 41 of the data bundle on entry and resume. Keys that are not consumed go to the parent
 * router.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class VoucherFlowHandler extends BaseRouter {

	private VoucherFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		case 10705: {
			// This enter call gets the real response bundle, unlike key 10706, which passes null;
			// only the result of the 11508 pair counts.
			stateHandler.onEnter(data, response);
			uiAction = stateHandler.onPair(11508, data, response);
		}
			break;
		case 10706: {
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
		data.put(41, 3);
		stateHandler.onPair(11501, data,
				null);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		if (data == null) {
			data = new SparseBundle();
		}
		data.put(41, 3);
		stateHandler.onPair(11502, data,
				null);
	}
}
