/*
 * Handles one transition key, 1001, by sending code 10106 to onPair, deferring all other keys to
 * BaseRouter. Entering and resuming each send a fixed code. Key handling is the same as
 * FeedRouter's; only the enter and resume codes differ.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class SearchRouter extends BaseRouter {

    private SearchRouter() {}

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle arg, SparseBundle request, SparseBundle param) {
        boolean consumed = false;
        switch (key) {
            case 1001:
                consumed = handler.onPair(10106, arg, param);
                break;
        }
        // A false onPair result for 1001 also lets the superclass see the key.
        return consumed || super.onKeyTransition(handler, key, arg, request, param);
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(10601, arg, request);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(10602, arg, request);
    }
}
