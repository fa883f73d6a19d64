/*
 * Routes order-state keys mostly into hand-offs to other routers obtained from ServiceLocator, and
 * sends codes 13101, 13102 and 13128 on enter, resume and child transition. Key 10611 replaces the
 * caller's bundle with a fresh one. Key 205 performs two calls in sequence. Unhandled keys fall
 * back to BaseRouter.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

/**
 * Maps the key codes of this state to handler codes and state transitions.
 */
public class OrderEventHandler extends BaseRouter
{

    private OrderEventHandler()
    {
    }

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        boolean isHandled = false;
        switch(key)
        {
            case 205:
                // The onExit result is ignored. Whether key 205 counts as handled depends only on
                // the following onPair 11625, which still receives the same last and action
                // bundles.
                handler.onExit(ServiceLocator.getInstance(HomeActionHandler.class), last, action);
                isHandled = handler.onPair(11625, last, action);
            break;

            case 10611:
                // A new bundle holding entry 40 = 13209 is sent instead of last. 13209 is also the
                // key this switch maps to AddressFlowHandler.
                isHandled = handler.onPair(11510, new SparseBundle().put(40, 13209), action);
            break;

            case 13209:
                isHandled = handler.onExit(ServiceLocator.getInstance(AddressFlowHandler.class), last, action);
            break;

            case 14002:
                isHandled = handler.onExit(ServiceLocator.getInstance(CouponActionHandler.class), last, action);
            break;

            case 14003:
                isHandled = handler.onExit(ServiceLocator.getInstance(OfferActionHandler.class), last, action);
            break;

            case 14004:
                isHandled = handler.onExit(ServiceLocator.getInstance(DocumentEventHandler.class), last, action);
            break;

            case 14005:
                isHandled = handler.onExit(ServiceLocator.getInstance(RewardActionHandler.class), last, action);
            break;

            case 14006:
                isHandled = handler.onExit(ServiceLocator.getInstance(GiftActionHandler.class), last, action);
            break;
        }

        return isHandled || super.onKeyTransition(handler, key, last, state, action);
    }


    @Override
    public final void onEnter(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(13101, last, state);
    }


    @Override
    public final void onResume(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(13102, last, state);
    }


    @Override
    public final void onChildTransition(StateHandler handler, State childState, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        // Every child transition sends code 13128 with the action bundle, whatever childState is.
        handler.onPair(13128, last, action);
    }

}
