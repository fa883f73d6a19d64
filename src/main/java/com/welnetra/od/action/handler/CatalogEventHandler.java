/*
 * Translates catalog-state key codes either into handler codes sent with onPair or into a hand-off
 * through onExit to another router taken from ServiceLocator, and sends lifecycle codes on enter,
 * resume and child transitions. Key transitions pass the action bundle to the handler, while
 * onEnter and onResume pass the state bundle. A key that no case handles, or whose call returns
 * false, goes on to AccountActionHandler. ProductEventHandler, CheckoutEventHandler and
 * PaymentEventHandler hand control here through
 * ServiceLocator.getInstance(CatalogEventHandler.class).
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

/**
 * Maps the key codes of this state to handler codes and state transitions.
 */
public class CatalogEventHandler extends AccountActionHandler
{

    /**
     * The constructor is private, so the instances used elsewhere in these handlers come from
     * ServiceLocator.getInstance rather than from new.
     */
    private CatalogEventHandler()
    {
    }

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        boolean isHandled = false;
        // Each case stores the handler's boolean result. For example, key 11201 sends code 11103,
        // and if that call returns true the superclass is never consulted.
        switch(key)
        {
            case 11201:
                isHandled = handler.onPair(11103, last, action);
            break;

            case 11202:
                isHandled = handler.onPair(11104, last, action);
            break;

            case 11203:
                isHandled = handler.onPair(11105, last, action);
            break;

            case 11204:
                isHandled = handler.onExit(ServiceLocator.getInstance(ExchangeRouter.class), last, action);
            break;

            case 11207:
                isHandled = handler.onPair(11106, last, action);
            break;

            case 11208:
                isHandled = handler.onExit(ServiceLocator.getInstance(OfferRouter.class), last, action);
            break;

            case 11209:
                isHandled = handler.onPair(11108, last, action);
            break;

            case 11210:
                isHandled = handler.onExit(ServiceLocator.getInstance(PageEventHandler.class), last, action);
            break;

            case 11211:
                isHandled = handler.onPair(11109, last, action);
            break;

            case 11212:
                isHandled = handler.onPair(11110, last, action);
            break;

            case 11213:
                // The onEnter result is discarded here. Only the onPair result for 11111 decides
                // whether the key counts as handled.
                handler.onEnter(null, null);
                isHandled = handler.onPair(11111, last, action);
            break;

            case 11214:
                isHandled = handler.onPair(11112, last, action);
            break;

            case 11215:
                isHandled = handler.onPair(11113, last, action);
            break;

            case 11216:
                isHandled = handler.onPair(11114, last, action);
            break;

            case 11223:
                // Nothing is assigned to isHandled, so after onEnter runs, key 11223 always goes
                // on to AccountActionHandler as well. Key 10205, by contrast, uses the onEnter
                // result.
                handler.onEnter(null, null);
            break;

            case 11224:
                isHandled = handler.onPair(11120, last, action);
            break;

            case 11229:
                isHandled = handler.onPair(11122, last, action);
            break;

            case 11230:
                isHandled = handler.onPair(11123, last, action);
            break;

            case 11231:
                isHandled = handler.onPair(11124, last, action);
            break;

            case 11233:
                // "Buy all" places its order through the same browse flow as one copy.
                isHandled = handler.onExit(ServiceLocator.getInstance(BrowseFlowHandler.class), last, action);
            break;

            case 11234:
                // Keys 11233, 11234 and 10109 all lead to the same BrowseFlowHandler instance with
                // unchanged bundles.
                isHandled = handler.onExit(ServiceLocator.getInstance(BrowseFlowHandler.class), last, action);
            break;

            case 10109:
                isHandled = handler.onExit(ServiceLocator.getInstance(BrowseFlowHandler.class), last, action);
            break;

            case 10205:
                isHandled = handler.onEnter(null, null);
            break;

            case 10207:
                isHandled = handler.onExit(ServiceLocator.getInstance(ProfileRouter.class), last, action);
            break;

            case 10312:
                isHandled = handler.onPair(10313, last, action);
            break;

            case 11219:
                isHandled = handler.onPair(11118, last, action);
            break;

            case 11226:
                isHandled = handler.onPair(11116, last, action);
            break;

            case 13211:
                // This writes entry 33 into the caller's last bundle before the hand-off, so last
                // must not be null for this key. The ActionModeHandler side then receives the
                // modified bundle.
                last.put(33, "Product-view");
                isHandled = handler.onExit(ServiceLocator.getInstance(ActionModeHandler.class), last, action);
            break;

            case 102011:
                // Key 102011 is the only code here outside the 10xxx–13xxx range. It hands off to
                // SearchRouter2.
                isHandled = handler.onExit(ServiceLocator.getInstance(SearchRouter2.class), last, action);
            break;

        }

        // Overall order is this switch first, then AccountActionHandler, which lets these cases
        // override any mapping the superclass has for the same key.
        return isHandled || super.onKeyTransition(handler, key, last, state, action);
    }


    @Override
    public final void onEnter(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(11101, last, state);
    }


    @Override
    public final void onResume(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(11102, last, state);
    }


    @Override
    public final void onChildTransition(StateHandler handler, State childState, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        // Every child transition sends the same code, 11115, with the action bundle, whatever
        // childState is.
        handler.onPair(11115, last, action);
    }

}
