/*
 * Google sign-in task: start takes the account already signed in for the current activity and
 * sends its ID token to the backend through validateToken, and the outcome reaches the callback.
 */
package com.welnetra.od.core.module.account.auth;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.ui.AppContext;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.user.LoginResult;

/**
 * Google sign-in: the signed-in account's token goes to the backend, which signs in (or creates)
 * the account it names; without a Google account on the device there is no result.
 */
public final class AccountTaskExtra extends TaskExtra {

    @Override
    public String getSource() {
        return "google";
    }

    @Override
    public void start(Callback<ApiResult<LoginResult>> callback) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(AppContext.currentActivity);
        // With no signed-in account, null goes to the callback at once and no request is made.
        if (account == null) {
            callback.accept(null);
        } else {
            validateToken(account.getIdToken(), callback);
        }
    }
}
