/*
 * Shares a link through the Facebook SDK's share dialog and reports the outcome to the base
 * action's listener. share() reads the URL from entry 202 of the route content, builds link
 * content, and registers this object on a new callback manager before showing the dialog. The host
 * must pass activity results to onActivityResult, which hands request 111 to that manager. The
 * manager then calls onSuccess, onCancel or onError, which report 401, 402 and 403.
 */
package com.welnetra.share.facebook;

import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.share.BaseShareAction;
import com.welnetra.share.RouteArgs;

public class FacebookLinkShare extends BaseShareAction implements FacebookCallback {

    private static final String TAG = "a";

    private ShareDialog shareDialog;
    private CallbackManager callbackManager;

    public FacebookLinkShare(OnSecondaryListener result, RouteArgs routeArgs) {
        super(result, routeArgs);
    }

    @Override
    public void share() {
        RouteArgs routeArgs = shareInfo;
        SparseBundle data = routeArgs.content;

        // A missing entry gives an empty string, so Uri.parse is never handed null.
        String url = (String) data.getOrDefault(202, "");

        ShareContent.Builder builder = new ShareLinkContent.Builder();
        builder.setContentUrl(Uri.parse(url));
        ShareLinkContent content = ((ShareLinkContent.Builder) builder).build();

        shareDialog = new ShareDialog(AppContext.currentActivity);
        // Kept in a field because onActivityResult must use the same manager the dialog was
        // registered with.
        callbackManager = new CallbackManagerImpl();

        shareDialog.registerCallback(callbackManager, this);

        // Show the dialog in automatic mode
        ShareDialog dialog = shareDialog;
        Object mode = ShareDialog.Mode.AUTOMATIC;
        boolean canShowAutomatically = (mode
                == ShareDialog.Mode.AUTOMATIC);

        dialog.show(content, canShowAutomatically
                ? ShareDialog.Mode.AUTOMATIC
                : (ShareDialog.Mode) mode);
    }

    @Override
    public boolean onActivityResult(int requestCode, SparseBundle data, SparseBundle result) {
        // Before share() has run, the manager is null and results are dropped. Entries 3, 4 and 5
        // are read as the result code, the second code and the intent, and the method returns
        // false even when it forwards the result.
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
    public void onCancel() {
        notifyResult(402);
    }

    @Override
    public void onError(FacebookException error) {
        new StringBuilder("onError: ").append(error.getMessage());
        notifyResult(403);
    }

    @Override
    public void onSuccess(Object sharerResult) {
        com.facebook.share.Sharer.Result result = (com.facebook.share.Sharer.Result) sharerResult;
        new StringBuilder("onSuccess: ").append(result.getPostId());
        notifyResult(401);
    }
}
