/*
 * Routes key events for an item state. It maps back-style ids to a paired event, moves to
 * NavRouter with onTransition and leaves for CheckoutRouter with onExit, deferring to BaseRouter
 * otherwise. Entry posts 10105 and resume posts 10102, the same ids that NavRouter routes on.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;

public class ItemRouter extends BaseRouter {
  @Override
  public final boolean onKeyTransition(StateHandler handler, int eventId, SparseBundle data, SparseBundle replyCallback, SparseBundle inlineCallback) {
    boolean ret;
    switch (eventId) {
      // 207 and 1001 share one branch and both post 10106.
      case 207:
      case 1001:
        ret = handler.onPair(10106, data, inlineCallback);
        break;
      case 10104:
        // NavRouter is reached with onTransition, the same call ListRouter and NavRouter use
        // between these routers, while CheckoutRouter below is reached with onExit.
        ret = handler.onTransition(ServiceLocator.getInstance(NavRouter.class), data, inlineCallback);
        break;
      case 102011:
        ret = handler.onExit(ServiceLocator.getInstance(CheckoutRouter.class), data, inlineCallback);
        break;
      default:
        ret = false;
        break;
    }
    return ret || super.onKeyTransition(handler, eventId, data, replyCallback, inlineCallback);
  }

  @Override
  public final void onEnter(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(10105, data, inlineCallbacks);
  }

  @Override
  public final void onResume(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(10102, data, inlineCallbacks);
  }

  private ItemRouter() {
  }

}
