/*
 * Maps a large set of action codes to handler calls. Most codes forward execArgs and runtimeArgs
 * to handler.onPair with another code. Some pass a router or handler instance from ServiceLocator
 * to onTransition or onExit, and a few make two calls in a row. In each case handled holds the
 * result of the last call. A code left unhandled, whether unmatched or because its call returned
 * false, is offered to BaseRouter.onKeyTransition, which covers the shared codes and reports false
 * for the rest.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.core.module.account.AccountService;

public class ActionRouter extends BaseRouter
{
    /**
     * Protected rather than private, as most routers shown are, so subclasses and code in the same
     * package can construct it.
     */
    protected ActionRouter()
    {
    }

    @Override
    public boolean onKeyTransition(StateHandler handler, int action, SparseBundle execArgs,
                            SparseBundle initArgs, SparseBundle runtimeArgs)
    {
        boolean handled = false;
        switch (action)
        {
            case 401: {
                handled = handler.onPair(13402, execArgs, runtimeArgs);
                break;
            }

            case 402: {
                handled = handler.onPair(13403, execArgs, runtimeArgs);
                break;
            }

            case 403: {
                handled = handler.onPair(13404, execArgs, runtimeArgs);
                break;
            }

            // 12001 uses onTransition with CatalogEventHandler, while 11227 hands the same
            // instance to onExit instead.
            case 12001: {
                handled = handler.onTransition(ServiceLocator
                                .getInstance(CatalogEventHandler.class),
                        execArgs, runtimeArgs);
                break;
            }

            case 12002: {
                handled = handler.onPair(12008,
                        execArgs, runtimeArgs);
                break;
            }

            case 12003: {
                handled = handler.onPair(12007,
                        execArgs, runtimeArgs);
                break;
            }

            case 12004: {
                handled = handler.onExit(ServiceLocator
                                .getInstance(NavRouter.class),
                        execArgs, runtimeArgs);
                break;
            }

            // onEnter runs first and its outcome is ignored; only the onPair(12020) result decides
            // handled.
            case 12006: {
                handler.onEnter(execArgs, runtimeArgs);
                handled = handler.onPair(12020,
                        execArgs, runtimeArgs);
                break;
            }

            case 12007: {
                handled = handler.onExit(ServiceLocator
                                .getInstance(ProfileRouter.class),
                        execArgs, runtimeArgs);
                break;
            }

            // 12008 and 12009 share one shape: the onExit result for HomeActionHandler is dropped,
            // and handled comes from onPair with 10326 or 10325 respectively.
            case 12008: {
                handler.onExit(ServiceLocator
                                .getInstance(HomeActionHandler.class),
                        execArgs, runtimeArgs);
                handled = handler.onPair(10326,
                        execArgs, runtimeArgs);
                break;
            }

            case 12009: {
                handler.onExit(ServiceLocator
                                .getInstance(HomeActionHandler.class),
                        execArgs, runtimeArgs);
                handled = handler.onPair(10325,
                        execArgs, runtimeArgs);
                break;
            }

            case 12012: {
                handled = handler.onPair(12013, execArgs, runtimeArgs);
                break;
            }

            case 13002: {
                handled = handler.onPair(12012, execArgs, runtimeArgs);
                break;
            }

            case 13003: {
                handled = handler.onPair(12015, execArgs, runtimeArgs);
                break;
            }

            case 13004: {
                handled = handler.onPair(12010, execArgs, runtimeArgs);
                break;
            }

            case 13005: {
                handled = handler.onPair(12011, execArgs, runtimeArgs);
                break;
            }

            case 13006: {
                handled = handler.onPair(12003, execArgs, runtimeArgs);
                break;
            }

            case 13007: {
                handled = handler.onPair(12004, execArgs, runtimeArgs);
                break;
            }

            case 13008: {
                handled = handler.onPair(12006, execArgs, runtimeArgs);
                break;
            }

            case 10109: {
                handled = handler.onExit(ServiceLocator
                                .getInstance(BrowseFlowHandler.class),
                        execArgs, runtimeArgs);
                break;
            }

            case 10312: {
                handled = handler.onPair(10313, execArgs, runtimeArgs);
                break;
            }

            case 11227: {
                handled = handler
                        .onExit(ServiceLocator.getInstance(CatalogEventHandler.class),
                                execArgs, runtimeArgs);
                break;
            }

            case 13011: {
                handled = handler.onPair(12016, execArgs, runtimeArgs);
                break;
            }

            case 13015: {
                // Pops the current state without counting the action as handled
                handler.onEnter(execArgs, runtimeArgs);
                // handled stays false here, and BaseRouter has no 13015 case, so after the onEnter
                // call the method returns false for this code.
                break;
            }

            case 13211: {
                handled = handler.onExit(
                        ServiceLocator.getInstance(ActionModeHandler.class),
                        execArgs, runtimeArgs);
                break;
            }

            // The branch follows AccountService.isLoggedIn at the moment of the action. True hands
            // InviteRouter to onExit; false hands ProfileRouter, the same target that 12007 uses.
            case 14107: {
                AccountService accountService = ServiceLocator
                        .getInstance(AccountService.class);
                if (accountService.isLoggedIn())
                {
                    handled = handler.onExit(ServiceLocator
                                    .getInstance(InviteRouter.class),
                            execArgs, runtimeArgs);
                }
                else
                {
                    handled = handler.onExit(ServiceLocator
                                    .getInstance(ProfileRouter.class),
                            execArgs, runtimeArgs);
                }
                break;
            }

            // 15001 and 102012 forward to 12022 and 12023 with the incoming bundles unchanged,
            // like every plain onPair case here.
            case 15001: {
                handled = handler.onPair(12022, execArgs, runtimeArgs);
                break;
            }

            case 102012: {
                handled = handler.onPair(12023, execArgs, runtimeArgs);
                break;
            }

            default:
            {
                break;
            }
        }

        // BaseRouter runs when handled is false, either because no case matched or because the
        // matched call returned false. BaseRouter itself only knows 210, 10205, 10625 and 10637,
        // so other codes end as false.
        handled = handled || super.onKeyTransition(handler, action, execArgs,
                initArgs, runtimeArgs);

        return handled;
    }
}
