/*
 * Routes checkout-state keys to handler codes or to other routers, and sends codes 14402 and 14403
 * around entering, exiting, child transitions and resuming. Flag 9 in the last bundle ties key
 * 13211 to onExit: that key writes 9=false before handing off to ActionModeHandler. A later onExit
 * that reads this bundle then skips code 14403. Unhandled keys fall through to BaseRouter.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

/**
 * Maps the key codes of this state to handler codes and state transitions.
 */
public class CheckoutEventHandler extends BaseRouter
{

    private CheckoutEventHandler()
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

            case 10312:
                // Key 10312 sends code 10313, and key 10313 itself leads on to ProfileRouter.
                // These are separate key cases in this switch.
                isHandled =  handler.onPair(10313, last, action);
            break;

            case 10313:
                isHandled = handler.onExit(ServiceLocator.getInstance(ProfileRouter.class), last, action);
            break;

            case 13211:
                // The value returned by last.put is what gets passed on as the bundle, so the
                // entry 9=false travels with the hand-off. last must not be null here.
                isHandled = handler.onExit(ServiceLocator.getInstance(ActionModeHandler.class), last.put(9, false), action);
            break;

            case 15104:
                isHandled = handler.onPair(14404, last, action);
            break;

            case 15105:
                isHandled = handler.onPair(14405, last, action);
            break;
        }

        return isHandled || super.onKeyTransition(handler, key, last, state, action);
    }


    @Override
    public final void onEnter(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(14402, last, state);
    }


    @Override
    public final void onExit(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        // Flag 9 is cleared when leaving towards the action mode state
        if(last == null || last.getOrDefault(9, true))
        {
            // A missing bundle or a missing entry 9 counts as true. For example, a bundle holding
            // 9=false skips 14403, while an empty bundle sends it.
            handler.onPair(14403, last, state);
        }
    }


    @Override
    public final void onChildTransition(StateHandler handler, State childState, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        // A child transition repeats the enter code 14402, but with the action bundle instead of
        // state.
        handler.onPair(14402, last, action);
    }


    @Override
    public final void onResume(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        // Resume sends the same 14403 as onExit, with no flag check.
        handler.onPair(14403, last, state);
    }

}
