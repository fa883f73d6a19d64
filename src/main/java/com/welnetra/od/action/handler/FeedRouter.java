/*
 * Handles a single transition key, 1001, by sending code 10106 to onPair and passing everything
 * else to BaseRouter. Entering and resuming each send one fixed code. The key handling matches
 * SearchRouter; only the enter and resume codes differ.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class FeedRouter extends BaseRouter {

    private FeedRouter() {}

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle arg, SparseBundle request, SparseBundle param) {
        boolean consumed = false;
        switch (key) {
            case 1001:
                consumed = handler.onPair(10106, arg, param);
                break;
        }
        // If onPair returns false for 1001, the superclass gets the key as well.
        return consumed || super.onKeyTransition(handler, key, arg, request, param);
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(10603, arg, request);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(10604, arg, request);
    }
}
