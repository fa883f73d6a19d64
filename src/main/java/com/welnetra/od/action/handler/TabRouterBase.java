/*
 * Shared routing for tab states. Each instance holds a tab index and attaches it under key 10901
 * to the bundles it posts for key transitions, entry, resume and returning children. A key
 * transition runs through three stages in order: this switch, the AccountActionHandler instance
 * from ServiceLocator, and then ActionRouter. Each stage runs only if the previous one returned
 * false. The back key gets its own handling in onKeyEvent. Every override except onChildTransition
 * is final.
 */
package com.welnetra.od.action.handler;

import android.view.KeyEvent;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.util.UrlBuilder;

public class TabRouterBase extends ActionRouter {
  // Sent along with every event under key 10901.
  private int tabIndex;

  @Override
  public final boolean onKeyTransition(StateHandler handler, int eventId, SparseBundle data, SparseBundle replyCallback, SparseBundle inlineCallback) {
    boolean ret;
    switch (eventId) {
      case 10320:
        // Builds a fresh bundle holding the redeem URL under key 7 plus the tab index, so the
        // incoming data is not used for 10320.
        ret = handler.onPair(12009, SparseBundle.of(7, UrlBuilder.buildUrl("redeem_record.html")).put(10901, tabIndex), inlineCallback);
        break;
      case 10636:
      case 13012:
        // put is called directly on data here and in cases 13009 and 13010, so data must be
        // non-null for those ids.
        ret = handler.onPair(12017, data.put(10901, tabIndex), inlineCallback);
        break;
      case 10637:
        // Re-enters with a new bundle that marks key 9 true and carries the tab index, and passes
        // no callbacks.
        ret = handler.onEnter(new SparseBundle().put(10901, tabIndex).put(9, true), null);
        break;
      case 13009:
        ret = handler.onPair(12009, data.put(10901, tabIndex), inlineCallback);
        break;
      case 13010:
        ret = handler.onPair(12014, data.put(10901, tabIndex), inlineCallback);
        break;
      default:
        ret = false;
        break;
    }
    // Account handling comes from a located AccountActionHandler instance because this class
    // extends ActionRouter rather than AccountActionHandler.
    return ret || ServiceLocator.getInstance(AccountActionHandler.class).onKeyTransition(handler, eventId, data, replyCallback, inlineCallback) ||
        super.onKeyTransition(handler, eventId, data, replyCallback, inlineCallback);
  }

  @Override
  public final boolean onKeyEvent(StateHandler handler, KeyEvent event, SparseBundle context) {
    boolean ret = false;
    switch (event.getKeyCode()) {
      case KeyEvent.KEYCODE_BACK:
        // When 11655 is consumed, the break leaves ret false, so super.onKeyEvent still runs for
        // this back press.
        if (handler.onPair(11655, null, null))
          break;
        // An empty bundle is passed as the inline callback so the handling of 12005 can write its
        // answer into it under key 9.
        SparseBundle inlineCallback = new SparseBundle();
        handler.onPair(12005, new SparseBundle().put(10901, tabIndex), inlineCallback);
        // Key 9 must be set during the 12005 handling. The next line unboxes it, and a null would
        // throw NullPointerException.
        Boolean boolValue = (Boolean) inlineCallback.getOrDefault(9, null);
        // A false answer re-enters with key 9 set to true; unlike case 10637, this bundle carries
        // no tab index.
        if (!boolValue)
          handler.onEnter(new SparseBundle().put(9, true), null);
        ret = true;
        break;
    }
    return ret || super.onKeyEvent(handler, event, context);
  }

  @Override
  public final void onEnter(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(12001, data.put(10901, tabIndex), inlineCallbacks);
  }

  @Override
  public final void onResume(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    // A null data bundle is replaced with an empty one so the tab index can still be attached;
    // onEnter above has no such guard.
    handler.onPair(12002, (data == null ? new SparseBundle() : data).put(10901, tabIndex), inlineCallbacks);
  }

  @Override
  public void onChildTransition(StateHandler handler, State child, SparseBundle data,
                                SparseBundle replyCallback, SparseBundle inlineCallback) {
    // replyCallback is preferred over data here, the opposite of TabRecordRouter's override.
    handler.onPair(12001, (replyCallback != null ? replyCallback : data).put(10901, tabIndex), inlineCallback);
  }

  /**
   * Protected, so only subclasses such as TabRecordRouter choose the index.
   */
  protected TabRouterBase(int tabIndex) {
    this.tabIndex = tabIndex;
  }

}
