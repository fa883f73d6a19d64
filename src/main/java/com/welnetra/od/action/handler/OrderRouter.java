/*
 * Routes action codes for a State that reports 13901 on entry and 13902 on resume through
 * handler.onPair. onKeyTransition maps 502 and 14502 to onPair codes, hands CartRouter2 or
 * FavoritesRouter to onExit, and offers anything unhandled to BaseRouter.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.util.UrlBuilder;

public class OrderRouter extends BaseRouter
{
    private OrderRouter()
    {
    }

    @Override
    public final boolean onKeyTransition(StateHandler handler, int action, SparseBundle execArgs,
                                  SparseBundle initArgs, SparseBundle runtimeArgs)
    {
        boolean handled = false;
        switch (action) {
            case 502: {
                handled = handler.onPair(13903, execArgs, runtimeArgs);
                break;
            }

            case 14502: {
                handled = handler.onPair(13904, execArgs, runtimeArgs);
                break;
            }

            case 14403: {
                handled = handler.onExit(ServiceLocator
                                .getInstance(CartRouter2.class),
                        execArgs, runtimeArgs);
                break;
            }

            // Unlike the other cases, the incoming execArgs are not forwarded. onExit gets a new
            // bundle whose key 7 holds UrlBuilder.getRefundUrl(), while runtimeArgs pass through.
            case 14404: {
                handled = handler
                        .onExit(ServiceLocator.getInstance(FavoritesRouter.class),
                                SparseBundle.of(7, UrlBuilder.getRefundUrl()),
                                runtimeArgs);
                break;
            }

            default:
            {
            }
        }

        // BaseRouter is asked only when handled is false, including when one of the calls above
        // returned false.
        handled = handled || super.onKeyTransition(handler, action, execArgs,
                initArgs, runtimeArgs);

        return handled;
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle execArgs,
                               SparseBundle runtimeArgs)
    {
        handler.onPair(13901, execArgs, runtimeArgs);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle execArgs,
                              SparseBundle runtimeArgs)
    {
        handler.onPair(13902, execArgs, runtimeArgs);
    }

}
