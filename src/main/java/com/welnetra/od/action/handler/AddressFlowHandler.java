/*
 * Maps key events for this flow onto state-handler calls, and tags the shared data bundle with 5
 * in slot 41 whenever the flow is entered or resumed. A key goes on to the parent router only when
 * no case here reports it handled.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class AddressFlowHandler extends BaseRouter {

	private AddressFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		// Only the pair call's result counts here; the enter call runs first just for its effect.
		case 10629: {
			stateHandler.onEnter(data, response);
			uiAction = stateHandler.onPair(11630, data, response);
		}
			break;
		case 10630: {
			uiAction = stateHandler.onEnter(data, response);
		}
			break;
		}
		return uiAction || super.onKeyTransition(stateHandler, key, data,
				config, response);
	}

	@Override
	public final void onEnter(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		data.put(41, 5);
		stateHandler.onPair(11501, data,
				null);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		if (data == null) {
			data = new SparseBundle();
		}
		data.put(41, 5);
		stateHandler.onPair(11502, data,
				null);
	}
}
