/*
 * Routes key events for a state in one of two ways: it posts a paired id through onPair to stay in
 * place, or it leaves for another router with onExit. Several cases first check
 * AccountService.isLoggedIn and send logged-out users to ProfileRouter instead. Events are passed
 * on to AccountActionHandler when no case matches or the chosen call returns false. onEnter,
 * onResume and onChildTransition each post one fixed id, and the last does so whichever child
 * state came back.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.ui.mask.MaskView;

public class GoalRouter extends AccountActionHandler {

  @Override
  public final boolean onKeyTransition(StateHandler handler, int eventId, SparseBundle data, SparseBundle replyCallback, SparseBundle inlineCallback) {
    boolean ret;
    switch (eventId) {
      case 10207:
        ret = handler.onExit(ServiceLocator.getInstance(ProfileRouter.class), data, inlineCallback);
        break;
      case 10301:
        ret = handler.onExit(ServiceLocator.getInstance(HomeActionHandler.class), data, inlineCallback);
        break;
      case 10320:
        // Logged-in users go on to CouponFlowHandler; anyone else is sent to ProfileRouter with
        // the same data.
        if (ServiceLocator.getInstance(AccountService.class).isLoggedIn())
          ret = handler.onExit(ServiceLocator.getInstance(CouponFlowHandler.class), data, inlineCallback);
        else ret = handler.onExit(ServiceLocator.getInstance(ProfileRouter.class), data, inlineCallback);
        break;
      case 13209:
        ret = handler.onExit(ServiceLocator.getInstance(OrderFlowHandler.class), data, inlineCallback);
        break;
      case 13214:
        ret = handler.onExit(ServiceLocator.getInstance(AddressFlowHandler.class), data, inlineCallback);
        break;
      case 13313:
        // A logged-in user stays in this state and 12110 is posted; otherwise control leaves for
        // ProfileRouter.
        if (ServiceLocator.getInstance(AccountService.class).isLoggedIn())
          ret = handler.onPair(12110, data, inlineCallback);
        else ret = handler.onExit(ServiceLocator.getInstance(ProfileRouter.class), data, inlineCallback);
        break;
      case 13705:
        // The flag is stored before the exit, so it is already set when HomeActionHandler takes
        // over. The exit passes null data and null callbacks, so the incoming bundle is dropped.
        ServiceLocator.getInstance(MaskView.class).setFlag("MaskView%taskreword%done", true);
        ret = handler.onExit(ServiceLocator.getInstance(HomeActionHandler.class), null, null);
        break;
      case 301:
        ret = handler.onPair(12103, data, inlineCallback);
        break;
      // Cases 305, 306, 13310 and onChildTransition all post the same id, 12104.
      case 305:
        ret = handler.onPair(12104, data, inlineCallback);
        break;
      case 306:
        ret = handler.onPair(12104, data, inlineCallback);
        break;
      case 13303:
        if (ServiceLocator.getInstance(AccountService.class).isLoggedIn())
          ret = handler.onPair(12102, data, null);
        else ret = handler.onExit(ServiceLocator.getInstance(ProfileRouter.class), data, inlineCallback);
        break;
      case 13304:
        // When the user is logged in, ret stays false, so the event is not consumed here and falls
        // through to AccountActionHandler.
        if (!ServiceLocator.getInstance(AccountService.class).isLoggedIn())
          ret = handler.onExit(ServiceLocator.getInstance(ProfileRouter.class), data, inlineCallback);
        else ret = false;
        break;
      case 13305:
        // Logged in: leaves for HomeActionHandler and drops data and callbacks, like case 13705.
        // Logged out: ProfileRouter with the original bundles.
        if (ServiceLocator.getInstance(AccountService.class).isLoggedIn())
          ret = handler.onExit(ServiceLocator.getInstance(HomeActionHandler.class), null, null);
        else ret = handler.onExit(ServiceLocator.getInstance(ProfileRouter.class), data, inlineCallback);
        break;
      case 13306:
        ret = handler.onPair(12105, data, inlineCallback);
        break;
      case 13307:
        ret = handler.onPair(12106, data, inlineCallback);
        break;
      case 13308:
        ret = handler.onPair(12107, data, inlineCallback);
        break;
      case 13309:
        ret = handler.onPair(12108, data, inlineCallback);
        break;
      case 13310:
        ret = handler.onPair(12104, data, inlineCallback);
        break;
      default:
        ret = false;
        break;
    }
    return ret || super.onKeyTransition(handler, eventId, data, replyCallback, inlineCallback);
  }

  @Override
  public final void onEnter(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(12101, data, inlineCallbacks);
  }

  @Override
  public final void onResume(StateHandler handler, SparseBundle data, SparseBundle inlineCallbacks) {
    handler.onPair(12109, data, inlineCallbacks);
  }

  @Override
  public final void onChildTransition(StateHandler handler, State child, SparseBundle data, SparseBundle replyCallback, SparseBundle inlineCallback) {
    // The child argument is ignored, so every returning child triggers 12104.
    handler.onPair(12104, data, inlineCallback);
  }

  private GoalRouter() {
  }

}
