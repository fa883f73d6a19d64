/*
 * Routes action codes for a State driven by a StateHandler. onKeyTransition maps 501 and 14501 to
 * handler.onPair calls and hands the OrderRouter instance from ServiceLocator to onExit for 14402.
 * Every other code goes to BaseRouter. onEnter and onResume each report one fixed code through
 * onPair.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;

public class AccountRouter2 extends BaseRouter
{
    private AccountRouter2()
    {
    }

    @Override
    public final boolean onKeyTransition(StateHandler handler, int action, SparseBundle execArgs,
                                  SparseBundle initArgs, SparseBundle runtimeArgs)
    {
        boolean handled = false;
        switch (action)
        {
            case 501: {
                handled = handler.onPair(13804,
                        execArgs, runtimeArgs);
                break;
            }

            case 14402: {
                handled = handler.onExit(ServiceLocator
                                .getInstance(OrderRouter.class),
                        execArgs, runtimeArgs);
                break;
            }

            case 14501:
                handled = handler.onPair(13803,
                        execArgs, runtimeArgs);
                break;

            default:
            {
            }
        }

        // BaseRouter is asked only when handled is false, either because no case matched or
        // because the matched call returned false. A failed onPair or onExit here therefore still
        // lets BaseRouter try the same code, and BaseRouter returns false for any code it does not
        // list.
        handled = handled || super.onKeyTransition(handler, action, execArgs,
                initArgs, runtimeArgs);

        return handled;
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle execArgs,
                               SparseBundle runtimeArgs)
    {
        handler.onPair(13801, execArgs, runtimeArgs);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle execArgs,
                              SparseBundle runtimeArgs)
    {
        handler.onPair(13802, execArgs, runtimeArgs);
    }
}
