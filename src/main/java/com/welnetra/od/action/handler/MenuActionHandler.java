/*
 * Handles menu event ids so that almost every id counts as handled locally, then sets key 41 to 1
 * on entry and resume before a pair call with null as previous.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class MenuActionHandler extends BaseRouter {
    private MenuActionHandler() {
    }

    @Override
    public final boolean onKeyTransition(StateHandler stateHandler, int id, SparseBundle message, SparseBundle entry, SparseBundle exit) {
        boolean isValidRequest = false;
        // Because default sets true, only 13204 and 13205 can ever reach the superclass, and only
        // when their pair call returns false.
        switch (id) {
            case 13202:
                // Whatever onEnter returns, 13202 ends up handled.
                stateHandler.onEnter(message, null);
                // falls through: every other event is treated as handled
            default:
                isValidRequest = true;
                break;
            case 13204:
                isValidRequest = stateHandler.onPair(11504, message, null);
                break;
            case 13205:
                isValidRequest = stateHandler.onPair(11505, message, null);
                break;
        }
        return isValidRequest || super.onKeyTransition(stateHandler, id, message, entry, exit);
    }

    @Override
    public final void onEnter(StateHandler stateHandler, SparseBundle data, SparseBundle previous) {
        // No null check here, so data must be non-null on entry.
        data.put(41, 1);
        stateHandler.onPair(11501, data, null);
    }

    @Override
    public final void onResume(StateHandler stateHandler, SparseBundle data, SparseBundle previous) {
        if (data == null) {
            data = new SparseBundle();
        }
        data.put(41, 1);
        stateHandler.onPair(11502, data, null);
    }
}
