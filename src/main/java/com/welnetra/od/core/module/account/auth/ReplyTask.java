package com.welnetra.od.core.module.account.auth;

import com.welnetra.model.user.LoginCredentials;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.user.LoginResult;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.view.web.AppInfoHolder;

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
        String url = String.format("https://%s/account/v1/validate", ServiceLocator.getInstance(HostConfig.class).getBackendHost());
        HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new HttpTask.HttpTaskCallback() {
            @Override
            public void onComplete(HttpTask task) {
                callback.accept(task.isSuccessful() ? task.bodyAsResult(LoginResult.class) : null);
            }
        });
        if (!task.url(url).post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), request).execute()) {
            callback.accept(null);
        }
    }
}
