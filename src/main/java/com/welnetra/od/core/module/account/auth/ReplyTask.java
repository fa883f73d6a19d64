/*
 * Password login task: start passes the stored LoginCredentials straight to validate, so the
 * credentials object itself becomes the request's login data and is sent with the current token.
 */
package com.welnetra.od.core.module.account.auth;

import com.welnetra.model.user.LoginCredentials;
import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.user.LoginResult;

/**
 * Password login: validate with the account's identity and password under the current token.
 */
public final class ReplyTask extends TaskExtra {
    private final LoginCredentials request;

    public ReplyTask(LoginCredentials request) {
        this.request = request;
    }

    @Override
    public String getSource() {
        return "email";
    }

    @Override
    public void start(final Callback<ApiResult<LoginResult>> callback) {
        validate(request, callback);
    }
}
