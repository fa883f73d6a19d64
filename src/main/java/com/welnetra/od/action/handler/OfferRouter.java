/*
 * Routes three keys to onPair codes and passes all others to BaseRouter. The last parameter is
 * named feedBakc and is passed through unchanged. Key 11222 first calls handler.onEnter and then
 * onPair. Enter and resume each send a fixed code.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class OfferRouter extends BaseRouter {

    private OfferRouter() {}

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle arg, SparseBundle request, SparseBundle feedBakc) {
        // Stays false for keys outside the three cases, sending them to the superclass.
        boolean consumed = false;
        switch (key){
            case 11220:
                consumed = handler.onPair(11403, arg, feedBakc);
                break;
            case 11221:
                consumed = handler.onPair(11404, arg, feedBakc);
                break;
            case 11222:{
                // Runs before the onPair call, and its return value is ignored; consumption for
                // 11222 depends only on the onPair result.
                handler.onEnter(null,null);
                consumed = handler.onPair(11405, arg, feedBakc);
            }
            break;
        }
        // The superclass receives the same feedBakc bundle that the cases above used.
        return consumed || super.onKeyTransition(handler, key, arg, request, feedBakc);
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(11401, arg, request);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(11402, arg, request);
    }
}
