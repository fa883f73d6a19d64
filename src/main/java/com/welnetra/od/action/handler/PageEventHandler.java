/*
 * Handles no keys of its own: every key goes straight to BaseRouter. Entering sends code 11301 and
 * resuming sends 11302, each with the state bundle. CatalogEventHandler reaches this state through
 * key 11210.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

/**
 * Maps the key codes of this state to handler codes.
 */
public class PageEventHandler extends BaseRouter
{

    private PageEventHandler()
    {
    }

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle last, SparseBundle state,
            SparseBundle action)
    {
        // isHandled is never set, so the return value is always the BaseRouter result.
        boolean isHandled = false;

        return isHandled || super.onKeyTransition(handler, key, last, state, action);
    }


    @Override
    public final void onEnter(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(11301, last, state);
    }


    @Override
    public final void onResume(StateHandler handler, SparseBundle last, SparseBundle state)
    {
        handler.onPair(11302, last, state);
    }

}
