/*
 * Drives a state whose lifecycle hooks each fire a fixed pair event through StateHandler.onPair:
 * 13111 on enter, 13112 on resume, and 13120 with the child's raw bundle after a child transition.
 * Key 13222 leaves for WalletFlowHandler and key 14008 fires pair 13117. Any other key, or either
 * call returning false, falls through to BaseRouter.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

public class OfferActionHandler extends BaseRouter {

    private OfferActionHandler() {
    }

    @Override
    public final boolean onKeyTransition(final StateHandler stateHandler, final int key,
                                         final SparseBundle given,
                                         final SparseBundle injection, final SparseBundle extra) {

        boolean next;
        switch (key) {
            case 13222:
                next = stateHandler.onExit(ServiceLocator.getInstance(WalletFlowHandler.class), given, extra);
                break;
            case 14008:
                next = stateHandler.onPair(13117, given, extra);
                break;
            default:
                next = false;
        }
        return next || super.onKeyTransition(stateHandler, key, given, injection, extra);
    }

    @Override
    public final void onEnter(StateHandler stateHandler, SparseBundle given, SparseBundle extra) {
        stateHandler.onPair(13111, given, extra);
    }

    @Override
    public final void onResume(StateHandler stateHandler, SparseBundle given, SparseBundle extra) {
        stateHandler.onPair(13112, given, extra);
    }

    @Override
    public final void onChildTransition(final StateHandler stateHandler,
                                        final State child, final SparseBundle rawGiven, final SparseBundle given,
                                        final SparseBundle extra) {
        // A child that hands back no raw bundle triggers no pair. The processed given bundle is
        // not used by this override.
        if (rawGiven != null) {
            stateHandler.onPair(13120, rawGiven, extra);
        }
    }
}
