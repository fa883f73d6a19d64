/*
 * Routes key events for a help state. Some events are mapped to paired ids through onPair; others
 * leave for NavRouter, ProfileRouter, HomeActionHandler or TabRecordRouter. Anything the switch
 * does not consume goes to AccountActionHandler. Entry, resume and a returning child each post one
 * fixed id.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.util.UrlBuilder;

public class HelpRouter extends AccountActionHandler {
  @Override
  public final boolean onKeyTransition(StateHandler handler, int eventId, SparseBundle data, SparseBundle replyCallback, SparseBundle inlineCallback) {
    boolean ret;
    switch (eventId) {
      case 206:
        ret = handler.onPair(11636, data, inlineCallback);
        break;
      case 10019:
        ret = handler.onExit(ServiceLocator.getInstance(NavRouter.class), data, inlineCallback);
        break;
      case 10102:
        ret = handler.onPair(10103, data, inlineCallback);
        break;
      case 10207:
        ret = handler.onExit(ServiceLocator.getInstance(ProfileRouter.class), data, inlineCallback);
        break;
      case 10301:
        // The result of the exit is discarded. ret depends only on the 10325 pair call that
        // follows it, and both calls run every time, in this order.
        handler.onExit(ServiceLocator.getInstance(HomeActionHandler.class), data, inlineCallback);
        ret = handler.onPair(10325, data, inlineCallback);
        break;
      case 14001:
        // A fresh bundle carries the built URL under key 7, so the incoming data is not forwarded
        // to the tab router.
        TabRecordRouter subFragment = ServiceLocator.getInstance(TabRecordRouter.class);
        ret = handler.onExit(subFragment, SparseBundle.of(7, UrlBuilder.buildUrl("coupon_help.html?app=android")), inlineCallback);
        break;
      case 14002:
        ret = handler.onPair(11646, data, inlineCallback);
        break;
      default:
        ret = false;
        break;
    }
    return ret || super.onKeyTransition(handler, eventId, data, replyCallback, inlineCallback);
  }

  @Override
  public final void onEnter(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(11632, data, inlineCallbacks);
  }

  @Override
  public final void onResume(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(11633, data, inlineCallbacks);
  }

  @Override
  public final void onChildTransition(StateHandler handler, State child, SparseBundle data, SparseBundle replyCallback, SparseBundle inlineCallback) {
    // Posted for every returning child; the child argument is not examined.
    handler.onPair(11647, data, inlineCallback);
  }

  private HelpRouter() {
  }

}
