/*
 * Fetches the promotion activity list over HTTP and passes it to a callback on the UI thread. load
 * sends the request with ResultHandler, which turns the HTTP result into an ActivityList or null.
 */
package com.welnetra.od.promotion;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.ui.UiThread;
import com.welnetra.promotion.activity.ActivityList;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;

public class ActivityListLoader {
    /**
     * Built once when the class loads, from the frontend host in HostConfig.
     */
    public static final String activityListUrl = String.format("https://%s/promotion/v1/activity_list", ServiceLocator.getInstance(HostConfig.class).getFrontendHost());

    protected ActivityListLoader() {}

    public static final class ResultHandler implements HttpTask.HttpTaskCallback {
        final ActivityListLoader loader;
        final Callback callback;

        public ResultHandler(ActivityListLoader activityListLoader, Callback callback) {
            loader = activityListLoader;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task) {
            ActivityList data = null;
            // A failed request, a null body or a non-zero code all give null.
            if (task.isSuccessful()) {
                ApiResult<ActivityList> model = task.bodyAsResult(ActivityList.class);
                if (model != null && model.mCode == 0) {
                    data = model.mData;
                }
            }
            // Copied to a final local so the posted Runnable can read it.
            final ActivityList finalData = data;
            UiThread.post(new Runnable() {
                @Override
                public final void run() {
                    callback.accept(finalData);
                }
            });
        }
    }

    public final void load(Callback callback) {
        // The request body argument is null; only app info and the account's ApiService are sent.
        HttpTask.newRequest(HttpClientFactory.client(), new ResultHandler(this, callback)).url(activityListUrl)
                .post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), null).execute();
    }
}
