/*
 * Translates key codes into state-machine moves for account-related tabs and buttons. Each handled
 * key either fires a numbered pair event through StateHandler.onPair or leaves for another
 * singleton state, fetched from ServiceLocator, through StateHandler.onExit. Most tab keys first
 * fire pair 11654 and then return false without moving when the current state already is the
 * target. Where a target is gated by AccountService.isLoggedIn, a logged-out user is sent to
 * ProfileRouter instead. Keys no case claims, and claimed keys whose call returns false outside
 * the early returns, go on to BaseRouter.onKeyTransition.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.util.UrlBuilder;

public class AccountActionHandler extends BaseRouter {

    /**
     * Protected rather than private so that HomeActionHandler can extend this class; the other
     * handlers alongside it keep private constructors.
     */
    protected AccountActionHandler() {
    }

    @Override
    public boolean onKeyTransition(final StateHandler stateHandler, final int key,
                                   final SparseBundle given,
                                   final SparseBundle injection, final SparseBundle extra) {
        // Read once up front, so the already-on-target checks below compare against this value
        // even after onPair(11654) has run.
        State thisState = stateHandler.getCurrentState();
        boolean next;
        // Tab switches: stay put when already on the target, otherwise fall back to ProfileRouter when not logged in
        switch (key) {
            case 207:
                next = stateHandler.onPair(11637, given, extra);
                break;
            case 10612:
                // Fired before the already-there check, so this pair runs on every press of the
                // key, including one that then returns false.
                stateHandler.onPair(11654, given, extra);
                // An early return bypasses the fallback to super at the end. When OrderFlowHandler
                // is already current, the key gets neither a move nor BaseRouter's handling,
                // though pair 11654 has already fired.
                if (thisState == ServiceLocator.getInstance(OrderFlowHandler.class)) {
                    return false;
                }
                next = ServiceLocator.getInstance(AccountService.class).isLoggedIn()
                        ? stateHandler.onExit(ServiceLocator.getInstance(OrderFlowHandler.class), given, extra)
                        : stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                break;
            case 10622:
                // Keys 10622 and 13801 both map to the same pair 11653.
                next = stateHandler.onPair(11653, given, extra);
                break;
            case 13801:
                next = stateHandler.onPair(11653, given, extra);
                break;
            case 10600:
                stateHandler.onPair(11654, given, extra);
                // Unlike the single-target tabs, this one stays put on any of four states
                // (AccountRouter, ShippingFlowHandler, PaymentFlowHandler, ProfileRouter) and
                // returns false from the branch below.
                if (thisState != ServiceLocator.getInstance(AccountRouter.class)
                        && thisState != ServiceLocator.getInstance(ShippingFlowHandler.class)
                        && thisState != ServiceLocator.getInstance(PaymentFlowHandler.class)
                        && thisState != ServiceLocator.getInstance(ProfileRouter.class)) {
                    // Logged in, the avatar opens the personal info (OrderEventHandler, whose view
                    // also holds the logout); logged out, the login prompt.
                    next = ServiceLocator.getInstance(AccountService.class).isLoggedIn()
                            ? stateHandler.onExit(ServiceLocator.getInstance(OrderEventHandler.class), given, extra)
                            : stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                    break;
                }
                return false;
            case 10601:
                stateHandler.onPair(11654, given, extra);
                if (thisState == ServiceLocator.getInstance(HomeActionHandler.class)) {
                    return false;
                }
                // No login check here: HomeActionHandler is entered whatever AccountService
                // reports, and the same holds for ShippingFlowHandler and PaymentFlowHandler
                // further down.
                next = stateHandler.onExit(ServiceLocator.getInstance(HomeActionHandler.class), given, extra);
                break;
            case 10602:
                stateHandler.onPair(11654, given, extra);
                if (thisState == ServiceLocator.getInstance(ProductEventHandler.class)) {
                    return false;
                }
                next = ServiceLocator.getInstance(AccountService.class).isLoggedIn()
                        ? stateHandler.onExit(ServiceLocator.getInstance(ProductEventHandler.class), given, extra)
                        : stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                break;
            case 10603:
                stateHandler.onPair(11654, given, extra);
                if (thisState == ServiceLocator.getInstance(ShippingFlowHandler.class)) {
                    return false;
                }
                next = stateHandler.onExit(ServiceLocator.getInstance(ShippingFlowHandler.class), given, extra);
                break;
            case 10604:
                stateHandler.onPair(11654, given, extra);
                if (thisState == ServiceLocator.getInstance(NavRouter.class)) {
                    return false;
                }
                next = ServiceLocator.getInstance(AccountService.class).isLoggedIn()
                        ? stateHandler.onExit(ServiceLocator.getInstance(NavRouter.class), given, extra)
                        : stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                break;
            case 10605:
                stateHandler.onPair(11654, given, extra);
                if (thisState == ServiceLocator.getInstance(ListRouter2.class)) {
                    return false;
                }
                // When logged in, the forwarded bundle is replaced by a new one holding only the
                // URL built from redeem.html under key 7, so entries in given do not reach
                // ListRouter2. When logged out, given goes unchanged to ProfileRouter.
                next = ServiceLocator.getInstance(AccountService.class).isLoggedIn()
                        ? stateHandler.onExit(ServiceLocator.getInstance(ListRouter2.class),
                                SparseBundle.of(7, UrlBuilder.buildUrl("redeem.html")), extra)
                        : stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                break;
            case 10606:
                stateHandler.onPair(11654, given, extra);
                if (thisState == ServiceLocator.getInstance(HelpRouter.class)) {
                    return false;
                }
                next = ServiceLocator.getInstance(AccountService.class).isLoggedIn()
                        ? stateHandler.onExit(ServiceLocator.getInstance(HelpRouter.class), given, extra)
                        : stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                break;
            case 10607:
                stateHandler.onPair(11654, given, extra);
                if (thisState == ServiceLocator.getInstance(TabRecordRouter.class)) {
                    return false;
                }
                next = ServiceLocator.getInstance(AccountService.class).isLoggedIn()
                        ? stateHandler.onExit(ServiceLocator.getInstance(TabRecordRouter.class), given, extra)
                        : stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                break;
            case 10608:
                stateHandler.onPair(11654, given, extra);
                if (thisState == ServiceLocator.getInstance(InviteRouter.class)) {
                    return false;
                }
                next = ServiceLocator.getInstance(AccountService.class).isLoggedIn()
                        ? stateHandler.onExit(ServiceLocator.getInstance(InviteRouter.class), given, extra)
                        : stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                break;
            case 10609:
                stateHandler.onPair(11654, given, extra);
                if (thisState == ServiceLocator.getInstance(DetailRouter.class)) {
                    return false;
                }
                // No login check, and given is again replaced by a bundle carrying only the
                // help.html URL under key 7.
                next = stateHandler.onExit(ServiceLocator.getInstance(DetailRouter.class),
                        SparseBundle.of(7, UrlBuilder.buildUrl("help.html")), extra);
                break;
            case 10610:
                stateHandler.onPair(11654, given, extra);
                if (thisState == ServiceLocator.getInstance(PaymentFlowHandler.class)) {
                    return false;
                }
                next = stateHandler.onExit(ServiceLocator.getInstance(PaymentFlowHandler.class), given, extra);
                break;
            default:
                next = false;
                break;
        }
        // Short-circuit: BaseRouter's handler runs only when no case matched or the matching call
        // yielded false. For example, key 207 with onPair(11637) returning true ends here without
        // consulting it.
        return next || super.onKeyTransition(stateHandler, key, given, injection, extra);
    }
}
