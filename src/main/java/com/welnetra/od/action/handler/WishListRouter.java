/*
 * Handles one transition key by re-entering through the handler and logging an analytics event.
 * Unhandled keys go to BaseRouter. Entering and resuming both put the value 15 under slot 41 of
 * the argument bundle before calling onPair, with a null third argument.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.core.event.input.state.StateHandler;

public class WishListRouter extends BaseRouter {

    private WishListRouter() {}

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key,
                                   SparseBundle arg, SparseBundle request, SparseBundle param) {
        boolean consumed = false;
        switch (key) {
            case 13202:
                // Here onEnter's return value sets consumed. The analytics event is logged whether
                // or not it returned true.
                consumed = handler.onEnter(arg, null);
                AnalyticsTracker.logEvent2("Home_WishList_Create_GotIt", new String[0]);
                break;
        }
        return consumed || super.onKeyTransition(handler, key, arg, request, param);
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle arg, SparseBundle request) {
        // Writes into the caller's bundle in place, so the caller sees slot 41 set to 15
        // afterwards. Unlike onResume, there is no null check before the put.
        arg.put(41, Integer.valueOf(15));
        handler.onPair(11501, arg, null);
    }
    @Override
    public final void onResume(StateHandler handler, SparseBundle arg, SparseBundle request) {
        // A null arg is replaced by a new bundle so the put below has a target. In that case
        // onPair gets a bundle holding only slot 41.
        if (arg == null) {
            arg = new SparseBundle();
        }
        arg.put(41, Integer.valueOf(15));
        handler.onPair(11502, arg, null);
    }

}
