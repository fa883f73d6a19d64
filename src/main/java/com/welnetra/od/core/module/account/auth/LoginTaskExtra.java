/*
 * Facebook sign-in task. start registers a result callback and then opens the read-permission
 * login. The provider's answer comes back as an activity result, which handle feeds into the
 * callback manager. On success the access token is sent to validateToken.
 */
package com.welnetra.od.core.module.account.auth;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.ui.AppContext;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.user.LoginResult;

import java.util.Collections;

/**
 * Facebook sign-in: the provider's access token goes to the backend, which signs in (or creates)
 * the account it names.
 */
public final class LoginTaskExtra extends TaskExtra {
    /**
     * Holds the callback registered in start; handle passes each activity result to it.
     */
    private final CallbackManager callbackManager = new CallbackManagerImpl();

    @Override
    public String getSource() {
        return "facebook";
    }

    @Override
    public void start(final Callback<ApiResult<LoginResult>> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<com.facebook.login.LoginResult>() {
            @Override
            public void onSuccess(com.facebook.login.LoginResult result) {
                validateToken(result.getAccessToken().getToken(), callback);
            }

            @Override
            public void onCancel() {
                // Cancel and error both report null, so the caller cannot tell them apart from
                // each other or from a failed request.
                callback.accept(null);
            }

            @Override
            public void onError(FacebookException error) {
                callback.accept(null);
            }
        });
        // Only public_profile is requested. The callback is registered first, so the result has a
        // receiver when it arrives.
        LoginManager.getInstance().logInWithReadPermissions(AppContext.currentActivity, Collections.singletonList("public_profile"));
    }

    @Override
    public boolean handle(int requestCode, int resultCode, Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
