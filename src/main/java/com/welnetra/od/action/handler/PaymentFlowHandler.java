/*
 * Maps five payment keys plus 102011 to state calls: one enters this flow, three send pair codes,
 * and two exit to the tab record router. Entry and child transitions send the same pair code,
 * 13253, while resume sends 13254. Keys left unconsumed go to the account handler's routing.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

public class PaymentFlowHandler extends AccountActionHandler {

	private PaymentFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		case 13901:
			uiAction = stateHandler.onEnter(data, response);
			break;
		case 13902:
			uiAction = stateHandler.onPair(13255, data, response);
			break;
		case 13903:
			uiAction = stateHandler.onPair(13256, data, response);
			break;
		case 13904:
			uiAction = stateHandler.onPair(13257, data, response);
			break;
		case 13905:
			uiAction = stateHandler.onExit(ServiceLocator.getInstance(TabRecordRouter.class), data, response);
			break;
		// Key 102011 takes the same exit as 13905, so both end in the tab record router.
		case 102011:
			uiAction = stateHandler.onExit(ServiceLocator.getInstance(TabRecordRouter.class), data, response);
			break;
		}

		return uiAction || super.onKeyTransition(stateHandler, key, data, config,
				response);
	}

	@Override
	public final void onEnter(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		stateHandler.onPair(13253, data, response);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		stateHandler.onPair(13254, data, response);
	}

	@Override
	public final void onChildTransition(StateHandler stateHandler,
			State state, SparseBundle data, SparseBundle config,
			SparseBundle response) {
		// Because it reuses the entry code, a child transition is signalled just like a fresh
		// entry.
		stateHandler.onPair(13253, data, response);
	}
}
