/*
 * Handles one key whose outcome depends on a boolean in slot 9 of the data bundle, and writes 8
 * into slot 41 on entry and resume. Keys that are not consumed go to the parent router.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class WalletFlowHandler extends BaseRouter {

	private WalletFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		case 10410: {
			// The slot 9 value is unboxed into uiAction. When it is true, the flow enters and the
			// 13122 pair result replaces it; when false, it only enters and the key passes on to
			// the parent.
			uiAction = (Boolean) data.getOrDefault(9, null);
			if (uiAction) {
				stateHandler.onEnter(data, null);
				uiAction = stateHandler.onPair(13122, data, response);
			} else {
				stateHandler.onEnter(data, null);
			}
		}
			break;
		}
		return uiAction || super.onKeyTransition(stateHandler, key, data,
				config, response);
	}

	@Override
	public final void onEnter(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		data.put(41, 8);
		stateHandler.onPair(11501, data,
				null);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		if (data == null) {
			data = new SparseBundle();
		}
		data.put(41, 8);
		stateHandler.onPair(11502, data,
				null);
	}
}
