/*
 * Sends a POST asking the backend to add a New Year chance and reports the server's result code to
 * the callback on the UI thread. The request carries the app info and the account's ApiService.
 * Only the code is read, so the body is parsed as a plain ApiResult with no data type.
 */
package com.welnetra.od.d.g.newyear;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.json.model.ApiResult;
import com.welnetra.json.model.ApiService;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.view.web.AppInfoHolder;

public class NewYearAddChance {
    private static final String addChanceUrl =
            String.format("https://%s/activities/newyear/v1/add_chance",
                    ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    private NewYearAddChance() {
    }

    public final void addChance(final Callback<Integer> callback) {
        ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
        HttpTask httpTask = HttpTask.newRequest(HttpClientFactory.client(), new HttpTask.HttpTaskCallback() {
            @Override
            public final void onComplete(HttpTask task) {
                // Stays -1 when the HTTP request fails or the body cannot be parsed; otherwise the
                // server's code, 0 included, is passed on unchanged.
                int errorCode = -1;
                if (task.isSuccessful()) {
                    ApiResult apiResult = task.bodyAs(ApiResult.class);
                    if (apiResult != null) {
                        errorCode = apiResult.mCode;
                    }
                }
                // errorCode is reassigned above, so it is copied into a local that never changes
                // before the anonymous Runnable captures it.
                int finalErrorCode = errorCode;
                UiThread.post(new Runnable() {
                    public final void run() {
                        callback.accept(finalErrorCode);
                    }
                });
            }
        });
        // The URL was fixed at class load from the backend host known at that time.
        httpTask.url(addChanceUrl).post(AppInfoHolder.getAppInfo(), apiService, null);
        httpTask.execute();
    }
}
