/*
 * Picks a share action from the channel in RouteArgs, runs it, and relays events between that
 * action and a delegate listener. Actions are built with the dispatcher as their callback, so
 * their result codes 401, 402 and 403 pass on to the delegate, while any other code loops back
 * into current. Each dispatch replaces current, so only the latest action gets later events.
 */
package com.welnetra.share;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.share.facebook.FacebookLinkShare;
import com.welnetra.share.messenger.FacebookMessengerShare;
import com.welnetra.share.text.TextShare;
import com.welnetra.share.whatsapp.WhatsAppShare;

public class ShareDispatcher implements OnSecondaryListener {

    private static final String TAG = "c";

    private final OnSecondaryListener delegate;
    private BaseShareAction current;

    public ShareDispatcher(OnSecondaryListener delegate) {
        this.delegate = delegate;
    }

    public final void dispatch(RouteArgs args) {
        int channel = args.channel;
        int type = args.type;

        // only share type 100 is handled by a channel
        switch (channel) {
            case 200:
                current = type == 100 ? new TextShare(this, args) : null;
                break;
            case 201:
                current = type == 100 ? new FacebookMessengerShare(this, args) : null;
                break;
            case 203:
                current = type == 100 ? new WhatsAppShare(this, args) : null;
                break;
            case 204:
                current = type == 100 ? new FacebookLinkShare(this, args) : null;
                break;
            default:
                current = null;
        }

        if (current != null) {
            current.execute();
        } else {
            // Only channels 200, 201, 203 and 204 map to an action; for any other channel, such as
            // 202, current is null and the delegate receives 403 with the args under key 201.
            delegate.onSecondaryPair(403, SparseBundle.of(201, args), null);
        }
    }

    @Override
    public final boolean onSecondaryPair(int action, SparseBundle first, SparseBundle second) {
        switch (action) {
            case 401:
                delegate.onSecondaryPair(action, first, second);
                break;
            case 402:
                delegate.onSecondaryPair(action, first, second);
                break;
            case 403:
                delegate.onSecondaryPair(action, first, second);
                break;
            default:
                if (current != null) {
                    current.onSecondaryPair(action, first, second);
                }
                break;
        }
        // Returns false in every case, whatever the delegate or the action returns.
        return false;
    }
}
