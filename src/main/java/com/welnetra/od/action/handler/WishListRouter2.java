/*
 * Routes action codes for a State built on AccountActionHandler, which receives every code this
 * class leaves unhandled. onKeyTransition maps codes between 14701 and 14711, plus a few shared
 * ones, to handler.onPair, onExit or a rewritten bundle. onEnter, onResume and onChildTransition
 * report 13701, 13702 and 13704 through onPair.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.util.UrlBuilder;
import com.welnetra.share.RouteArgs;

public class WishListRouter2 extends AccountActionHandler
{
    private WishListRouter2()
    {
    }

    @Override
    public final boolean onKeyTransition(StateHandler handler, int action, SparseBundle execArgs,
                                  SparseBundle initArgs, SparseBundle runtimeArgs)
    {
        boolean handled = false;
        switch (action)
        {
            // 10207 and 10312 reach the same targets that ProductRouter and ActionRouter use for
            // those codes: onExit with ProfileRouter, and onPair(10313).
            case 10207: {
                handled = handler.onExit(ServiceLocator
                                .getInstance(ProfileRouter.class),
                        execArgs, runtimeArgs);
                break;
            }

            case 10312: {
                handled = handler.onPair(10313,
                        execArgs, runtimeArgs);
                break;
            }

            // Puts a string under key 33 on execArgs before handing it to onExit with
            // ActionModeHandler; ActionRouter's 13211 case makes the same call without that entry.
            // A null execArgs throws NullPointerException.
            case 13211: {
                execArgs.put(33, "Wish_List_Product-view");
                handled = handler.onExit(
                        ServiceLocator.getInstance(ActionModeHandler.class),
                        execArgs, runtimeArgs);
                break;
            }

            // 102011 hands FavoritesRouter to onExit with execArgs, while 14710 hands it a fresh
            // bundle instead.
            case 102011: {
                handled = handler.onExit(ServiceLocator
                                .getInstance(FavoritesRouter.class),
                        execArgs, runtimeArgs);
                break;
            }

            case 14701: {
                handled = handler.onPair(14203,
                        execArgs, runtimeArgs);
                break;
            }

            case 14702: {
                handled = handler.onPair(14201,
                        execArgs, runtimeArgs);
                break;
            }

            case 14703: {
                handled = handler.onPair(14202,
                        execArgs, runtimeArgs);
                break;
            }

            case 14704: {
                handled = handler.onPair(14204,
                        execArgs, runtimeArgs);
                break;
            }

            // Same shape as LoginRouter's 14101: execArgs wrapped in a RouteArgs, here tagged 200,
            // under key 201 of a new bundle for onPair(13401).
            case 14705: {
                handled = handler.onPair(13401,
                        SparseBundle.of(201, new RouteArgs(200, execArgs)),
                        runtimeArgs);
                break;
            }

            case 14706: {
                handled = handler.onPair(14205,
                        execArgs, runtimeArgs);
                break;
            }

            case 14708: {
                handled = handler
                        .onExit(ServiceLocator.getInstance(ExchangeRouter.class),
                                execArgs, runtimeArgs);
                break;
            }

            case 14709: {
                handled = handler.onPair(13703,
                        execArgs, runtimeArgs);
                break;
            }

            // As in OrderRouter's 14404, execArgs are dropped and onExit gets a new bundle with
            // UrlBuilder.getRefundUrl() under key 7.
            case 14710: {
                handled = handler
                        .onExit(ServiceLocator.getInstance(FavoritesRouter.class),
                                SparseBundle.of(7, UrlBuilder.getRefundUrl()),
                                runtimeArgs);
                break;
            }

            // The onExit result for HomeActionHandler is ignored; handled comes only from
            // onPair(14003).
            case 14711: {
                handler.onExit(ServiceLocator
                        .getInstance(HomeActionHandler.class), execArgs, runtimeArgs);
                handled = handler.onPair(14003,
                        execArgs, runtimeArgs);
                break;
            }

            default:
            {
            }
        }

        // AccountActionHandler.onKeyTransition is consulted only when handled is false, which also
        // covers a matched case whose call returned false.
        handled = handled || super.onKeyTransition(handler, action, execArgs,
                initArgs, runtimeArgs);

        return handled;
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle execArgs,
                               SparseBundle runtimeArgs)
    {
        handler.onPair(13701, execArgs, runtimeArgs);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle execArgs,
                              SparseBundle runtimeArgs)
    {
        handler.onPair(13702, execArgs, runtimeArgs);
    }

    @Override
    public final void onChildTransition(StateHandler handler, State popChild,
                                    SparseBundle execArgs, SparseBundle initArgs,
                                    SparseBundle runtimeArgs)
    {
        // Unlike ProductRouter and CartRouter2, this reports 13704 for every returning child, with
        // no check on which child it was.
        handler.onPair(13704, execArgs, runtimeArgs);
    }

}
