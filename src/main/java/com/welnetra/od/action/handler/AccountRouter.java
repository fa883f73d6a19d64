/*
 * Handles one screen state by mapping transition keys to calls on the StateHandler. A matched key
 * becomes an onPair call with a fixed code, a move to ProfileRouter through onTransition, or an
 * exit toward HomeActionHandler. Anything left unconsumed falls through to BaseRouter. Back
 * presses, entering and resuming each send their own code to onPair.
 */
package com.welnetra.od.action.handler;

import android.view.KeyEvent;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;

public class AccountRouter extends BaseRouter {

    /**
     * The constructor is private, so other code reaches this router through
     * ServiceLocator.getInstance, as ProfileRouter does.
     */
    private AccountRouter() {}

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle arg, SparseBundle request, SparseBundle param) {
        // Stays false for unmatched keys and for 10636, whose handler.onEnter result is not
        // stored, so those keys also reach the superclass.
        boolean consumed = false;
        switch (key) {
            case 202:
                consumed = handler.onPair(11621, arg, param);
                break;
            case 203:
                consumed = handler.onPair(11622, arg, param);
                break;
            case 10301: {
                // The onExit result is ignored here; only the onPair call that follows decides
                // whether 10301 counts as consumed.
                handler.onExit(ServiceLocator.getInstance(HomeActionHandler.class), arg, param);
                consumed = handler.onPair(11703, arg, param);
            }
            break;
            case 10613:
                consumed = handler.onPair(11607, arg, param);
                break;
            case 10614:
                consumed = handler.onPair(11608, arg, param);
                break;
            case 10619:
                consumed = handler.onPair(11609, arg, param);
                break;
            // 10635 and 10637 share this branch, so both move to ProfileRouter.
            case 10635:
            case 10637:
                consumed = handler.onTransition(ServiceLocator.getInstance(ProfileRouter.class), arg, param);
                break;
            case 10636:
                handler.onEnter(null, null);
                break;
        }
        // Short-circuit: the superclass sees the key only when no branch above returned true.
        return consumed || super.onKeyTransition(handler, key, arg, request, param);
    }

    @Override
    public final boolean onKeyEvent(StateHandler handler, KeyEvent keyEvent, SparseBundle request) {
        // Other key codes skip onPair entirely. A back press whose onPair returns false still goes
        // on to super.onKeyEvent. The event travels in slot 19 with a null third argument.
        return (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
                && handler.onPair(11643, SparseBundle.of(19, keyEvent), null)
        ) || super.onKeyEvent(handler, keyEvent, request);
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(11605, arg, request);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(11606, arg, request);
    }
}
