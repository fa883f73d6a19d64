/*
 * Routes two event ids to a StateHandler, one of which picks the next router from the account
 * service state; all other ids and any false result go to the BaseRouter superclass. Entry and
 * resume accept a null bundle and write 16 under key 41 before a pair call with null as previous.
 */
package com.welnetra.od.action.handler;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.input.state.StateHandler;
import com.welnetra.od.core.module.account.AccountService;

public class RouteActionHandler extends BaseRouter {
    private RouteActionHandler() {
    }

    @Override
    public final boolean onKeyTransition(StateHandler stateHandler, int id, SparseBundle message, SparseBundle entry, SparseBundle exit) {
        boolean isValidRequest = false;
        switch (id) {
            case 13202:
                isValidRequest = stateHandler.onEnter(message, null);
                break;
            case 14304:
                // onEnter always runs first with null exit, and its result is ignored.
                stateHandler.onEnter(message, null);
                // An active account leads to the AccountRouter2 instance, otherwise to
                // ProfileRouter; the onExit result decides whether the event counts as handled.
                if (ServiceLocator.getInstance(AccountService.class).isActive()) {
                    isValidRequest = stateHandler.onExit(ServiceLocator.getInstance(AccountRouter2.class), message, exit);
                } else {
                    isValidRequest = stateHandler.onExit(ServiceLocator.getInstance(ProfileRouter.class), message, exit);
                }
                break;
        }
        return isValidRequest || super.onKeyTransition(stateHandler, id, message, entry, exit);
    }

    @Override
    public final void onEnter(StateHandler stateHandler, SparseBundle data, SparseBundle previous) {
        // Unlike the entry methods that write into data directly, this one tolerates null input.
        if (data == null) {
            data = new SparseBundle();
        }
        data.put(41, 16);
        stateHandler.onPair(11501, data, null);
    }

    @Override
    public final void onResume(StateHandler stateHandler, SparseBundle data, SparseBundle previous) {
        if (data == null) {
            data = new SparseBundle();
        }
        data.put(41, 16);
        stateHandler.onPair(11502, data, null);
    }
}
