package com.welnetra.od.core.module.account;

import com.welnetra.api.account.v1.bean.UniqueResult;
import com.welnetra.json.model.ApiResult;
import com.welnetra.base.ui.UiThread;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.net.HttpTask;
import com.welnetra.od.d.g.config.host.HostConfig;

public class UniqueIdentityChecker {
    /**
     * Built once when the class loads, so a later change of backend host is not picked up.
     */
    public static final String UNIQUE_IDENTITY_URL;
    public boolean checkPending = true;
    public HttpTask request;
    public Callback<Boolean> listener;

    public HttpTask.HttpTaskCallback callback = new HttpTask.HttpTaskCallback() {
        @Override
        public final void onComplete(HttpTask task) {
            // Reset on every completion, whether the request succeeded or not.
            checkPending = true;
            if (task.isSuccessful()) {
                final ApiResult result = task.getTypedResult(UniqueResult.class);
                // Failed requests and non-zero codes never reach the listener.
                if (result != null && result.mCode == 0) {
                    UiThread.post(new Runnable() {
                        @Override
                        public final void run() {
                            // Read when the runnable runs on the UI thread, so a listener cleared
                            // before then gets nothing.
                            if (listener != null) {
                                boolean unique = ((UniqueResult) result.mData).mUnique;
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
}
