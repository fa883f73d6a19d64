/*
 * Maps this state's key events onto paired event ids through StateHandler.onPair, and falls back
 * to BaseRouter when no case matches or the pair call returns false. Entering and resuming each
 * post their own fixed id (11201 and 11202), so the handler is told which of the two happened.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class ExchangeRouter extends BaseRouter {

  @Override
  public final boolean onKeyTransition(StateHandler handler, int eventId, SparseBundle data, SparseBundle replyCallback, SparseBundle inlineCallback) {
    boolean ret;
    switch (eventId) {
      case 11205:
        ret = handler.onPair(11203, data, inlineCallback);
        break;
      case 11206:
        ret = handler.onPair(11204, data, inlineCallback);
        break;
      default:
        ret = false;
        break;
    }
    // Short-circuit: BaseRouter only sees the event when the switch did not consume it, for
    // example on an unmatched id or when onPair for 11203/11204 returned false.
    return ret || super.onKeyTransition(handler, eventId, data, replyCallback, inlineCallback);
  }

  @Override
  public final void onEnter(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(11201, data, inlineCallbacks);
  }

  @Override
  public final void onResume(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(11202, data, inlineCallbacks);
  }

  /**
   * Private, so other classes cannot create it with new; routers in this package reach each other
   * through ServiceLocator.getInstance.
   */
  private ExchangeRouter() {
  }

}
