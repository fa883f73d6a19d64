/*
 * Answers key 11003 by calling the handler's onEnter with no bundles, and passes every other key,
 * or an unhandled 11003, on to BaseRouter. Entering this state sends code 10801 and resuming sends
 * 10802, each with the incoming bundles.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

/**
 * Maps the key codes of this state to handler codes.
 */
public class CartEventHandler extends BaseRouter
{

    private CartEventHandler()
    {
    }

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        boolean isHandled = false;
        switch(key)
        {
            case 11003:
                isHandled = handler.onEnter(null, null);
            break;
        }

        // The short-circuit means BaseRouter sees the key only when the switch left isHandled
        // false, so an onEnter that returns false still falls through.
        return isHandled || super.onKeyTransition(handler, key, last, state, action);
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(10801, last, state);
    }


    @Override
    public final void onResume(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(10802, last, state);
    }

}
