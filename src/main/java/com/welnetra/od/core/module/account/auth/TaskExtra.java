package com.welnetra.od.core.module.account.auth;

import android.content.Intent;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.user.LoginResult;
import com.welnetra.od.core.service.account.result.ActivityResultHandler;

/**
 * The sign-in a login task runs (AccountRequestManager case 6): start reports the login result, or
 * null when there is none, through the callback; launch signs out of the provider again.
 */
public abstract class TaskExtra implements ActivityResultHandler {

    /**
     * Stored as AD%login^from and read back as the login type.
     */
    public abstract String getSource();

    public abstract void start(Callback<ApiResult<LoginResult>> callback);

    public void launch() {
    }

    @Override
    public boolean handle(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
