/*
 * Handles key codes, the back key and lifecycle hooks for the home state. onKeyTransition tries
 * three switches in turn, each consulted only while nothing earlier returned true, and hands any
 * key still unhandled to AccountActionHandler, which covers the tab keys before BaseRouter. Each
 * case either fires a numbered pair event via StateHandler.onPair or leaves via
 * StateHandler.onExit for a singleton state from ServiceLocator. Several targets are gated by
 * AccountService.isLoggedIn, with a logged-out user sent to ProfileRouter. Many exits put false
 * under 10501 in the forwarded bundle, the flag onExit reads before firing pair 10302.
 */
package com.welnetra.od.action.handler;

import android.view.KeyEvent;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.util.UrlBuilder;

public class HomeActionHandler extends AccountActionHandler {

    private HomeActionHandler() {
    }

    @Override
    public final boolean onKeyTransition(final StateHandler stateHandler, final int key,
                                         final SparseBundle given,
                                         final SparseBundle injection, final SparseBundle extra) {
        boolean next;
        // First pass. On a hit, next holds the call's own result, so a call that returns false
        // lets the later passes, and then super, try the same key.
        switch (key) {
            case 209:
                next = stateHandler.onPair(11811, given, extra);
                break;
            case 211:
                next = stateHandler.onPair(11812, given, extra);
                break;
            case 10001:
                next = stateHandler.onExit(ServiceLocator.getInstance(NavRouter.class), given, extra);
                break;
            case 10207:
                next = stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                break;
            case 10208:
                next = stateHandler.onPair(10325, given, extra);
                break;
            case 10301:
                next = stateHandler.onPair(10301, given, extra);
                break;
            case 10304:
                next = stateHandler.onPair(10309, given, extra);
                break;
            case 10312:
                next = stateHandler.onPair(10313, given, extra);
                break;
            case 10313:
                next = stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                break;
            case 10314:
                next = stateHandler.onPair(10315, given, extra);
                break;
            case 10320:
                AnalyticsTracker.logEvent("ActionBar_Beginner's_Guide", new String[0]);
                // The incoming bundle is dropped: pair 10324 receives a fresh bundle holding only
                // the guidance.html URL under key 7. The analytics event above is logged before
                // the outcome of that call is known.
                next = stateHandler.onPair(10324, SparseBundle.of(7, UrlBuilder.buildUrl("guidance.html")), extra);
                break;
            case 10324:
                next = stateHandler.onPair(10327, given, extra);
                break;
            case 10325: {
                // Pick the guide page according to the value stored under 11601
                String url;
                // given must be non-null and hold an Integer under 11601, because the null default
                // would make the unboxing throw NullPointerException. A value of 0 selects
                // guidance.html. Any other value, say 3, selects the wish-list guide and logs
                // Home_WishList_Guide. Either way SearchRouter2 gets a fresh bundle with just that
                // URL under key 7.
                if (((Integer) given.getOrDefault(11601, null)).intValue() == 0) {
                    url = UrlBuilder.buildUrl("guidance.html");
                } else {
                    url = UrlBuilder.buildUrl("activity/wishlist/en_US/guide.html");
                    AnalyticsTracker.logEvent("Home_WishList_Guide", new String[0]);
                }
                next = stateHandler.onExit(ServiceLocator.getInstance(SearchRouter2.class), SparseBundle.of(7, url), extra);
                break;
            }
            case 10326:
                // When logged in, 10326 leaves for NavRouter, which keys 10001 and 12004 reach
                // without any login check.
                if (ServiceLocator.getInstance(AccountService.class).isLoggedIn()) {
                    next = stateHandler.onExit(ServiceLocator.getInstance(NavRouter.class), given, extra);
                    break;
                }
                next = stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                break;
            case 10327:
                next = stateHandler.onPair(10331, given, extra);
                break;
            case 10328:
                next = stateHandler.onExit(ServiceLocator.getInstance(PaymentEventHandler.class), given, extra);
                break;
            case 10510:
                next = stateHandler.onPair(10329, given, extra);
                break;
            case 10624:
                next = stateHandler.onPair(11657, given, extra);
                break;
            case 10801:
                next = stateHandler.onExit(ServiceLocator.getInstance(ShippingFlowHandler.class), given, extra);
                break;
            case 11227:
                next = stateHandler.onExit(ServiceLocator.getInstance(CatalogEventHandler.class), given, extra);
                break;
            case 11228:
                next = stateHandler.onExit(ServiceLocator.getInstance(CatalogEventHandler.class), given, extra);
                break;
            case 11235:
                next = stateHandler.onExit(ServiceLocator.getInstance(OfferRouter.class), given, extra);
                break;
            case 11302:
                next = stateHandler.onPair(11804, given, extra);
                break;
            case 11304:
                next = stateHandler.onPair(11805, given, extra);
                break;
            case 11306:
                next = stateHandler.onPair(11808, given, extra);
                break;
            case 11308:
                next = stateHandler.onPair(11803, given, extra);
                break;
            case 11309:
                next = stateHandler.onPair(11802, given, extra);
                break;
            case 12003:
                next = stateHandler.onPair(12007, given, extra);
                break;
            case 12004:
                next = stateHandler.onExit(ServiceLocator.getInstance(NavRouter.class), given, extra);
                break;
            case 12007:
                next = stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                break;
            case 12009:
                next = stateHandler.onPair(10325, given, extra);
                break;
            case 13003:
                next = stateHandler.onPair(12021, given, extra);
                break;
            case 13016:
                next = stateHandler.onExit(ServiceLocator.getInstance(SearchRouter2.class), given, extra);
                break;
            case 13203:
                // 10501 is the key onExit below tests, with Boolean.TRUE as its fallback; false
                // there skips pair 10302. Cases 13203 through 13226 all set it to false, except
                // 13213, which forwards given untouched.
                next = stateHandler.onExit(ServiceLocator.getInstance(MenuActionHandler.class), given.put(10501, Boolean.FALSE), extra);
                break;
            case 13204:
                next = stateHandler.onExit(ServiceLocator.getInstance(AccountRouter.class), given.put(10501, Boolean.FALSE), extra);
                break;
            case 13206:
                next = stateHandler.onExit(ServiceLocator.getInstance(FeedbackFlowHandler.class), given.put(10501, Boolean.FALSE), extra);
                break;
            case 13207:
                next = stateHandler.onExit(ServiceLocator.getInstance(NotificationFlowHandler.class), given.put(10501, Boolean.FALSE), extra);
                break;
            case 13211:
                // Key 33 is set to Homepage in given before the flagged bundle for
                // ActionModeHandler is built from it.
                given.put(33, "Homepage");
                next = stateHandler.onExit(ServiceLocator.getInstance(ActionModeHandler.class), given.put(10501, Boolean.FALSE), extra);
                break;
            case 13213:
                next = stateHandler.onExit(ServiceLocator.getInstance(SearchRouter2.class), given, extra);
                break;
            case 13214:
                next = stateHandler.onExit(ServiceLocator.getInstance(CouponFlowHandler.class), given.put(10501, Boolean.FALSE), extra);
                break;
            case 13218:
                next = stateHandler.onExit(ServiceLocator.getInstance(GoalRouter.class), given.put(10501, Boolean.FALSE), extra);
                break;
            case 13220:
                next = stateHandler.onExit(ServiceLocator.getInstance(InviteRouter.class), given.put(10501, Boolean.FALSE), extra);
                break;
            case 13224:
                next = stateHandler.onExit(ServiceLocator.getInstance(SettingsFlowHandler.class), given.put(10501, Boolean.FALSE), extra);
                break;
            case 13225:
                next = stateHandler.onExit(ServiceLocator.getInstance(RouteActionHandler.class), given.put(10501, Boolean.FALSE), extra);
                // The wish-list reminder event is logged after onExit returns, whether or not the
                // move happened.
                AnalyticsTracker.logEvent("Home_WishList_Create_Remind", new String[0]);
                break;
            case 13226:
                next = stateHandler.onExit(ServiceLocator.getInstance(WishlistFlowHandler.class), given.put(10501, Boolean.FALSE), extra);
                break;
            case 13227:
                next = stateHandler.onExit(ServiceLocator.getInstance(WishListRouter.class), given, extra);
                break;
            case 13301:
            // 13301 and 13311 share this exit. 13301 is tried again in the third pass if this
            // onExit returns false.
            case 13311:
                next = stateHandler.onExit(ServiceLocator.getInstance(TabRecordRouter.class), given, extra);
                break;
            case 13801:
                next = stateHandler.onPair(11653, given, extra);
                break;
            case 14107:
                // When logged in, InviteRouter opens with given untouched. Case 13220 above
                // reaches the same router without the login check but with 10501 set to false.
                if (ServiceLocator.getInstance(AccountService.class).isLoggedIn()) {
                    next = stateHandler.onExit(ServiceLocator.getInstance(InviteRouter.class), given, extra);
                    break;
                }
                next = stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                break;
            case 14301:
                next = stateHandler.onPair(14001, given, extra);
                break;
            case 14302:
                next = stateHandler.onPair(14002, given, extra);
                break;
            case 14303:
                if (ServiceLocator.getInstance(AccountService.class).isLoggedIn()) {
                    next = stateHandler.onExit(ServiceLocator.getInstance(AccountRouter2.class), given, extra);
                    // Home_WishList_Create_Real is logged only on the logged-in branch, after the
                    // move to AccountRouter2.
                    AnalyticsTracker.logEvent("Home_WishList_Create_Real", new String[0]);
                    break;
                }
                next = stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                break;
            case 14305:
                next = stateHandler.onPair(14003, given, extra);
                break;
            case 14306:
                next = stateHandler.onExit(ServiceLocator.getInstance(WishListRouter.class), given, extra);
                break;
            case 14307:
                next = stateHandler.onPair(14004, given, extra);
                break;
            case 15101:
                next = stateHandler.onPair(10332, given, extra);
                break;
            case 15102:
                next = stateHandler.onPair(14401, given, extra);
                break;
            case 15103:
                next = stateHandler.onExit(ServiceLocator.getInstance(CheckoutEventHandler.class), given, extra);
                break;
            case 102011:
                next = stateHandler.onExit(ServiceLocator.getInstance(SearchRouter2.class), given, extra);
                break;
            default:
                next = false;
                break;
        }
        // Second pass. None of its keys appear in the first switch, so in practice it only sees
        // keys the first switch did not match.
        if (!next) {
            switch (key) {
                case 10306:
                    next = stateHandler.onExit(ServiceLocator.getInstance(CatalogEventHandler.class), given, extra);
                    break;
                case 10315:
                    next = stateHandler.onPair(10316, given, extra);
                    break;
                case 10319:
                    next = stateHandler.onPair(10311, given, extra);
                    break;
                case 10323:
                    next = stateHandler.onPair(10328, given, extra);
                    break;
                case 10308:
                    next = stateHandler.onPair(10304, given, extra);
                    break;
                case 10309:
                    next = stateHandler.onPair(10305, given, extra);
                    break;
                case 10310:
                    next = stateHandler.onPair(10306, given, extra);
                    break;
                case 10311:
                    next = stateHandler.onPair(10312, given, extra);
                    break;
                default:
                    next = false;
                    break;
            }
        }
        // Third pass. 10301, 11227 and 13301 also have first-pass cases, so here they act as
        // second attempts when the first call returned false. For example, 10301 first fires pair
        // 10301 and, if that returns false, re-enters HomeActionHandler itself.
        if (!next) {
            switch (key) {
                case 10301:
                    next = stateHandler.onExit(ServiceLocator.getInstance(HomeActionHandler.class), given, extra);
                    break;
                case 11227:
                    next = stateHandler.onExit(ServiceLocator.getInstance(CatalogEventHandler.class), given, extra);
                    break;
                case 13301:
                    next = stateHandler.onExit(ServiceLocator.getInstance(TabRecordRouter.class), given, extra);
                    break;
                case 10503:
                    next = stateHandler.onPair(10703, given, extra);
                    break;
                case 10504:
                    next = stateHandler.onPair(10704, given, extra);
                    break;
                case 10505:
                    next = stateHandler.onPair(10706, given, extra);
                    break;
                case 10507:
                    if (ServiceLocator.getInstance(AccountService.class).isLoggedIn()) {
                        // When logged in, pair 12110 gets given with 10803 set to the Integer
                        // 10504. When logged out, the user goes to ProfileRouter with given
                        // unchanged.
                        next = stateHandler.onPair(12110, given.put(10803, Integer.valueOf(10504)), extra);
                        break;
                    }
                    next = stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), given, extra);
                    break;
                case 10508:
                    next = stateHandler.onPair(10708, given, extra);
                    break;
                case 10509:
                    next = stateHandler.onPair(10709, given, extra);
                    break;
                default:
                    next = false;
                    break;
            }
        }
        // Whatever all three passes left unhandled goes to AccountActionHandler, where tab keys
        // such as 10601 are resolved. Key 10601 returns false there while this state is current.
        return next || super.onKeyTransition(stateHandler, key, given, injection, extra);
    }

    @Override
    public final boolean onKeyEvent(final StateHandler stateHandler, final KeyEvent keyEvent,
                                    final SparseBundle extra) {
        boolean next = false;
        // Only the back key is handled here; other key events go straight to super. Pair 11655 is
        // tried first with no bundles, and only if it returns false does pair 11704 fire with the
        // KeyEvent under key 19.
        if (keyEvent.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK) {
            next = stateHandler.onPair(11655, null, null)
                    || stateHandler.onPair(11704, SparseBundle.of(19, keyEvent), null);
        }
        return next || super.onKeyEvent(stateHandler, keyEvent, extra);
    }

    @Override
    public final void onEnter(StateHandler stateHandler, SparseBundle given, SparseBundle extra) {
        // Fired on every entry with the bundles passed in. This class has no onResume override, so
        // resuming adds no pair of its own.
        stateHandler.onPair(11701, given, extra);
    }

    @Override
    public final void onChildTransition(final StateHandler stateHandler,
                                        final State child, final SparseBundle rawGiven, final SparseBundle given,
                                        final SparseBundle extra) {
        // Pair 10301 fires after a child transition unless rawGiven reads false under 10502, with
        // Boolean.TRUE as the fallback handed to optValue. The check reads rawGiven, while the
        // pair receives the processed given.
        if (SparseBundle.optValue(rawGiven, 10502, Boolean.TRUE)) {
            stateHandler.onPair(10301, given, extra);
        }
    }

    @Override
    public final void onExit(StateHandler stateHandler,
                             SparseBundle given, SparseBundle extra) {
        // Exits in onKeyTransition that put false under 10501 suppress this pair. Other exits fire
        // pair 10302, with Boolean.TRUE as the fallback handed to optValue.
        if (SparseBundle.optValue(given, 10501, Boolean.TRUE)) {
            stateHandler.onPair(10302, given, extra);
        }
    }
}
