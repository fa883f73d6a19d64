/*
 * Routes keys for a state that also acts as a hub: 10615 transitions to CartRouter and 10616 to
 * AccountRouter, both obtained from ServiceLocator. Both of those routers send 10635 and 10637
 * back here. Other keys share onPair codes with AccountRouter and CartRouter. There is no
 * onKeyEvent override, so back presses use the inherited handling.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;

public class ProfileRouter extends BaseRouter {

    private ProfileRouter() {}

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle arg, SparseBundle request, SparseBundle param) {
        // Stays false for unmatched keys and for 10636, whose onEnter result is not kept, so both
        // reach the superclass.
        boolean consumed = false;
        switch (key) {
            case 202:
                consumed = handler.onPair(11621, arg, param);
                break;
            case 203:
                consumed = handler.onPair(11622, arg, param);
                break;
            case 10301:
                // Exiting toward HomeActionHandler happens first, and its result is not used; the
                // onPair result alone decides consumption.
                handler.onExit(ServiceLocator.getInstance(HomeActionHandler.class), arg, param);
                consumed = handler.onPair(11703, arg, param);
                break;
            case 10613:
                consumed = handler.onPair(11607, arg, param);
                break;
            case 10614:
                consumed = handler.onPair(11608, arg, param);
                break;
            case 10615:
                // The onTransition results for the CartRouter and AccountRouter moves decide
                // whether the key is consumed.
                consumed = handler.onTransition(ServiceLocator.getInstance(CartRouter.class), arg, param);
                break;
            case 10616:
                consumed = handler.onTransition(ServiceLocator.getInstance(AccountRouter.class), arg, param);
                break;
            case 10617:
                consumed = handler.onPair(11614, arg, param);
                break;
            case 10618:
                consumed = handler.onPair(11615, arg, param);
                break;
            case 10636:
                handler.onEnter(null, null);
                break;
        }
        return consumed || super.onKeyTransition(handler, key, arg, request, param);
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(11603, arg, request);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(11604, arg, request);
    }
}
