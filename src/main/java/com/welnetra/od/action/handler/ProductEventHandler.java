/*
 * Routes product-state keys to handler codes or to other routers, and falls back to
 * AccountActionHandler for the rest. Several keys share a target. Keys 11219 and 13505 both hand
 * off to CatalogEventHandler. Keys 13501 and 13503 both send 12205, and keys 13502 and 13504 both
 * send 12206. Enter, resume and child transitions send 12201, 12203 and 12202 in turn.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

/**
 * Maps the key codes of this state to handler codes and state transitions.
 */
public class ProductEventHandler extends AccountActionHandler
{

    private ProductEventHandler()
    {
    }

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        boolean isHandled = false;
        switch(key)
        {
            case 11219:
                // CatalogEventHandler has its own case for 11219, which sends 11118. This case,
                // however, is the product state's mapping of that key: a hand-off to the catalog
                // instance.
                isHandled = handler.onExit(ServiceLocator.getInstance(CatalogEventHandler.class), last,
                        action);
            break;

            case 13501:
                isHandled = handler.onPair(12205, last, action);
            break;

            case 13502:
                isHandled = handler.onPair(12206, last, action);
            break;

            case 13503:
                // Sends the same code as 13501, so the two keys behave the same from this state.
                isHandled = handler.onPair(12205, last, action);
            break;

            case 13504:
                isHandled = handler.onPair(12206, last, action);
            break;

            case 13505:
                isHandled = handler.onExit(ServiceLocator.getInstance(CatalogEventHandler.class), last,
                        action);
            break;

            case 13506:
                // Key 13506 hands off to WishListRouter2 with unchanged bundles.
                isHandled = handler.onExit(
                                    ServiceLocator.getInstance(WishListRouter2.class),
                                    last, action);
            break;

            case 14601:
                isHandled = handler.onPair(12208, last, action);
            break;

            case 14602:
                isHandled = handler.onPair(12209, last, action);
            break;

            case 14604:
                isHandled = handler.onPair(12250, last, action);
            break;

            case 14605:
                isHandled = handler.onPair(12251, last, action);
            break;

        }

        // Unhandled keys, or keys whose call returned false, reach AccountActionHandler.
        return isHandled || super.onKeyTransition(handler, key, last, state, action);
    }


    @Override
    public final void onEnter(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(12201, last, state);
    }


    @Override
    public final void onResume(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(12203, last, state);
    }


    @Override
    public final void onChildTransition(StateHandler handler, State childState, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        // The child-transition code 12202 differs from the enter code 12201 and goes with the
        // action bundle.
        handler.onPair(12202, last, action);
    }

}
