/*
 * Handles two keys for the document state: key 13222 hands off to WalletFlowHandler, and key 14008
 * sends code 13116. All other keys go to BaseRouter. Enter and resume send 13109 and 13110. A
 * child transition sends 13121 only when a last bundle is present. OrderEventHandler reaches this
 * class through key 14004.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

/**
 * Maps the key codes of this state to handler codes and state transitions.
 */
public class DocumentEventHandler extends BaseRouter
{

    private DocumentEventHandler()
    {
    }

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        boolean isHandled = false;
        switch(key)
        {
            case 13222:
                isHandled = handler.onExit(
                                    ServiceLocator.getInstance(WalletFlowHandler.class),
                                    last, action);
            break;

            case 14008:
                isHandled = handler.onPair(13116, last, action);
            break;

        }

        return isHandled || super.onKeyTransition(handler, key, last, state, action);
    }


    @Override
    public final void onEnter(StateHandler handler, SparseBundle in, SparseBundle state)
    {
        handler.onPair(13109, in, state);
    }


    @Override
    public final void onResume(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(13110, last, state);
    }


    @Override
    public final void onChildTransition(StateHandler handler, State childState, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        // With a null last bundle, a child transition produces no handler call at all.
        if(last != null)
        {
            handler.onPair(13121, last, action);
        }
    }

}
