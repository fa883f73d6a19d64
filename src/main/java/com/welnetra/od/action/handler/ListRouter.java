/*
 * Routes key events for a list state: it moves to ItemRouter or CartRouter2 with onTransition and
 * posts 10009 for 13101, deferring to BaseRouter otherwise. It also swallows every raw KeyEvent.
 * Entry and resume post 10016 and 10017, which NavRouter maps to ids of its own.
 */
package com.welnetra.od.action.handler;

import android.view.KeyEvent;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;

public class ListRouter extends BaseRouter {

  @Override
  public final boolean onKeyTransition(StateHandler handler, int eventId, SparseBundle data, SparseBundle replyCallback, SparseBundle inlineCallback) {
    boolean ret;
    switch (eventId) {
      case 10105:
        ret = handler.onTransition(ServiceLocator.getInstance(ItemRouter.class), data, inlineCallback);
        break;
      case 13101:
        ret = handler.onPair(10009, data, inlineCallback);
        break;
      // 10109 and 10110 both move to CartRouter2 with the same data.
      case 10109:
        ret = handler.onTransition(ServiceLocator.getInstance(CartRouter2.class), data, inlineCallback);
        break;
      case 10110:
        ret = handler.onTransition(ServiceLocator.getInstance(CartRouter2.class), data, inlineCallback);
        break;
      default:
        ret = false;
        break;
    }
    return ret || super.onKeyTransition(handler, eventId, data, replyCallback, inlineCallback);
  }

  @Override
  public final boolean onKeyEvent(StateHandler handler, KeyEvent event, SparseBundle context) {
    // Returns true for every KeyEvent without calling super, so each raw key is reported as
    // handled and BaseRouter's key handling never runs while this state is active.
    return true;
  }

  @Override
  public final void onEnter(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(10016, data, inlineCallbacks);
  }

  @Override
  public final void onResume(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(10017, data, inlineCallbacks);
  }

  private ListRouter() {
  }

}
