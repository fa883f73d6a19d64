/*
 * Routes action codes for a State that reports 10160 on entry and 10161 on resume through
 * handler.onPair. On resume it also hands the HomeActionHandler instance to onExit.
 * onKeyTransition takes two codes itself and leaves the rest to BaseRouter. onChildTransition
 * reports 10162 only when a non-null bundle comes back.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.share.RouteArgs;

public class LoginRouter extends BaseRouter
{
    private LoginRouter()
    {
    }

    @Override
    public final boolean onKeyTransition(StateHandler handler, int action, SparseBundle execArgs,
                                  SparseBundle initArgs, SparseBundle runtimeArgs)
    {
        boolean handled = false;
        switch (action)
        {

            // If this onExit returns false, BaseRouter's own 10625 case still runs. It calls
            // onEnter with execArgs and a null runtime bundle, then returns true.
            case 10625: {
                handled = handler.onExit(ServiceLocator
                                .getInstance(HomeActionHandler.class),
                        execArgs, runtimeArgs);
                break;
            }

            // Wraps execArgs in a RouteArgs tagged 201 and stores it under key 201 of a new
            // bundle; WishListRouter2 sends the same code 13401 with tag 200.
            case 14101: {
                handled = handler.onPair(13401,
                        SparseBundle.of(201, new RouteArgs(201, execArgs)),
                        runtimeArgs);
                break;
            }

            default:
            {

            }
        }
        handled = handled || super.onKeyTransition(handler, action, execArgs,
                initArgs, runtimeArgs);

        return handled;
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle execArgs,
                               SparseBundle runtimeArgs)
    {
        handler.onPair(10160, execArgs, runtimeArgs);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle execArgs,
                              SparseBundle runtimeArgs)
    {
        handler.onPair(10161, execArgs, runtimeArgs);
        // onPair(10161) always runs before the onExit call, and the onExit result is discarded.
        handler.onExit(ServiceLocator
                .getInstance(HomeActionHandler.class), execArgs, runtimeArgs);
    }

    @Override
    public final void onChildTransition(StateHandler handler, State popChild,
                                    SparseBundle execArgs, SparseBundle initArgs,
                                    SparseBundle runtimeArgs)
    {
        if (execArgs != null) {
            handler.onPair(10162, execArgs, runtimeArgs);
        }
    }
}
