/*
 * Routes keys for a state built on AccountActionHandler rather than BaseRouter. It shares the 202,
 * 203 and 10301 handling with AccountRouter and ProfileRouter, and uses the same codes as
 * ProfileRouter for 10617 and 10618. Other keys map to their own onPair codes, to ProfileRouter
 * through onTransition, or to an exit toward FavoritesRouter. Unconsumed keys go to the
 * superclass. Back, enter and resume send codes that differ from AccountRouter's.
 */
package com.welnetra.od.action.handler;

import android.view.KeyEvent;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;

public class CartRouter extends AccountActionHandler {

    private CartRouter() {}

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key, SparseBundle arg, SparseBundle request, SparseBundle param) {
        // Stays false for unmatched keys and for 10636, where the onEnter result is discarded, so
        // both cases fall through to the superclass.
        boolean consumed = false;
        switch (key) {
            case 202:
                consumed = handler.onPair(11621, arg, param);
                break;
            case 203:
                consumed = handler.onPair(11622, arg, param);
                break;
            case 10301: {
                // The exit to HomeActionHandler runs first and its result is dropped; consumed
                // comes from the onPair call below.
                handler.onExit(ServiceLocator.getInstance(HomeActionHandler.class), arg, param);
                consumed = handler.onPair(11703, arg, param);
                break;
            }
            case 10617:
                consumed = handler.onPair(11614, arg, param);
                break;
            case 10618:
                consumed = handler.onPair(11615, arg, param);
                break;
            case 10620:
                consumed = handler.onPair(11613, arg, param);
                break;
            case 10621:
                consumed = handler.onPair(11612, arg, param);
                break;
            case 10626:
                consumed = handler.onPair(11627, arg, param);
                break;
            case 10633:
                consumed = handler.onPair(11634, arg, param);
                break;
            // 10635 and 10637 both transition to ProfileRouter.
            case 10635:
            case 10637:
                consumed = handler.onTransition(ServiceLocator.getInstance(ProfileRouter.class), arg, param);
                break;
            case 10636:
                handler.onEnter(null, null);
                break;
            case 102011:
                // Unlike the 10301 branch, this onExit result itself decides whether the key is
                // consumed.
                consumed = handler.onExit(ServiceLocator.getInstance(FavoritesRouter.class), arg, param);
                break;
        }
        return consumed || super.onKeyTransition(handler, key, arg, request, param);
    }

    @Override
    public final boolean onKeyEvent(StateHandler handler, KeyEvent keyEvent, SparseBundle request) {
        // Only the back key is handled here, with the event in slot 19. A false result from
        // onPair, or any other key, falls to super.onKeyEvent.
        return (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
                && handler.onPair(11644, SparseBundle.of(19, keyEvent), null)
        ) || super.onKeyEvent(handler, keyEvent, request);
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(11610, arg, request);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(11611, arg, request);
    }
}
