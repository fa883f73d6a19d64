/*
 * Routes wishlist keys either to an enter or to an enter plus a secondary pair and an analytics
 * event, and writes 17 into slot 41 on entry and resume. Entry also sets a tracker flag, and keys
 * that are not consumed go to the parent router.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.ui.dialog.NewFunctionTrackerBase;

public class WishlistFlowHandler extends BaseRouter {

	private WishlistFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		case 13202: {
			uiAction = stateHandler.onEnter(data, null);
		}
			break;
		case 14305: {
			stateHandler.onEnter(data, null);
			// The key itself is reused as the secondary pair code, and the analytics event is
			// logged whatever that call returns.
			uiAction = stateHandler.onSecondaryPair(14305, data, response);
			AnalyticsTracker.logEvent2("Home_WishList_Introduction", new String[0]);
		}
		}
		return uiAction || super.onKeyTransition(stateHandler, key, data,
				config, response);
	}

	@Override
	public final void onEnter(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		data.put(41, 17);
		stateHandler.onPair(11501, data,
				null);
		// The tracker flag is set after the pair call, and only on entry, not on resume.
		ServiceLocator.getInstance(NewFunctionTrackerBase.class).setFlag("NFDialogWishlist%show", true);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		if (data == null) {
			data = new SparseBundle();
		}
		data.put(41, 17);
		stateHandler.onPair(11502, data,
				null);
	}
	
}
