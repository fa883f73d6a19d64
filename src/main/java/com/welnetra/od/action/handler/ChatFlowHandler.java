/*
 * Handles two keys by re-entering this flow, and sends one pair code on entry and another on
 * resume; other keys fall to the parent router.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class ChatFlowHandler extends BaseRouter {

	private ChatFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		// Keys 10113 and 10114 share one path, where the enter call gets the real response bundle
		// and its result decides whether the key is consumed.
		case 10113:
		case 10114: {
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
		stateHandler.onPair(13509, data,
				response);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		stateHandler.onPair(13510, data, response);
	}
	
}
