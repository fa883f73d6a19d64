/*
 * Routes two dialog event ids to a StateHandler and defers all others, along with any call that
 * returns false, to the BaseRouter superclass. Entry and resume both store 11 under key 41 and
 * forward previous to the pair call.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class DialogActionHandler extends BaseRouter {
    private DialogActionHandler() {
    }

    @Override
    public final boolean onKeyTransition(StateHandler stateHandler, int id, SparseBundle message, SparseBundle entry, SparseBundle exit) {
        boolean isValidRequest = false;
        switch (id) {
            case 13216:
                // Here exit is not passed on; null goes instead.
                isValidRequest = stateHandler.onEnter(message, null);
                break;
            case 13217:
                // The result of onEnter is ignored; the pair call with 11517 alone sets the
                // outcome.
                stateHandler.onEnter(message, exit);
                isValidRequest = stateHandler.onPair(11517, message, exit);
                break;
        }
        return isValidRequest || super.onKeyTransition(stateHandler, id, message, entry, exit);
    }

    @Override
    public final void onEnter(StateHandler stateHandler, SparseBundle data, SparseBundle previous) {
        data.put(41, 11);
        stateHandler.onPair(11501, data, previous);
    }

    @Override
    public final void onResume(StateHandler stateHandler, SparseBundle data, SparseBundle previous) {
        // Resume accepts a null bundle by creating one before the put.
        if (data == null) {
            data = new SparseBundle();
        }
        data.put(41, 11);
        stateHandler.onPair(11502, data, previous);
    }
}
