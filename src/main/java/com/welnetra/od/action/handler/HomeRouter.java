/*
 * Routes two keys by exiting toward another state. 13214 exits to CouponFlowHandler and 102011
 * exits to TabRecordRouter, each onExit result deciding consumption. Unhandled keys fall through
 * to BaseRouter. Back presses send their own code, and entering and child transitions send the
 * same code.
 */
package com.welnetra.od.action.handler;

import android.view.KeyEvent;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

public class HomeRouter extends BaseRouter {

    private HomeRouter() {}

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle arg, SparseBundle request, SparseBundle param) {
        // Stays false for any key other than the two cases, which sends that key to the
        // superclass.
        boolean consumed = false;
        switch (key) {
            case 13214:
                consumed = handler.onExit(ServiceLocator.getInstance(CouponFlowHandler.class), arg, param);
                break;
            case 102011: {
                consumed = handler.onExit(ServiceLocator.getInstance(TabRecordRouter.class), arg, param);
                break;
            }
        }
        return consumed || super.onKeyTransition(handler, key, arg, request, param);
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(10701, arg, request);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(10702, arg, request);
    }

    @Override
    public final void onChildTransition(StateHandler handler, State child, SparseBundle arg, SparseBundle request, SparseBundle param) {
        // Sends the same code as onEnter, but passes param rather than request as the third
        // argument, so a child transition is reported like a fresh entry.
        handler.onPair(10701, arg, param);
    }

    @Override
    public final boolean onKeyEvent(StateHandler handler, KeyEvent keyEvent, SparseBundle request) {
        // Non-back keys, and back presses that onPair reports as false, continue to
        // super.onKeyEvent. The KeyEvent rides in slot 19.
        return ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) && handler.onPair(10705, SparseBundle.of(19, keyEvent), null)) || super.onKeyEvent(handler, keyEvent, request);
    }
}
