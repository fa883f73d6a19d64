/*
 * Routes action codes for a State whose entry, resume and child-return hooks report fixed codes
 * through handler.onPair. onKeyTransition maps codes to onPair, onTransition or onExit calls. For
 * 10102 it chooses between LoginRouter and 10153 using a WishlistResult in execArgs. Any code it
 * does not handle goes to BaseRouter. onChildTransition adds extra steps only when the returning
 * child is the CheckoutRouter instance.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.balance.cache.WishlistResult;

public class CartRouter2 extends BaseRouter
{
    private CartRouter2()
    {
    }

    @Override
    public final boolean onKeyTransition(StateHandler handler, int action, SparseBundle execArgs,
                                  SparseBundle initArgs, SparseBundle runtimeArgs)
    {
        boolean handled = false;
        switch (action) {
            // 207 and 1001 both lead to onPair(10106); ProductRouter maps the same two codes to
            // 10055 and 10006.
            case 207: {
                handled = handler.onPair(10106, execArgs, runtimeArgs);
                break;
            }

            case 1001: {
                handled = handler.onPair(10106, execArgs, runtimeArgs);
                break;
            }

            case 10102: {
                // Key 10003 must hold a WishlistResult; a missing entry gives null and throws
                // NullPointerException on code. A code of 0 pushes LoginRouter, anything else
                // performs 10153.
                handled = ((WishlistResult) execArgs.getOrDefault(10003, null)).code == 0
                        ? handler.onTransition(ServiceLocator.getInstance(LoginRouter.class), execArgs, runtimeArgs)
                        : handler.onPair(10153, execArgs, runtimeArgs);
                break;
            }

            case 10104: {
                handled = handler.onTransition(ServiceLocator.getInstance(ProductRouter.class), execArgs, runtimeArgs);
                break;
            }

            // Two onExit calls run in order, HomeActionHandler first and GoalRouter second; only
            // the second result sets handled.
            case 10107: {
                handler.onExit(ServiceLocator.getInstance(HomeActionHandler.class), execArgs, runtimeArgs);
                handled = handler.onExit(ServiceLocator
                                .getInstance(GoalRouter.class),
                        execArgs, runtimeArgs);
                break;
            }

            case 10108: {
                handled = handler.onPair(10109, execArgs, runtimeArgs);
                break;
            }

            case 10111: {
                handled = handler.onPair(10154,
                        execArgs, runtimeArgs);
                break;
            }

            case 10112: {
                handled = handler.onPair(10155,
                        execArgs, runtimeArgs);
                break;
            }

            case 10901: {
                handled = handler.onExit(ServiceLocator
                                .getInstance(SearchRouter.class),
                        execArgs, runtimeArgs);
                break;
            }

            // 102011 hands CheckoutRouter to onExit; onChildTransition gives that instance special
            // treatment.
            case 102011: {
                handled = handler.onExit(ServiceLocator
                                .getInstance(CheckoutRouter.class),
                        execArgs, runtimeArgs);
                break;
            }

            default:
            {

            }
        }

        // BaseRouter runs only if handled is false. So a 10102 whose onTransition or onPair
        // returns false is still offered to it, where it ends as false.
        handled = handled || super.onKeyTransition(handler, action, execArgs,
                initArgs, runtimeArgs);

        return handled;
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle execArgs,
                               SparseBundle runtimeArgs)
    {
        handler.onPair(10150, execArgs, runtimeArgs);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle execArgs,
                              SparseBundle runtimeArgs)
    {
        handler.onPair(10151, execArgs, runtimeArgs);
    }

    @Override
    public final void onChildTransition(StateHandler handler, State popChild,
                                    SparseBundle execArgs, SparseBundle initArgs,
                                    SparseBundle runtimeArgs)
    {
        // onPair(10152) runs for every returning child before the CheckoutRouter check.
        handler.onPair(10152, execArgs, runtimeArgs);
        // Identity comparison: it matches only when popChild is the same object that
        // ServiceLocator.getInstance returns for CheckoutRouter.
        if (popChild == ServiceLocator.getInstance(CheckoutRouter.class)) {
            // When key 9 is true, onPair(10025) gets initArgs with a null runtime bundle and the
            // method stops. Otherwise onPair(10021) follows with execArgs; a missing key 9 counts
            // as false, since false is the default.
            if (SparseBundle.optValue(execArgs, 9, false)) {
                handler.onPair(10025, initArgs, null);
                return;
            }
            handler.onPair(10021,
                    execArgs, runtimeArgs);
        }
    }
}
