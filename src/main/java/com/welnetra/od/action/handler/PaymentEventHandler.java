/*
 * Routes payment-state keys to handler codes or to other routers, and sends 14301 on enter and
 * child transitions and 14302 on exit and resume. Key 13211 writes 11602=false into the last
 * bundle before handing off to ActionModeHandler. onExit reads that flag and skips 14302 when it
 * is false. All other keys, and keys whose call returns false, fall back to BaseRouter.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

/**
 * Maps the key codes of this state to handler codes and state transitions.
 */
public class PaymentEventHandler extends BaseRouter
{

    private PaymentEventHandler()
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
                isHandled = handler.onExit(ServiceLocator.getInstance(CatalogEventHandler.class), last, action);
            break;

            case 13211:
                // The entry is written with put on last, so last must not be null for key 13211.
                // The result of put is the bundle that travels with the hand-off.
                isHandled = handler.onExit(ServiceLocator.getInstance(ActionModeHandler.class), last.put(11602, false), action);
            break;

            case 14901:
                isHandled = handler.onPair(14304, last, action);
            break;

            case 10311:
                isHandled = handler.onPair(14303, last, action);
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
        handler.onPair(14301, last, state);
    }


    @Override
    public final void onExit(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        // Flag 11602 is cleared when leaving towards the action mode state
        if(last == null || last.getOrDefault(11602, true))
        {
            // An absent bundle or absent 11602 entry counts as true. For example, a bundle holding
            // 11602=false sends nothing, and an empty one sends 14302.
            handler.onPair(14302, last, state);
        }
    }


    @Override
    public final void onChildTransition(StateHandler handler, State childState, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        // A child transition reuses the enter code 14301 with the action bundle.
        handler.onPair(14301, last, action);
    }


    @Override
    public final void onResume(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        // Resume sends 14302 unconditionally, unlike onExit.
        handler.onPair(14302, last, state);
    }

}
