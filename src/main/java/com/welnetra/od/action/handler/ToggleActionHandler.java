/*
 * Handles a single event id locally and leaves every other id, and a false result, to the
 * BaseRouter superclass. Entry and resume write 14 under key 41 and forward previous to the pair
 * call.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class ToggleActionHandler extends BaseRouter {
    private ToggleActionHandler() {
    }

    @Override
    public final boolean onKeyTransition(StateHandler stateHandler, int id, SparseBundle message, SparseBundle entry, SparseBundle exit) {
        boolean isValidRequest = false;
        // Only 13202 is answered here; its onEnter call gets null instead of exit.
        if (id == 13202) {
            isValidRequest = stateHandler.onEnter(message, null);
        }
        return isValidRequest || super.onKeyTransition(stateHandler, id, message, entry, exit);
    }

    @Override
    public final void onEnter(StateHandler stateHandler, SparseBundle data, SparseBundle previous) {
        // No null check, so data must be non-null on entry.
        data.put(41, 14);
        stateHandler.onPair(11501, data, previous);
    }

    @Override
    public final void onResume(StateHandler stateHandler, SparseBundle data, SparseBundle previous) {
        if (data == null) {
            data = new SparseBundle();
        }
        data.put(41, 14);
        stateHandler.onPair(11502, data, previous);
    }
}
