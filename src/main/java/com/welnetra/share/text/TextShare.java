/*
 * Shares plain text with any app that handles ACTION_SEND, taking the text from entry 202 of the
 * route content, or an empty string when that entry is missing.
 */
package com.welnetra.share.text;

import android.content.Intent;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.IntentUtils;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.share.BaseShareAction;
import com.welnetra.share.RouteArgs;

public final class TextShare extends BaseShareAction {
    public TextShare(OnSecondaryListener result, RouteArgs routeArgs) {
        super(result, routeArgs);
    }

    @Override
    public boolean onActivityResult(int requestCode, SparseBundle data, SparseBundle result) {
        // share() starts its intent with startActivity rather than for a result, so there is
        // nothing to handle here and false is returned.
        return false;
    }

    @Override
    public void share() {
        RouteArgs routeArgs = shareInfo;
        SparseBundle data = routeArgs.content;
        String text = (String) data.getOrDefault(202, "");

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Checking first keeps startActivity from being called, and throwing
        // ActivityNotFoundException, when no app handles the intent; 403 is reported in that case.
        boolean canResolveIntent = IntentUtils.canResolve(intent);
        if (canResolveIntent) {
            AppContext.currentActivity.startActivity(intent);
        } else {
            notifyResult(403);
        }
    }
}
