/*
 * Routes invite-related keys, extending AccountActionHandler. Most keys map one-to-one onto onPair
 * codes. 14101 repackages its argument before sending it. 10320 builds an invite URL and exits
 * toward TabRecordRouter with the link in slot 7. There is no onKeyEvent override, so back presses
 * take the inherited path. Enter, resume and child transitions send three separate codes.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.share.RouteArgs;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.util.UrlBuilder;

public class InviteRouter extends AccountActionHandler {

    private InviteRouter() {}

    @Override
    public final boolean onKeyTransition(StateHandler handler, int key,
                                   SparseBundle arg, SparseBundle request, SparseBundle param) {
        // Stays false for unmatched keys, which then reach the superclass.
        boolean consumed = false;
        switch (key) {
            case 401:
                consumed = handler.onPair(13402, arg, param);
                break;
            case 402:
                consumed = handler.onPair(13403, arg, param);
                break;
            case 403:
                consumed = handler.onPair(13404, arg, param);
                break;
            case 14101:
                // The incoming arg is wrapped in a RouteArgs tagged 201 and stored under slot 201
                // of a new bundle, so onPair receives the wrapper rather than arg itself.
                consumed = handler.onPair(13401, SparseBundle.of(201, new RouteArgs(201, arg)), param);
                break;
            case 14102:
                consumed = handler.onPair(13302, arg, param);
                break;
            case 14103:
                consumed = handler.onPair(13303, arg, param);
                break;
            case 14104:
                consumed = handler.onPair(13304, arg, param);
                break;
            case 14105:
                consumed = handler.onPair(13305, arg, param);
                break;
            case 14106:
                consumed = handler.onPair(13309, arg, param);
                break;
            case 10320: {
                State profileHandler = ServiceLocator.getInstance(TabRecordRouter.class);
                // invite page for the build's country
                String link;
                // The switch is on the literal "us", so the en_US path is the one selected as
                // written. The "id" and default branches apply only if the literal is changed.
                switch ("us") {
                    case "id":
                        link = UrlBuilder.buildUrl("activity/invite-friends/ID_ID/index.html");
                        break;
                    case "us":
                        link = UrlBuilder.buildUrl("activity/invite-friends/en_US/android/index.html");
                        break;
                    default:
                        link = "";
                        break;
                }
                // The link replaces arg entirely. Whether the key counts as consumed depends on
                // the onExit result.
                consumed = handler.onExit(profileHandler, SparseBundle.of(7, link), param);
                break;
            }
        }
        return consumed || super.onKeyTransition(handler, key, arg, request, param);
    }

    @Override
    public final void onEnter(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(13306, arg, request);
    }

    @Override
    public final void onResume(StateHandler handler, SparseBundle arg, SparseBundle request) {
        handler.onPair(13307, arg, request);
    }

    @Override
    public final void onChildTransition(StateHandler handler, State child, SparseBundle arg, SparseBundle request, SparseBundle param) {
        // Sends a code distinct from those of onEnter and onResume, with param as the third
        // argument.
        handler.onPair(13308, arg, param);
    }


}
