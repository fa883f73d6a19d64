/*
 * A tab router fixed to index 1. It inherits key and lifecycle handling from TabRouterBase and
 * overrides only onChildTransition, the one method there that is not final.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

public class TabRecordRouter extends TabRouterBase {

  @Override
  public final void onChildTransition(StateHandler handler, State child, SparseBundle data,
                                SparseBundle replyCallback, SparseBundle inlineCallback) {
    // The reverse of the base version: data is preferred and replyCallback is used only when data
    // is null. Key 10901 is set to the literal 1, matching the index passed to super.
    handler.onPair(12001, (data == null ? replyCallback : data).put(10901, 1), inlineCallback);
  }

  private TabRecordRouter() {
    super(1);
  }

}
