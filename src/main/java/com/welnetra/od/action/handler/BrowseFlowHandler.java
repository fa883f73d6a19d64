/*
 * Dispatches key events to the state handler by pairing with another code, by entering, or by
 * exiting to or transitioning into a flow instance fetched from ServiceLocator. Entry, resume and
 * child transitions each send one fixed pair code. Any key left unconsumed, unlisted keys
 * included, goes to the parent router through super.onKeyTransition.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

public class BrowseFlowHandler extends BaseRouter {

	private BrowseFlowHandler() {
	}

	@Override
	public final boolean onKeyTransition(StateHandler stateHandler, int key,
			SparseBundle data, SparseBundle config, SparseBundle response) {
		boolean uiAction = false;
		switch (key) {
		// Keys 207 and 1001 lead to the same pair code, 10106.
		case 207: {
			uiAction = stateHandler.onPair(10106, data, response);
		}
			break;
		case 1001: {
			uiAction = stateHandler.onPair(10106, data, response);
		}
			break;
		case 10102: {
			uiAction = stateHandler.onPair(10103, data, response);
		}
			break;
		// The enter step runs first, and its return value is ignored.
		case 10103: {
			stateHandler.onEnter(data, response);

			// switch to the catalog or the wish list flow, unless it is already the current one
			boolean from_eventHandler = (Boolean) data.getOrDefault(11505, null);
			// The boolean read from slot 11505 picks the target: true exits to the catalog handler
			// and false to the wish list router, each only when it is not already the current
			// state.
			if (stateHandler.getCurrentState() != ServiceLocator
					.getInstance(CatalogEventHandler.class)
					&& from_eventHandler) {
				uiAction = stateHandler.onExit(
						ServiceLocator
								.getInstance(CatalogEventHandler.class),
						data, response);
			} else if (stateHandler.getCurrentState() != ServiceLocator
					.getInstance(WishListRouter2.class)
					&& !from_eventHandler) {
				uiAction = stateHandler.onExit(
						ServiceLocator
								.getInstance(WishListRouter2.class),
						data, response);
			} else {
				// When the chosen target is already current, no exit happens and the key still
				// counts as handled.
				uiAction = true;
			}
		}
			break;
		case 10104: {
			uiAction = stateHandler.onTransition(
					ServiceLocator.getInstance(ProductRouter.class), data,
					response);
		}
			break;
		// Two exits run in order, home then goal, and only the second result decides whether the
		// key is consumed.
		case 10107: {
			stateHandler.onExit(ServiceLocator.getInstance(HomeActionHandler.class),
					data, response);
			uiAction = stateHandler.onExit(ServiceLocator.getInstance(GoalRouter.class), data, response);
		}
			break;
		case 10108: {
			uiAction = stateHandler.onPair(10109, data, response);
		}
			break;
		case 10115: {
			stateHandler.onEnter(data, response);
			uiAction = stateHandler.onExit(
					ServiceLocator.getInstance(ProductEventHandler.class),
					data, response);
		}
			break;
		case 10901: {
			uiAction = stateHandler.onExit(
					ServiceLocator.getInstance(SearchRouter.class), data,
					response);
		}
			break;
		case 10902: {
			uiAction = stateHandler.onExit(
					ServiceLocator.getInstance(FeedRouter.class), data,
					response);
		}
			break;
		case 102011: {
			uiAction = stateHandler.onExit(
					ServiceLocator.getInstance(CheckoutRouter.class), data,
					response);
		}
			break;
		}
		return uiAction || super.onKeyTransition(stateHandler, key, data,
				config, response);
	}

	@Override
	public final void onEnter(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		stateHandler.onPair(10101, data, response);
	}

	@Override
	public final void onResume(StateHandler stateHandler, SparseBundle data,
			SparseBundle response) {
		stateHandler.onPair(10102, data, response);
	}

	@Override
	public final void onChildTransition(StateHandler stateHandler,
			State state, SparseBundle data,
			SparseBundle config, SparseBundle response) {
		// A null data bundle skips the pair, so a child transition without data sends nothing.
		if (data != null)
			stateHandler.onPair(10104, data, response);
	}
}
