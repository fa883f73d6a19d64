/*
 * Routes action codes for a State that extends AccountActionHandler rather than BaseRouter, so
 * unhandled codes and key events go to AccountActionHandler's versions. onKeyTransition maps many
 * codes to handler.onPair with another code. It opens ListRouter, ItemRouter or CartRouter2
 * through onTransition and hands other routers to onExit, writing into execArgs first for 10007,
 * 10015 and 13208. onEnter, onResume and onChildTransition report 10050, 10051 and 10052. A child
 * returning as the ProductPageRouter instance adds 10025 or 10021, depending on key 9.
 */
package com.welnetra.od.action.handler;

import android.view.KeyEvent;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

public class ProductRouter extends AccountActionHandler
{
    private ProductRouter()
    {
    }

    @Override
    public final boolean onKeyTransition(StateHandler handler, int action, SparseBundle execArgs,
                                  SparseBundle initArgs, SparseBundle runtimeArgs)
    {
        boolean handled = false;
        switch (action)
        {
            case 10002: {
                handled = handler.onPair(10053,
                        execArgs, runtimeArgs);
                break;
            }

            case 10003: {
                handled = handler.onPair(10054,
                        execArgs, runtimeArgs);
                break;
            }

            // 10004 and 10005 forward to 10005 and 10007, so an outgoing code can equal another
            // incoming case; what that leads to is up to the handler.
            case 10004: {
                handled = handler.onPair(10005,
                        execArgs, runtimeArgs);
                break;
            }

            case 10005:
            {
                handled = handler.onPair(10007,
                        execArgs, runtimeArgs);
                break;
            }

            case 10006:
            {
                handled = handler.onPair(10020,
                        execArgs, runtimeArgs);
                break;
            }

            // 10007 and 10015 share one case. Key 40 is set to 13210 with put, and the bundle that
            // put returns is what onPair(11511) receives; a null execArgs throws
            // NullPointerException here.
            case 10007:
            case 10015: {
                handled = handler.onPair(11511,
                        execArgs.put(40, Integer.valueOf(13210)), runtimeArgs);
                break;
            }

            case 10008: {
                handled = handler.onPair(10014,
                        execArgs, runtimeArgs);
                break;
            }

            // 10009 forwards its own code unchanged, and 13101 below reaches the same
            // onPair(10009).
            case 10009: {
                handled = handler.onPair(10009,
                        execArgs, runtimeArgs);
                break;
            }

            case 10016: {
                handled = handler.onPair(10903,
                        execArgs, runtimeArgs);
                break;
            }

            case 10017: {
                handled = handler.onPair(10022,
                        execArgs, runtimeArgs);
                break;
            }

            case 10018: {
                handled = handler.onPair(10023,
                        execArgs, runtimeArgs);
                break;
            }

            case 10019: {
                handled = handler.onPair(10024,
                        execArgs, runtimeArgs);
                break;
            }

            case 13101: {
                handled = handler.onPair(10009,
                        execArgs, runtimeArgs);
                break;
            }

            // 13102 and 10013 both open the ListRouter instance through onTransition.
            case 13102: {
                handled = handler.onTransition(ServiceLocator.getInstance(ListRouter.class),
                        execArgs, runtimeArgs);
                break;
            }

            case 111: {
                handled = handler.onPair(10010,
                        execArgs, runtimeArgs);
                break;
            }

            // 207 and 1001 map to 10055 and 10006 here, where CartRouter2 sends both to 10106.
            case 207: {
                handled = handler.onPair(10055,
                        execArgs, runtimeArgs);
                break;
            }

            case 1001:
            {
                handled = handler.onPair(10006,
                        execArgs, runtimeArgs);
                break;
            }

            case 10013: {
                handled = handler.onTransition(ServiceLocator.getInstance(ListRouter.class),
                        execArgs, runtimeArgs);
                break;
            }

            case 10105: {
                handled = handler.onTransition(ServiceLocator.getInstance(ItemRouter.class),
                        execArgs, runtimeArgs);
                break;
            }

            case 10110: {
                handled = handler
                        .onTransition(ServiceLocator.getInstance(CartRouter2.class),
                                execArgs, runtimeArgs);
                break;
            }

            case 10207: {
                handled = handler.onExit(ServiceLocator.getInstance(ProfileRouter.class),
                                execArgs, runtimeArgs);
                break;
            }

            case 10404: {
                handled = handler.onPair(10404,
                        execArgs, runtimeArgs);
                break;
            }

            // The flag under key 10018 is set on execArgs before the same bundle goes to onExit
            // with LoginFlowHandler; as in 10007, a null execArgs throws NullPointerException.
            case 13208: {
                execArgs.put(10018, true);
                handled = handler.onExit(ServiceLocator.getInstance(LoginFlowHandler.class),
                        execArgs, runtimeArgs);
                break;
            }

            // 13210 and 13215 hand PanelActionHandler and DialogActionHandler to onExit; 13210 is
            // also the value that 10007 and 10015 store under key 40.
            case 13210: {
                handled = handler.onExit(
                        ServiceLocator.getInstance(PanelActionHandler.class),
                        execArgs, runtimeArgs);
                break;
            }

            case 13215: {
                handled = handler.onExit(
                        ServiceLocator.getInstance(DialogActionHandler.class),
                        execArgs, runtimeArgs);
                break;
            }

            case 13217: {
                handled = handler.onPair(11517,
                        execArgs, runtimeArgs);
                break;
            }

            // 102011 hands ProductPageRouter to onExit; onChildTransition checks for that instance
            // when a child returns.
            case 102011: {
                handled = handler.onExit(ServiceLocator.getInstance(ProductPageRouter.class),
                        execArgs, runtimeArgs);
                break;
            }

            default:
            {

            }
        }
        // The fallback goes to AccountActionHandler.onKeyTransition, and only when handled is
        // false, whether no case matched or the matched call returned false.
        handled = handled || super.onKeyTransition(handler, action, execArgs,
                initArgs, runtimeArgs);
        return handled;
    }

    @Override
    public final boolean onKeyEvent(StateHandler handler, KeyEvent keyEvent,
                                    SparseBundle targetArgs)
    {
        // Defers entirely to the superclass: both branches return exactly what super.onKeyEvent
        // returned.
        if (super.onKeyEvent(handler, keyEvent, targetArgs)) {
            return true;
        }

        return false;
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle execArgs,
                               SparseBundle runtimeArgs)
    {
        handler.onPair(10050, execArgs, runtimeArgs);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle execArgs,
                              SparseBundle runtimeArgs)
    {
        handler.onPair(10051, execArgs, runtimeArgs);
    }

    @Override
    public final void onChildTransition(StateHandler handler, State popChild,
                                    SparseBundle execArgs, SparseBundle initArgs,
                                    SparseBundle runtimeArgs)
    {
        // onPair(10052) runs for every child before the identity check against ProductPageRouter.
        handler.onPair(10052, execArgs, runtimeArgs);
        if (popChild == ServiceLocator.getInstance(ProductPageRouter.class)) {
            // Key 9 defaults to false. When it is true, onPair(10025) gets initArgs with a null
            // runtime bundle and the method returns; otherwise onPair(10021) gets execArgs and
            // runtimeArgs. CartRouter2 applies the same steps for CheckoutRouter.
            if (SparseBundle.optValue(execArgs, 9, false)) {
                handler.onPair(10025, initArgs, null);
                return;
            }
            handler.onPair(10021,
                    execArgs, runtimeArgs);
        }
    }

}
