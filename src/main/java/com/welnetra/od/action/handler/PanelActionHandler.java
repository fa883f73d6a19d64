/*
 * Dispatches two panel event ids to a StateHandler, deferring everything else and any false result
 * to the BaseRouter superclass. Entry and resume write 6 under key 41 and forward previous to the
 * pair call.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class PanelActionHandler extends BaseRouter {
    private PanelActionHandler() {
    }

    @Override
    public final boolean onKeyTransition(StateHandler stateHandler, int id, SparseBundle message, SparseBundle entry, SparseBundle exit) {
        boolean isValidRequest = false;
        switch (id) {
            case 11104:
                // The onEnter result is discarded; the 10903 pair call decides the outcome, and
                // both calls receive exit.
                stateHandler.onEnter(message, exit);
                isValidRequest = stateHandler.onPair(10903, message, exit);
                break;
            case 13212:
                // This case passes null in place of exit.
                isValidRequest = stateHandler.onEnter(message, null);
                break;
        }
        return isValidRequest || super.onKeyTransition(stateHandler, id, message, entry, exit);
    }

    @Override
    public final void onEnter(StateHandler stateHandler, SparseBundle data, SparseBundle previous) {
        data.put(41, 6);
        stateHandler.onPair(11501, data, previous);
    }

    @Override
    public final void onResume(StateHandler stateHandler, SparseBundle data, SparseBundle previous) {
        // Resume replaces a null bundle before writing key 41.
        if (data == null) {
            data = new SparseBundle();
        }
        data.put(41, 6);
        stateHandler.onPair(11502, data, previous);
    }
}
