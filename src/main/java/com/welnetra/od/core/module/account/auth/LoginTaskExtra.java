package com.welnetra.od.core.module.account.auth;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.user.LoginResult;

/**
 * Facebook sign-in. The provider's SDK is not part of this build, so the sign-in ends at once
 * with no result and the task reports a failed login.
 */
public final class LoginTaskExtra extends TaskExtra {

    @Override
    public String getSource() {
        return "facebook";
    }

    @Override
    public void start(Callback<ApiResult<LoginResult>> callback) {
        callback.accept(null);
    }
}
