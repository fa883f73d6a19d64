/*
 * Handles two keys that set a flag on the feedback dialog and then enter this flow. On entry or
 * resume it writes 12 into slot 41 of the data bundle and sends a pair code. Keys that are not
 * consumed go to the parent router.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.ui.dialog.FeedbackDialogBase;

public class FeedbackFlowHandler extends BaseRouter {

	private FeedbackFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		case 13219:
			// The dialog flag is set before the enter call runs.
			ServiceLocator.getInstance(FeedbackDialogBase.class).setFlag("AppuiFeedback%dialogshow", true);
			uiAction = stateHandler.onEnter(data, null);
			break;
		// As the last case it needs no break; uiAction stays false on this path.
		case 13220: {
			// the key is still passed on to the parent handler
			ServiceLocator.getInstance(FeedbackDialogBase.class).setFlag("AppuiFeedback%dialogshow", true);
			stateHandler.onEnter(data, null);
		}
		}
		return uiAction || super.onKeyTransition(stateHandler, key, data,
				config, response);
	}

	@Override
	public final void onEnter(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		data.put(41, 12);
		stateHandler.onPair(11501, data,
				response);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		if (data == null) {
			data = new SparseBundle();
		}
		data.put(41, 12);
		stateHandler.onPair(11502, data,
				response);
	}
}
