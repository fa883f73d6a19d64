/*
 * Sends plain text from entry 202 of the route content straight to the WhatsApp app and reports
 * 403 when no activity in that package resolves the send intent.
 */
package com.welnetra.share.whatsapp;

import android.content.Intent;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.IntentUtils;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.share.BaseShareAction;
import com.welnetra.share.RouteArgs;

public final class WhatsAppShare extends BaseShareAction {
    public WhatsAppShare(OnSecondaryListener result, RouteArgs routeArgs) {
        super(result, routeArgs);
    }

    @Override
    public boolean onActivityResult(int requestCode, SparseBundle data, SparseBundle result) {
        if (requestCode == 111) {
            int code = (int) data.getOrDefault(4, null);
            // A result with request code 111 whose entry 4 is 0, -1 or 1 counts as success, so 401
            // is reported and true returned. Any other value or request code returns false without
            // notifying the listener.
            if (code == 0 || code == -1 || code == 1) {
                notifyResult(401);
                return true;
            }
        }
        return false;
    }

    @Override
    public void share() {
        RouteArgs routeArgs = shareInfo;
        SparseBundle data = routeArgs.content;
        String text = (String) data.getOrDefault(202, "");

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        // Setting the package limits resolution to that one app, so canResolve fails unless an
        // activity in it handles the send intent.
        intent.setPackage("com.whatsapp");
        boolean canResolveIntent = IntentUtils.canResolve(intent);
        if (canResolveIntent) {
            AppContext.currentActivity.startActivityForResult(intent, 1);
        } else {
            notifyResult(403);
        }
    }
}
