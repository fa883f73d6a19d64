/*
 * Fires pair 13105 when the state is entered and 13106 when it resumes. It routes two keys: 13222
 * leaves for WalletFlowHandler and 14008 fires pair 13115. Anything else, or a call that returns
 * false, goes to BaseRouter. With no onChildTransition override here, child returns get the
 * inherited behaviour.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;

public class GiftActionHandler extends BaseRouter {

    private GiftActionHandler() {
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
                next = stateHandler.onPair(13115, given, extra);
                break;
            default:
                next = false;
        }
        return next || super.onKeyTransition(stateHandler, key, given, injection, extra);
    }

    @Override
    public final void onEnter(StateHandler stateHandler, SparseBundle given, SparseBundle extra) {
        stateHandler.onPair(13105, given, extra);
    }

    @Override
    public final void onResume(StateHandler stateHandler, SparseBundle given, SparseBundle extra) {
        stateHandler.onPair(13106, given, extra);
    }
}
