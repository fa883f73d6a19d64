/*
 * Routes key events for a prompt state. Three ids are mapped to paired events, and two ids re-run
 * the handler's enter step with the incoming data. BaseRouter handles whatever is not consumed.
 * Entry and resume post 12301 and 12302.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public class PromptRouter extends BaseRouter {
  @Override
  public final boolean onKeyTransition(StateHandler handler, int eventId, SparseBundle data, SparseBundle replyCallback, SparseBundle inlineCallback) {
    boolean ret;
    switch (eventId) {
      case 13601:
        // 13601 and 13605 call handler.onEnter rather than onPair, and its boolean result decides
        // whether BaseRouter also sees the event.
        ret = handler.onEnter(data, inlineCallback);
        break;
      case 13602:
        ret = handler.onPair(12303, data, inlineCallback);
        break;
      case 13603:
        ret = handler.onPair(12306, data, inlineCallback);
        break;
      case 13604:
        ret = handler.onPair(12305, data, inlineCallback);
        break;
      case 13605:
        ret = handler.onEnter(data, inlineCallback);
        break;
      default:
        ret = false;
        break;
    }
    return ret || super.onKeyTransition(handler, eventId, data, replyCallback, inlineCallback);
  }

  @Override
  public final void onEnter(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(12301, data, inlineCallbacks);
  }

  @Override
  public final void onResume(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(12302, data, inlineCallbacks);
  }

  private PromptRouter() {

  }

}
