/*
 * Sends one identity-uniqueness request at a time and hands the server's answer to a callback on
 * the UI thread. check clears checkPending, stores the listener and posts the identity. The
 * completion callback sets checkPending back to true on every outcome, so a new check is accepted
 * only after the previous reply has arrived.
 */
package com.welnetra.od.core.module.account;

import com.welnetra.model.user.UniqueCheckResult;
import com.welnetra.json.model.ApiResult;
import com.welnetra.base.ui.UiThread;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.user.LoginCredentials;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.d.g.config.host.HostConfig;

public class UniqueIdentityChecker {
    public static final String UNIQUE_IDENTITY_URL;
    /**
     * True when no check is waiting for its reply.
     */
    public boolean checkPending = true;
    public HttpTask request;
    public Callback<Boolean> listener;

    public HttpTask.HttpTaskCallback callback = new HttpTask.HttpTaskCallback() {
        @Override
        public final void onComplete(HttpTask task) {
            // Reset before parsing, so even a failed or unreadable reply allows the next check.
            checkPending = true;
            if (task.isSuccessful()) {
                final ApiResult result = task.bodyAsResult(UniqueCheckResult.class);
                // Only a successful reply with code 0 reaches the listener; a failure produces no
                // call at all.
                if (result != null && result.mCode == 0) {
                    UiThread.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (listener != null) {
                                boolean unique = ((UniqueCheckResult) result.mData).mUnique;
                                listener.accept(unique);
                            }
                        }
                    });
                }
            }
        }
    };

    static {
        String backendHost = ServiceLocator.getInstance(HostConfig.class).getBackendHost();
        UNIQUE_IDENTITY_URL = String.format("https://%s/account/v1/unique_identity", backendHost);
    }

    protected UniqueIdentityChecker() {}

    /**
     * Asks whether an identity is still free; the answer goes to listener. Ignored while a check
     * is pending.
     */
    public final void check(String identity, Callback<Boolean> listener) {
        if (!checkPending) {
            return;
        }
        checkPending = false;
        this.listener = listener;
        final LoginCredentials data = new LoginCredentials();
        data.mIdentity = identity;
        request = HttpTask.newRequest(HttpClientFactory.client(), callback);
        request.url(UNIQUE_IDENTITY_URL).post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), data).execute();
    }
}
