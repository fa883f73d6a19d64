/*
 * Shares a link through the Facebook SDK's message dialog, using the same route arguments and
 * activity-result flow as the link share. share() creates the callback manager, registers this
 * object on the dialog and builds link content from entry 202. It shows the dialog only if
 * MessageDialog.canShow accepts link content, and otherwise reports 403 at once. The callbacks
 * report 401, 402 and 403 for success, cancel and error.
 */
package com.welnetra.share.messenger;

import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.share.BaseShareAction;
import com.welnetra.share.RouteArgs;

public final class FacebookMessengerShare extends BaseShareAction implements FacebookCallback {

    private CallbackManager callbackManager;

    public FacebookMessengerShare(OnSecondaryListener result, RouteArgs routeArgs) {
        super(result, routeArgs);
    }

    @Override
    public boolean onActivityResult(int requestCode, SparseBundle data, SparseBundle result) {
        if (requestCode == 111) {
            if (callbackManager != null) {
                Intent intent = data.getOrDefault(5, null);
                int resultCode = (int) data.getOrDefault(3, null);
                int code = (int) data.getOrDefault(4, null);
                callbackManager.onActivityResult(resultCode, code, intent);
            }
        }
        return false;
    }

    @Override
    public void share() {
        RouteArgs routeArgs = shareInfo;
        SparseBundle data = routeArgs.content;

        // The manager is stored before the dialog is shown, so a result passed in later with
        // request code 111 reaches the callback registered here.
        callbackManager = new CallbackManagerImpl();
        MessageDialog shareDialog = new MessageDialog(AppContext.currentActivity);
        shareDialog.registerCallback(callbackManager, this);

        String url = (String) data.getOrDefault(202, "");
        ShareContent.Builder builder = new ShareLinkContent.Builder();
        builder.setContentUrl(Uri.parse(url));
        ShareLinkContent content = ((ShareLinkContent.Builder) builder).build();

        // Messenger sharing is only attempted when the dialog supports it
        if (MessageDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(content);
        } else {
            // Reporting 403 here is the same code onError uses, so the listener sees one value
            // whether the dialog can't be shown or the share failed.
            notifyResult(403);
        }
    }

    @Override
    public void onSuccess(Object sharerResult) {
        notifyResult(401);
    }

    @Override
    public void onCancel() {
        notifyResult(402);
    }

    @Override
    public void onError(FacebookException error) {
        notifyResult(403);
    }
}
