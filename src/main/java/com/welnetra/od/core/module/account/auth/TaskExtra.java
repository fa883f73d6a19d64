/*
 * Base for the sign-in tasks. Subclasses name their source and implement start, and they share
 * validate. validate posts the app info, the current token and the login data to the backend
 * validate endpoint and hands the parsed result to the callback. Providers that finish through an
 * activity result override handle; the default declines every result.
 */
package com.welnetra.od.core.module.account.auth;

import android.content.Intent;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.token.TokenInfo;
import com.welnetra.model.user.LoginResult;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.core.referrer.GooglePlayReferrer;
import com.welnetra.od.core.service.account.result.ActivityResultHandler;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.view.web.AppInfoHolder;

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

    /**
     * The install referrer while it is recent, else null; a sign-up carries it.
     */
    public static String recentReferrer() {
        // hasRecentReferrer decides whether the referrer is still recent; an older one is not
        // sent.
        GooglePlayReferrer referrer = ServiceLocator.getInstance(GooglePlayReferrer.class);
        return referrer.hasRecentReferrer() ? referrer.getReferrer() : null;
    }

    /**
     * Validates with the given login data (credentials or a provider's token) under the current
     * token; the answer, or null, goes to the callback.
     */
    protected static void validate(Object request, final Callback<ApiResult<LoginResult>> callback) {
        // The backend host is read from HostConfig on every call, so a changed host applies to the
        // next request.
        String url = String.format("https://%s/account/v1/validate", ServiceLocator.getInstance(HostConfig.class).getBackendHost());
        HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new HttpTask.HttpTaskCallback() {
            @Override
            public void onComplete(HttpTask task) {
                // A failed request gives null rather than an error result, so callers treat a
                // transport failure the same as no login.
                callback.accept(task.isSuccessful() ? task.bodyAsResult(LoginResult.class) : null);
            }
        });
        // When execute returns false, null is sent to the callback straight away.
        if (!task.url(url).post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), request).execute()) {
            callback.accept(null);
        }
    }

    /**
     * A provider's access token, sent as TokenInfo with the recent install referrer.
     */
    protected static void validateToken(String accessToken, Callback<ApiResult<LoginResult>> callback) {
        TokenInfo info = new TokenInfo();
        // The referrer is null when none is recent.
        info.mAccessToken = accessToken;
        info.referrer = recentReferrer();
        validate(info, callback);
    }
}
