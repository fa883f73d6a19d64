/*
 * Routes key events for the navigation state. Most ids are posted on as another id through onPair.
 * A few ids move to ListRouter, ItemRouter or CartRouter2 with onTransition, and others leave for
 * ProfileRouter, LoginFlowHandler, DialogActionHandler, PanelActionHandler or CheckoutRouter with
 * onExit. Unmatched or unconsumed events go to AccountActionHandler. When a child returns, 10026
 * is always posted. A returning CheckoutRouter then adds 10025 or 10021, depending on key 9 of the
 * data.
 */
package com.welnetra.od.action.handler;

import android.view.KeyEvent;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

public class NavRouter extends AccountActionHandler {
  @Override
  public final boolean onKeyTransition(StateHandler stateHandler, int eventId, SparseBundle args,
                                 SparseBundle replyCallback, SparseBundle inlineCallback) {
    boolean ret;
    switch (eventId) {
      // Cases 10002 to 10005 each post the next id in a chain (10002 to 10003, 10003 to 10004,
      // 10004 to 10005, 10005 to 10007). Because resume posts 10002, that chain starts from there.
      case 10002:
        ret = stateHandler.onPair(10003, args, inlineCallback);
        break;
      case 10003:
        ret = stateHandler.onPair(10004, args, inlineCallback);
        break;
      case 10004:
        ret = stateHandler.onPair(10005, args, inlineCallback);
        break;
      case 10005:
        ret = stateHandler.onPair(10007, args, inlineCallback);
        break;
      case 10006:
        ret = stateHandler.onPair(10020, args, inlineCallback);
        break;
      case 10007:
      case 10015:
        // put is called on args, so args must be non-null for 10007 and 10015. Key 40 carries
        // 13210, which this switch itself routes to DialogActionHandler.
        ret = stateHandler.onPair(11511, args.put(40, 13210), inlineCallback);
        break;
      case 10008:
        ret = stateHandler.onPair(10014, args, inlineCallback);
        break;
      // 10009 posts its own id again. 13101 below also posts 10009, as it does in ListRouter.
      case 10009:
        ret = stateHandler.onPair(10009, args, inlineCallback);
        break;
      case 10016:
        ret = stateHandler.onPair(10903, args, inlineCallback);
        break;
      case 10017:
        ret = stateHandler.onPair(10022, args, inlineCallback);
        break;
      case 10018:
        ret = stateHandler.onPair(10023, args, inlineCallback);
        break;
      case 10019:
        ret = stateHandler.onPair(10024, args, inlineCallback);
        break;
      case 13101:
        ret = stateHandler.onPair(10009, args, inlineCallback);
        break;
      case 13102:
        ret = stateHandler.onTransition(ServiceLocator.getInstance(ListRouter.class), args, inlineCallback);
        break;
      case 111:
        ret = stateHandler.onPair(10010, args, inlineCallback);
        break;
      // 207 and 1001 are separate cases with identical bodies, both posting 10006.
      case 207:
        ret = stateHandler.onPair(10006, args, inlineCallback);
        break;
      case 1001:
        ret = stateHandler.onPair(10006, args, inlineCallback);
        break;
      case 10013:
        ret = stateHandler.onTransition(ServiceLocator.getInstance(ListRouter.class), args, inlineCallback);
        break;
      case 10105:
        ret = stateHandler.onTransition(ServiceLocator.getInstance(ItemRouter.class), args, inlineCallback);
        break;
      case 10109:
        ret = stateHandler.onTransition(ServiceLocator.getInstance(CartRouter2.class), args, inlineCallback);
        break;
      case 10207:
        ret = stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), args, inlineCallback);
        break;
      case 10404:
        ret = stateHandler.onPair(10404, args, inlineCallback);
        break;
      case 13208:
        ret = stateHandler.onExit(ServiceLocator.getInstance(LoginFlowHandler.class), args, inlineCallback);
        break;
      case 13210:
        ret = stateHandler.onExit(ServiceLocator.getInstance(DialogActionHandler.class), args, inlineCallback);
        break;
      case 13215:
        ret = stateHandler.onExit(ServiceLocator.getInstance(PanelActionHandler.class), args, inlineCallback);
        break;
      case 102011:
        ret = stateHandler.onExit(ServiceLocator.getInstance(CheckoutRouter.class), args, inlineCallback);
        break;
      default:
        ret = false;
        break;
    }
    return ret || super.onKeyTransition(stateHandler, eventId, args, replyCallback, inlineCallback);
  }

  @Override
  public final boolean onKeyEvent(StateHandler handler, KeyEvent event, SparseBundle context) {
    // Adds nothing; it returns the parent's result unchanged.
    boolean ret = super.onKeyEvent(handler, event, context);
    return ret;
  }

  @Override
  public final void onEnter(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(10001, data, inlineCallbacks);
  }

  @Override
  public final void onResume(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(10002, data, inlineCallbacks);
  }

  @Override
  public final void onChildTransition(StateHandler handler, State child, SparseBundle data, SparseBundle replyCallback, SparseBundle inlineCallback) {
    // Posted before the CheckoutRouter check, so every returning child produces 10026 first.
    handler.onPair(10026, data, inlineCallback);
    if (child == ServiceLocator.getInstance(CheckoutRouter.class)) {
      // Reads the flag under key 9 of data, falling back to false when it is absent.
      boolean boolValue = SparseBundle.optValue(data, 9, false);
      if (boolValue) {
        // When the flag is set, replyCallback is sent as the data bundle with no inline callback,
        // and the early return keeps 10021 from also being posted.
        handler.onPair(10025, replyCallback, null);
        return;
      }
      // Reached only for CheckoutRouter with the flag unset. Any other child gets 10026 alone.
      handler.onPair(10021, data, inlineCallback);
    }
  }

  private NavRouter() {
  }

}
