/*
 * Routes shipping-state keys to handler codes or to other routers, and sends 14501 on enter and
 * child transitions and 14502 on exit and resume. Flag 11603 in the last bundle steers onExit. Key
 * 10306 writes true before going to CatalogEventHandler, and key 13211 writes false before going
 * to ActionModeHandler. Any other key keeps the existing entry, or no entry at all. Unhandled keys
 * fall back to BaseRouter.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

/**
 * Maps the key codes of this state to handler codes and state transitions.
 */
public class ShippingEventHandler extends BaseRouter
{

    private ShippingEventHandler()
    {
    }

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        boolean isHandled = false;

        switch(key)
        {
            case 10304:
                isHandled = handler.onPair(10309, last, action);
            break;

            case 10306:
                // Setting 11603=true here means a later onExit sends 14502 even if an earlier
                // false was stored in the same bundle. last must not be null.
                isHandled = handler.onExit(ServiceLocator.getInstance(CatalogEventHandler.class), last.put(11603, true), action);
            break;

            case 13211:
                // With 11603=false, onExit skips 14502 for this hand-off. last must not be null.
                isHandled = handler.onExit(ServiceLocator.getInstance(ActionModeHandler.class), last.put(11603, false), action);
            break;

            case 15201:
                isHandled = handler.onPair(14504, last, action);
            break;

            case 10311:
                isHandled = handler.onPair(14503, last, action);
            break;

            case 10312:
                isHandled = handler.onPair(10313, last, action);
            break;

            case 10313:
                isHandled = handler.onExit(ServiceLocator.getInstance(ProfileRouter.class), last, action);
            break;
        }

        return isHandled || super.onKeyTransition(handler, key, last, state, action);
    }


    @Override
    public final void onEnter(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(14501, last, state);
    }


    @Override
    public final void onExit(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        // Flag 11603 is cleared when leaving towards the action mode state
        if(last == null || last.getOrDefault(11603, true))
        {
            // Reached when last is null, lacks 11603, or holds true. For example, after key 10306
            // the flag is true and 14502 is sent.
            handler.onPair(14502, last, state);
        }
    }


    @Override
    public final void onChildTransition(StateHandler handler, State childState, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        handler.onPair(14501, last, action);
    }


    @Override
    public final void onResume(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(14502, last, state);
    }

}
