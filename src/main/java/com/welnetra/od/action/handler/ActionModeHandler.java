/*
 * Routes numbered key events for one mode to a StateHandler and falls back to the BaseRouter
 * superclass whenever no case matches or the chosen call returns false. On entry and on resume it
 * writes 7 under key 41 before posting a pair call, so the handler always receives that value in
 * the bundle.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;

public class ActionModeHandler extends BaseRouter {
    private ActionModeHandler() {
    }

    @Override
    public final boolean onKeyTransition(StateHandler stateHandler, int event, SparseBundle data, SparseBundle entry, SparseBundle exit) {
        boolean isValidEvent = false;
        // Any id not listed here leaves the flag false and goes straight to the superclass.
        switch (event) {
            case 10406:
                isValidEvent = stateHandler.onPair(10406, data, exit);
                break;
            case 10407:
                // Event 10407 reaches the handler under id 10408, not under its own id.
                isValidEvent = stateHandler.onPair(10408, data, exit);
                break;
            case 10109:
                // The result of onEnter is dropped; only the onExit switch to the located
                // BrowseFlowHandler decides whether the event counts as handled.
                stateHandler.onEnter(data, exit);
                isValidEvent = stateHandler.onExit(ServiceLocator.getInstance(BrowseFlowHandler.class), data, exit);
                break;
            case 10402:
                isValidEvent = stateHandler.onEnter(data, exit);
        }
        return isValidEvent || super.onKeyTransition(stateHandler, event, data, entry, exit);
    }

    @Override
    public final void onEnter(StateHandler stateHandler, SparseBundle data, SparseBundle previous) {
        // The pair call gets null rather than previous.
        data.put(41, 7);
        stateHandler.onPair(11501, data, null);
    }

    @Override
    public final void onResume(StateHandler stateHandler, SparseBundle data, SparseBundle previous) {
        // A null bundle is replaced so the chained puts have a target; put returns the bundle,
        // which lets 10502 be set false in the same chain.
        if (data == null) {
            data = new SparseBundle();
        }
        data
                .put(41, 7)
                .put(10502, false);
        stateHandler.onPair(11502, data, null);
    }
}
